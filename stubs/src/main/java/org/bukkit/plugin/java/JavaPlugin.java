package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API: the base of a plug-in's main class. The server stand-in creates
 * it from its jar and calls {@link #init} before {@link #onEnable}.
 */
public abstract class JavaPlugin {

    private static final Map<Class<?>, JavaPlugin> LOADED = new HashMap<>();

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private PluginDescriptionFile description;
    private File dataFolder;
    private File file;
    private FileConfiguration config;

    /** Called by the server stand-in once, with plugin.yml, plugins/NAME/ and the plug-in's jar. */
    public final void init(PluginDescriptionFile description, File dataFolder, File file) {
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
        for (String name : description.getCommands()) {
            commands.put(name, new PluginCommand());
        }
        LOADED.put(getClass(), this);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** The loaded instance of a plug-in's main class. */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        JavaPlugin plugin = LOADED.get(clazz);
        if (plugin == null) {
            throw new IllegalArgumentException(clazz.getName() + " is not loaded");
        }
        return clazz.cast(plugin);
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Logger getLogger() {
        return Logger.getLogger(description.getName());
    }

    /** The command of that name, or null when plugin.yml does not declare it. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml in the data folder again, over the defaults bundled in the jar. */
    public void reloadConfig() {
        File configFile = new File(dataFolder, "config.yml");
        try {
            Yaml yaml = new Yaml();
            byte[] bundled = getResource("config.yml");
            Map<?, ?> values = configFile.exists() ? yaml.load(Files.readString(configFile.toPath())) : null;
            Map<?, ?> defaults = bundled == null ? null : yaml.load(new String(bundled, StandardCharsets.UTF_8));
            config = new FileConfiguration(values == null ? Map.of() : values, defaults == null ? Map.of() : defaults);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the bundled config.yml into the data folder, only when no file is there yet. */
    public void saveDefaultConfig() {
        File configFile = new File(dataFolder, "config.yml");
        if (configFile.exists()) {
            return;
        }
        try {
            byte[] bundled = getResource("config.yml");
            if (bundled == null) {
                throw new IllegalArgumentException("no config.yml is bundled in " + file);
            }
            dataFolder.mkdirs();
            Files.write(configFile.toPath(), bundled);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A file bundled in the plug-in's jar, or null when it has none of that name. */
    private byte[] getResource(String name) throws IOException {
        try (JarFile jar = new JarFile(file)) {
            ZipEntry entry = jar.getEntry(name);
            return entry == null ? null : jar.getInputStream(entry).readAllBytes();
        }
    }
}
