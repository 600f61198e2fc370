// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {

    private final Map<T, ResourceLocation> keys = new HashMap<>();

    public void register(ResourceLocation key, T entry) {
        keys.put(entry, key);
    }

    public ResourceLocation m_7981_(T entry) { return keys.get(entry); }
}
