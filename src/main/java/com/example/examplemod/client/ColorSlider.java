/*
 * A slider that edits one channel of the outline colour held in static OutlineSettings fields,
 * with type 0 to 3 choosing red, green, blue or alpha. Its 0..1 position maps to 0..255, and every
 * applyValue writes that channel and saves the config.
 */
package com.example.examplemod.client;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

public class ColorSlider extends AbstractSliderButton {
    private final String name;
    private final int type; // 0=R, 1=G, 2=B, 3=A

    public ColorSlider(int x, int y, int width, int height, String name, int type) {
        // The starting position is read from the current setting; any other type starts at full.
        super(x, y, width, height, Component.literal(name), getValue(type));
        this.name = name;
        this.type = type;
        updateMessage();
    }

    private static double getValue(int type) {
        return switch (type) {
            case 0 -> OutlineSettings.outlineRed / 255.0;
            case 1 -> OutlineSettings.outlineGreen / 255.0;
            case 2 -> OutlineSettings.outlineBlue / 255.0;
            case 3 -> OutlineSettings.outlineAlpha / 255.0;
            default -> 1.0;
        };
    }

    @Override
    protected void updateMessage() {
        // The cast truncates, so 0.999 shows 254, and only a position of exactly 1.0 shows 255.
        int value = (int) (this.value * 255);
        setMessage(Component.literal(name + ": " + value));
    }

    @Override
    protected void applyValue() {
        int value = (int) (this.value * 255);
        // A type outside 0 to 3 writes no field, but the config is still saved.
        switch (type) {
            case 0 -> OutlineSettings.outlineRed = value;
            case 1 -> OutlineSettings.outlineGreen = value;
            case 2 -> OutlineSettings.outlineBlue = value;
            case 3 -> OutlineSettings.outlineAlpha = value;
        }
        OutlineConfig.save();
    }
}
