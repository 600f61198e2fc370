// Stand-in for LRTactical: the knife item; its renderer records the animations it plays.
package me.xjqsh.lrtactical.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class MeleeItem extends Item implements IClientItemExtensions {

    private final Renderer renderer = new Renderer();

    @Override
    public Renderer getCustomRenderer() { return renderer; }

    public static class Renderer extends BlockEntityWithoutLevelRenderer {
        public final List<String> played = new ArrayList<>();

        public void triggerAnimation(ItemStack stack, String animation) {
            played.add(animation);
        }
    }
}
