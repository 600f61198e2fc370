// Stand-in for LRTactical.
package me.xjqsh.lrtactical.client.input;

import net.minecraft.client.KeyMapping;

public class AttackKeys {
    public static final KeyMapping NORMAL_ATTACK = new KeyMapping(true, 0);
    public static final KeyMapping SPECIAL_ATTACK = new KeyMapping(false, 82);
}
