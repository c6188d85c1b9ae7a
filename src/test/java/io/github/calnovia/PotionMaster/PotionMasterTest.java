package io.github.calnovia.PotionMaster;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import com.sun.net.httpserver.HttpServer;

import standin.Server;
import standin.UpdateEndpoint;

/** Runs PotionMaster's jar in the server stand-in, as typed lines from the console and players. */
class PotionMasterTest {

    /**
     * The property UpdateChecker reads for its address; any test that points it elsewhere must set
     * it back, as enableChecksForUpdates does in its finally block.
     */
    private static final String UPDATE_ENDPOINT = "potionmaster.update-endpoint";

    /** Answers the plug-in's own version, so that the update check finds it up to date. */
    private static HttpServer endpoint;

    @TempDir
    Path folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;
    private String startup;

    @BeforeAll
    static void startEndpoint() throws IOException {
        // The key is the resource id the checker sends as ?resource=, and the answer is the
        // version the build passes in, so the checker's equality test finds no update.
        endpoint = UpdateEndpoint.start(0, Map.of("71567", System.getProperty("plugin.version")));
        System.setProperty(UPDATE_ENDPOINT, address(endpoint));
    }

    @AfterAll
    static void stopEndpoint() {
        // stop(0) ends the endpoint without waiting for exchanges still in progress.
        endpoint.stop(0);
    }

    @BeforeEach
    void start() throws IOException {
        Files.createDirectories(folder.resolve("plugins"));
        Files.copy(Path.of(System.getProperty("plugin.jar")), folder.resolve("plugins/PotionMaster.jar"));
        // Keeps the startup lines for tests that check what onEnable printed.
        startup = restart();
    }

    @Test
    void enableWritesTheConfigOnceAndDisableSaysOffline() throws IOException {
        assertTrue(startup.contains("Potion Master is now online"));
        assertTrue(Files.exists(configFile()));
        // The edited prefix shows in the reply after the restart, so startup kept the existing
        // config.yml rather than rewriting it; console replies carry no [name] tag.
        edit("prefix: '&8[&6PotionMaster&8] '", "prefix: '&e[Edited] '");
        restart();
        assertEquals("\u00a7e[Edited] \u00a7cInvalid command, Try /potion help\n", run("potion nothing"));
        // Reset so only what disabling prints is checked.
        output.reset();
        server.stop();
        assertTrue(output.toString(UTF_8).contains("Potion Master is now offline"));
    }

    @Test
    void enableChecksForUpdates() throws IOException {
        assertTrue(startup.contains("Potion Master is up to date"));
        List<String> logged = new ArrayList<>();
        Logger logger = Logger.getLogger("PotionMaster");
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        logger.addHandler(handler);
        // A second endpoint answering 99.0, which differs from the jar's version, so the checker
        // reports outdated; any differing string would do the same.
        HttpServer newer = UpdateEndpoint.start(0, Map.of("71567", "99.0"));
        try {
            System.setProperty(UPDATE_ENDPOINT, address(newer));
            assertTrue(restart().contains("Potion Master is outdated"));
            // With this endpoint stopped, the property still names its port, so the lookup fails:
            // one record is logged and neither status line is printed.
            newer.stop(0);
            String offline = restart();
            assertFalse(offline.contains("Potion Master is outdated") || offline.contains("up to date"));
            assertEquals(List.of("Could not check for updates! Stacktrace:"), logged);
            assertTrue(run("potion help").contains("/potion haste <player>"));
            // With checks off the restart logs nothing more, so the count stays at one.
            edit("checkupdate: true", "checkupdate: false");
            restart();
            assertEquals(1, logged.size());
        } finally {
            logger.removeHandler(handler);
            // Restores the shared endpoint so later tests start up to date.
            System.setProperty(UPDATE_ENDPOINT, address(endpoint));
        }
    }

    @Test
    void helpListsEverySubcommandToHoldersOfItsPermission() {
        // Steve holds only the help permission and Alex none.
        run("join Steve potion.master.help", "join Alex");
        String help = run("Steve: /potion help");
        assertTrue(help.startsWith("[Steve] \u00a7b-----"));
        for (String sub : List.of("help", "milk", "haste", "speed", "jump", "strength", "nightvision",
                "regeneration", "invisibility", "waterbreathing", "fireresistance", "superpotion",
                "ultimatepotion", "master", "reload")) {
            // The trailing space makes each name match as a whole word rather than as the start of
            // a longer one.
            assertTrue(help.contains("/potion " + sub + " "), sub);
        }
        assertEquals(help, run("Steve: /potion"));
        // The console holds every permission and gets the same lines without the [Steve] tag,
        // which replace strips from every line.
        assertEquals(help.replace("[Steve] ", ""), run("potion"));
        assertEquals("[Alex] " + prefix() + "\u00a7cYou dont have permission to execute this command\n",
                run("Alex: /potion help"));
    }

    @Test
    void milkClearsYourOwnEffectsOrANamedPlayers() {
        // Bypass lets Steve's second haste pass the cooldown the first one starts.
        run("join Steve potion.master.milk potion.master.targetother potion.master.haste potion.master.bypass",
                "join Alex", "Steve: /potion haste", "Steve: /potion haste Alex");
        assertEquals(message("Steve", "milk.milk_message"), run("Steve: /potion milk"));
        // A player with no effects prints nothing, so milk left Steve with none while Alex kept
        // haste.
        assertEquals("", run("effects Steve"));
        assertTrue(run("effects Alex").startsWith("Alex: FAST_DIGGING"));
        assertEquals(message("Steve", "milk.milk_message2").replace("<target>", "Alex"), run("Steve: /potion milk Alex"));
        assertEquals("", run("effects Alex"));
    }

    @Test
    void eachEffectSubcommandAndAliasGivesItsConfiguredEffect() {
        String[][] table = {
            {"haste", "haste", "haste", "FAST_DIGGING"}, {"speed", "speed", "speed", "SPEED"},
            {"jump", "jump", "jump", "JUMP"}, {"strength", "strength", "strength", "INCREASE_DAMAGE"},
            {"nightvision", "nightvision", "night_vision", "NIGHT_VISION"}, {"nv", "nightvision", "night_vision", "NIGHT_VISION"},
            {"regeneration", "regeneration", "regeneration", "REGENERATION"}, {"regen", "regeneration", "regeneration", "REGENERATION"},
            {"invisibility", "invisibility", "invisibility", "INVISIBILITY"}, {"invi", "invisibility", "invisibility", "INVISIBILITY"},
            {"waterbreathing", "waterbreathing", "water_breathing", "WATER_BREATHING"}, {"wb", "waterbreathing", "water_breathing", "WATER_BREATHING"},
            {"fireresistance", "fireresistance", "fire_resistance", "FIRE_RESISTANCE"}, {"fr", "fireresistance", "fire_resistance", "FIRE_RESISTANCE"},
        };
        for (String[] row : table) {
            // A new player per row keeps earlier rows' effects out of the listing, and bypass
            // rules out cooldowns.
            String player = "Player_" + row[0];
            run("join " + player + " potion.master.bypass potion.master." + row[1]);
            assertEquals(message(player, row[2] + ".message"), run(player + ": /potion " + row[0]), row[0]);
            assertEquals(effect(player, row[3], row[2]), run("effects " + player), row[0]);
        }
    }

    @Test
    void combinedPotionsGiveEveryConfiguredEffect() {
        String[][] table = {
            {"superpotion", "superpotion", "super_potion"}, {"sp", "superpotion", "super_potion"},
            {"ultimatepotion", "ultimatepotion", "ultimate_potion"}, {"up", "ultimatepotion", "ultimate_potion"},
            {"master", "master", "master_potion"},
        };
        for (String[] row : table) {
            String player = "Player_" + row[0];
            run("join " + player + " potion.master.bypass potion.master." + row[1]);
            assertEquals(message(player, row[2] + ".message"), run(player + ": /potion " + row[0]), row[0]);
            StringBuilder effects = new StringBuilder();
            for (int i = 1; config(row[2] + ".effect" + i) != null; i++) {
                effects.append(effect(player, (String) config(row[2] + ".effect" + i), row[2]));
            }
            assertEquals(effects.toString(), run("effects " + player), row[0]);
        }
    }

    @Test
    void reloadAppliesTheEditedConfigToTheNextCommand() throws IOException {
        // An extra argument after reload is refused with its own message.
        assertEquals(prefix() + "\u00a7cInvalid command, try /potion reload\n", run("potion reload now"));
        edit("prefix: '&8[&6PotionMaster&8] '", "prefix: '&e[Edited] '");
        // String.replace changes every matching line, not only haste's; only haste's result is
        // checked.
        edit("  duration: 120\n", "  duration: 7\n");
        assertEquals("\u00a7e[Edited] \u00a76Potion Master Plus has been reloaded!\n", run("potion reload"));
        run("join Steve potion.master.haste", "Steve: /potion haste");
        // 7 times 20 gives 140 ticks, and amplifier 1 is haste's configured level as written.
        assertEquals("Steve: FAST_DIGGING, 140 ticks, amplifier 1\n", run("effects Steve"));
    }

    @Test
    void anUnknownSubcommandIsReported() {
        assertEquals(prefix() + "\u00a7cInvalid command, Try /potion help\n", run("potion potions"));
    }

    @Test
    void tabCompletesSubcommandsThenPlayerNames() {
        run("join Steve", "join Alex");
        // Completions keep the completer's order, help before haste, and Steve needs no permission
        // to be offered them.
        assertEquals("[help, haste]\n", run("tab Steve: /potion h"));
        // The trailing space adds an empty word, so every subcommand and alias is offered; the
        // printed list splits on ", " into 22 parts.
        assertEquals(22, run("tab Steve: /potion ").split(", ").length);
        // After a subcommand, online names are matched ignoring case, so "a" gives Alex.
        assertEquals("[Alex]\n", run("tab Steve: /potion haste a"));
        assertEquals("[Steve, Alex]\n", run("tab Steve: /potion milk "));
    }

    @Test
    void theCooldownIsSharedByEveryEffectAndSkippedWithBypass() {
        run("join Steve potion.master.haste potion.master.speed",
                "join Alex potion.master.haste potion.master.speed potion.master.bypass");
        // One haste starts a cooldown that also blocks speed.
        run("Steve: /potion haste");
        assertTrue(run("Steve: /potion speed").contains("\u00a7cThe command is on cooldown "));
        assertFalse(run("effects Steve").contains("SPEED"));
        run("Alex: /potion haste", "Alex: /potion speed");
        assertTrue(run("effects Alex").contains("Alex: SPEED"));
    }

    @Test
    void namingAPlayerNeedsTargetotherAndAnOnlineName() {
        run("join Steve potion.master.haste", "join Alex potion.master.haste potion.master.targetother",
                "join Bob");
        // Steve lacks targetother, so naming even an online player is refused.
        assertEquals("[Steve] " + prefix() + "\u00a7cYou dont have permission to target other players\n",
                run("Steve: /potion haste Bob"));
        assertEquals("[Alex] " + prefix() + "\u00a74The player Nobody\u00a74 is not online!\n",
                run("Alex: /potion haste Nobody"));
        assertEquals(message("Alex", "haste.message_target").replace("<target>", "Bob"), run("Alex: /potion haste Bob"));
        assertEquals(effect("Bob", "FAST_DIGGING", "haste"), run("effects Bob"));
        // Targeting Bob charged Alex's own cooldown.
        assertTrue(run("Alex: /potion haste").contains("on cooldown"));
        for (String sub : List.of("milk", "haste", "speed", "jump", "strength", "nv", "regen", "invi", "wb",
                "fr", "sp", "up", "master")) {
            // The console holds every permission, yet each effect subcommand with a name still
            // needs a player sender.
            assertEquals(prefix() + "\u00a7cOnly players can execute this command\n", run("potion " + sub + " Bob"), sub);
        }
    }

    @Test
    void aBadEffectNameInTheConfigStillChargesTheCooldown() throws IOException {
        // Replaces effect2 in the section holding FAST_DIGGING, JUMP and duration 60, which the
        // asserts below treat as super_potion's.
        edit("  effect2: FAST_DIGGING\n  effect3: JUMP\n  duration: 60", "  effect2: NO_SUCH_EFFECT\n  effect3: JUMP\n  duration: 60");
        run("potion reload", "join Steve potion.master.superpotion potion.master.speed");
        assertTrue(run("Steve: /potion superpotion").contains("An internal error occurred"));
        // effect1, SPEED, was given before the failure, with super_potion's duration and level.
        assertEquals(effect("Steve", "SPEED", "super_potion"), run("effects Steve"));
        // The cooldown was charged before the failing effect, so speed is now blocked.
        assertTrue(run("Steve: /potion speed").contains("on cooldown"));
    }

    private String restart() {
        // Stopping first runs the previous server's onDisable; the reset below drops what it
        // prints.
        if (server != null) {
            server.stop();
        }
        output.reset();
        // A new Server calls Bukkit.setServer, so static lookups reach it; the PrintStream flushes
        // on each println.
        server = new Server(folder.toFile(), new PrintStream(output, true, UTF_8));
        server.start();
        return output.toString(UTF_8);
    }

    private String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString(UTF_8);
    }

    private static String address(HttpServer endpoint) {
        return "http://127.0.0.1:" + endpoint.getAddress().getPort() + "/";
    }

    private Path configFile() {
        return folder.resolve("plugins/PotionMaster/config.yml");
    }

    private void edit(String from, String to) throws IOException {
        String text = Files.readString(configFile());
        // Fails, naming the text, when the written config no longer contains it, instead of
        // silently leaving the file unchanged.
        assertTrue(text.contains(from), from);
        Files.writeString(configFile(), text.replace(from, to));
    }

    /** The value at a dotted path of the config.yml that the plug-in wrote. */
    private Object config(String path) {
        Object value;
        try {
            // Reads the file again on each call, so earlier edits are seen.
            value = new Yaml().load(Files.readString(configFile()));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        for (String key : path.split("\\.")) {
            // A missing key gives null, which ends combinedPotions' loop; an intermediate value
            // that is not a map throws ClassCastException.
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    private String prefix() {
        // The expected prefix follows the current file, so tests that edit it stay right.
        return ChatColor.translateAlternateColorCodes('&', (String) config("prefix"));
    }

    /** The line a player receives for a configured message. */
    private String message(String player, String key) {
        // Player lines carry the [name] tag that OnlinePlayer.sendMessage adds.
        return "[" + player + "] " + prefix() + ChatColor.translateAlternateColorCodes('&', (String) config(key)) + "\n";
    }

    /** The effects line for a type with the duration and level of a config section. */
    private String effect(String player, String type, String section) {
        return player + ": " + type + ", " + 20 * (Integer) config(section + ".duration") + " ticks, amplifier "
                + config(section + ".level") + "\n";
    }
}
