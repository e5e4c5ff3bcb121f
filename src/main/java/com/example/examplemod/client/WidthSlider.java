package com.example.examplemod.client;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

// Слайдер толщины от 0 до 10 (до 3 знаков после запятой)
public class WidthSlider extends AbstractSliderButton {
    /**
     * The start position is width / 10, so a width of 2.5 gives 0.25.
     */
    public WidthSlider(int x, int y, int width, int height) {
        super(x, y, width, height, Component.empty(), OutlineSettings.outlineWidth / 10.0);
        this.updateMessage();
    }

    protected void updateMessage() {
        this.setMessage(Component.literal("Толщина: " + String.format("%.3f", OutlineSettings.outlineWidth)));
    }

    /**
     * Example: position 0.12345 gives 1.2345, and round(1234.5) = 1235 is stored as 1.235.
     */
    protected void applyValue() {
        // value от 0 до 1 -> толщина от 0 до 10
        OutlineSettings.outlineWidth = (float)(this.value * 10.0D);
        // Округление до 3 знаков после запятой
        OutlineSettings.outlineWidth = Math.round(OutlineSettings.outlineWidth * 1000.0F) / 1000.0F;
        this.updateMessage();
        OutlineConfig.save();
    }
}
