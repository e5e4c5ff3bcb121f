/*
 * Holds the outline's look as mutable static fields, each paired with a DEFAULT_ constant, and
 * turns them into a per-call ARGB color, a line width and an opacity factor. Reset methods copy
 * the defaults back one field or one category at a time, and resetAll chains the category resets.
 * getOutlineColorAt picks one color source in priority order (rainbow, then gradient, then solid)
 * and passes it through applyColorEffects for brightness, contrast and flicker-scaled alpha.
 * Time-based effects read System.nanoTime on every call instead of keeping animation state. Colors
 * travel as packed 0xRRGGBB ints whose channels packRgb clamps to 0..255.
 */
package com.example.examplemod.client;

import java.util.concurrent.ThreadLocalRandom;

public final class OutlineSettings {
    public static final boolean DEFAULT_OUTLINE_ENABLED = true;
    public static final boolean DEFAULT_ANIMATION_ENABLED = true;
    public static final float DEFAULT_ANIMATION_SPEED = 18.0F;
    public static final float DEFAULT_WIDTH = 3.0F;
    public static final EaseType DEFAULT_EASE = EaseType.EASE_OUT;

    public static final int DEFAULT_RED = 0;
    public static final int DEFAULT_GREEN = 0;
    public static final int DEFAULT_BLUE = 0;
    /**
     * 102 of 255, so the outline starts at 40% opacity.
     */
    public static final int DEFAULT_ALPHA = 102;

    public static final int DEFAULT_SECOND_RED = 64;
    public static final int DEFAULT_SECOND_GREEN = 170;
    public static final int DEFAULT_SECOND_BLUE = 255;
    public static final int DEFAULT_GRADIENT_FIRST_RED = 0;
    public static final int DEFAULT_GRADIENT_FIRST_GREEN = 0;
    public static final int DEFAULT_GRADIENT_FIRST_BLUE = 0;
    public static final boolean DEFAULT_GRADIENT_ENABLED = false;
    public static final boolean DEFAULT_COLOR_CYCLING_ENABLED = false;
    public static final float DEFAULT_GRADIENT_SPEED = 1.0F;

    public static final boolean DEFAULT_PULSE_ENABLED = false;
    public static final float DEFAULT_PULSE_SIZE = 2.0F;
    public static final float DEFAULT_PULSE_SPEED = 1.0F;
    public static final float DEFAULT_PULSE_DELAY = 0.0F;

    public static final boolean DEFAULT_RAINBOW_ENABLED = false;
    public static final float DEFAULT_RAINBOW_SPEED = 1.0F;
    public static final boolean DEFAULT_RAINBOW_REVERSED = false;
    public static final float DEFAULT_RAINBOW_SATURATION = 1.0F;

    public static final boolean DEFAULT_FLICKER_ENABLED = false;
    public static final float DEFAULT_FLICKER_STRENGTH = 0.35F;
    public static final float DEFAULT_FLICKER_SPEED = 2.0F;

    public static final boolean DEFAULT_COLOR_CORRECTION_ENABLED = false;
    public static final float DEFAULT_COLOR_BRIGHTNESS = 1.0F;
    public static final float DEFAULT_COLOR_CONTRAST = 1.0F;

    public static boolean outlineEnabled = DEFAULT_OUTLINE_ENABLED;
    public static boolean animationEnabled = DEFAULT_ANIMATION_ENABLED;
    /**
     * SpeedSlider maps this field onto the range 1..200 and writes it back on every slider change.
     */
    public static float animationSpeed = DEFAULT_ANIMATION_SPEED;
    public static float outlineWidth = DEFAULT_WIDTH;
    public static EaseType easeType = DEFAULT_EASE;

    /**
     * Solid color channels. The setters mask them to 0..255, but direct writes can go outside that
     * range, and packRgb clamps them when they are read.
     */
    public static int outlineRed = DEFAULT_RED;
    public static int outlineGreen = DEFAULT_GREEN;
    public static int outlineBlue = DEFAULT_BLUE;
    /**
     * Shared by every color source. applyColorEffects clamps it and scales it by the flicker
     * factor.
     */
    public static int outlineAlpha = DEFAULT_ALPHA;

    /**
     * Start color of the gradient, stored apart from the solid color so switching modes keeps
     * both.
     */
    public static int gradientFirstRed = DEFAULT_GRADIENT_FIRST_RED;
    public static int gradientFirstGreen = DEFAULT_GRADIENT_FIRST_GREEN;
    public static int gradientFirstBlue = DEFAULT_GRADIENT_FIRST_BLUE;

    /**
     * End color of the gradient, also the target of setSecondColorRgb and
     * randomizeGradientPalette.
     */
    public static int secondRed = DEFAULT_SECOND_RED;
    public static int secondGreen = DEFAULT_SECOND_GREEN;
    public static int secondBlue = DEFAULT_SECOND_BLUE;
    public static boolean gradientEnabled = DEFAULT_GRADIENT_ENABLED;
    public static boolean colorCyclingEnabled = DEFAULT_COLOR_CYCLING_ENABLED;
    public static float gradientSpeed = DEFAULT_GRADIENT_SPEED;

    public static boolean pulseEnabled = DEFAULT_PULSE_ENABLED;
    /**
     * pulseSize is the width added at the peak of a pulse, pulseSpeed is pulses per second, and
     * pulseDelay is the rest in seconds between pulses.
     */
    public static float pulseSize = DEFAULT_PULSE_SIZE;
    public static float pulseSpeed = DEFAULT_PULSE_SPEED;
    public static float pulseDelay = DEFAULT_PULSE_DELAY;

    public static boolean rainbowEnabled = DEFAULT_RAINBOW_ENABLED;
    public static float rainbowSpeed = DEFAULT_RAINBOW_SPEED;
    public static boolean rainbowReversed = DEFAULT_RAINBOW_REVERSED;
    public static float rainbowSaturation = DEFAULT_RAINBOW_SATURATION;

    public static boolean flickerEnabled = DEFAULT_FLICKER_ENABLED;
    /**
     * Fraction of alpha removed at the flicker wave's peak, so 0.35 dims the outline to 65%
     * opacity at most.
     */
    public static float flickerStrength = DEFAULT_FLICKER_STRENGTH;
    public static float flickerSpeed = DEFAULT_FLICKER_SPEED;

    public static boolean colorCorrectionEnabled = DEFAULT_COLOR_CORRECTION_ENABLED;
    public static float colorBrightness = DEFAULT_COLOR_BRIGHTNESS;
    public static float colorContrast = DEFAULT_COLOR_CONTRAST;

    private OutlineSettings() {
    }

    public static void resetOutlineEnabled() {
        outlineEnabled = DEFAULT_OUTLINE_ENABLED;
    }

    public static void resetAnimationEnabled() {
        animationEnabled = DEFAULT_ANIMATION_ENABLED;
    }

    public static void resetAnimationSpeed() {
        animationSpeed = DEFAULT_ANIMATION_SPEED;
    }

    public static void resetWidth() {
        outlineWidth = DEFAULT_WIDTH;
    }

    public static void resetEase() {
        easeType = DEFAULT_EASE;
    }

    /**
     * Resets the solid RGBA and both gradient endpoints, but leaves the gradient flags and speed
     * alone.
     */
    public static void resetColor() {
        outlineRed = DEFAULT_RED;
        outlineGreen = DEFAULT_GREEN;
        outlineBlue = DEFAULT_BLUE;
        outlineAlpha = DEFAULT_ALPHA;

        gradientFirstRed = DEFAULT_GRADIENT_FIRST_RED;
        gradientFirstGreen = DEFAULT_GRADIENT_FIRST_GREEN;
        gradientFirstBlue = DEFAULT_GRADIENT_FIRST_BLUE;
        secondRed = DEFAULT_SECOND_RED;
        secondGreen = DEFAULT_SECOND_GREEN;
        secondBlue = DEFAULT_SECOND_BLUE;
    }

    /**
     * Resets the solid color but not the gradient colors, which resetGradientCategory handles.
     */
    public static void resetOutlineCategory() {
        outlineEnabled = DEFAULT_OUTLINE_ENABLED;
        outlineWidth = DEFAULT_WIDTH;
        outlineRed = DEFAULT_RED;
        outlineGreen = DEFAULT_GREEN;
        outlineBlue = DEFAULT_BLUE;
        outlineAlpha = DEFAULT_ALPHA;
    }

    public static void resetAnimationCategory() {
        animationEnabled = DEFAULT_ANIMATION_ENABLED;
        animationSpeed = DEFAULT_ANIMATION_SPEED;
        easeType = DEFAULT_EASE;
    }

    public static void resetGradientCategory() {
        gradientEnabled = DEFAULT_GRADIENT_ENABLED;
        colorCyclingEnabled = DEFAULT_COLOR_CYCLING_ENABLED;
        gradientSpeed = DEFAULT_GRADIENT_SPEED;

        gradientFirstRed = DEFAULT_GRADIENT_FIRST_RED;
        gradientFirstGreen = DEFAULT_GRADIENT_FIRST_GREEN;
        gradientFirstBlue = DEFAULT_GRADIENT_FIRST_BLUE;
        secondRed = DEFAULT_SECOND_RED;
        secondGreen = DEFAULT_SECOND_GREEN;
        secondBlue = DEFAULT_SECOND_BLUE;
    }

    public static void resetPulseCategory() {
        pulseEnabled = DEFAULT_PULSE_ENABLED;
        pulseSize = DEFAULT_PULSE_SIZE;
        pulseSpeed = DEFAULT_PULSE_SPEED;
        pulseDelay = DEFAULT_PULSE_DELAY;
    }

    public static void resetRainbowCategory() {
        rainbowEnabled = DEFAULT_RAINBOW_ENABLED;
        rainbowSpeed = DEFAULT_RAINBOW_SPEED;
        rainbowReversed = DEFAULT_RAINBOW_REVERSED;
        rainbowSaturation = DEFAULT_RAINBOW_SATURATION;
    }

    public static void resetFlickerCategory() {
        flickerEnabled = DEFAULT_FLICKER_ENABLED;
        flickerStrength = DEFAULT_FLICKER_STRENGTH;
        flickerSpeed = DEFAULT_FLICKER_SPEED;
    }

    public static void resetColorCorrectionCategory() {
        colorCorrectionEnabled = DEFAULT_COLOR_CORRECTION_ENABLED;
        colorBrightness = DEFAULT_COLOR_BRIGHTNESS;
        colorContrast = DEFAULT_COLOR_CONTRAST;
    }

    public static void resetAll() {
        resetOutlineCategory();
        resetAnimationCategory();
        resetGradientCategory();
        resetPulseCategory();
        resetRainbowCategory();
        resetFlickerCategory();
        resetColorCorrectionCategory();
    }

    /**
     * Returns 0xRRGGBB with no alpha byte. Alpha is kept separately in outlineAlpha.
     */
    public static int getSolidColorRgb() {
        return packRgb(outlineRed, outlineGreen, outlineBlue);
    }

    /**
     * Only the low 24 bits are used, so any alpha byte in rgb is dropped and outlineAlpha is left
     * unchanged.
     */
    public static void setSolidColorRgb(int rgb) {
        setFirstColor(rgb);
    }

    public static int getGradientFirstColorRgb() {
        return packRgb(gradientFirstRed, gradientFirstGreen, gradientFirstBlue);
    }

    public static void setGradientFirstColorRgb(int rgb) {
        gradientFirstRed = (rgb >> 16) & 0xFF;
        gradientFirstGreen = (rgb >> 8) & 0xFF;
        gradientFirstBlue = rgb & 0xFF;
    }

    public static int getSecondColorRgb() {
        return packRgb(secondRed, secondGreen, secondBlue);
    }

    public static void setSecondColorRgb(int rgb) {
        setSecondColor(rgb);
    }

    /**
     * Picks a random first hue and places the second 0.22 to 0.48 of the way around the wheel from
     * it, wrapping past 1. For example, 0.9 + 0.3 gives 1.2, which wraps to 0.2. Saturation
     * 0.65..0.95 and value 0.85..1.0 keep both colors vivid and bright.
     */
    public static void randomizeGradientPalette() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        double firstHue = random.nextDouble();
        double secondHue = positiveFraction(firstHue + random.nextDouble(0.22D, 0.48D));
        setGradientFirstColorRgb(hsvToRgb(firstHue, random.nextDouble(0.65D, 0.95D), random.nextDouble(0.85D, 1.0D)));
        setSecondColor(hsvToRgb(secondHue, random.nextDouble(0.65D, 0.95D), random.nextDouble(0.85D, 1.0D)));
    }

    private static void setFirstColor(int rgb) {
        outlineRed = (rgb >> 16) & 0xFF;
        outlineGreen = (rgb >> 8) & 0xFF;
        outlineBlue = rgb & 0xFF;
    }

    private static void setSecondColor(int rgb) {
        secondRed = (rgb >> 16) & 0xFF;
        secondGreen = (rgb >> 8) & 0xFF;
        secondBlue = rgb & 0xFF;
    }

    /**
     * Each constant needs a case in getEaseTranslationKey, whose switch expression has no default
     * and so must cover every constant.
     */
    public enum EaseType {
        LERP,
        LINEAR,
        EASE_IN,
        EASE_OUT,
        EASE_IN_OUT
    }

    public static String getEaseTranslationKey() {
        // A null easeType makes this switch throw NullPointerException.
        return switch (easeType) {
            case LERP -> "ease.examplemod.lerp";
            case LINEAR -> "ease.examplemod.linear";
            case EASE_IN -> "ease.examplemod.ease_in";
            case EASE_OUT -> "ease.examplemod.ease_out";
            case EASE_IN_OUT -> "ease.examplemod.ease_in_out";
        };
    }

    /**
     * Samples the center point, where spatialPosition is 0.5, which is the gradient's midpoint
     * when cycling is off.
     */
    public static int getOutlineColor() {
        return getOutlineColorAt(0.5D, 0.5D, 0.5D);
    }

    /**
     * The three coordinates are averaged and clamped to 0..1. For example, (1, 1, 0) gives 0.667
     * and (2, 2, 2) clamps to 1. Coordinates outside 0..1 therefore saturate at a gradient end.
     */
    public static int getOutlineColorAt(double x, double y, double z) {
        // Seconds since an arbitrary origin. Only its rate of change matters, so colors drift
        // smoothly between calls.
        double time = System.nanoTime() / 1_000_000_000.0D;
        double spatialPosition = clamp((x + y + z) / 3.0D, 0.0D, 1.0D);
        int rgb;

        // Rainbow takes priority, so the gradient settings are ignored while it is on.
        if (rainbowEnabled) {
            double direction = rainbowReversed ? -1.0D : 1.0D;
            // Position spans 0.65 of the hue wheel, so the two ends differ in color. Time adds
            // 0.12 × speed turns per second, which at speed 1 is one full cycle about every 8.3
            // seconds. Reversed subtracts time instead.
            double hue = positiveFraction(spatialPosition * 0.65D + direction * time * rainbowSpeed * 0.12D);
            rgb = hsvToRgb(hue, rainbowSaturation, 1.0D);
        } else if (gradientEnabled) {
            double blend = spatialPosition;
            if (colorCyclingEnabled) {
                // The sine swings blend between 0 and 1, with a period of 1 / (0.54 ×
                // gradientSpeed), about 1.85 s at speed 1. Position shifts the phase, so different
                // points show different colors at once.
                blend = (Math.sin((spatialPosition + time * gradientSpeed * 0.54D) * Math.PI * 2.0D) + 1.0D) * 0.5D;
            }

            rgb = interpolateRgb(packRgb(gradientFirstRed, gradientFirstGreen, gradientFirstBlue),
                    packRgb(secondRed, secondGreen, secondBlue),
                    blend);
        } else {
            rgb = packRgb(outlineRed, outlineGreen, outlineBlue);
        }

        // Whatever the source, alpha and color correction are added in a single place.
        return applyColorEffects(rgb);
    }

    public static float getAnimatedOutlineWidth() {
        return getAnimatedOutlineWidth(outlineWidth);
    }

    public static float getAnimatedOutlineWidth(float ignoredVanillaWidth) {
        float width = outlineWidth;

        // Returns the base width when pulsing is off or cannot run. The speed check also prevents
        // dividing by zero in 1 / pulseSpeed.
        if (!pulseEnabled || pulseSize <= 0.0F || pulseSpeed <= 0.0F) {
            return Math.max(0.05F, width);
        }

        double time = System.nanoTime() / 1_000_000_000.0D;
        // For example, pulseSpeed 2 and pulseDelay 0.5 give a 0.5 s pulse inside a 1 s cycle.
        double pulseDuration = 1.0D / pulseSpeed;
        double cycleDuration = pulseDuration + pulseDelay;
        double localTime = time % cycleDuration;

        // For the rest of the cycle (the delay part), the width stays at its base value.
        if (localTime <= pulseDuration) {
            double progress = localTime / pulseDuration;
            // Raised cosine that runs 0 → 1 → 0 across the pulse. At progress 0.5 the wave is 1,
            // so the defaults give 3 + 2 = 5 at the peak.
            double wave = (1.0D - Math.cos(progress * Math.PI * 2.0D)) * 0.5D;
            width += (float) (pulseSize * wave);
        }

        // Never returns less than 0.05, even for zero or negative widths.
        return Math.max(0.05F, width);
    }

    /**
     * Returns 1 - strength × wave, where wave oscillates 0..1 at flickerSpeed cycles per second.
     * The defaults give 0.65..1.0 with a 0.5 s period. A strength above 1 can go negative;
     * applyColorEffects then clamps the resulting alpha to 0.
     */
    public static double getFlickerOpacityMultiplier() {
        if (!flickerEnabled) {
            return 1.0D;
        }

        double time = System.nanoTime() / 1_000_000_000.0D;
        double wave = (Math.sin(time * flickerSpeed * Math.PI * 2.0D) + 1.0D) * 0.5D;
        return 1.0D - flickerStrength * wave;
    }

    /**
     * Builds the final 0xAARRGGBB. For example, alpha 102 with a flicker factor of 0.65 gives
     * round(66.3) = 66 in the top byte.
     */
    private static int applyColorEffects(int rgb) {
        int red = (rgb >> 16) & 0xFF;
        int green = (rgb >> 8) & 0xFF;
        int blue = rgb & 0xFF;

        if (colorCorrectionEnabled) {
            red = correctChannel(red);
            green = correctChannel(green);
            blue = correctChannel(blue);
        }

        int alpha = clampChannel(outlineAlpha);
        alpha = clampChannel((int) Math.round(alpha * getFlickerOpacityMultiplier()));
        return alpha << 24 | red << 16 | green << 8 | blue;
    }

    /**
     * Stretches the channel around the midpoint 128 by contrast, then scales it by brightness. For
     * example, 200 with contrast 1.5 gives 236, and brightness 1.2 then gives 283, which clamps to
     * 255.
     */
    private static int correctChannel(int channel) {
        double contrasted = (channel - 128.0D) * colorContrast + 128.0D;
        return clampChannel((int) Math.round(contrasted * colorBrightness));
    }

    /**
     * Blends each channel separately, with amount clamped so values outside 0..1 stick at an
     * endpoint.
     */
    private static int interpolateRgb(int first, int second, double amount) {
        amount = clamp(amount, 0.0D, 1.0D);
        int red = lerpChannel((first >> 16) & 0xFF, (second >> 16) & 0xFF, amount);
        int green = lerpChannel((first >> 8) & 0xFF, (second >> 8) & 0xFF, amount);
        int blue = lerpChannel(first & 0xFF, second & 0xFF, amount);
        return packRgb(red, green, blue);
    }

    private static int lerpChannel(int first, int second, double amount) {
        return clampChannel((int) Math.round(first + (second - first) * amount));
    }

    /**
     * HSV-to-RGB sextant conversion. Hue is wrapped into [0,1), so 1.25 acts as 0.25. Saturation
     * and value are expected in 0..1, and the results are clamped when packed.
     */
    private static int hsvToRgb(double hue, double saturation, double value) {
        double scaled = positiveFraction(hue) * 6.0D;
        int sector = (int) Math.floor(scaled);
        double fraction = scaled - sector;
        // p is the lowest channel, q falls and t rises across the sector, and the switch assigns
        // them to R, G and B by sector.
        double p = value * (1.0D - saturation);
        double q = value * (1.0D - fraction * saturation);
        double t = value * (1.0D - (1.0D - fraction) * saturation);

        double red;
        double green;
        double blue;

        // The % 6 folds a sector of 6, which rounding in positiveFraction can produce, back to 0.
        switch (sector % 6) {
            case 0 -> {
                red = value;
                green = t;
                blue = p;
            }
            case 1 -> {
                red = q;
                green = value;
                blue = p;
            }
            case 2 -> {
                red = p;
                green = value;
                blue = t;
            }
            case 3 -> {
                red = p;
                green = q;
                blue = value;
            }
            case 4 -> {
                red = t;
                green = p;
                blue = value;
            }
            default -> {
                red = value;
                green = p;
                blue = q;
            }
        }

        return packRgb((int) Math.round(red * 255.0D),
                (int) Math.round(green * 255.0D),
                (int) Math.round(blue * 255.0D));
    }

    /**
     * Clamping keeps an out-of-range channel from spilling into its neighbor's bits. For example,
     * 300 becomes 255 and -5 becomes 0.
     */
    private static int packRgb(int red, int green, int blue) {
        return clampChannel(red) << 16 | clampChannel(green) << 8 | clampChannel(blue);
    }

    private static int clampChannel(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /**
     * Wraps into [0,1), so -0.25 becomes 0.75 and 1.2 becomes 0.2, which lets hues wrap in both
     * directions.
     */
    private static double positiveFraction(double value) {
        return value - Math.floor(value);
    }

    private static double clamp(double value, double minimum, double maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }
}
