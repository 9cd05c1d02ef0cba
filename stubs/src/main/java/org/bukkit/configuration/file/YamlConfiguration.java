// Stand-in for Bukkit's YAML configuration: a file's values, with the bundled file's as defaults.
package org.bukkit.configuration.file;

import java.util.*;

public class YamlConfiguration {
    public Map<String, Object> values, defaults;

    public String getString(String key) {
        // A missing key gives null here; Bukkit would fall back to the default.
        return Objects.toString(values.get(key), null);
    }

    public List<String> getStringList(String key) {
        List<String> list = new ArrayList<>();
        if (values.get(key) instanceof List<?> items)
            items.forEach(item -> list.add(String.valueOf(item)));
        return list;
    }

    public void set(String key, Object value) { values.put(key, value); }

    public YamlConfiguration options() { return this; }

    public void copyDefaults(boolean copy) {
        if (copy)
            defaults.forEach(values::putIfAbsent);
    }
}
