// Stand-in for the Bukkit API (stubs/): written from the plug-in's calls, not the real server.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A view of one nested map of the configuration; keys are not split at dots. */
public class ConfigurationSection {
    protected final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    public Object get(String key) {
        return map.get(key);
    }

    public void set(String key, Object value) {
        map.put(key, value);
    }

    public boolean isBoolean(String key) {
        return get(key) instanceof Boolean;
    }

    public boolean isInt(String key) {
        return get(key) instanceof Integer;
    }

    public boolean isList(String key) {
        return get(key) instanceof List;
    }

    public boolean isConfigurationSection(String key) {
        return get(key) instanceof Map;
    }

    public ConfigurationSection createSection(String key) {
        Map<String, Object> section = new LinkedHashMap<String, Object>();
        map.put(key, section);
        return new ConfigurationSection(section);
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String key) {
        return isConfigurationSection(key) ? new ConfigurationSection((Map<String, Object>) get(key)) : null;
    }

    public boolean getBoolean(String key) {
        return isBoolean(key) && (Boolean) get(key);
    }

    public int getInt(String key) {
        return get(key) instanceof Number ? ((Number) get(key)).intValue() : 0;
    }

    /**
     * Every element, maps and lists included, becomes its String.valueOf text here; Bukkit keeps
     * only strings and primitive values.
     */
    public List<String> getStringList(String key) {
        List<String> list = new ArrayList<String>();
        if (isList(key)) {
            for (Object o : (List<?>) get(key)) {
                list.add(String.valueOf(o));
            }
        }
        return list;
    }
}
