// Stand-in for Minecraft.
package net.minecraft.client;

public record KeyMapping(boolean mouse, int code) {

    public boolean m_90830_(int button) { return mouse && code == button; }
    /**
     * Checks the key code only, while Minecraft's mapping compares the scan code for scan-code
     * bindings.
     */
    public boolean m_90832_(int key, int scanCode) { return !mouse && code == key; }
}
