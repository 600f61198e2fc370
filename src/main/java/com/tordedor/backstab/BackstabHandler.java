/*
 * Turns a knife hit from behind into a lethal damage value and, if the victim then dies soon
 * after, tells the attacker's client and plays the stab sound at the victim. onLivingHurt checks
 * the config, the attacker, the held item and the angle, then stores a Pending entry keyed by the
 * victim's entity id. onLivingDeath consumes that entry, so the two handlers share the static
 * PENDING map and depend on the hurt event coming before the death. BackstabClient also calls
 * isConfiguredKnife on the held item.
 */
package com.tordedor.backstab;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/** Server: upgrades a knife attack from behind into an instant kill. */
@Mod.EventBusSubscriber(modid = CS2Backstab.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BackstabHandler {

    /**
     * Holds the attacker's UUID and the victim level's time value at the moment the hit landed.
     */
    private record Pending(UUID attacker, long time) {}

    /**
     * Keyed by victim entity id, so a later backstab on the same victim overwrites the earlier
     * entry.
     */
    private static final Map<Integer, Pending> PENDING = new HashMap<>();

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!Config.ENABLED.get()) {
            return;
        }
        if (!(event.getSource().m_7639_() instanceof Player attacker)) {
            return;
        }
        LivingEntity victim = event.getEntity();
        // Self-inflicted damage is never treated as a backstab.
        if (attacker == victim) {
            return;
        }
        ItemStack held = attacker.m_21205_();
        if (!isConfiguredKnife(held)) {
            return;
        }
        boolean victimIsPlayer = victim instanceof Player;
        if (!victimIsPlayer && !Config.AFFECT_MOBS.get()) {
            return;
        }
        if (isBehind(victim, attacker)) {
            // Replaces the damage with the largest float value. Only this branch records a pending
            // entry, so hits from the front never trigger the animation or the sound.
            event.setAmount(Float.MAX_VALUE);
            PENDING.put(victim.m_19879_(), new Pending(attacker.m_20148_(), victim.m_9236_().m_46467_()));
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) {
            return;
        }
        long now = victim.m_9236_().m_46467_();
        // Each death first drops every entry older than 100 time units, which clears entries for
        // victims that survived.
        PENDING.values().removeIf(p -> now - p.time() > 100);
        Pending pending = PENDING.remove(victim.m_19879_());
        // If a hit was stored at 1000, a death at 1030 gives 30 and continues. A death at 1050
        // gives 50 and returns, with the entry already removed.
        if (pending == null || now - pending.time() > 40) {
            return;
        }
        // notify the attacker's client so it plays the knife animation
        ServerPlayer attacker = victim.m_9236_().m_7654_() == null ? null
                : victim.m_9236_().m_7654_().m_6846_().m_11259_(pending.attacker());
        // If the attacker cannot be found, only the sound is played.
        if (attacker != null) {
            Net.CHANNEL.send(PacketDistributor.PLAYER.with(() -> attacker), new Net.HitMessage());
        }
        // server-side playback so every player in range hears the stab
        if (Config.SOUND_ENABLED.get()) {
            victim.m_9236_().m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                    CS2Backstab.BACKSTAB_SOUND.get(), SoundSource.PLAYERS,
                    Config.SOUND_VOLUME.get().floatValue(), 1.0f);
        }
    }

    static boolean isConfiguredKnife(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        if (id == null) {
            return false;
        }
        String idStr = id.toString();
        for (String entry : Config.KNIFE_ITEM_IDS.get()) {
            // An entry "mcs2k:*" yields the namespace "mcs2k" and matches every id in it. Any
            // other entry must equal the full id string.
            if (entry.endsWith(":*")) {
                String namespace = entry.substring(0, entry.indexOf(':'));
                if (id.m_135827_().equals(namespace)) {
                    return true;
                }
            } else if (entry.equals(idStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if the attacker stands within the configured half-angle of the
     * direction directly behind the victim. Both directions are projected
     * onto the horizontal plane first.
     */
    static boolean isBehind(LivingEntity victim, Player attacker) {
        Vec3 victimLook = victim.m_20154_();
        victimLook = new Vec3(victimLook.f_82479_, 0.0, victimLook.f_82481_).m_82541_();
        Vec3 toAttacker = attacker.m_20182_().m_82546_(victim.m_20182_());
        toAttacker = new Vec3(toAttacker.f_82479_, 0.0, toAttacker.f_82481_).m_82541_();
        // The negated dot is the cosine of the angle away from straight behind. An attacker
        // directly behind gives dot -1, so acos(1) is 0 degrees and it passes. An attacker to the
        // side gives dot 0, so 90 degrees fails the default 60.
        double dot = victimLook.m_82526_(toAttacker);
        // The clamp keeps rounding just past plus or minus 1 from making acos return NaN, which
        // would fail every comparison.
        double angleFromBehind = Math.toDegrees(Math.acos(clamp(-dot, -1.0, 1.0)));
        return angleFromBehind <= Config.BACKSTAB_HALF_ANGLE.get();
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
