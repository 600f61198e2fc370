/*
 * Tracks a client tick counter and the ticks at which two attack key mappings were last activated,
 * then picks a knife animation when the server's hit message arrives. The input handlers only
 * write the shared static timestamps. onBackstabHit, reached through Net.HitMessage, reads those
 * timestamps and lightCounter to choose a heavy or an alternating light animation. Both the key
 * mappings and the animation call are found by reflection, and a failed lookup just means no
 * timestamp or no animation.
 */
package com.tordedor.backstab;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client side: remembers which attack key was pressed last and, when the
 * server confirms a backstab, plays the knife animation. If the special
 * attack key was pressed within the last 20 ticks (and after the normal
 * attack key) it is a heavy stab (backstab_3), otherwise the light
 * animation alternates (backstab_1 / backstab_2). LRTactical's key
 * mappings are looked up by reflection.
 */
@Mod.EventBusSubscriber(modid = CS2Backstab.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public class BackstabClient {

    /**
     * Measured in counted client ticks: a special press at tick 85 and a hit at tick 105 give 20,
     * which is still heavy.
     */
    private static final int HEAVY_WINDOW_TICKS = 20;

    private static int tick = 0;
    /**
     * The -1000 start values keep the heavy test false before any press, since tick minus -1000 is
     * at least 1000.
     */
    private static int lastSpecialPress = -1000;
    private static int lastNormalPress = -1000;
    /**
     * Its parity picks the light animation: even gives backstab_1 and odd gives backstab_2.
     */
    private static int lightCounter = 0;

    private static Field specialKeyField;
    private static Field normalKeyField;
    /**
     * Set before the lookup runs, so a missing class or field is tried only once and both fields
     * stay null afterwards.
     */
    private static boolean lookupDone = false;
    /**
     * Resolved from the class of the first renderer seen and reused on later calls.
     */
    private static Method triggerMethod;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            tick++;
        }
    }

    @SubscribeEvent
    public static void onMouse(InputEvent.MouseButton.Post event) {
        // Events whose action is not 1 are ignored, so only that action updates the timestamps.
        if (event.getAction() != 1) {
            return;
        }
        KeyMapping special = key(true);
        KeyMapping normal = key(false);
        // The two checks are independent, so one button bound to both mappings stamps both
        // timestamps in the same tick.
        if (special != null && special.m_90830_(event.getButton())) {
            lastSpecialPress = tick;
        }
        if (normal != null && normal.m_90830_(event.getButton())) {
            lastNormalPress = tick;
        }
    }

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        if (event.getAction() != 1) {
            return;
        }
        KeyMapping special = key(true);
        KeyMapping normal = key(false);
        if (special != null && special.m_90832_(event.getKey(), event.getScanCode())) {
            lastSpecialPress = tick;
        }
        if (normal != null && normal.m_90832_(event.getKey(), event.getScanCode())) {
            lastNormalPress = tick;
        }
    }

    /** Called on the client when the server confirms a backstab. */
    public static void onBackstabHit() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }
        ItemStack held = mc.f_91074_.m_21205_();
        if (!BackstabHandler.isConfiguredKnife(held)) {
            return;
        }
        // The special press must be the latest of the two (a tie counts) and within the window. At
        // tick 100, with special at 85 and normal at 70, the stab is heavy; a normal press at 90
        // makes it light.
        boolean heavy = lastSpecialPress >= lastNormalPress
                && tick - lastSpecialPress <= HEAVY_WINDOW_TICKS;
        String input;
        if (heavy) {
            input = "backstab_3";
        } else {
            input = (lightCounter++ % 2 == 0) ? "backstab_1" : "backstab_2";
        }
        triggerAnimation(held, input);
    }

    private static KeyMapping key(boolean special) {
        try {
            if (!lookupDone) {
                lookupDone = true;
                Class<?> keys = Class.forName("me.xjqsh.lrtactical.client.input.AttackKeys");
                specialKeyField = keys.getField("SPECIAL_ATTACK");
                normalKeyField = keys.getField("NORMAL_ATTACK");
            }
            Field f = special ? specialKeyField : normalKeyField;
            if (f == null) {
                return null;
            }
            // The fields are static, so they are read with a null receiver. A value that is not a
            // KeyMapping, or any thrown error, gives null and callers skip that key.
            Object key = f.get(null);
            return key instanceof KeyMapping ? (KeyMapping) key : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Calls triggerAnimation(stack, input) on the item's custom renderer via reflection. */
    private static void triggerAnimation(ItemStack stack, String input) {
        try {
            BlockEntityWithoutLevelRenderer renderer =
                    IClientItemExtensions.of(stack).getCustomRenderer();
            if (renderer == null) {
                return;
            }
            if (triggerMethod == null) {
                triggerMethod = renderer.getClass().getMethod("triggerAnimation", ItemStack.class, String.class);
            }
            // Errors are swallowed, so a renderer without a matching triggerAnimation(ItemStack,
            // String) plays nothing.
            triggerMethod.invoke(renderer, stack, input);
        } catch (Throwable ignored) {
        }
    }
}
