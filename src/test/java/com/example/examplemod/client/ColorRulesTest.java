/*
 * Unit checks of the colour rules on the static settings, with no screen or renderer involved. The
 * outline's colour is taken from rainbow over gradient over solid, and alpha clamping and
 * contrast/brightness correction are applied to it. The fill's own colour correction and the glow
 * ring count and expansion are checked as well. Both settings groups are reset before each test
 * because they are shared statics.
 */
package com.example.examplemod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ColorRulesTest {
    @BeforeEach
    void reset() {
        OutlineSettings.resetAll();
        FillSettings.resetAll();
    }

    @Test
    void outlineColourTakesRainbowOverGradientOverSolidWithClampedAlphaAndCorrection() {
        OutlineSettings.setSolidColorRgb(0x123456);
        // An alpha of 300 does not fit in a byte, and the result's top byte must be exactly FF, so
        // it clamps to 255.
        OutlineSettings.outlineAlpha = 300;
        assertEquals(0xFF123456, OutlineSettings.getOutlineColorAt(0.2, 0.9, 0.4));

        OutlineSettings.gradientEnabled = true;
        OutlineSettings.setGradientFirstColorRgb(0x000000);
        OutlineSettings.setSecondColorRgb(0xFF8000);
        // Gradient positions below 0 and above 1 clamp to the two ends, while 0.5 gives the
        // midpoint: FF halves to 80 and 80 halves to 40, which is 0xFF804000.
        assertEquals(0xFF000000, OutlineSettings.getOutlineColorAt(-1, -1, -1));
        assertEquals(0xFF804000, OutlineSettings.getOutlineColorAt(0.5, 0.5, 0.5));
        assertEquals(0xFFFF8000, OutlineSettings.getOutlineColorAt(3, 3, 3));

        OutlineSettings.colorCorrectionEnabled = true;
        OutlineSettings.colorContrast = 1.5F;
        OutlineSettings.colorBrightness = 1.2F;
        // 255 -> 318.5 -> 382 clamped; 128 -> 128 -> 154; 0 -> -64 clamped to 0.
        assertEquals(0xFFFF9A00, OutlineSettings.getOutlineColorAt(3, 3, 3));

        OutlineSettings.colorCorrectionEnabled = false;
        OutlineSettings.rainbowEnabled = true;
        OutlineSettings.rainbowSaturation = 0.2F;
        int rainbow = OutlineSettings.getOutlineColorAt(0.5, 0.5, 0.5);
        // Only the smallest channel is checked, so the assertion holds whatever hue the rainbow
        // happens to be at.
        int lowest = Math.min(rainbow >> 16 & 0xFF, Math.min(rainbow >> 8 & 0xFF, rainbow & 0xFF));
        assertEquals(204, lowest, "saturation 0.2 keeps every channel at 80% or more");
    }

    @Test
    void fillColourIsCorrectedOnlyWhenIndependentAndGlowRingsStayWithinOneToFive() {
        FillSettings.type = FillSettings.FillType.GLASS;
        FillSettings.typeIntensity = 0.0F;
        FillSettings.colorCorrectionEnabled = true;
        FillSettings.colorBrightness = 0.5F;
        OutlineSettings.setSolidColorRgb(0xFFFFFF);
        int synced = FillSettings.getColorAt(0.5, 0.5, 0.5, 0.5, 0.5);
        FillSettings.syncWithOutline = false;
        FillSettings.gradientEnabled = false;
        FillSettings.setFirstColorRgb(0xFFFFFF);
        int own = FillSettings.getColorAt(0.5, 0.5, 0.5, 0.5, 0.5);
        // With sync on, the fill's brightness 0.5 is expected to be ignored; with the fill's own
        // white, it halves blue, so own blue must fall below half the synced blue plus a margin of
        // 2 for rounding.
        assertTrue((own & 0xFF) < (synced & 0xFF) / 2 + 2, Integer.toHexString(own) + " " + Integer.toHexString(synced));

        FillSettings.glowDispersion = 0.9F;
        // Dispersion 0.9 and 9.0 land on the bounds 1 and 5; asking for ring 7, beyond the count
        // of 5, gives the full radius, and ring 2 gives two fifths of it.
        assertEquals(1, FillSettings.getGlowRingCount());
        FillSettings.glowDispersion = 9.0F;
        assertEquals(5, FillSettings.getGlowRingCount());
        assertEquals(FillSettings.glowRadius, FillSettings.getGlowExpansion(7), 1e-9);
        assertEquals(FillSettings.glowRadius * 2 / 5, FillSettings.getGlowExpansion(2), 1e-9);
    }
}
