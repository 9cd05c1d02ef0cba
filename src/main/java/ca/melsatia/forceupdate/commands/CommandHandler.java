/*
 * Handles /forceupdate. "reload" rereads the config for permitted senders, and "check" tells a
 * player whether their UUID is in the config's accepted list. Any other argument count or word
 * gets a usage message.
 */
package ca.melsatia.forceupdate.commands;

import ca.melsatia.forceupdate.ForceUpdate;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {

    public static ForceUpdate plugin;
    public String prefix = "";

    public CommandHandler(ForceUpdate instance) {
        plugin = instance;
        // The prefix is read only once, here, with & colour codes translated, so a later reload
        // does not change it for this handler.
        prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String cmdLabel, String[] args) {
        if (args.length == 1 && (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("check"))) {
            // Ops and holders of forceupdate.reload may reload. Because this branch is tested
            // first, the denial that follows runs only when the sender is neither.
            if (args[0].equalsIgnoreCase("reload") && (commandSender.isOp() || commandSender.hasPermission("forceupdate.reload"))) {
                plugin.reloadConfig();
                commandSender.sendMessage(prefix + "Configuration reloaded!");
            } else if (args[0].equalsIgnoreCase("reload") && (!commandSender.isOp() || !commandSender.hasPermission("forceupdate.reload")))
                commandSender.sendMessage(prefix + "You do not have permission to use this command!");
            // A console sender asking for "check" gets no reply, since the answer depends on a
            // player UUID.
            if (args[0].equalsIgnoreCase("check") && commandSender instanceof Player) {
                Player sender = (Player) commandSender;
                // The accepted list is read from the live config on each call, so UUIDs added by
                // the chat listener show up at once.
                String confirmed = plugin.getConfig().getStringList("accepted").contains(sender.getUniqueId().toString()) ? ChatColor.GREEN + "confirmed" : ChatColor.RED + "unconfirmed";
                commandSender.sendMessage(prefix + "You are currently " + confirmed + ChatColor.GRAY + "!");
            }
        } else {
            commandSender.sendMessage(prefix + "Incorrect syntax! " + ChatColor.DARK_RED + "/forceupdate <check/reload>");
        }
        // Returning true in every case stops Bukkit from printing the command's usage text as
        // well.
        return true;
    }
}
