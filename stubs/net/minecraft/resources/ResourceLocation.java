// Stand-in for Minecraft.
package net.minecraft.resources;

/**
 * Accepts any strings, while Minecraft's constructor throws on characters not allowed in a
 * location.
 */
public record ResourceLocation(String m_135827_, String path) {

    @Override
    public String toString() { return m_135827_ + ":" + path; }
}
