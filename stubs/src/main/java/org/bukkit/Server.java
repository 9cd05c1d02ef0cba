// Stand-in for a Minecraft server: loads the plug-in, runs its events and tasks, and has a console.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public JavaPlugin plugin;
    public Map<String, Player> players = new HashMap<>();
    public Map<String, Player> online = new HashMap<>();
    public CommandSender console = new CommandSender("console");
    Map<Method, Listener> handlers = new LinkedHashMap<>();
    Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    long ticks;

    public Server(File folder) throws Exception {
        Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = this;
        plugin.dataFolder = folder.toPath().resolve("plugins/" + yml.get("name"));
        for (Object name : ((Map<?, ?>) yml.get("commands")).keySet())
            plugin.commands.put((String) name, new Command());
        console.op = true;
        Bukkit.server = this;
        plugin.onEnable();
    }

    public Server getPluginManager() { return this; }

    public Server getScheduler() { return this; }

    public void registerEvents(Listener listener, JavaPlugin owner) {
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class))
                handlers.put(method, listener);
    }

    Event fire(Event event, Player player) {
        event.player = player;
        for (EventPriority priority : EventPriority.values())
            for (Method method : handlers.keySet())
                if (method.getAnnotation(EventHandler.class).priority() == priority && method.getParameterTypes()[0].isInstance(event))
                    try {
                        method.invoke(handlers.get(method), event);
                    } catch (ReflectiveOperationException e) {
                        // A handler's exception escapes here and stops the dispatch, whereas
                        // Bukkit logs it and still calls the remaining handlers.
                        throw new RuntimeException(e.getCause());
                    }
        return event;
    }

    public int scheduleSyncDelayedTask(JavaPlugin owner, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(owner, task, delay, Long.MAX_VALUE);
    }

    public int scheduleSyncRepeatingTask(JavaPlugin owner, Runnable task, long delay, long period) {
        tasks.put(task, new long[] {ticks + Math.max(1, delay), Math.max(1, period)});
        // The map size serves as the id, and rescheduling the same Runnable replaces its entry;
        // Bukkit hands out a distinct id per task.
        return tasks.size();
    }

    public synchronized void tick() {
        ticks++;
        tasks.forEach((task, at) -> {
            if (ticks >= at[0] && (ticks - at[0]) % at[1] == 0)
                task.run();
        });
    }

    String dispatch(CommandSender sender, String line) {
        String[] words = line.split(" +");
        Command command = plugin.commands.get(words[0]);
        // The result of onCommand is ignored, where Bukkit sends the command's usage text from
        // plugin.yml on false.
        command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        return null;
    }

    // Carries out a console line (join|quit|kick|op|drop|break|place NAME, perm NAME PERMISSION,
    // chat|cmd NAME TEXT, move NAME X Y Z [YAW PITCH], or a command); returns what it prints, or null.
    public synchronized String console(String line) {
        Scanner in = new Scanner(line);
        String action = in.next();
        if (!action.matches("join|quit|kick|op|perm|chat|cmd|move|drop|break|place"))
            return dispatch(console, line);
        String name = in.next();
        Player p = action.matches("join|op|perm") ? players.computeIfAbsent(name, Player::new)
                : online.get(name);
        switch (action) {
            case "op" -> p.op = true;
            case "perm" -> p.permissions.add(in.next());
            case "join" -> {
                online.put(name, p);
                fire(new PlayerJoinEvent(), p);
            }
            case "quit", "kick" -> {
                // A kick fires only PlayerKickEvent; on a Bukkit server the kicked player's
                // leaving also fires PlayerQuitEvent.
                fire(action.equals("quit") ? new PlayerQuitEvent() : new PlayerKickEvent(), p);
                online.remove(name);
            }
            case "move" -> {
                PlayerMoveEvent move = new PlayerMoveEvent();
                Location at = move.from = p.location;
                move.to = new Location(in.nextDouble(), in.nextDouble(), in.nextDouble(), in.hasNext() ? in.nextFloat() : at.yaw, in.hasNext() ? in.nextFloat() : at.pitch);
                if (!fire(move, p).cancelled)
                    p.location = move.to;
                return name + " is at " + p.location;
            }
            default -> {
                String text = action.matches("chat|cmd") ? in.nextLine().trim() : "";
                AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent();
                chat.message = text;
                chat.recipients = new HashSet<>(online.values());
                Event event = fire(switch (action) {
                    case "chat" -> chat;
                    case "cmd" -> new PlayerCommandPreprocessEvent();
                    case "drop" -> new PlayerDropItemEvent();
                    case "break" -> new BlockBreakEvent();
                    default -> new BlockPlaceEvent();
                }, p);
                if (event == chat && !event.cancelled)
                    chat.recipients.forEach(recipient -> recipient.sendMessage("<" + name + "> " + text));
                if (action.equals("cmd") && !event.cancelled)
                    dispatch(p, text);
                return name + " " + action + (event.cancelled ? " cancelled" : " done");
            }
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop"); )
            try {
                Optional.ofNullable(server.console(line)).ifPresent(System.out::println);
            } catch (RuntimeException e) {
                System.out.println("Cannot do '" + line + "': " + e);
            }
        ticker.shutdown();
        server.tick();
    }
}
