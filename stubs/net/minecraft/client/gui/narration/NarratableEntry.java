package net.minecraft.client.gui.narration;

/**
 * Stand-in for the game's narratable GUI element (the stand-in host has no narrator).
 */
public interface NarratableEntry {
}
