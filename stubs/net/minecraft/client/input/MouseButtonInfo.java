package net.minecraft.client.input;

/**
 * Stand-in for the game's mouse button: 0 left, 1 right.
 */
public record MouseButtonInfo(int button, int modifiers) {
}
