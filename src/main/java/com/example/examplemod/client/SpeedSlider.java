/*
 * Slider that edits OutlineSettings.animationSpeed over 1..200, mapping slider position 0..1
 * linearly as speed = 1 + value × 199. Each change writes the speed, calls OutlineConfig.save, and
 * rewrites the label.
 */
package com.example.examplemod.client;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

public class SpeedSlider extends AbstractSliderButton {
    public SpeedSlider(int x, int y, int width, int height) {
        // Inverse of the mapping in applyValue. The default speed of 18 starts the slider at 17 /
        // 199 ≈ 0.085.
        super(x, y, width, height, getText(), (OutlineSettings.animationSpeed - 1.0F) / 199.0F);
        updateMessage();
    }

    @Override
    protected void updateMessage() {
        setMessage(getText());
    }

    private static Component getText() {
        // The speed is shown with one decimal place, using String.format's default locale for the
        // decimal separator.
        return Component.literal("Скорость: " + String.format("%.1f", OutlineSettings.animationSpeed));
    }

    @Override
    protected void applyValue() {
        OutlineSettings.animationSpeed = 1.0F + (float) (value * 199.0D);
        OutlineConfig.save();
        updateMessage();
    }
}
