/*
 * Keeps unconfirmed players in a name list and blocks most of their actions until they type the
 * configured agreement phrase in chat. A player is added on join when the enabled setting is true,
 * they are not op, they lack forceupdate.bypass, and their UUID is missing from the config's
 * accepted list. Quitting or an uncancelled kick removes them. Typing the phrase removes the name
 * on the main thread and appends the UUID to accepted, saving the config. An optional repeating
 * task reminds everyone still listed.
 */
package ca.melsatia.forceupdate.listeners;

import ca.melsatia.forceupdate.ForceUpdate;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListeners implements Listener {
    public static ForceUpdate plugin;
    /**
     * Holds player names, not UUIDs, of everyone still restricted, and every action handler checks
     * it. onJoin tests contains first, so a name is added at most once.
     */
    public List<String> players = new ArrayList<>();
    public String prefix = "";
    public String youmustagree = "";
    public String youmustagreelogin = "";
    public String youagreed = "";
    public String youmustagreeterm = "";
    public String enabled = "";
    public String usetimer = "";
    public String disablemessageonmove = "";
    public String delayedloginmessage = "";
    public String timerseconds = "";
    public String functionalityunrestored = "";
    public List<String> list;
    /**
     * Reminder period in seconds, converted to ticks at 20 per second when scheduled, so 30 gives
     * a period of 600 ticks.
     */
    public int timerSeconds = 30;

    public PlayerListeners(ForceUpdate instance) {
        plugin = instance;
        prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));
        youmustagree = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("youmustagree"));
        youmustagreelogin = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("youmustagreelogin"));
        // The agreement phrase and the true/false flags stay raw, without colour translation,
        // because they are only compared as text with equalsIgnoreCase.
        youmustagreeterm = plugin.getConfig().getString("youmustagreeterm");
        enabled = plugin.getConfig().getString("enabled");
        usetimer = plugin.getConfig().getString("usetimer");
        timerseconds = plugin.getConfig().getString("timerseconds");
        disablemessageonmove = plugin.getConfig().getString("disablemessageonmove");
        delayedloginmessage = plugin.getConfig().getString("delayedloginmessage");
        youagreed = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("youagreed"));
        functionalityunrestored = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("functionalityunrestored"));
        list = plugin.getConfig().getStringList("accepted");
        try {
            // If timerseconds is not an integer, timerSeconds keeps its default of 30.
            timerSeconds = Integer.parseInt(timerseconds);
        } catch (NumberFormatException e) {
            //Invalid timer amount, the default is used.
        }
        // Runs last so the timer sees both usetimer and the parsed timerSeconds.
        intializeCounter();
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onJoin(PlayerJoinEvent e) {
        final Player p = e.getPlayer();
        // The enabled flag was fixed at construction, but accepted is reread from the live config,
        // so a player who agreed earlier in the session is not listed again on rejoin.
        if (!players.contains(p.getName()) && !p.isOp() && !p.hasPermission("forceupdate.bypass") && !plugin.getConfig().getStringList("accepted").contains(p.getUniqueId().toString()) && enabled.equalsIgnoreCase("true")) {
            players.add(p.getName());
            // With delayedloginmessage true, the prompt goes out 60 ticks (about three seconds)
            // after joining; otherwise it is sent at once.
            if (delayedloginmessage.equalsIgnoreCase("true"))
                plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    public void run() {
                        p.sendMessage(prefix + youmustagreelogin);
                    }
                }, 60L);
            else
                p.sendMessage(prefix + youmustagreelogin);
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        if (players.contains(p.getName()))
            players.remove(p.getName());
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onKick(PlayerKickEvent e) {
        Player p = e.getPlayer();
        // Runs at MONITOR to see the final cancel state, so a kick that another plugin cancelled
        // leaves the player listed.
        if (!e.isCancelled() && players.contains(p.getName()))
            players.remove(p.getName());
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent e) {
        Player p = e.getPlayer();
        if (players.contains(p.getName())) {
            e.setCancelled(true);
            p.sendMessage(prefix + youmustagree);
        }
    }

    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        Player p = e.getPlayer();
        if (players.contains(p.getName())) {
            e.setCancelled(true);
            p.sendMessage(prefix + youmustagree);
        }
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        Player p = e.getPlayer();
        if (players.contains(p.getName())) {
            e.setCancelled(true);
            p.sendMessage(prefix + youmustagree);
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();
        if (players.contains(p.getName()) && disablemessageonmove.equalsIgnoreCase("false")) {
            // The event keeps the old position but takes the new pitch and yaw, so the player can
            // look around without walking. Any disablemessageonmove value other than "false" only
            // silences the message.
            Location to = e.getFrom();
            to.setPitch(e.getTo().getPitch());
            to.setYaw(e.getTo().getYaw());
            e.setTo(to);
            p.sendMessage(prefix + youmustagree);
        } else if (players.contains(p.getName())) {
            Location to = e.getFrom();
            to.setPitch(e.getTo().getPitch());
            to.setYaw(e.getTo().getYaw());
            e.setTo(to);
        }
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        Player p = e.getPlayer();
        if (players.contains(p.getName())) {
            e.setCancelled(true);
            p.sendMessage(prefix + youmustagree);
        }
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        String message = e.getMessage();
        if (e.getRecipients().contains(p.getName())) {
            e.getRecipients().remove(p.getName());
        }
        // A listed player's chat is cancelled unless it matches the phrase, ignoring case. The
        // matching phrase is cancelled too, so it is never broadcast.
        if (players.contains(p.getName()) && !message.equalsIgnoreCase(youmustagreeterm)) {
            e.setCancelled(true);
            p.sendMessage(prefix + youmustagree);
        } else if (players.contains(p.getName()) && message.equalsIgnoreCase(youmustagreeterm)) {
            p.sendMessage(prefix + youagreed);
            // Chat events can fire off the main thread, so the list change and config save are
            // deferred to a zero-tick task on the main thread.
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                public void run() {
                    // remove returns true only if the name was still present, so sending the
                    // phrase twice before the task runs adds the UUID once.
                    if (players.remove(p.getName()))
                        addString(p.getUniqueId().toString());
                }
            }, 0L);
            e.setCancelled(true);
        }
    }

    public void addString(String uuid) {
        // Rereads accepted before appending so the saved list keeps UUIDs already stored.
        // Duplicates are not filtered.
        list = plugin.getConfig().getStringList("accepted");
        list.add(uuid);
        plugin.getConfig().set("accepted", list);
        plugin.saveConfig();
    }

    public void intializeCounter() {
        // When usetimer is "true", the reminder first runs after 60 ticks and then every
        // timerSeconds*20 ticks, messaging each name still listed. Otherwise no task is scheduled.
        if (usetimer.equalsIgnoreCase("true"))
            Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
                public void run() {
                    for (int x = 0; x < players.size(); x++) {
                        Player p = Bukkit.getPlayer(players.get(x));
                        p.sendMessage(prefix + functionalityunrestored);
                    }
                }
            }, 60L, timerSeconds * 20);
    }
}
