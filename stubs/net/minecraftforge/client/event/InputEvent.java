// Stand-in for Forge.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent {

    public static class MouseButton {
        public record Post(int getButton, int getAction) implements Event {
        }
    }

    public record Key(int getKey, int getScanCode, int getAction) implements Event {
    }
}
