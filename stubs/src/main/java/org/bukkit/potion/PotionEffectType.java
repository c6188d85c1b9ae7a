package org.bukkit.potion;

/**
 * Stand-in for the Bukkit API: the effect types that PotionMaster and its config.yml name, no
 * more.
 */
public enum PotionEffectType {
    SPEED, FAST_DIGGING, INCREASE_DAMAGE, JUMP, REGENERATION, DAMAGE_RESISTANCE, FIRE_RESISTANCE,
    WATER_BREATHING, INVISIBILITY, NIGHT_VISION;

    /** The type of that name, in any case, or null for a name it does not know. */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
