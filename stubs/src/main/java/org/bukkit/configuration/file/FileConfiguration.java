package org.bukkit.configuration.file;

import java.util.Map;

/**
 * Stand-in for the Bukkit API: a plug-in's config.yml, read by dotted path ("haste.duration"). A
 * key that the file lacks falls back to the defaults, the config.yml bundled in the plug-in.
 */
public class FileConfiguration {

    private final Map<?, ?> values;
    private final Map<?, ?> defaults;

    public FileConfiguration(Map<?, ?> values, Map<?, ?> defaults) {
        this.values = values;
        this.defaults = defaults;
    }

    /**
     * Copying the defaults into the file matters only when it is saved, which PotionMaster never
     * does; reads fall back to the defaults either way.
     */
    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration copyDefaults(boolean value) {
        return this;
    }

    /** The value as text, or null when neither the file nor the defaults have it. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** The value when it is a number, else 0. */
    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    /** The value when it is true or false, else false. */
    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Map<?, ?> section, String path) {
        Object value = section;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> map)) {
                return null;
            }
            value = map.get(key);
        }
        return value;
    }
}
