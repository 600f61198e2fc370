/*
 * Declares the mod entry point and registers the backstab sound event through a deferred register.
 * Its constructor also registers the network channel's message and the common config spec.
 * BackstabHandler plays BACKSTAB_SOUND and reads the config, and Net carries the hit message to
 * the client.
 */
package com.tordedor.backstab;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Backstab instant-kill for knife attacks landing behind the victim.
 * Registers the backstab sound, the network channel and the common config.
 */
@Mod(CS2Backstab.MOD_ID)
public class CS2Backstab {

    public static final String MOD_ID = "cs2_backstab";

    /**
     * Entries are only created once this register is attached to the mod event bus in the
     * constructor, so BACKSTAB_SOUND cannot be read before registration runs.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.f_256840_, MOD_ID);

    public static final RegistryObject<SoundEvent> BACKSTAB_SOUND =
            SOUNDS.register("backstab", () -> SoundEvent.m_262824_(new ResourceLocation(MOD_ID, "backstab")));

    public CS2Backstab() {
        SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());
        // Registers message id 0 before any HitMessage can be sent by BackstabHandler.
        Net.register();
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
