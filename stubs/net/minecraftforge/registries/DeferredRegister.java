// Stand-in for Forge.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.EventBus;

public record DeferredRegister<T>(Registry<T> registry, String modid, List<Runnable> entries) {

    public static <T> DeferredRegister<T> create(Registry<T> registry, String modid) {
        return new DeferredRegister<>(registry, modid, new ArrayList<>());
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>();
        entries.add(() -> {
            object.value = supplier.get();
            registry.register(new ResourceLocation(modid, name), object.value);
        });
        return object;
    }

    /**
     * Registers every entry at once and ignores the bus, while Forge waits for that bus's registry
     * event.
     */
    public void register(EventBus modBus) {
        entries.forEach(Runnable::run);
    }
}
