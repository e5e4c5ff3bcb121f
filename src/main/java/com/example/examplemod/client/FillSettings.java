/*
 * Holds the client-side fill settings as public static fields, and turns them into packed ARGB
 * colors for a point given its coordinates x, y, z and its face coordinates u, v. getColorAt picks
 * a base RGB, either the outline color from OutlineSettings when syncWithOutline is set or its own
 * solid, gradient or rainbow color. It then applies the chosen FillType's color and brightness
 * pattern over u, v and wall-clock time, and scales alpha by the type's opacity and by the
 * flicker. The glow-halo methods use the same fields to give ring counts, ring expansion and halo
 * colors. Every call reads the live fields, so any change takes effect on the next call, and the
 * reset methods restore field groups to the DEFAULT_ constants.
 */
package com.example.examplemod.client;

import java.util.concurrent.ThreadLocalRandom;

public final class FillSettings {

    /**
     * Starting values of the fields below, which the reset methods also restore. Color components
     * are 0–255 channels and alpha is 0–255.
     */
    public static final boolean DEFAULT_ENABLED               = false;
    public static final boolean DEFAULT_SYNC_WITH_OUTLINE     = true;
    public static final int DEFAULT_ALPHA                     = 72;
    public static final int DEFAULT_RED                       = 89;
    public static final int DEFAULT_GREEN                     = 221;
    public static final int DEFAULT_BLUE                      = 234;
    public static final int DEFAULT_SECOND_RED                = 179;
    public static final int DEFAULT_SECOND_GREEN              = 136;
    public static final int DEFAULT_SECOND_BLUE               = 255;
    public static final FillType DEFAULT_TYPE                 = FillType.GLOW;

    public static final float DEFAULT_TYPE_SPEED              = 1.0F;
    public static final float DEFAULT_TYPE_SCALE              = 2.2F;
    public static final float DEFAULT_TYPE_INTENSITY          = 0.85F;

    public static final boolean DEFAULT_GLOW_FILL             = true;
    public static final int DEFAULT_GLOW_RED                  = 52;
    public static final int DEFAULT_GLOW_GREEN                = 152;
    public static final int DEFAULT_GLOW_BLUE                 = 219;
    public static final float DEFAULT_GLOW_RADIUS             = 0.04F;
    public static final float DEFAULT_GLOW_POWER              = 0.75F;
    public static final float DEFAULT_GLOW_DISPERSION         = 5.0F;

    public static final boolean DEFAULT_GRADIENT_ENABLED      = true;
    public static final boolean DEFAULT_COLOR_CYCLING_ENABLED = true;
    public static final float DEFAULT_GRADIENT_SPEED          = 1.0F;

    public static final boolean DEFAULT_RAINBOW_ENABLED       = false;
    public static final float DEFAULT_RAINBOW_SPEED           = 1.0F;
    public static final boolean DEFAULT_RAINBOW_REVERSED      = false;
    public static final float DEFAULT_RAINBOW_SATURATION      = 1.0F;

    public static final boolean DEFAULT_FLICKER_ENABLED       = false;
    public static final float DEFAULT_FLICKER_STRENGTH        = 0.25F;
    public static final float DEFAULT_FLICKER_SPEED           = 2.0F;

    public static final boolean DEFAULT_COLOR_CORRECTION_ENABLED = false;
    public static final float DEFAULT_COLOR_BRIGHTNESS           = 1.0F;
    public static final float DEFAULT_COLOR_CONTRAST             = 1.0F;

    /**
     * The order of these constants is the cycling order used by nextType and previousType, so
     * reordering them changes which type comes next.
     */
    public enum FillType {
        GLOW("fill_type.examplemod.glow"),
        GLASS("fill_type.examplemod.glass"),
        STARDUST("fill_type.examplemod.stardust"),
        RIPPLE("fill_type.examplemod.ripple");

        private final String translationKey;

        FillType(String translationKey) {
            this.translationKey = translationKey;
        }

        public String translationKey() {
            return this.translationKey;
        }
    }

    /**
     * Live settings. Setters mask channels to 0–255, but a direct assignment can go out of range;
     * packRgb and clampChannel clamp such values when colors are built.
     */
    public static boolean enabled                 = DEFAULT_ENABLED;
    public static boolean syncWithOutline         = DEFAULT_SYNC_WITH_OUTLINE;
    public static int alpha                       = DEFAULT_ALPHA;
    public static int red                         = DEFAULT_RED;
    public static int green                       = DEFAULT_GREEN;
    public static int blue                        = DEFAULT_BLUE;
    public static int secondRed                   = DEFAULT_SECOND_RED;
    public static int secondGreen                 = DEFAULT_SECOND_GREEN;
    public static int secondBlue                  = DEFAULT_SECOND_BLUE;
    public static FillType type                   = DEFAULT_TYPE;
    public static float typeSpeed                 = DEFAULT_TYPE_SPEED;
    public static float typeScale                 = DEFAULT_TYPE_SCALE;
    public static float typeIntensity             = DEFAULT_TYPE_INTENSITY;
    public static boolean glowFill                = DEFAULT_GLOW_FILL;
    public static int glowRed                     = DEFAULT_GLOW_RED;
    public static int glowGreen                   = DEFAULT_GLOW_GREEN;
    public static int glowBlue                    = DEFAULT_GLOW_BLUE;
    public static float glowRadius                = DEFAULT_GLOW_RADIUS;
    public static float glowPower                 = DEFAULT_GLOW_POWER;
    public static float glowDispersion            = DEFAULT_GLOW_DISPERSION;
    public static boolean gradientEnabled         = DEFAULT_GRADIENT_ENABLED;
    public static boolean colorCyclingEnabled     = DEFAULT_COLOR_CYCLING_ENABLED;
    public static float gradientSpeed             = DEFAULT_GRADIENT_SPEED;
    public static boolean rainbowEnabled          = DEFAULT_RAINBOW_ENABLED;
    public static float rainbowSpeed              = DEFAULT_RAINBOW_SPEED;
    public static boolean rainbowReversed         = DEFAULT_RAINBOW_REVERSED;
    public static float rainbowSaturation         = DEFAULT_RAINBOW_SATURATION;
    public static boolean flickerEnabled          = DEFAULT_FLICKER_ENABLED;
    public static float flickerStrength           = DEFAULT_FLICKER_STRENGTH;
    public static float flickerSpeed              = DEFAULT_FLICKER_SPEED;
    public static boolean colorCorrectionEnabled  = DEFAULT_COLOR_CORRECTION_ENABLED;
    public static float colorBrightness           = DEFAULT_COLOR_BRIGHTNESS;
    public static float colorContrast             = DEFAULT_COLOR_CONTRAST;

    private FillSettings() {
    }

    /**
     * Wraps from the last constant to the first: RIPPLE (ordinal 3) gives (3 + 1) % 4 = 0, which
     * is GLOW.
     */
    public static FillType nextType(FillType current) {
        FillType[] values = FillType.values();
        return values[(current.ordinal() + 1) % values.length];
    }

    public static FillType previousType(FillType current) {
        FillType[] values = FillType.values();
        // floorMod keeps the index non-negative. For GLOW, floorMod(-1, 4) = 3 gives RIPPLE, while
        // a plain % would give -1 and throw.
        return values[Math.floorMod(current.ordinal() - 1, values.length)];
    }

    public static int getColorAt(double x, double y, double z, double u, double v) {
        // Time in seconds from an arbitrary origin; only its rate of change matters to the
        // sine-based animations below.
        double time = System.nanoTime() / 1_000_000_000.0D;
        // The outline color's alpha byte is masked off, so only this class's alpha computation
        // decides the final alpha.
        int baseRgb = syncWithOutline ? (OutlineSettings.getOutlineColorAt(x, y, z) & 0x00FFFFFF)
                : getIndependentColor(x, y, z, time);
        int effectRgb = baseRgb;
        double brightness = 1.0D;
        double opacityMultiplier = 1.0D;

        switch (type) {
            case GLOW -> {
                // Distance to the nearest face border: 0 on any edge and 0.5 at the center. For u
                // = 0.05, v = 0.5 it is 0.05, smoothStep(0, 0.18, 0.05) ≈ 0.19, and edgeStrength ≈
                // 0.81.
                double edgeDistance = Math.min(Math.min(u, 1.0D - u), Math.min(v, 1.0D - v));
                double edgeStrength = 1.0D - smoothStep(0.0D, 0.18D, edgeDistance);
                double pulse = getGlowPulse(time);
                int glowRgb = syncWithOutline ? baseRgb : getGlowColorRgb();

                if (glowFill) {
                    // With the defaults, the center glow is 0.4 × the glow color and the edge term
                    // reaches 0.75 × 2.5 = 1.875 × pulse at a border. addRgb clamps the channel
                    // sums, and the result is blended 75% of the way from the base color.
                    int centerGlow = multiplyRgb(glowRgb, glowRadius * 10.0D);
                    int edgeGlow = multiplyRgb(glowRgb, edgeStrength * glowPower * pulse * 2.5D);
                    effectRgb = interpolateRgb(baseRgb, addRgb(centerGlow, edgeGlow), 0.75D);
                } else {
                    // With default glowPower 0.75 and glowRadius 0.04, the added glow is at most
                    // 0.75 × 25 × 0.04 = 0.75 × pulse × the glow color, and only near the edges.
                    effectRgb = addRgb(baseRgb, multiplyRgb(glowRgb,
                            edgeStrength * glowPower * pulse * glowRadius * 25.0D));
                }

                // Opacity runs from 0.88 at the center to 1.0 on the border.
                opacityMultiplier = 0.88D + edgeStrength * 0.12D;
            }
            case GLASS -> {
                double edgeDistance = Math.min(Math.min(u, 1.0D - u), Math.min(v, 1.0D - v));
                double edge = 1.0D - smoothStep(0.0D, 0.16D, edgeDistance);
                // A diagonal band in 0–1 that drifts over time; typeScale sets how many bands fit
                // across the face.
                double shimmer = (Math.sin((u - v) * Math.PI * typeScale - time * typeSpeed * 1.8D) + 1.0D) * 0.5D;
                // Brightness can exceed 1, and multiplyRgb then saturates channels at 255.
                brightness = 0.64D + edge * (0.75D + typeIntensity * 0.5D) + shimmer * 0.14D;
                opacityMultiplier = 0.40D + edge * 0.55D;
            }
            case STARDUST -> {
                // At least 3 cells per side. The default scale 2.2 gives 8.8 cells, so floor(u ×
                // 8.8) yields indices 0–8.
                double cells = Math.max(3.0D, typeScale * 4.0D);
                double cellX = Math.floor(u * cells);
                double cellY = Math.floor(v * cells);
                // Gives a value in [0, 1) from the cell indices alone, so each cell keeps the same
                // value every frame and the same star decision.
                double random = positiveFraction(Math.sin(cellX * 12.9898D + cellY * 78.233D) * 43758.5453D);
                // Adding random shifts each cell's phase, and the speed factor 0.22–0.40 varies
                // per cell, so cells twinkle out of step.
                double phase = positiveFraction(time * typeSpeed * (0.22D + random * 0.18D) + random);
                // A narrow peak equal to 1 at phase 0.5. At phase 0.6 it is exp(-0.01 × 150) ≈
                // 0.22.
                double twinkle = Math.exp(-Math.pow(phase - 0.5D, 2.0D) * 150.0D);
                // Only cells whose value exceeds 0.58 ever light up; the rest stay at base
                // brightness 0.48 and opacity 0.34.
                double star = random > 0.58D ? twinkle : 0.0D;
                brightness = 0.48D + star * (1.4D + typeIntensity * 1.8D);
                opacityMultiplier = 0.34D + star * (0.48D + typeIntensity * 0.35D);
            }
            case RIPPLE -> {
                // Distance from the face center: 0 in the middle, about 0.707 at the corners.
                double distance = Math.sqrt(Math.pow(u - 0.5D, 2.0D) + Math.pow(v - 0.5D, 2.0D));
                double wave = (Math.sin(distance * Math.PI * Math.max(3.0D, typeScale * 4.0D)
                        - time * typeSpeed * 3.2D) + 1.0D) * 0.5D;
                // The fifth power sharpens the crests, so wave 0.5 becomes about 0.031 and only
                // the peaks stand out.
                double crest = Math.pow(wave, 5.0D);
                brightness = 0.50D + crest * (0.85D + typeIntensity * 0.90D);
                opacityMultiplier = 0.38D + crest * (0.42D + typeIntensity * 0.35D);
            }
        }

        // GLOW leaves brightness at 1, so its effect lives entirely in effectRgb. The other types
        // keep the base color and vary only brightness and opacity.
        int result = multiplyRgb(effectRgb, brightness);
        // When synced, the outline's flicker drives opacity, and the independent flicker below is
        // skipped.
        double syncedFlickerMultiplier = syncWithOutline ? OutlineSettings.getFlickerOpacityMultiplier() : 1.0D;
        // With defaults and GLOW at the center: 72 × 0.88 = 63.36, which rounds to 63.
        int resultAlpha = clampChannel((int) Math.round(alpha * opacityMultiplier * syncedFlickerMultiplier));

        if (!syncWithOutline && flickerEnabled) {
            // The wave runs 0–1 at flickerSpeed cycles per second. The default strength 0.25 cuts
            // alpha to 75% at the peak.
            double wave = (Math.sin(time * flickerSpeed * Math.PI * 2.0D) + 1.0D) * 0.5D;
            resultAlpha = clampChannel((int) Math.round(resultAlpha * (1.0D - flickerStrength * wave)));
        }

        // packRgb has clamped result into the low 24 bits, and resultAlpha is at most 255, so the
        // two cannot overlap.
        return (resultAlpha << 24) | result;
    }

    public static int getGlowRingCount() {
        // Truncates glowDispersion and limits it to 1–5: 5.0 gives 5, 0.7 gives 1, and 9.0 gives
        // 5.
        return Math.max(1, Math.min(5, (int) glowDispersion));
    }

    public static double getGlowExpansion(int ring) {
        int count = getGlowRingCount();
        // The ring's share of the full glowRadius: ring 2 of 5 gives 0.4 × 0.04 = 0.016, ring 0
        // gives 0, and rings at or past count give the full radius.
        return glowRadius * clamp((double) ring / count, 0.0D, 1.0D);
    }

    public static int getGlowHaloColor(int ring, double x, double y, double z, double u, double v) {
        double time = System.nanoTime() / 1_000_000_000.0D;
        int count = getGlowRingCount();
        // Dividing by count + 1 keeps the outermost ring short of distance 1. With 5 rings, ring 5
        // sits at 5/6 with falloff ≈ 0.011, and ring 1 at 1/6 with falloff ≈ 0.63.
        double distance = (double) ring / (count + 1.0D);
        double falloff = Math.pow(1.0D - distance, 2.5D);
        double edgeDistance = Math.min(Math.min(u, 1.0D - u), Math.min(v, 1.0D - v));
        // Uses a wider edge band (0.26) than the fill's GLOW (0.18), so halos fade in farther from
        // the border.
        double edge = 1.0D - smoothStep(0.0D, 0.26D, edgeDistance);
        int rgb = syncWithOutline ? (OutlineSettings.getOutlineColorAt(x, y, z) & 0x00FFFFFF) : getGlowColorRgb();
        // The default glowPower 0.75 scales the color by 1.325 × pulse, and multiplyRgb clamps the
        // channels.
        rgb = multiplyRgb(rgb, (0.8D + glowPower * 0.7D) * getGlowPulse(time));
        double flickerMultiplier = syncWithOutline ? OutlineSettings.getFlickerOpacityMultiplier()
                : getIndependentFlickerMultiplier(time);
        int haloAlpha = clampChannel((int) Math.round(alpha * 0.58D * falloff * edge
                * Math.min(2.0D, glowPower) * flickerMultiplier));

        return (haloAlpha << 24) | rgb;
    }

    private static double getGlowPulse(double time) {
        // Oscillates between 0.8 and 1.0 with a period of π / typeSpeed seconds, about 3.14 s at
        // the default speed.
        return 0.9D + Math.sin(time * typeSpeed * 2.0D) * 0.10D;
    }

    private static double getIndependentFlickerMultiplier(double time) {
        if (!flickerEnabled) {
            return 1.0D;
        }

        double wave = (Math.sin(time * flickerSpeed * Math.PI * 2.0D) + 1.0D) * 0.5D;
        // Ranges from 1 down to 1 − flickerStrength. It is the same curve that getColorAt applies
        // inline to the unsynced fill alpha.
        return 1.0D - flickerStrength * wave;
    }

    private static int getIndependentColor(double x, double y, double z, double time) {
        // The average coordinate, clamped to 0–1: (0.3, 0.6, 0.9) gives 0.6, and any point
        // averaging 1 or more gets 1.
        double spatialPosition = clamp((x + y + z) / 3.0D, 0.0D, 1.0D);
        int rgb;

        // Precedence is rainbow, then gradient, then the solid first color.
        if (rainbowEnabled) {
            double direction = rainbowReversed ? -1.0D : 1.0D;
            // Hue advances 0.12 × rainbowSpeed per second, backwards when reversed, and
            // positiveFraction wraps negative sums into [0, 1).
            double hue = positiveFraction(spatialPosition * 0.65D + direction * time * rainbowSpeed * 0.12D);
            rgb = hsvToRgb(hue, rainbowSaturation, 1.0D);
        } else if (gradientEnabled) {
            double blend = spatialPosition;
            if (colorCyclingEnabled) {
                // Cycling replaces the fixed position with a sine that swings the blend back and
                // forth between both colors, with a period of 1 / (0.54 × gradientSpeed), about
                // 1.85 s at default speed.
                blend = (Math.sin((spatialPosition + time * gradientSpeed * 0.54D) * Math.PI * 2.0D) + 1.0D) * 0.5D;
            }

            rgb = interpolateRgb(packRgb(red, green, blue), packRgb(secondRed, secondGreen, secondBlue), blend);
        } else {
            rgb = packRgb(red, green, blue);
        }

        // Correction applies only on this independent path; synced outline colors bypass it.
        if (colorCorrectionEnabled) {
            int correctedRed = correctChannel((rgb >> 16) & 0xFF);
            int correctedGreen = correctChannel((rgb >> 8) & 0xFF);
            int correctedBlue = correctChannel(rgb & 0xFF);
            rgb = packRgb(correctedRed, correctedGreen, correctedBlue);
        }

        return rgb;
    }

    private static int correctChannel(int channel) {
        // Contrast pivots around 128, then brightness scales the result. Channel 200 with contrast
        // 1.5 and brightness 1 gives 236.
        double contrasted = (channel - 128.0D) * colorContrast + 128.0D;
        return clampChannel((int) Math.round(contrasted * colorBrightness));
    }

    /**
     * Each product is clamped by packRgb, so multipliers above 1 saturate at 255 instead of
     * spilling into the neighboring channel.
     */
    private static int multiplyRgb(int rgb, double multiplier) {
        return packRgb(
                (int) Math.round(((rgb >> 16) & 0xFF) * multiplier),
                (int) Math.round(((rgb >> 8) & 0xFF) * multiplier),
                (int) Math.round((rgb & 0xFF) * multiplier)
        );
    }

    private static int addRgb(int first, int second) {
        return packRgb(
                ((first >> 16) & 0xFF) + ((second >> 16) & 0xFF),
                ((first >> 8) & 0xFF) + ((second >> 8) & 0xFF),
                (first & 0xFF) + (second & 0xFF)
        );
    }

    private static int interpolateRgb(int first, int second, double amount) {
        // Clamping amount keeps the blend between the two colors, with no overshoot.
        amount = clamp(amount, 0.0D, 1.0D);
        return packRgb(
                lerpChannel((first >> 16) & 0xFF, (second >> 16) & 0xFF, amount),
                lerpChannel((first >> 8) & 0xFF, (second >> 8) & 0xFF, amount),
                lerpChannel(first & 0xFF, second & 0xFF, amount)
        );
    }

    private static int lerpChannel(int first, int second, double amount) {
        return clampChannel((int) Math.round(first + (second - first) * amount));
    }

    private static int hsvToRgb(double hue, double saturation, double value) {
        // Splits the wrapped hue into six sectors. Hue 0.5 with saturation 1 and value 1 gives
        // sector 3, fraction 0, p = 0, q = 1, and packs to (0, 255, 255).
        double scaled = positiveFraction(hue) * 6.0D;
        int sector = (int) Math.floor(scaled);
        double fraction = scaled - sector;
        double p = value * (1.0D - saturation);
        double q = value * (1.0D - fraction * saturation);
        double t = value * (1.0D - (1.0D - fraction) * saturation);
        double resultRed;
        double resultGreen;
        double resultBlue;

        // The % 6 folds a sector of 6 back to 0. That happens if positiveFraction rounds a tiny
        // negative hue up to 1.0.
        switch (sector % 6) {
            case 0 -> {
                resultRed = value;
                resultGreen = t;
                resultBlue = p;
            }
            case 1 -> {
                resultRed = q;
                resultGreen = value;
                resultBlue = p;
            }
            case 2 -> {
                resultRed = p;
                resultGreen = value;
                resultBlue = t;
            }
            case 3 -> {
                resultRed = p;
                resultGreen = q;
                resultBlue = value;
            }
            case 4 -> {
                resultRed = t;
                resultGreen = p;
                resultBlue = value;
            }
            default -> {
                resultRed = value;
                resultGreen = p;
                resultBlue = q;
            }
        }

        return packRgb(
                (int) Math.round(resultRed * 255.0D),
                (int) Math.round(resultGreen * 255.0D),
                (int) Math.round(resultBlue * 255.0D)
        );
    }

    private static int packRgb(int resultRed, int resultGreen, int resultBlue) {
        // Clamping each channel before shifting keeps every channel within its own byte.
        return (clampChannel(resultRed) << 16)
                | (clampChannel(resultGreen) << 8)
                | clampChannel(resultBlue);
    }

    private static int clampChannel(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static double positiveFraction(double value) {
        // Wraps into [0, 1); -0.25 gives 0.75.
        return value - Math.floor(value);
    }

    private static double smoothStep(double edge0, double edge1, double value) {
        // 0 at or below edge0 and 1 at or above edge1, with an S-curve between: halfway gives 0.5.
        double amount = clamp((value - edge0) / (edge1 - edge0), 0.0D, 1.0D);
        return amount * amount * (3.0D - 2.0D * amount);
    }

    private static double clamp(double value, double minimum, double maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }

    public static int getFirstColorRgb() {
        return packRgb(red, green, blue);
    }

    public static void setFirstColorRgb(int rgb) {
        // Keeps only the low 24 bits, so any alpha in rgb is ignored.
        red = (rgb >> 16) & 0xFF;
        green = (rgb >> 8) & 0xFF;
        blue = rgb & 0xFF;
    }

    public static int getSecondColorRgb() {
        return packRgb(secondRed, secondGreen, secondBlue);
    }

    public static void setSecondColorRgb(int rgb) {
        secondRed = (rgb >> 16) & 0xFF;
        secondGreen = (rgb >> 8) & 0xFF;
        secondBlue = rgb & 0xFF;
    }

    public static int getGlowColorRgb() {
        return packRgb(glowRed, glowGreen, glowBlue);
    }

    public static void setGlowColorRgb(int rgb) {
        glowRed = (rgb >> 16) & 0xFF;
        glowGreen = (rgb >> 8) & 0xFF;
        glowBlue = rgb & 0xFF;
    }

    public static void randomizeGradientPalette() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        double firstHue = random.nextDouble();
        // Places the second hue 0.22–0.48 of the wheel away from the first, so the gradient ends
        // differ. A first hue of 0.9 plus 0.3 wraps to 0.2.
        double secondHue = positiveFraction(firstHue + random.nextDouble(0.22D, 0.48D));
        setFirstColorRgb(hsvToRgb(firstHue, random.nextDouble(0.65D, 0.95D), random.nextDouble(0.85D, 1.0D)));
        setSecondColorRgb(hsvToRgb(secondHue, random.nextDouble(0.65D, 0.95D), random.nextDouble(0.85D, 1.0D)));
    }

    /**
     * Each reset method covers one group of fields; resetGradientCategory is the one that restores
     * both gradient colors.
     */
    public static void resetFillCategory() {
        enabled = DEFAULT_ENABLED;
        syncWithOutline = DEFAULT_SYNC_WITH_OUTLINE;
        alpha = DEFAULT_ALPHA;
    }

    public static void resetTypeCategory() {
        type = DEFAULT_TYPE;
        typeSpeed = DEFAULT_TYPE_SPEED;
        typeScale = DEFAULT_TYPE_SCALE;
        typeIntensity = DEFAULT_TYPE_INTENSITY;
    }

    public static void resetGlowCategory() {
        glowFill = DEFAULT_GLOW_FILL;
        glowRed = DEFAULT_GLOW_RED;
        glowGreen = DEFAULT_GLOW_GREEN;
        glowBlue = DEFAULT_GLOW_BLUE;
        glowRadius = DEFAULT_GLOW_RADIUS;
        glowPower = DEFAULT_GLOW_POWER;
        glowDispersion = DEFAULT_GLOW_DISPERSION;
    }

    public static void resetGradientCategory() {
        red = DEFAULT_RED;
        green = DEFAULT_GREEN;
        blue = DEFAULT_BLUE;
        secondRed = DEFAULT_SECOND_RED;
        secondGreen = DEFAULT_SECOND_GREEN;
        secondBlue = DEFAULT_SECOND_BLUE;
        gradientEnabled = DEFAULT_GRADIENT_ENABLED;
        colorCyclingEnabled = DEFAULT_COLOR_CYCLING_ENABLED;
        gradientSpeed = DEFAULT_GRADIENT_SPEED;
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

    /**
     * Together the category resets cover every one of the 33 setting fields.
     */
    public static void resetAll() {
        resetFillCategory();
        resetTypeCategory();
        resetGlowCategory();
        resetGradientCategory();
        resetRainbowCategory();
        resetFlickerCategory();
        resetColorCorrectionCategory();
    }
}
