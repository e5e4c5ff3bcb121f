/*
 * Non-clickable section title, 18 pixels tall, drawn as a dark gradient strip with a 3-pixel
 * accent bar on the left, a faint accent underline and the message text 8 pixels in. The accent is
 * forced opaque for the bar, and only its RGB is reused at lower alpha for the underline.
 * Narration reports the message as a title.
 */
package com.example.examplemod.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public final class SectionHeaderWidget extends AbstractWidget {
    private final int accentColor;

    public SectionHeaderWidget(int x, int y, int width, Component message, int accentColor) {
        super(x, y, width, 18, message);
        this.accentColor = 0xFF000000 | accentColor;
        this.active = false;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fillGradient(getX(), getY(), getRight(), getBottom(), 0xE12B3550, 0xE1182033);
        graphics.fill(getX(), getY(), getX() + 3, getBottom(), accentColor);
        // Underline reuses the accent hue at alpha 0x66, starting past the left bar.
        graphics.fill(getX() + 3, getBottom() - 1, getRight(), getBottom(), 0x66000000 | (accentColor & 0x00FFFFFF));
        graphics.textRendererForWidget(this, GuiGraphicsExtractor.HoveredTextEffects.NONE)
                .accept(getX() + 8, getY() + 5, getMessage());
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        output.add(NarratedElementType.TITLE, getMessage());
    }
}
