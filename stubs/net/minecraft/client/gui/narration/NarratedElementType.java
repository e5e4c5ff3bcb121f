package net.minecraft.client.gui.narration;

/**
 * Stand-in for the game's narration parts.
 */
public enum NarratedElementType {
    TITLE
}
