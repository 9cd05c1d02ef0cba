// Stand-in for Bukkit's JavaPlugin: config.yml in its data folder, read and written with SnakeYAML.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    public Server server;
    public Path dataFolder;
    public Map<String, Command> commands = new HashMap<>();
    YamlConfiguration config;

    public abstract void onEnable();

    public Server getServer() { return server; }

    public Command getCommand(String name) { return commands.get(name); }

    public YamlConfiguration getConfig() {
        if (config == null)
            reloadConfig();
        return config;
    }

    Path file() { return dataFolder.resolve("config.yml"); }

    InputStream bundled() { return getClass().getResourceAsStream("/config.yml"); }

    public void saveDefaultConfig() {
        try (InputStream in = bundled()) {
            Files.createDirectories(dataFolder);
            if (Files.notExists(file()))
                Files.copy(in, file());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void reloadConfig() {
        // A missing config.yml throws and an empty one leaves values null, whereas Bukkit's
        // reloadConfig yields an empty configuration backed by the bundled defaults.
        try (Reader in = Files.newBufferedReader(file()); InputStream defaults = bundled()) {
            config = new YamlConfiguration();
            config.values = new Yaml().load(in);
            config.defaults = new Yaml().load(defaults);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try (Writer out = Files.newBufferedWriter(file())) {
            new Yaml().dump(config.values, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
