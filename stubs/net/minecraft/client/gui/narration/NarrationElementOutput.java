package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's narration sink.
 */
public interface NarrationElementOutput {
    void add(NarratedElementType type, Component text);
}
