// Stand-in for Forge.
package net.minecraftforge.common;

import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {

    public static class ConfigValue<T> {
        private T value;

        public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }

    public static class Builder {
        public Builder push(String path) { return this; }
        public Builder pop() { return this; }
        public Builder comment(String... comment) { return this; }

        public BooleanValue define(String path, boolean defaultValue) {
            return define(new BooleanValue(), defaultValue);
        }

        /**
         * min and max are ignored, so out-of-range values stay, while Forge corrects them when the
         * config loads.
         */
        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return define(new DoubleValue(), defaultValue);
        }

        /**
         * The validator is never called, while Forge checks each element on load.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            return define(new ConfigValue<>(), defaultValue);
        }

        private static <T, V extends ConfigValue<T>> V define(V value, T defaultValue) {
            value.set(defaultValue);
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(); }
    }
}
