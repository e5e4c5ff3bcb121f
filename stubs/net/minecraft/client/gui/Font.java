package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's font: a real sans-serif font about 9 GUI pixels high.
 */
public final class Font {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);
    private static final java.awt.Font PLAIN = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private static final java.awt.Font BOLD = PLAIN.deriveFont(java.awt.Font.BOLD);

    java.awt.Font awtFont(Component text) {
        return text.isBold() ? BOLD : PLAIN;
    }

    /**
     * Measured with an AWT font, not the game's own glyph widths.
     */
    public int width(Component text) {
        return (int) Math.ceil(awtFont(text).getStringBounds(text.getString(), CONTEXT).getWidth());
    }
}
