/*
 * Drives the mod's event handlers through a scripted single-player session and prints what three
 * knife hits do. load registers the handlers, the knife and the player; tick raises game time and
 * posts a client tick for each step; hit posts a hurt event and, when the damage would empty a
 * full bar, a death event. The level, player and knife are shared statics, so main and the tests
 * act on one state, and load must run first.
 */
package com.tordedor.backstab.example;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

import com.tordedor.backstab.BackstabClient;
import com.tordedor.backstab.BackstabHandler;
import com.tordedor.backstab.CS2Backstab;

import me.xjqsh.lrtactical.item.MeleeItem;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/** Plays the game's part in one single-player process and prints what the player would see. */
public class BackstabExample {

    public static final float HEALTH = 20.0f;
    public static final Level LEVEL = new Level(false, new MinecraftServer(new PlayerList()));
    public static final ServerPlayer PLAYER = new ServerPlayer(LEVEL, new Vec3(0, 64, -2), new Vec3(0, 0, 1));
    public static final MeleeItem KNIFE = new MeleeItem();

    public static void main(String[] args) {
        load();
        tick(5);
        // Key 82 is SPECIAL_ATTACK's code and action 1 is a press. The tests expect the hit that
        // follows in the same tick to be heavy.
        EVENT_BUS.post(new InputEvent.Key(82, 19, 1)); // R: LRTactical's special attack
        show("Backstab just after a special attack press", mob(0, 1));
        // Thirty ticks outlast the press (the tests find 21 enough), so this hit counts as plain.
        tick(30);
        show("Plain backstab", mob(0, 1));
        tick(30);
        // Look (0, -1) turns the mob toward the player.
        show("Hit from the front", mob(0, -1));
    }

    /** The game's start-up, with LRTactical's knife and the player joining. */
    public static void load() {
        new CS2Backstab();
        EVENT_BUS.register(BackstabHandler.class);
        EVENT_BUS.register(BackstabClient.class);
        BuiltInRegistries.f_257033_.register(new ResourceLocation("lrtactical", "melee"), KNIFE);
        PLAYER.mainHand = new ItemStack(KNIFE);
        LEVEL.m_7654_().m_6846_().add(PLAYER);
        // The stub channel delivers only to this player, so hit messages reach the renderer only
        // when this is set.
        Minecraft.m_91087_().f_91074_ = PLAYER;
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            LEVEL.gameTime++;
            // Time rises before each tick event, so listeners see the new time.
            EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** A mob two blocks in front of the player. */
    public static LivingEntity mob(double lookX, double lookZ) {
        // The mob stands at the origin, two blocks along +z from the player; look (0, 1) turns its
        // back to the player.
        return new LivingEntity(LEVEL, new Vec3(0, 64, 0), new Vec3(lookX, 0, lookZ));
    }

    /** A knife hit of 6 by the player; returns the damage dealt, after the victim's death when it dies. */
    public static float hit(LivingEntity victim) {
        LivingHurtEvent hurt = new LivingHurtEvent(victim, new DamageSource(PLAYER), 6.0f);
        EVENT_BUS.post(hurt);
        // No entity keeps health, so each hit counts against a fresh 20. A hit of 6 leaves 14 and
        // posts no death, while Float.MAX_VALUE does.
        if (HEALTH - hurt.getAmount() <= 0) {
            EVENT_BUS.post(new LivingDeathEvent(victim));
        }
        return hurt.getAmount();
    }

    private static void show(String move, LivingEntity mob) {
        // Emptying both recorders first leaves only this hit's animation and sound to print.
        KNIFE.getCustomRenderer().played.clear();
        LEVEL.sounds.clear();
        float damage = hit(mob);
        System.out.println(move + ": damage " + damage + ", mob died: " + (HEALTH - damage <= 0)
                + ", animation: " + KNIFE.getCustomRenderer().played + ", sound: "
                + LEVEL.sounds.stream().map(s -> s.sound().location() + " at volume " + s.volume()).toList());
    }
}
