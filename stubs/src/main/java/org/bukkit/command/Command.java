package org.bukkit.command;

/** Stand-in for the Bukkit API: a command that senders type. */
public abstract class Command {
}
