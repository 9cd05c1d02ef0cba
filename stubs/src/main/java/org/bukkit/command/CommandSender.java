// Stand-in for Bukkit's CommandSender: a name, an op flag, permissions and the messages it got.
package org.bukkit.command;

import java.util.*;

public class CommandSender {
    public String name;
    public boolean op;
    public Set<String> permissions = new HashSet<>();
    public List<String> messages = new ArrayList<>();

    public CommandSender(String name) { this.name = name; }

    public String getName() { return name; }

    public boolean isOp() { return op; }

    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }
}
