/*
 * Button with a dark themed look and an optional right-click action. The left button always counts
 * as a click. The right button counts only when a rightClick handler exists, and it then runs that
 * handler instead of the normal press. Drawing chooses gradient and border colors by state:
 * inactive, highlighted (hovered or focused while active), or idle.
 */
package com.example.examplemod.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.network.chat.Component;

public final class ThemedButton extends Button {
    private final int accentColor;
    private final OnPress rightClick;

    public ThemedButton(int x, int y, int width, int height, Component message, OnPress press, int accentColor) {
        this(x, y, width, height, message, press, null, accentColor);
    }

    public ThemedButton(int x, int y, int width, int height, Component message, OnPress press, OnPress rightClick, int accentColor) {
        super(x, y, width, height, message, press, DEFAULT_NARRATION);
        // Accent is forced opaque. The idle border later reuses only its RGB.
        this.accentColor = 0xFF000000 | accentColor;
        this.rightClick = rightClick;
    }

    @Override
    protected boolean isValidClickButton(MouseButtonInfo buttonInfo) {
        // Without a rightClick handler, right clicks are not valid clicks for this button.
        return buttonInfo.button() == 0 || (buttonInfo.button() == 1 && this.rightClick != null);
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        // Returns before super.onClick, so the base class's press handling does not run on right
        // clicks.
        if (event.button() == 1 && this.rightClick != null) {
            this.rightClick.onPress(this);
            return;
        }

        super.onClick(event, doubleClick);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Hover or focus does not highlight a disabled button.
        boolean highlighted = isHoveredOrFocused() && this.active;
        int topColor;
        int bottomColor;
        int borderColor;

        if (!this.active) {
            topColor = 0xB0181B26;
            bottomColor = 0xB00E1119;
            borderColor = 0xFF343846;
        } else if (highlighted) {
            topColor = 0xF03A4968;
            bottomColor = 0xF0222D45;
            borderColor = this.accentColor;
        } else {
            topColor = 0xE5263047;
            bottomColor = 0xE5161D2E;
            // Idle border shows the accent hue at alpha 0x99, dimmer than the solid accent border
            // used when highlighted.
            borderColor = 0x99000000 | (this.accentColor & 0x00FFFFFF);
        }

        graphics.fillGradient(getX(), getY(), getRight(), getBottom(), topColor, bottomColor);
        // 2-pixel stripe on the left, in accent color when active and flat gray when disabled.
        graphics.fill(getX(), getY(), getX() + 2, getBottom(), this.active ? this.accentColor : 0xFF343846);
        graphics.outline(getX(), getY(), getWidth(), getHeight(), borderColor);
        extractDefaultLabel(graphics.textRendererForWidget(this, GuiGraphicsExtractor.HoveredTextEffects.NONE));
    }
}
