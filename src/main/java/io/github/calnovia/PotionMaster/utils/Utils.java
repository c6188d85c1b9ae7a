/*
 * Converts ampersand colour codes in a string into Minecraft formatting codes.
 */
package io.github.calnovia.PotionMaster.utils;

import org.bukkit.ChatColor;

public class Utils
{

    public static String chat(String string)
    {

	return ChatColor.translateAlternateColorCodes('&', string);

    }

}
