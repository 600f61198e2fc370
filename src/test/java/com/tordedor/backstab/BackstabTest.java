/*
 * JUnit checks of the mod driven through BackstabExample's static game, so every test shares one
 * level, player, knife and config. load runs once for the class. Before each test, 21 ticks let
 * any special press left by an earlier test go stale, and the animation and sound recorders are
 * emptied. After each test the config is set back. A returned Float.MAX_VALUE marks a backstab
 * kill, and 6 marks an untouched hit.
 */
package com.tordedor.backstab;

import static com.tordedor.backstab.example.BackstabExample.*;
import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BackstabTest {

    /**
     * This is the renderer's own list, so clearing it here also clears what the knife records.
     */
    private static final List<String> ANIMATIONS = KNIFE.getCustomRenderer().played;

    @BeforeAll
    static void startGame() {
        load();
    }

    @BeforeEach
    void clear() {
        tick(21);
        ANIMATIONS.clear();
        LEVEL.sounds.clear();
    }

    @AfterEach
    void resetConfig() {
        Config.ENABLED.set(true);
        Config.AFFECT_MOBS.set(true);
        Config.SOUND_ENABLED.set(true);
        Config.SOUND_VOLUME.set(8.0);
        Config.BACKSTAB_HALF_ANGLE.set(60.0);
        // These are the values the other tests assume, such as lrtactical:melee counting as a
        // knife and a 60-degree half-angle.
        Config.KNIFE_ITEM_IDS.set(List.of("lrtactical:melee", "mcs2k:q7s1t4", "mcs2k:l2q9j4"));
    }

    @Test
    void loadingRegistersSoundMessageAndConfig() {
        assertEquals("cs2_backstab:backstab", Registries.f_256840_.m_7981_(CS2Backstab.BACKSTAB_SOUND.get()).toString());
        assertEquals(Config.SPEC, ModLoadingContext.get().configs().get(ModConfig.Type.COMMON));
        // PLAYER is Minecraft's client player, so the stub channel delivers this at once, and its
        // handler plays one animation.
        Net.CHANNEL.send(PacketDistributor.PLAYER.with(() -> PLAYER), new Net.HitMessage());
        assertEquals(1, ANIMATIONS.size());
    }

    @Test
    void knifeHitFromBehindKills() {
        // The mob looks along +z like the player, so the player strikes its back.
        assertEquals(Float.MAX_VALUE, hit(mob(0, 1)));
    }

    @Test
    void backstabDeathTellsAttackerAndPlaysSoundAtVictim() {
        Config.SOUND_VOLUME.set(2.5);
        hit(mob(0, 1));
        assertEquals(1, ANIMATIONS.size());
        // The sound plays at the victim's position (0, 64, 0) in PLAYERS, at the configured 2.5
        // volume and pitch 1.
        assertEquals(List.of(new Level.PlayedSound(CS2Backstab.BACKSTAB_SOUND.get(), 0, 64, 0, SoundSource.PLAYERS,
                2.5f, 1.0f)), LEVEL.sounds);
    }

    @Test
    void specialPressJustBeforeIsHeavyOtherwiseLightAlternates() {
        // Key 82 with action 1 is a special-attack press, so the next hit in the same tick is
        // heavy.
        EVENT_BUS.post(new InputEvent.Key(82, 0, 1));
        hit(mob(0, 1));
        // After 21 ticks the press is stale, so the two hits that follow are light.
        tick(21);
        hit(mob(0, 1));
        hit(mob(0, 1));
        assertEquals("backstab_3", ANIMATIONS.get(0));
        // The list is sorted because only the pair is checked, not which light animation comes
        // first.
        assertEquals(List.of("backstab_1", "backstab_2"), ANIMATIONS.subList(1, 3).stream().sorted().toList());
    }

    @Test
    void coneLeavesFrontSideAndNarrowedHitsAsTheyWere() {
        // The mob's back points along +z, away from the player. Facing the player (180 degrees
        // off) or sideways (90) keeps 6. Look (1, 0, 1) is 45 degrees off, which is inside a
        // 60-degree half-angle but outside 30.
        assertEquals(6f, hit(mob(0, -1)));
        assertEquals(6f, hit(mob(1, 0)));
        assertEquals(Float.MAX_VALUE, hit(mob(1, 1)));
        Config.BACKSTAB_HALF_ANGLE.set(30.0);
        assertEquals(6f, hit(mob(1, 1)));
    }

    @Test
    void onlyConfiguredItemsAreKnives() {
        // A partial ID does not match, so the lrtactical:melee knife stays a plain hit.
        Config.KNIFE_ITEM_IDS.set(List.of("lrtactical:mel"));
        assertEquals(6f, hit(mob(0, 1)));
        // A namespace wildcard covers lrtactical:melee.
        Config.KNIFE_ITEM_IDS.set(List.of("lrtactical:*"));
        assertEquals(Float.MAX_VALUE, hit(mob(0, 1)));
    }

    @Test
    void configSwitchesTurnPartsOff() {
        Config.ENABLED.set(false);
        assertEquals(6f, hit(mob(0, 1)));
        Config.ENABLED.set(true);
        // With AFFECT_MOBS off a plain LivingEntity is spared, but the Player victim below still
        // dies.
        Config.AFFECT_MOBS.set(false);
        assertEquals(6f, hit(mob(0, 1)));
        // Sound off keeps the kill but leaves the level's sound list empty.
        Config.SOUND_ENABLED.set(false);
        assertEquals(Float.MAX_VALUE, hit(new Player(LEVEL, new Vec3(0, 64, 0), new Vec3(0, 0, 1))));
        assertTrue(LEVEL.sounds.isEmpty());
    }

    @Test
    void selfHitLateDeathAndUnstabbedDeathDoNothing() {
        // A 180-degree half-angle puts every direction inside the cone, so the angle is not what
        // stops the effects here.
        Config.BACKSTAB_HALF_ANGLE.set(180.0);
        assertEquals(6f, hit(PLAYER));
        LivingEntity late = mob(0, 1);
        // This is posted directly rather than through hit, so no death follows. The death 41 ticks
        // later triggers nothing.
        EVENT_BUS.post(new LivingHurtEvent(late, new DamageSource(PLAYER), 6f));
        tick(41);
        EVENT_BUS.post(new LivingDeathEvent(late));
        // A mob that was never hit dies without animation or sound.
        EVENT_BUS.post(new LivingDeathEvent(mob(0, 1)));
        assertTrue(ANIMATIONS.isEmpty());
        assertTrue(LEVEL.sounds.isEmpty());
    }

    @Test
    void normalPressAfterSpecialOrStaleSpecialIsLight() {
        EVENT_BUS.post(new InputEvent.Key(82, 0, 1));
        tick(1);
        // Button 0 with action 1 is a normal-attack press, which stops the earlier special press
        // from counting.
        EVENT_BUS.post(new InputEvent.MouseButton.Post(0, 1));
        hit(mob(0, 1));
        EVENT_BUS.post(new InputEvent.Key(82, 0, 1));
        // A special press 21 ticks old no longer makes a hit heavy.
        tick(21);
        hit(mob(0, 1));
        assertTrue(ANIMATIONS.stream().allMatch(a -> a.matches("backstab_[12]")), ANIMATIONS.toString());
    }
}
