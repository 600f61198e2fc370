// Stand-in for Minecraft: records each sound played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class Level {

    public record PlayedSound(SoundEvent sound, double x, double y, double z, SoundSource source,
            float volume, float pitch) {}

    public final List<PlayedSound> sounds = new ArrayList<>();
    public long gameTime;
    private final boolean clientSide;
    private final MinecraftServer server;

    public Level(boolean clientSide, MinecraftServer server) {
        this.clientSide = clientSide;
        this.server = server;
    }

    public long m_46467_() { return gameTime; }
    public boolean m_5776_() { return clientSide; }
    public MinecraftServer m_7654_() { return server; }

    /**
     * The excluded player is ignored and the call is only recorded, while Minecraft's server level
     * sends the sound to nearby players other than that one.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        sounds.add(new PlayedSound(sound, x, y, z, source, volume, pitch));
    }
}
