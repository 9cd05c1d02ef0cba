// Stand-in for the Bukkit event of a player moving.
package org.bukkit.event.player;

import org.bukkit.Location;

public class PlayerMoveEvent extends org.bukkit.event.Event {
    public Location from, to;

    public Location getFrom() { return from; }

    public Location getTo() { return to; }

    public void setTo(Location to) { this.to = to; }
}
