/*
 * Handles the /potion command: onCommand takes the first argument as a subcommand name and passes
 * the remaining arguments to one private handler per subcommand. Most handlers apply one or more
 * potion effects to the sending player or, with one extra argument, to a named online player.
 * Durations, amplifier levels, effect names and reply texts are read from the plugin configuration
 * on every call. All effect handlers share one cooldown map keyed by player name, so using any
 * effect starts the wait for all of them, and holders of the bypass permission are never entered
 * into it. The help and reload handlers accept any sender, while every other handler needs a
 * player.
 */
package io.github.calnovia.PotionMaster.Commands;

import io.github.calnovia.PotionMaster.Main;
import io.github.calnovia.PotionMaster.utils.Utils;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionCommands implements CommandExecutor {
	
	/**
	 * Time in milliseconds since the epoch at which a player without the bypass permission last
	 * used any effect subcommand, keyed by player name. Every effect handler reads and writes this
	 * one map, so the cooldown is shared across effects: taking speed also blocks haste until the
	 * wait is over. Within this class entries are only overwritten, never removed. The map lives
	 * as long as this executor object.
	 */
	public HashMap<String,Long> cooldown = new HashMap<String,Long>();
	
	/**
	 * The running instance of the Main plugin class as Bukkit returns it. Every handler reads the
	 * configuration through this field. The constructor parameter of the same name hides it only
	 * inside the constructor.
	 */
	public Main plugin = Main.getPlugin(Main.class);
	/**
	 * Registers this object as the executor of the potion command, so /potion invocations reach
	 * onCommand. The parameter is used only for this registration; the field above is filled on
	 * its own.
	 */
	public PotionCommands(Main plugin) {
	plugin.getCommand("potion").setExecutor(this);
	}
	/**
	 * True when the sender is a player. Any other sender, such as the console, is told that only
	 * players can execute the command.
	 */
	private boolean isPlayer(CommandSender sender) {
	if (sender instanceof Player) {
	return true;
	}
	// Only the prefix comes from the config key prefix; the rest of the reply is fixed in code.
	sender.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "Only players can execute this command");
	return false;
	}
	/**
	 * Prints the usage list to any sender holding potion.master.help, console included, because
	 * unlike the effect handlers it does not call isPlayer. The args array is not read. onCommand
	 * also calls this when /potion is typed with no arguments at all.
	 */
	private void onHelp(CommandSender sender, String[] args) {
	if (!sender.hasPermission("potion.master.help")) {
	sender.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to execute this command");
	return;
	}
	// The whole list is sent as one message with embedded newlines, each line a gold command and a
	// dark aqua description. Only the long subcommand names appear; the short aliases that
	// onCommand also accepts, such as nv or wb, are not listed.
	sender.sendMessage(ChatColor.AQUA + "-----------------------------------------------------" + "\n"
	+ ChatColor.GOLD	+ "/potion help - " + ChatColor.DARK_AQUA + "List of potion master plus commands" + "\n" +
	ChatColor.GOLD + "/potion milk <player> - " + ChatColor.DARK_AQUA + "Clear all potion effects" + "\n" +
	ChatColor.GOLD + "/potion haste <player> - " + ChatColor.DARK_AQUA + "Haste effect" + "\n" +
	ChatColor.GOLD + "/potion speed <player> - " + ChatColor.DARK_AQUA + "Speed effect" + "\n" +
	ChatColor.GOLD + "/potion jump <player> - " + ChatColor.DARK_AQUA + "Jump Boost effect" + "\n" +
	ChatColor.GOLD + "/potion strength <player> - " + ChatColor.DARK_AQUA + "Strength effect" + "\n" +
	ChatColor.GOLD + "/potion nightvision <player> - " + ChatColor.DARK_AQUA + "Night vision effect" + "\n" +
	ChatColor.GOLD + "/potion regeneration <player> - " + ChatColor.DARK_AQUA + "Regeneration effect" + "\n" +
	ChatColor.GOLD + "/potion invisibility <player> - " + ChatColor.DARK_AQUA + "Invisibility effect" + "\n" +
	ChatColor.GOLD + "/potion waterbreathing <player> - " + ChatColor.DARK_AQUA + "Water breathing effect" + "\n" + 
	ChatColor.GOLD + "/potion fireresistance <player> - " + ChatColor.DARK_AQUA + "Fire resistance effect" + "\n" + 
	ChatColor.GOLD + "/potion superpotion <player> - " + ChatColor.DARK_AQUA + "Super potion effect" + "\n" +
	ChatColor.GOLD + "/potion ultimatepotion <player> - " + ChatColor.DARK_AQUA + "Ultimate potion effect" + "\n" +
	ChatColor.GOLD + "/potion master <player> - " + ChatColor.DARK_AQUA + "Master potion effect" + "\n" + 
	ChatColor.GOLD + "/potion reload - " + ChatColor.DARK_AQUA + "Reload the potion master plus plugin");
	
	// The closing rule line is sent as a separate second message.
	sender.sendMessage(ChatColor.AQUA + "-----------------------------------------------------");
	}

	/**
	 * Removes every active potion effect from the sender, or from one named online player. Unlike
	 * the effect handlers it neither checks nor records the shared cooldown. After the player
	 * check it tests potion.master.milk, and for a target also potion.master.targetother and
	 * whether the target is online.
	 */
	private void onMilk(CommandSender sender, String[] args) {
	// Only a player can use this. The console gets a reply and nothing else happens.
	if (!isPlayer(sender)) {
	return;
	}
	Player p = (Player) sender;
	if (!p.hasPermission("potion.master.milk")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to execute this command");
	return;
	}
	// No argument means the sender clears their own effects. Each active effect is removed by its
	// type.
	if (args.length == 0) {
	for(PotionEffect effect : p.getActivePotionEffects()) {
	p.removePotionEffect(effect.getType());
	}
	// milk.milk_message is sent as written; no placeholder in it is replaced.
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("milk.milk_message")));
	return;
	}
	// Reached only with at least one argument, so args[0] below exists.
	if (!p.hasPermission("potion.master.targetother")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to target other players");
	return;
	}
	// getPlayerExact needs the full name of an online player, so a partial name such as Ste for
	// Steve finds no one and gives the not-online reply.
	Player target = Bukkit.getPlayerExact(args[0]);
	if (target == null) {
	// The unknown name is echoed back exactly as typed.
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.DARK_RED + "The player " + args[0] + ChatColor.DARK_RED + " is not online!");
	return;
	}
	// Only exactly one argument is acted on; with two or more the call ends here with no reply and
	// no change. The confirmation goes out before the effects are removed, with <target> in
	// milk.milk_message2 replaced by the target's name.
	if (args.length == 1) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("milk.milk_message2").replace("<target>", target.getName())));
	for (PotionEffect effect : target.getActivePotionEffects()) {
	target.removePotionEffect(effect.getType());
	}
	return;
	}
	}

	/**
	 * Template shared by every single-effect subcommand below. The checks run in this order:
	 * player sender, shared cooldown, effect permission, self or bypass, targetother, target online. A player on
	 * cooldown therefore gets the cooldown reply even without the effect permission.
	 */
	private void onHaste(CommandSender sender, String[] args) {
	// Only a player can use this. The console gets a reply and nothing else happens.
	if (!isPlayer(sender)) {
	return;
	}
	Player p = (Player) sender;
	// Config durations are in seconds and Bukkit effect durations in ticks, twenty per second, so
	// haste.duration 30 gives 600 ticks. A key missing from both the config and its defaults reads
	// as 0.
	int duration = plugin.getConfig().getInt("haste.duration") * 20;
	// One global cooldown length in seconds is used by every effect handler. It is read on each
	// call, so after a reload the new value also applies to waits already running.
	int cooldowntime = plugin.getConfig().getInt("cooldown");		
	if (cooldown.containsKey(p.getName())) {
	// Both times are cut to whole seconds before subtracting. Example: last use at 1,000,500 ms,
	// cooldown 30, now 1,010,900 ms gives (1000 + 30) - 1010 = 20 seconds left. Because each side
	// is truncated on its own, the wait can end up to almost a second early: last use at 5,999 ms
	// and now at 35,000 ms gives 5 + 30 - 35 = 0.
	long secondsLeft = ((cooldown.get(p.getName())/1000)+cooldowntime) - (System.currentTimeMillis()/1000);
	// Zero or less means the wait is over. The old entry stays in the map until the next recorded
	// use overwrites it.
	if (secondsLeft>0) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "The command is on cooldown " + secondsLeft + " seconds left!");
	return;
	}
	}
	// Without potion.master.haste nothing is applied or recorded, whatever arguments were given.
	if (!p.hasPermission("potion.master.haste")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to execute this command");
	return;
	}
	// With no argument the sender is the recipient. Bypass holders get the effect without a map
	// entry. An entry stored while they still lacked bypass is nevertheless honoured by the
	// cooldown check above, which does not look at bypass.
	if (args.length == 0 && (p.hasPermission("potion.master.bypass"))) {
	// FAST_DIGGING is Bukkit's type for haste. haste.level is passed as the amplifier, where 0 is
	// the first level.
	p.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, duration, plugin.getConfig().getInt("haste.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("haste.message")));
	return;
	} 
	if (args.length == 0 && !(p.hasPermission("potion.master.bypass"))) {
	// The current time is stored under the sender's name before the effect is applied, so it
	// starts the shared wait for every effect subcommand.
	cooldown.put(p.getName(), System.currentTimeMillis());
	p.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, duration, plugin.getConfig().getInt("haste.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("haste.message")));
	return;
	}
	// From here args has at least one element, because both zero-argument cases returned above.
	if (!p.hasPermission("potion.master.targetother")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to target other players");
	return;
	}
	// Same exact-name lookup as in onMilk. An unknown or offline name stops the call before any
	// cooldown is recorded, so a mistyped name costs no wait.
	Player target = Bukkit.getPlayerExact(args[0]);
	if (target == null) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.DARK_RED + "The player " + args[0] + ChatColor.DARK_RED + " is not online!");
	return;
	}
	// Extra arguments after the name leave the call without an effect, a reply or a cooldown
	// entry.
	if (args.length == 1) {
	if (!p.hasPermission("potion.master.bypass")) {
	// The cooldown is charged to the sender, not to the target, so the target can still use effect
	// commands themselves.
	cooldown.put(p.getName(), System.currentTimeMillis());
	target.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, duration, plugin.getConfig().getInt("haste.level")));
	// <target> in haste.message_target is replaced with the target's name. Only the sender gets a
	// message; this code sends nothing to the target.
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("haste.message_target").replace("<target>", target.getName())));
	return;
	}  
	// Bypass holders reach this point and give the same effect without touching the cooldown map.
	target.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, duration, plugin.getConfig().getInt("haste.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("haste.message_target").replace("<target>", target.getName())));
	}
	}

	/**
	 * Same flow as the haste handler, using the speed config section, the potion.master.speed
	 * permission and PotionEffectType.SPEED. The cooldown map and the bypass and targetother
	 * permissions are the same ones, so a haste use blocks speed and the other way round.
	 */
	private void onSpeed(CommandSender sender, String[] args) {
	if (!isPlayer(sender)) {
	return;
	}
	Player p = (Player) sender;
	// Seconds to ticks: speed.duration 45 gives 45 * 20 = 900 ticks.
	int duration = plugin.getConfig().getInt("speed.duration") * 20;
	int cooldowntime = plugin.getConfig().getInt("cooldown");
	if (cooldown.containsKey(p.getName())) {
	// The stored time may have been written by any effect handler, since all of them share the
	// map.
	long secondsLeft = ((cooldown.get(p.getName())/1000)+cooldowntime) - (System.currentTimeMillis()/1000);
	if (secondsLeft>0) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "The command is on cooldown " + secondsLeft + " seconds left!");
	return;
	}
	}
	if (!p.hasPermission("potion.master.speed")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to execute this command");
	return;
	}
	// Self use by a bypass holder applies the effect and records nothing.
	if (args.length == 0 && (p.hasPermission("potion.master.bypass"))) {
	p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, duration, plugin.getConfig().getInt("speed.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("speed.message")));
	return;
	} 
	if (args.length == 0 && !(p.hasPermission("potion.master.bypass"))) {
	// Self use without bypass records the time first, then applies SPEED at the configured
	// amplifier.
	cooldown.put(p.getName(), System.currentTimeMillis());
	p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, duration, plugin.getConfig().getInt("speed.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("speed.message")));
	return;
	}
	// Naming another player needs potion.master.targetother on top of potion.master.speed.
	if (!p.hasPermission("potion.master.targetother")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to target other players");
	return;
	}
	Player target = Bukkit.getPlayerExact(args[0]);
	if (target == null) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.DARK_RED + "The player " + args[0] + ChatColor.DARK_RED + " is not online!");
	return;
	}
	if (args.length == 1) {
	// Non-bypass senders pay the shared cooldown for buffing someone else, just as for themselves.
	if (!p.hasPermission("potion.master.bypass")) {
	cooldown.put(p.getName(), System.currentTimeMillis());
	target.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, duration, plugin.getConfig().getInt("speed.level")));
	// The reply text comes from speed.message_target, with <target> replaced by the resolved
	// player's name rather than by the name as typed.
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("speed.message_target").replace("<target>", target.getName())));
	return;
	}
	target.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, duration, plugin.getConfig().getInt("speed.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("speed.message_target").replace("<target>", target.getName())));
	}
	

	
	}

	/**
	 * Same flow as the haste handler for jump boost, which Bukkit names JUMP. Keys come from the
	 * jump config section and the permission is potion.master.jump.
	 */
	private void onJump(CommandSender sender, String[] args) {
	if (!isPlayer(sender)) {
	return;
	}
	Player p = (Player) sender;
	// jump.duration 20 gives 400 ticks, i.e. twenty seconds of effect.
	int duration = plugin.getConfig().getInt("jump.duration") * 20;
	int cooldowntime = plugin.getConfig().getInt("cooldown");
	if (cooldown.containsKey(p.getName())) {
	// A jump request within the cooldown of any earlier effect use is refused here, before the
	// jump permission is even checked.
	long secondsLeft = ((cooldown.get(p.getName())/1000)+cooldowntime) - (System.currentTimeMillis()/1000);
	if (secondsLeft>0) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "The command is on cooldown " + secondsLeft + " seconds left!");
	return;
	}
	}
	if (!p.hasPermission("potion.master.jump")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to execute this command");
	return;
	}
	if (args.length == 0 && (p.hasPermission("potion.master.bypass"))) {
	p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, duration, plugin.getConfig().getInt("jump.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix"))  + Utils.chat(plugin.getConfig().getString("jump.message")));
	return;
	}
	if (args.length == 0 && !(p.hasPermission("potion.master.bypass"))) {
	// Recorded under the sender's name, so case differences in the name give separate entries only
	// if the server reports a different name.
	cooldown.put(p.getName(), System.currentTimeMillis());
	p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, duration, plugin.getConfig().getInt("jump.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("jump.message")));
	return;
	}
	if (!p.hasPermission("potion.master.targetother")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to target other players");
	return;
	}
	// An unknown or offline name ends the call before any cooldown is recorded.
	Player target = Bukkit.getPlayerExact(args[0]);
	if (target == null) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.DARK_RED + "The player " + args[0] + ChatColor.DARK_RED + " is not online!");
	return;
	}
	if (args.length == 1) {
	if (!p.hasPermission("potion.master.bypass")) {
	// The sender's entry is set before the target's effect is applied.
	cooldown.put(p.getName(), System.currentTimeMillis());
	target.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, duration, plugin.getConfig().getInt("jump.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("jump.message_target").replace("<target>", target.getName())));
	return;
	}
	target.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, duration, plugin.getConfig().getInt("jump.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("jump.message_target").replace("<target>", target.getName())));
	}
	}

	/**
	 * Same flow as the haste handler for strength, which Bukkit names INCREASE_DAMAGE. Keys come
	 * from the strength config section and the permission is potion.master.strength.
	 */
	private void onStrength(CommandSender sender, String[] args) {
	if (!isPlayer(sender)) {
	return;
	}
	Player p = (Player) sender;
	// strength.duration 60 gives 1200 ticks.
	int duration = plugin.getConfig().getInt("strength.duration") * 20;
	int cooldowntime = plugin.getConfig().getInt("cooldown");
	if (cooldown.containsKey(p.getName())) {
	long secondsLeft = ((cooldown.get(p.getName())/1000)+cooldowntime) - (System.currentTimeMillis()/1000);
	if (secondsLeft>0) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "The command is on cooldown " + secondsLeft + " seconds left!");
	return;
	}
	}
	if (!p.hasPermission("potion.master.strength")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to execute this command");
	return;
	}	
	if (args.length == 0 && (p.hasPermission("potion.master.bypass"))) {
	// strength.level 1 is passed as amplifier 1, which shows as Strength II.
	p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, duration, plugin.getConfig().getInt("strength.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("strength.message")));
	return;
	} 
	if (args.length == 0 && !(p.hasPermission("potion.master.bypass"))) {
	cooldown.put(p.getName(), System.currentTimeMillis());
	p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, duration, plugin.getConfig().getInt("strength.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("strength.message")));
	return;
	}
	// Beyond this point the first argument is taken as a player name.
	if (!p.hasPermission("potion.master.targetother")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to target other players");
	return;
	}
	Player target = Bukkit.getPlayerExact(args[0]);
	if (target == null) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.DARK_RED + "The player " + args[0] + ChatColor.DARK_RED + " is not online!");
	return;
	}
	if (args.length == 1) {
	if (!p.hasPermission("potion.master.bypass")) {
	// The cooldown entry is charged to the sender even though the strength goes to the target.
	cooldown.put(p.getName(), System.currentTimeMillis());
	target.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, duration, plugin.getConfig().getInt("strength.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("strength.message_target").replace("<target>", target.getName())));
	return;
	}
	target.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, duration, plugin.getConfig().getInt("strength.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("strength.message_target").replace("<target>", target.getName())));
	}
	}

	/**
	 * Same flow as the haste handler for night vision. The config section is spelled night_vision,
	 * while the subcommand is nightvision or nv and the permission is potion.master.nightvision.
	 */
	private void onNightVision(CommandSender sender, String[] args) {
	if (!isPlayer(sender)) {
	return;
	}
	Player p = (Player) sender;
	// night_vision.duration 300 gives 6000 ticks.
	int duration = plugin.getConfig().getInt("night_vision.duration") * 20;
	int cooldowntime = plugin.getConfig().getInt("cooldown");
	if (cooldown.containsKey(p.getName())) {
	long secondsLeft = ((cooldown.get(p.getName())/1000)+cooldowntime) - (System.currentTimeMillis()/1000);
	if (secondsLeft>0) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "The command is on cooldown " + secondsLeft + " seconds left!");
	return;
	}
	}
	if (!p.hasPermission("potion.master.nightvision")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to execute this command");
	return;
	}
	// A bypass holder with no arguments receives the effect with nothing stored.
	if (args.length == 0 && (p.hasPermission("potion.master.bypass"))) {
	p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, duration, plugin.getConfig().getInt("night_vision.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("night_vision.message")));
	return;
	} 
	// Without bypass the sender's time is stored first, so the next effect command of any kind
	// waits the full cooldown.
	if (args.length == 0 && !(p.hasPermission("potion.master.bypass"))) {
	cooldown.put(p.getName(), System.currentTimeMillis());
	p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, duration, plugin.getConfig().getInt("night_vision.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("night_vision.message")));
	return;
	}
	if (!p.hasPermission("potion.master.targetother")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to target other players");
	return;
	}
	// Target lookup happens only after the targetother check, so a sender without it is refused
	// before the name is looked at.
	Player target = Bukkit.getPlayerExact(args[0]);
	if (target == null) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.DARK_RED + "The player " + args[0] + ChatColor.DARK_RED + " is not online!");
	return;
	}
	if (args.length == 1) {
	if (!p.hasPermission("potion.master.bypass")) {
	// Cooldown on the sender, effect on the target.
	cooldown.put(p.getName(), System.currentTimeMillis());
	target.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, duration, plugin.getConfig().getInt("night_vision.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("night_vision.message_target").replace("<target>", target.getName())));
	return;
	}
	target.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, duration, plugin.getConfig().getInt("night_vision.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("night_vision.message_target").replace("<target>", target.getName())));
	}
	}

	/**
	 * Same flow as the haste handler for regeneration, reached through regeneration or regen. It
	 * uses the regeneration config section and the potion.master.regeneration permission.
	 */
	private void onRegeneration(CommandSender sender, String[] args) {
	if (!isPlayer(sender)) {
	return;
	}
	Player p = (Player) sender;
	// regeneration.duration 10 gives 200 ticks.
	int duration = plugin.getConfig().getInt("regeneration.duration") * 20;
	int cooldowntime = plugin.getConfig().getInt("cooldown");
	if (cooldown.containsKey(p.getName())) {
	long secondsLeft = ((cooldown.get(p.getName())/1000)+cooldowntime) - (System.currentTimeMillis()/1000);
	if (secondsLeft>0) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "The command is on cooldown " + secondsLeft + " seconds left!");
	return;
	}
	}
	if (!p.hasPermission("potion.master.regeneration")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to execute this command");
	return;
	}
	if (args.length == 0 && (p.hasPermission("potion.master.bypass"))) {
	// regeneration.level goes straight in as the amplifier, so 0 is Regeneration I.
	p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, duration, plugin.getConfig().getInt("regeneration.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) +	Utils.chat(plugin.getConfig().getString("regeneration.message")));
	return;
	} 
	if (args.length == 0 && !(p.hasPermission("potion.master.bypass"))) {
	// The entry is written even when the sender already has regeneration running.
	cooldown.put(p.getName(), System.currentTimeMillis());
	p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, duration, plugin.getConfig().getInt("regeneration.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("regeneration.message")));
	return;
	}
	if (!p.hasPermission("potion.master.targetother")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to target other players");
	return;
	}
	Player target = Bukkit.getPlayerExact(args[0]);
	if (target == null) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.DARK_RED + "The player " + args[0] + ChatColor.DARK_RED + " is not online!");
	return;
	}
	if (args.length == 1) {
	if (!p.hasPermission("potion.master.bypass")) {
	// The sender is charged the cooldown; the target's own entry, if any, is left unchanged.
	cooldown.put(p.getName(), System.currentTimeMillis());
	target.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, duration, plugin.getConfig().getInt("regeneration.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("regeneration.message_target").replace("<target>", target.getName())));
	return;
	}
	target.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, duration, plugin.getConfig().getInt("regeneration.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("regeneration.message_target").replace("<target>", target.getName())));
	}
	}

	/**
	 * Same flow as the haste handler for invisibility, reached through invisibility or invi. It
	 * uses the invisibility config section and the potion.master.invisibility permission.
	 */
	private void onInvisibility(CommandSender sender, String[] args) {
	if (!isPlayer(sender)) {
	return;
	}
	Player p = (Player) sender;
	// invisibility.duration 120 gives 2400 ticks.
	int duration = plugin.getConfig().getInt("invisibility.duration") * 20;
	int cooldowntime = plugin.getConfig().getInt("cooldown");
	if (cooldown.containsKey(p.getName())) {
	long secondsLeft = ((cooldown.get(p.getName())/1000)+cooldowntime) - (System.currentTimeMillis()/1000);
	if (secondsLeft>0) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "The command is on cooldown " + secondsLeft + " seconds left!");
	return;
	}
	}
	if (!p.hasPermission("potion.master.invisibility")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to execute this command");
	return;
	}
	if (args.length == 0 && (p.hasPermission("potion.master.bypass"))) {
	// Self use by a bypass holder, with nothing stored.
	p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, duration, plugin.getConfig().getInt("invisibility.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("invisibility.message")));
	return;
	} 
	if (args.length == 0 && !(p.hasPermission("potion.master.bypass"))) {
	// Self use without bypass: the time is stored, then the effect is applied.
	cooldown.put(p.getName(), System.currentTimeMillis());
	p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, duration, plugin.getConfig().getInt("invisibility.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("invisibility.message")));
	return;
	}
	if (!p.hasPermission("potion.master.targetother")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to target other players");
	return;
	}
	// The target name must match an online player in full.
	Player target = Bukkit.getPlayerExact(args[0]);
	if (target == null) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.DARK_RED + "The player " + args[0] + ChatColor.DARK_RED + " is not online!");
	return;
	}
	if (args.length == 1) {
	if (!p.hasPermission("potion.master.bypass")) {
	// Cooldown is charged to the sender for the target's invisibility.
	cooldown.put(p.getName(), System.currentTimeMillis());
	target.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, duration, plugin.getConfig().getInt("invisibility.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("invisibility.message_target").replace("<target>", target.getName())));
	return;
	}
	target.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, duration, plugin.getConfig().getInt("invisibility.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("invisibility.message_target").replace("<target>", target.getName())));
	}
	}
	/**
	 * Same flow as the haste handler for water breathing, reached through waterbreathing or wb. It
	 * uses the water_breathing config section and the potion.master.waterbreathing permission.
	 */
	private void onWaterBreathing(CommandSender sender, String[] args) {
	if (!isPlayer(sender)) {
	return;
	}
	Player p = (Player) sender;
	// water_breathing.duration 90 gives 1800 ticks.
	int duration = plugin.getConfig().getInt("water_breathing.duration") * 20;
	int cooldowntime = plugin.getConfig().getInt("cooldown");
	if (cooldown.containsKey(p.getName())) {
	long secondsLeft = ((cooldown.get(p.getName())/1000)+cooldowntime) - (System.currentTimeMillis()/1000);
	if (secondsLeft>0) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "The command is on cooldown " + secondsLeft + " seconds left!");
	return;
	}
	}
	if (!p.hasPermission("potion.master.waterbreathing")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to execute this command");
	return;
	}
	// With no argument and bypass, the effect is applied and the map is left untouched.
	if (args.length == 0 && p.hasPermission("potion.master.bypass")) {	
	p.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, duration, plugin.getConfig().getInt("water_breathing.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) +Utils.chat( plugin.getConfig().getString("water_breathing.message")));
	return;
	}
	if (args.length == 0 && !p.hasPermission("potion.master.bypass")) {
	
	// Without bypass, the time is stored under the sender's name before the effect is given.
	cooldown.put(p.getName(), System.currentTimeMillis());	
	p.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, duration, plugin.getConfig().getInt("water_breathing.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) +Utils.chat( plugin.getConfig().getString("water_breathing.message")));
	return;
	}
	if (!p.hasPermission("potion.master.targetother")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to target other players");
	return;
	}
	// Only reached with at least one argument after the subcommand.
	Player target = Bukkit.getPlayerExact(args[0]);
	if (target == null) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.DARK_RED + "The player " + args[0] + ChatColor.DARK_RED + " is not online!");
	return;
	}
	if (args.length == 1) {
	if (!p.hasPermission("potion.master.bypass")) {
	// The sender pays the shared cooldown for the target's effect.
	cooldown.put(p.getName(), System.currentTimeMillis());
	target.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, duration, plugin.getConfig().getInt("water_breathing.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("water_breathing.message_target").replace("<target>", target.getName())));
	return;
	}
	target.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, duration, plugin.getConfig().getInt("water_breathing.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("water_breathing.message_target").replace("<target>", target.getName())));	
	}
	}
	/**
	 * Same flow as the haste handler for fire resistance, reached through fireresistance or fr. It
	 * uses the fire_resistance config section and the potion.master.fireresistance permission.
	 */
	private void onFireResistance(CommandSender sender, String[] args) {
	if (!isPlayer(sender)) {
	return;
	}
	Player p = (Player) sender;
	// fire_resistance.duration 180 gives 3600 ticks.
	int duration = plugin.getConfig().getInt("fire_resistance.duration") * 20;
	int cooldowntime = plugin.getConfig().getInt("cooldown");
	if (cooldown.containsKey(p.getName())) {
	long secondsLeft = ((cooldown.get(p.getName())/1000)+cooldowntime) - (System.currentTimeMillis()/1000);
	if (secondsLeft>0) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "The command is on cooldown " + secondsLeft + " seconds left!");
	return;
	}
	}
	if (!p.hasPermission("potion.master.fireresistance")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to execute this command");
	return;
	}
	// A bypass holder using it on themselves records nothing.
	if (args.length == 0 && p.hasPermission("potion.master.bypass")) {	
	p.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, duration, plugin.getConfig().getInt("fire_resistance.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) +Utils.chat( plugin.getConfig().getString("fire_resistance.message")));
	return;
	}
	if (args.length == 0 && !p.hasPermission("potion.master.bypass")) {
	// Self use without bypass starts the shared wait before the effect is applied.
	cooldown.put(p.getName(), System.currentTimeMillis());
	p.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, duration, plugin.getConfig().getInt("fire_resistance.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) +Utils.chat( plugin.getConfig().getString("fire_resistance.message")));
	return;
	}
	if (!p.hasPermission("potion.master.targetother")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to target other players");
	return;
	}
	// Unknown or offline names stop here with no cooldown charged.
	Player target = Bukkit.getPlayerExact(args[0]);
	if (target == null) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.DARK_RED + "The player " + args[0] + ChatColor.DARK_RED + " is not online!");
	return;
	}
	if (args.length == 1) {
	if (!p.hasPermission("potion.master.bypass")) {
	// Cooldown on the sender, fire resistance on the target.
	cooldown.put(p.getName(), System.currentTimeMillis());
	target.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, duration, plugin.getConfig().getInt("fire_resistance.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("fire_resistance.message_target").replace("<target>", target.getName())));
	return;
	}
	target.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, duration, plugin.getConfig().getInt("fire_resistance.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("fire_resistance.message_target").replace("<target>", target.getName())));
	}
	}
	/**
	 * Same check order as the single-effect handlers, but it applies three effects whose types are
	 * named in the config keys super_potion.effect1 to effect3. All three share
	 * super_potion.duration and super_potion.level, and one use records one cooldown entry.
	 */
	private void onSuperPotion(CommandSender sender, String[] args) {
	if (!isPlayer(sender)) {
	return;
	}
	Player p = (Player) sender;
	// The one duration serves all three effects: super_potion.duration 60 gives 1200 ticks for
	// each.
	int duration = plugin.getConfig().getInt("super_potion.duration") * 20;
	int cooldowntime = plugin.getConfig().getInt("cooldown");
	if (cooldown.containsKey(p.getName())) {
	long secondsLeft = ((cooldown.get(p.getName())/1000)+cooldowntime) - (System.currentTimeMillis()/1000);
	if (secondsLeft>0) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "The command is on cooldown " + secondsLeft + " seconds left!");
	return;
	}
	}
	// One permission, potion.master.superpotion, covers all three effects together.
	if (!p.hasPermission("potion.master.superpotion")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to execute this command");
	return;
	}	
	if (args.length == 0 && (p.hasPermission("potion.master.bypass"))) {
	// PotionEffectType.getByName resolves the type from the configured name, so the config must
	// hold Bukkit effect type names such as SPEED or INCREASE_DAMAGE, not subcommand names like
	// haste. Effects are applied in key order 1, 2, 3.
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("super_potion.effect1")), duration, plugin.getConfig().getInt("super_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("super_potion.effect2")), duration, plugin.getConfig().getInt("super_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("super_potion.effect3")), duration, plugin.getConfig().getInt("super_potion.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix"))+  Utils.chat(plugin.getConfig().getString("super_potion.message")));
	return;
	} 
	if (args.length == 0 && !(p.hasPermission("potion.master.bypass"))) {
	// The time is stored before any of the three effects is applied.
	cooldown.put(p.getName(), System.currentTimeMillis());
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("super_potion.effect1")), duration, plugin.getConfig().getInt("super_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("super_potion.effect2")), duration, plugin.getConfig().getInt("super_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("super_potion.effect3")), duration, plugin.getConfig().getInt("super_potion.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("super_potion.message")));
	return;
	}
	if (!p.hasPermission("potion.master.targetother")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to target other players");
	return;
	}
	// Target lookup for the named player; unknown names stop here with no cooldown recorded.
	Player target = Bukkit.getPlayerExact(args[0]);
	if (target == null) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.DARK_RED + "The player " + args[0] + ChatColor.DARK_RED + " is not online!");
	return;
	}
	if (args.length == 1) {
	if (!p.hasPermission("potion.master.bypass")) {
	// The sender is charged the cooldown once for all three effects given to the target.
	cooldown.put(p.getName(), System.currentTimeMillis());
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("super_potion.effect1")), duration, plugin.getConfig().getInt("super_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("super_potion.effect2")), duration, plugin.getConfig().getInt("super_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("super_potion.effect3")), duration, plugin.getConfig().getInt("super_potion.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("super_potion.message_target").replace("<target>", target.getName())));
	return;
	}
	// Bypass path for a target: the same three effects with no map entry.
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("super_potion.effect1")), duration, plugin.getConfig().getInt("super_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("super_potion.effect2")), duration, plugin.getConfig().getInt("super_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("super_potion.effect3")), duration, plugin.getConfig().getInt("super_potion.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("super_potion.message_target").replace("<target>", target.getName())));
	}
	}
	/**
	 * Same check order as the super potion handler but with five effects, named in
	 * ultimate_potion.effect1 to effect5 and sharing ultimate_potion.duration and
	 * ultimate_potion.level. It is reached through ultimatepotion or up and needs
	 * potion.master.ultimatepotion.
	 */
	private void onUltimatePotion(CommandSender sender, String[] args) {
	if (!isPlayer(sender)) {
	return;
	}
	Player p = (Player) sender;
	// ultimate_potion.duration 30 gives 600 ticks for every one of the five effects.
	int duration = plugin.getConfig().getInt("ultimate_potion.duration") * 20;
	int cooldowntime = plugin.getConfig().getInt("cooldown");
	if (cooldown.containsKey(p.getName())) {
	long secondsLeft = ((cooldown.get(p.getName())/1000)+cooldowntime) - (System.currentTimeMillis()/1000);
	if (secondsLeft>0) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "The command is on cooldown " + secondsLeft + " seconds left!");
	return;
	}
	}
	if (!p.hasPermission("potion.master.ultimatepotion")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to execute this command");
	return;
	}	
	if (args.length == 0 && (p.hasPermission("potion.master.bypass"))) {
	// Each of the five names is resolved with getByName and applied at the same amplifier, in key
	// order.
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect1")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect2")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect3")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect4")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect5")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) +  Utils.chat(plugin.getConfig().getString("ultimate_potion.message")));
	return;
	} 
	if (args.length == 0 && !(p.hasPermission("potion.master.bypass"))) {
	// One cooldown entry is recorded for all five effects.
	cooldown.put(p.getName(), System.currentTimeMillis());
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect1")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect2")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect3")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect4")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect5")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("ultimate_potion.message")));
	return;
	}
	if (!p.hasPermission("potion.master.targetother")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to target other players");
	return;
	}
	// Unknown or offline names end the call before the cooldown is written.
	Player target = Bukkit.getPlayerExact(args[0]);
	if (target == null) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.DARK_RED + "The player " + args[0] + ChatColor.DARK_RED + " is not online!");
	return;
	}
	if (args.length == 1) {
	if (!p.hasPermission("potion.master.bypass")) {	
	// The sender is charged the cooldown; the five effects go to the target.
	cooldown.put(p.getName(), System.currentTimeMillis());
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect1")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect2")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect3")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect4")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect5")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("ultimate_potion.message_target").replace("<target>", target.getName())));
	return;
	}
	// Bypass path for a target: the five effects with no map entry.
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect1")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect2")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect3")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect4")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("ultimate_potion.effect5")), duration, plugin.getConfig().getInt("ultimate_potion.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("ultimate_potion.message_target").replace("<target>", target.getName())));
	}
	}
	/**
	 * Same check order as the other multi-effect handlers but with ten effects, named in
	 * master_potion.effect1 to effect10 and sharing master_potion.duration and
	 * master_potion.level. It is reached only through the subcommand master and needs
	 * potion.master.master.
	 */
	private void onMasterPotion(CommandSender sender, String[] args) {
	if (!isPlayer(sender)) {
	return;
	}
	Player p = (Player) sender;
	// master_potion.duration 600 gives 12000 ticks for each of the ten effects.
	int duration = plugin.getConfig().getInt("master_potion.duration") * 20;
	int cooldowntime = plugin.getConfig().getInt("cooldown");
	if (cooldown.containsKey(p.getName())) {
	long secondsLeft = ((cooldown.get(p.getName())/1000)+cooldowntime) - (System.currentTimeMillis()/1000);
	if (secondsLeft>0) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "The command is on cooldown " + secondsLeft + " seconds left!");
	return;
	}
	}
	if (!p.hasPermission("potion.master.master")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to execute this command");
	return;
	}
	if (args.length == 0 && (p.hasPermission("potion.master.bypass"))) {
	// The ten effect names are resolved one by one and applied in order, all at
	// master_potion.level as the amplifier.
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect1")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect2")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect3")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect4")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect5")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect6")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect7")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect8")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect9")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect10")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("master_potion.message")));
	return;
	} 
	if (args.length == 0 && !(p.hasPermission("potion.master.bypass"))) {
	// A single cooldown entry covers all ten effects.
	cooldown.put(p.getName(), System.currentTimeMillis());
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect1")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect2")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect3")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect4")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect5")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect6")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect7")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect8")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect9")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect10")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("master_potion.message")));
	return;
	}
	if (!p.hasPermission("potion.master.targetother")) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to target other players");
	return;
	}
	// The named target must be online; otherwise nothing is applied or recorded.
	Player target = Bukkit.getPlayerExact(args[0]);
	if (target == null) {
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.DARK_RED + "The player " + args[0] + ChatColor.DARK_RED + " is not online!");
	return;
	}
	if (args.length == 1) {
	if (!p.hasPermission("potion.master.bypass")) {
	// The sender's time is stored before the ten effects go to the target.
	cooldown.put(p.getName(), System.currentTimeMillis());
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect1")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect2")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect3")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect4")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect5")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect6")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect7")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect8")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect9")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect10")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("master_potion.message_target").replace("<target>", target.getName())));
	return;
	}
	// Bypass path for a target: the ten effects with no cooldown entry.
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect1")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect2")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect3")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect4")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect5")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect6")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect7")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect8")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect9")), duration, plugin.getConfig().getInt("master_potion.level")));
	target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(plugin.getConfig().getString("master_potion.effect10")), duration, plugin.getConfig().getInt("master_potion.level")));
	p.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + Utils.chat(plugin.getConfig().getString("master_potion.message_target").replace("<target>", target.getName())));	
	}
	}
	/**
	 * Works for any sender, console included. The permission is checked before the argument count,
	 * so a sender without potion.master.reload gets the permission reply even for /potion reload
	 * x.
	 */
	private void onReload(CommandSender sender, String[] args) {
	if (!sender.hasPermission("potion.master.reload")) {
	sender.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "You dont have permission to execute this command");
	return;
	}
	// Any argument after reload is rejected and nothing is reloaded.
	if (args.length != 0) {
	sender.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "Invalid command, try /potion reload");
	return;
	}
	// reloadConfig reads the config file again. Every handler calls getConfig when it runs, so new
	// durations, levels, effect names, messages and the cooldown length apply from the next
	// command. The cooldown map is kept, and waits already running are recomputed with the new
	// cooldown length.
	plugin.reloadConfig();
	// The prefix of this reply is already taken from the freshly loaded config.
	sender.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.GOLD + "Potion Master Plus has been reloaded!");
	
	
	}
	/**
	 * Bukkit calls this for every invocation of the registered command; label is the command word
	 * the sender typed. It always returns true, whatever happens inside.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
			// Only the label potion is dispatched; any other label reaching this executor falls to
			// the final return with no reply.
			switch(label) {
			
			
			case "potion":
				if (args.length > 0) {
					// sub holds every argument after the subcommand name. /potion speed Steve
					// gives args {speed, Steve} and sub {Steve}, so the speed handler targets
					// Steve; /potion speed gives an empty sub and the sender is the recipient.
					String[] sub = new String[args.length - 1];
					System.arraycopy(args, 1, sub, 0, sub.length);
					// Matching is case-sensitive, so Speed falls to the default reply. Several
					// subcommands have short aliases that share one case label.
					switch (args[0]) {
					case "help":
						onHelp(sender, sub);
						break;
					case "milk":
						onMilk(sender, sub);
						break;
					case "haste":
						onHaste(sender, sub);
						break;
					case "speed":
						onSpeed(sender, sub);
						break;
					case "jump":
						onJump(sender, sub);
						break;
					case "strength":
						onStrength(sender, sub);
						break;
					case "nightvision":
					case "nv":
						onNightVision(sender, sub);
						break;
					case "regeneration":
					case "regen":
						onRegeneration(sender, sub);
						break;
					case "invisibility":
					case "invi":
						onInvisibility(sender, sub);
						break;
					case "waterbreathing":
					case "wb":
						onWaterBreathing(sender, sub);
						break;
					case "fireresistance":
					case "fr":
						onFireResistance(sender, sub);
						break;
					case "superpotion":
					case "sp":
						onSuperPotion(sender, sub);
						break;
					case "ultimatepotion":
					case "up":
						onUltimatePotion(sender, sub);
						break;
					// This subcommand is spelled master, not masterpotion, unlike superpotion and
					// ultimatepotion.
					case "master":
						onMasterPotion(sender, sub);
						break;
					case "reload":
						onReload(sender, sub);
						break;
					// An unrecognised subcommand gets a pointer to the help list and nothing else.
					default:
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("prefix")) + ChatColor.RED + "Invalid command, Try /potion help");
					}
				// Returning true keeps Bukkit from printing the command's usage text, even when a
				// handler refused the request.
				return true;
		}
			// /potion with no arguments shows the help list, which still needs potion.master.help.
			onHelp(sender, args);
			return true;
			}
		// Reached only for labels other than potion.
		return true;
	
		}

}
