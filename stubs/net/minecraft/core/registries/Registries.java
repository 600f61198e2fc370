// Stand-in for Minecraft.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;

public class Registries {
    /**
     * This is a registry itself here, whereas Minecraft's Registries holds only registry keys.
     */
    public static final Registry<SoundEvent> f_256840_ = new Registry<>();
}
