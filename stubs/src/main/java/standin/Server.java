package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Stand-in for a Bukkit server, a host that can't be had here. It loads and enables each jar in
 * plugins/, takes typed lines and prints what every sender receives:
 * <ul>
 * <li>{@code join NAME PERMISSION...}: player NAME comes online holding exactly those permissions;
 * <li>{@code NAME: /potion haste Alex}: player NAME types a command;
 * <li>{@code effects NAME}: NAME's active effects;
 * <li>{@code tab NAME: /potion ha}: what tab completion offers NAME for that partial line;
 * <li>{@code stop}: disables the plug-ins and ends;
 * <li>any other line: a console command, such as {@code potion reload}.
 * </ul>
 * Start it with {@code java -jar bukkit-standin-1.0.jar [FOLDER]}.
 */
public class Server implements org.bukkit.Server {

    private static final Logger LOG = Logger.getLogger("Server");

    private final File folder;
    private final PrintStream out;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args.length > 0 ? args[0] : "."),
                new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.equals("stop")) {
            server.handle(line);
        }
        server.stop();
    }

    /** Loads each jar in plugins/ through its plugin.yml and enables it. */
    public void start() {
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            try {
                PluginDescriptionFile description;
                try (JarFile file = new JarFile(jar)) {
                    description = new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml")));
                }
                ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
                JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
                plugin.init(description, new File(jar.getParentFile(), description.getName()), jar);
                plugin.onEnable();
                plugins.add(plugin);
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Could not load or enable " + jar, e);
            }
        }
    }

    /** Disables each enabled plug-in. */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        plugins.clear();
    }

    /** Acts on one typed line. */
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        int colon = line.indexOf(": /");
        if (words[0].equals("join") && words.length > 1) {
            players.put(words[1], new OnlinePlayer(words[1], List.of(words).subList(2, words.length)));
            out.println(words[1] + " joined the game");
        } else if (words[0].equals("effects") && words.length == 2) {
            Player player = online(words[1]);
            if (player != null) {
                for (PotionEffect effect : player.getActivePotionEffects()) {
                    out.println(words[1] + ": " + effect.getType() + ", " + effect.getDuration() + " ticks, amplifier "
                            + effect.getAmplifier());
                }
            }
        } else if (words[0].equals("tab") && colon > 0) {
            Player player = online(line.substring(4, colon).trim());
            if (player != null) {
                out.println(complete(player, line.substring(colon + 3)));
            }
        } else if (colon > 0) {
            Player player = online(line.substring(0, colon).trim());
            if (player != null) {
                dispatch(player, line.substring(colon + 3));
            }
        } else if (!line.isBlank()) {
            dispatch(console, line.trim());
        }
    }

    /** Runs a command line as a server does: the first word is the label, the rest the args. */
    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = find(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            LOG.log(Level.SEVERE, "Exception executing command '" + commandLine + "'", e);
        }
    }

    /** The completions for a partial line; a trailing space starts a new, empty word. */
    private List<String> complete(CommandSender sender, String partialLine) {
        String[] words = partialLine.split(" ", -1);
        PluginCommand command = find(words[0]);
        if (command == null || command.getTabCompleter() == null) {
            return List.of();
        }
        List<String> result = command.getTabCompleter().onTabComplete(sender, command, words[0],
                Arrays.copyOfRange(words, 1, words.length));
        return result == null ? List.of() : result;
    }

    private PluginCommand find(String label) {
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(label);
            if (command != null) {
                return command;
            }
        }
        return null;
    }

    private Player online(String name) {
        Player player = players.get(name);
        if (player == null) {
            out.println("No player " + name + " is online");
        }
        return player;
    }

    @Override
    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    /** An online player: the permissions it joined with, and its active effects by type. */
    private final class OnlinePlayer implements Player {

        private final String name;
        private final Collection<String> permissions;
        private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

        OnlinePlayer(String name, Collection<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public boolean addPotionEffect(PotionEffect effect) {
            effects.put(effect.getType(), effect);
            return true;
        }

        @Override
        public void removePotionEffect(PotionEffectType type) {
            effects.remove(type);
        }

        @Override
        public Collection<PotionEffect> getActivePotionEffects() {
            return new ArrayList<>(effects.values());
        }
    }
}
