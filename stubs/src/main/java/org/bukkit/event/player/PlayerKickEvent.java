// Stand-in for a Bukkit event.
package org.bukkit.event.player;

public class PlayerKickEvent extends org.bukkit.event.Event {
}
