package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API: the server behind {@link Bukkit}. */
public interface Server {

    Player getPlayerExact(String name);

    Collection<? extends Player> getOnlinePlayers();

    CommandSender getConsoleSender();
}
