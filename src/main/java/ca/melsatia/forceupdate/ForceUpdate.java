/*
 * Entry point of the Bukkit plugin. On enable it writes the default config if none exists, before
 * the listener and the forceupdate command handler are built, because both read config values in
 * their constructors.
 */
package ca.melsatia.forceupdate;

import ca.melsatia.forceupdate.commands.CommandHandler;
import ca.melsatia.forceupdate.listeners.PlayerListeners;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class ForceUpdate extends JavaPlugin {
    @Override
    public void onEnable() {
        Bukkit.getLogger().info("Force Update >> Enabling...");
        saveDefaultConfig();
        getConfig().options().copyDefaults(true);
        getServer().getPluginManager().registerEvents(new PlayerListeners(this), this);
        getCommand("forceupdate").setExecutor(new CommandHandler(this));
        Bukkit.getLogger().info("Force Update >> Enabled!");
    }
}
