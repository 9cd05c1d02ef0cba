// Stand-in for the Bukkit event of a player chatting.
package org.bukkit.event.player;

import java.util.Set;
import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends org.bukkit.event.Event {
    public String message;
    public Set<Player> recipients;

    public String getMessage() { return message; }

    public Set<Player> getRecipients() { return recipients; }
}
