/*
 * Builds a single ForgeConfigSpec in a static initializer, with all values placed under the
 * "backstab" section. The public fields are handles that other classes read with get() at event
 * time, so edits to the config take effect without any change here. SPEC is what CS2Backstab
 * registers as the common config.
 */
package com.tordedor.backstab;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {

    /**
     * Assigned only after every value has been defined and the section popped, because values
     * defined after build() would not be part of the spec.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLED;
    /**
     * Compared against the angle computed by BackstabHandler.isBehind. At the maximum of 180, any
     * attacker position counts as behind, because acos never exceeds 180 degrees.
     */
    public static final ForgeConfigSpec.DoubleValue BACKSTAB_HALF_ANGLE;
    public static final ForgeConfigSpec.BooleanValue AFFECT_MOBS;
    public static final ForgeConfigSpec.BooleanValue SOUND_ENABLED;
    /**
     * Passed as the volume argument when BackstabHandler plays the sound. Values outside the range
     * 0.1 to 32 are not accepted, and the default is 8.
     */
    public static final ForgeConfigSpec.DoubleValue SOUND_VOLUME;
    /**
     * Entries are either full "namespace:path" ids or "namespace:*" wildcards, as matched by
     * BackstabHandler.isConfiguredKnife.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> KNIFE_ITEM_IDS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Every push needs a matching pop before build(), which the pop below provides.
        builder.push("backstab");

        ENABLED = builder
                .comment("Enable instant-kill backstabs with knives.")
                .define("enabled", true);

        AFFECT_MOBS = builder
                .comment("A backstab from behind also kills mobs / any living entity, and plays the animation and sound for them too (handy for testing without other players). Set to false for players only.")
                .define("affectMobs", true);

        SOUND_ENABLED = builder
                .comment("Play the backstab hit sound on the server so every player in range hears it.")
                .define("soundEnabled", true);

        SOUND_VOLUME = builder
                .comment("Volume passed to the game when the backstab sound is played.",
                         "The sound file is already 50% quieter than the CS2 original.",
                         "In Minecraft a value above 1 does not make the sound louder, it makes it audible from further away:",
                         "audible distance = 16 * volume blocks (8 = 128 blocks, a whole server area).")
                .defineInRange("soundVolume", 8.0, 0.1, 32.0);

        BACKSTAB_HALF_ANGLE = builder
                .comment("Half-angle in degrees of the 'behind' cone.",
                         "60 = a 120-degree wide cone centered directly behind the victim counts as a backstab.",
                         "Lower this to make backstabs stricter (attacker must be almost exactly behind).")
                .defineInRange("backstabHalfAngleDegrees", 60.0, 1.0, 180.0);

        KNIFE_ITEM_IDS = builder
                .comment("Item registry IDs treated as knives for backstab purposes.",
                         "Use 'namespace:*' to match every item in a namespace.",
                         "Defaults cover 'lrtactical:melee' (CS2 Reborn, Valorant Knife Pack,",
                         "Arena Breakout Infinite Melee, DeltaForce Melee and the base LRTactical",
                         "knives all share this one item id, differentiated by NBT) plus the two",
                         "free MCS2 Knifepack items. Add more IDs here if you install other knife packs.")
                .defineList("knifeItemIds",
                        Arrays.asList("lrtactical:melee", "mcs2k:q7s1t4", "mcs2k:l2q9j4"),
                        o -> o instanceof String);

        builder.pop();
        SPEC = builder.build();
    }
}
