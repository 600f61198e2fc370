// Stand-in for Forge: an item that implements it gives its own.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {

    static IClientItemExtensions of(ItemStack stack) {
        return stack.m_41720_() instanceof IClientItemExtensions extensions ? extensions : new IClientItemExtensions() {};
    }

    /**
     * Null here, whereas Forge returns the game's shared renderer.
     */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
