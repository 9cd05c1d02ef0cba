// Stand-in for a Bukkit player: a command sender with an offline-mode UUID and a location.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;

public class Player extends org.bukkit.command.CommandSender {
    public UUID uuid;
    public Location location = new Location(0, 64, 0, 0, 0);

    public Player(String name) {
        super(name);
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public UUID getUniqueId() { return uuid; }
}
