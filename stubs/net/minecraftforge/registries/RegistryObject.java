// Stand-in for Forge.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public class RegistryObject<T> implements Supplier<T> {

    T value;

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry object not present");
        }
        return value;
    }
}
