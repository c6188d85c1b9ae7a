package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** Stand-in for the Bukkit API: an online player. */
public interface Player extends CommandSender {

    String getName();

    boolean addPotionEffect(PotionEffect effect);

    void removePotionEffect(PotionEffectType type);

    /** A copy, so that effects can be removed while it is looped over. */
    Collection<PotionEffect> getActivePotionEffects();
}
