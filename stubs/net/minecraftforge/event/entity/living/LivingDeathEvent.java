// Stand-in for Forge.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Has no damage source, unlike Forge's death event.
 */
public record LivingDeathEvent(LivingEntity getEntity) implements Event {
}
