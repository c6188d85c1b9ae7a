package io.github.calnovia.PotionMaster;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks Spigot's update endpoint, which answers a resource id with its latest version as plain
 * text, whether a newer release exists. The system property potionmaster.update-endpoint
 * replaces the endpoint's address.
 */
public class UpdateChecker {

    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * True when the latest version differs from the one the running plugin.yml declares. A
     * failed lookup throws.
     */
    public boolean checkForUpdates() throws IOException {
        String endpoint = System.getProperty("potionmaster.update-endpoint",
                "https://api.spigotmc.org/legacy/update.php");
        try (InputStream in = URI.create(endpoint + "?resource=" + resourceId).toURL().openStream()) {
            String latest = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            return !latest.equals(plugin.getDescription().getVersion());
        }
    }
}
