// Stand-in for Bukkit's ChatColor: the colours the plug-in names, as section-sign codes.
package org.bukkit;

public enum ChatColor {
    DARK_RED, GRAY, GREEN, RED;

    public String toString() { return "\u00a7" + "47ac".charAt(ordinal()); }

    public static String translateAlternateColorCodes(char alt, String text) {
        return text.replaceAll(alt + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
