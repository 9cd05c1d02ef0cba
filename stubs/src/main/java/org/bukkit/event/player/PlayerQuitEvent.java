// Stand-in for a Bukkit event.
package org.bukkit.event.player;

public class PlayerQuitEvent extends org.bukkit.event.Event {
}
