// Stand-in for a Bukkit event: the player it concerns and whether a handler cancelled it.
package org.bukkit.event;

import org.bukkit.entity.Player;

public class Event {
    public Player player;
    public boolean cancelled;

    public Player getPlayer() { return player; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
