/*
 * Supplies tab completions for the potion command. The first argument is completed from a fixed
 * list of subcommand names and their short aliases. Later arguments are completed from the names
 * of online players. Matching is done by prefix.
 */
package io.github.calnovia.PotionMaster.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class TabComplete implements TabCompleter {

	private final static List<String> COMMANDS = Arrays.asList("help", "milk", "haste", "speed", "jump", "strength", "nv", "nightvision", "regen", 
			                "regeneration", "invi", "invisibility", "wb", "waterbreathing", "fr", "fireresistance", "sp", "superpotion", "up", "ultimatepotion", "master", "reload");
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		List<String> result = new ArrayList<String>();
		
		// From the second argument onward, online names are always filtered by args[1]; for
		// example, "speed St" offers players whose names start with "st".
		if (args.length > 1) {
			for (Player target : Bukkit.getOnlinePlayers())
				result.add(target.getName());
		
			return args.length > 1 ? StringUtil.copyPartialMatches(args[1], result, new ArrayList<String>()) : null;		
		}
		// When args is empty this returns null, and Bukkit then uses its default completion.
		return args.length > 0 ? StringUtil.copyPartialMatches(args[0], COMMANDS, new ArrayList<String>()) : null;
	}

}
