// Stand-in for Bukkit's PlayerKickEvent.
package org.bukkit.event.player;

public class PlayerKickEvent extends org.bukkit.event.Event {
}
