package net.minecraft.client.input;

/**
 * Stand-in for the game's mouse button event at a GUI position.
 */
public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) {
    public int button() {
        return buttonInfo.button();
    }
}
