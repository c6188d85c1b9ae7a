/*
 * Plugin entry point: on enable it prepares config.yml, sets up the potion command handler and its
 * tab completer, and prints a startup banner to the console. It then runs an update check only
 * when the config key checkupdate is true, and reports either an outdated or an up-to-date banner.
 * Errors from the check are logged and do not stop enabling. On disable it only prints an offline
 * banner.
 */
package io.github.calnovia.PotionMaster;

import io.github.calnovia.PotionMaster.Commands.PotionCommands;
import io.github.calnovia.PotionMaster.utils.TabComplete;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {


    @Override
    public void onEnable() {

        // Defaults bundled in the jar are merged into the loaded config, and saveDefaultConfig
        // writes config.yml only if it does not exist yet, so an existing file keeps its values.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();

        // The reference is discarded, so any setup PotionCommands does must happen inside its
        // constructor.
        new PotionCommands(this);

        // getCommand returns null when plugin.yml declares no "potion" command, so that
        // declaration is a precondition here.
        this.getCommand("potion").setTabCompleter(new TabComplete());
            
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "-------------------------------------------");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "        Potion Master is now online        ");
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "-------------------------------------------");

        // Updater

        if(getConfig().getBoolean("checkupdate")) {

        UpdateChecker updater = new UpdateChecker(this, 71567);
        // The check runs inside onEnable, so server startup waits until checkForUpdates returns.
        try {
            // A true result prints the outdated banner and false prints the up-to-date banner.
            if (updater.checkForUpdates()) {
                Bukkit.getConsoleSender()
                        .sendMessage(ChatColor.AQUA + "-----------------------------------------------------");
                Bukkit.getConsoleSender()
                        .sendMessage(ChatColor.RED + "             Potion Master is outdated               ");
                Bukkit.getConsoleSender()
                        .sendMessage(ChatColor.RED + "  Download the latest version in the spigot website  ");
                Bukkit.getConsoleSender()
                        .sendMessage(ChatColor.AQUA + "-----------------------------------------------------");
                        
            } else {
                Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "-------------------------------------------");
                Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "        Potion Master is up to date        ");
                Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "-------------------------------------------");
            }
        } catch (Exception e) {
            // Only exceptions thrown inside the try reach this handler, and enabling still
            // completes afterwards.
            getLogger().info("Could not check for updates! Stacktrace:");
            e.printStackTrace();
        }

    }
    }

    @Override
    public void onDisable() {

        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "-------------------------------------------");
        Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "        Potion Master is now offline       ");
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "-------------------------------------------");

    }
}
