// Stand-in for Minecraft.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity {

    private static int nextId;

    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private final Vec3 position;
    /**
     * Kept fixed as given, while a Minecraft entity works out its facing from its rotation.
     */
    private final Vec3 look;
    public ItemStack mainHand = ItemStack.EMPTY;

    public LivingEntity(Level level, Vec3 position, Vec3 look) {
        this.level = level;
        this.position = position;
        this.look = look;
    }

    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public Vec3 m_20154_() { return look; }
    public ItemStack m_21205_() { return mainHand; }
}
