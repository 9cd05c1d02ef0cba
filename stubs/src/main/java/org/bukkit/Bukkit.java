// Stand-in for Bukkit's static entry point, backed by the stand-in Server.
package org.bukkit;

import java.util.logging.Logger;
import org.bukkit.entity.Player;

public class Bukkit {
    public static Server server;

    public static Logger getLogger() { return Logger.getGlobal(); }

    public static Server getScheduler() { return server; }

    public static Player getPlayer(String name) { return server.online.get(name); }
}
