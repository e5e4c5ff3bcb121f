/*
 * Saves the outline and fill settings, which live in static fields of OutlineSettings and
 * FillSettings, to a pretty-printed JSON file, and loads them back. save() copies the current
 * static values into a ConfigData snapshot through capture() and writes it with Gson. load() reads
 * the file into a ConfigData and calls apply(), which clamps every number into its allowed range
 * before writing it back to the settings classes. If the file is missing or empty, load() writes
 * the current values instead. If any exception escapes, both settings classes are reset.
 */
package com.example.examplemod.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public final class OutlineConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The path is relative, so it resolves against the process working directory; save creates the
     * parent config directory when it is missing.
     */
    private static final File FILE = new File("config/examplemod.json");

    private OutlineConfig() {
    }

    /**
     * Overwrites the whole file with a fresh snapshot. Failures only print a stack trace, so a
     * caller is never told that a save did not happen, and the in-memory settings stay as they
     * were.
     */
    public static void save() {
        try {
            File parent = FILE.getParentFile();
            // mkdirs' result is ignored; if the directory cannot be made, the FileWriter below
            // throws and the catch handles it.
            if (parent != null) {
                parent.mkdirs();
            }

            try (FileWriter writer = new FileWriter(FILE)) {
                GSON.toJson(ConfigData.capture(), writer);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reads, parses and applies the file, in that order. apply is reached only when Gson produced
     * an object, so a half-parsed file never reaches the settings.
     */
    public static void load() {
        try {
            if (!FILE.exists()) {
                // On first run this writes whatever the settings currently hold, so a file exists
                // to edit afterwards.
                save();
                return;
            }

            ConfigData data;
            try (FileReader reader = new FileReader(FILE)) {
                data = GSON.fromJson(reader, ConfigData.class);
            }

            // Gson's fromJson returns null for an empty document, which is treated like a missing
            // file and overwritten.
            if (data == null) {
                save();
                return;
            }

            data.apply();
        } catch (Exception exception) {
            exception.printStackTrace();
            // Unreadable files, malformed JSON and mistyped values all land here. The file is not
            // rewritten, so the same failure repeats on every load until the file is fixed or a
            // later save replaces it.
            OutlineSettings.resetAll();
            FillSettings.resetAll();
        }
    }

    /**
     * The field names are the JSON keys, so renaming a field makes existing files fall back to its
     * initializer for that key. Gson builds instances through the no-argument constructor, so any
     * key missing from the file keeps the default written here.
     */
    private static final class ConfigData {
        boolean outlineEnabled = true;
        boolean animationEnabled = true;
        float animationSpeed = 18.0F;
        float width = 3.0F;
        /**
         * Enums are stored by constant name and parsed back in apply, where an unknown name falls
         * back to the default.
         */
        String easeType = OutlineSettings.DEFAULT_EASE.name();

        int color1Red = 0;
        int color1Green = 0;
        int color1Blue = 0;
        int alpha = 102;
        int color2Red = 64;
        int color2Green = 170;
        int color2Blue = 255;
        /**
         * Null means the key is absent, and apply then uses the matching color1 value. For
         * example, a file with color1Red 200 and no gradientColor1Red gives gradientFirstRed 200.
         */
        Integer gradientColor1Red = null;
        Integer gradientColor1Green = null;
        Integer gradientColor1Blue = null;

        boolean gradientEnabled = false;
        boolean colorCyclingEnabled = false;
        float gradientSpeed = 1.0F;
        boolean pulseEnabled = false;
        float pulseSize = 2.0F;
        float pulseSpeed = 1.0F;
        float pulseDelay = 0.0F;
        boolean rainbowEnabled = false;
        float rainbowSpeed = 1.0F;
        boolean rainbowReversed = false;
        float rainbowSaturation = 1.0F;
        boolean flickerEnabled = false;
        float flickerStrength = 0.35F;
        float flickerSpeed = 2.0F;
        boolean colorCorrectionEnabled = false;
        float colorBrightness = 1.0F;
        float colorContrast = 1.0F;

        boolean fillEnabled = false;
        boolean fillSyncWithOutline = true;
        int fillAlpha = 72;
        int fillColor1Red = 89;
        int fillColor1Green = 221;
        int fillColor1Blue = 234;
        int fillColor2Red = 179;
        int fillColor2Green = 136;
        int fillColor2Blue = 255;
        String fillType = FillSettings.DEFAULT_TYPE.name();
        float fillTypeSpeed = 1.0F;
        float fillTypeScale = 2.2F;
        float fillTypeIntensity = 0.85F;
        boolean fillGlowFill = true;
        int fillGlowRed = 52;
        int fillGlowGreen = 152;
        int fillGlowBlue = 219;
        float fillGlowRadius = 0.04F;
        float fillGlowPower = 0.75F;
        float fillGlowDispersion = 5.0F;
        boolean fillGradientEnabled = true;
        boolean fillColorCyclingEnabled = true;
        float fillGradientSpeed = 1.0F;
        boolean fillRainbowEnabled = false;
        float fillRainbowSpeed = 1.0F;
        boolean fillRainbowReversed = false;
        float fillRainbowSaturation = 1.0F;
        boolean fillFlickerEnabled = false;
        float fillFlickerStrength = 0.25F;
        float fillFlickerSpeed = 2.0F;
        boolean fillColorCorrectionEnabled = false;
        float fillColorBrightness = 1.0F;
        float fillColorContrast = 1.0F;

        // Optional keys; when present they take precedence over animationEnabled, animationSpeed and color1*.
        Boolean enabled = null;
        /**
         * capture never sets these. Gson skips null fields by default, so they vanish from the
         * file on the next save, while their values carry over through animationEnabled,
         * animationSpeed and color1*.
         */
        Float speed = null;
        Integer red = null;
        Integer green = null;
        Integer blue = null;

        /**
         * Copies each static setting one-to-one, with no clamping on the way out. A new setting
         * needs a line both here and in apply, or it will either never be saved or never be
         * restored.
         */
        static ConfigData capture() {
            ConfigData data = new ConfigData();
            data.outlineEnabled = OutlineSettings.outlineEnabled;
            data.animationEnabled = OutlineSettings.animationEnabled;
            data.animationSpeed = OutlineSettings.animationSpeed;
            data.width = OutlineSettings.outlineWidth;
            data.easeType = OutlineSettings.easeType.name();

            data.color1Red = OutlineSettings.outlineRed;
            data.color1Green = OutlineSettings.outlineGreen;
            data.color1Blue = OutlineSettings.outlineBlue;
            data.alpha = OutlineSettings.outlineAlpha;
            data.color2Red = OutlineSettings.secondRed;
            data.color2Green = OutlineSettings.secondGreen;
            data.color2Blue = OutlineSettings.secondBlue;
            data.gradientColor1Red = OutlineSettings.gradientFirstRed;
            data.gradientColor1Green = OutlineSettings.gradientFirstGreen;
            data.gradientColor1Blue = OutlineSettings.gradientFirstBlue;

            data.gradientEnabled = OutlineSettings.gradientEnabled;
            data.colorCyclingEnabled = OutlineSettings.colorCyclingEnabled;
            data.gradientSpeed = OutlineSettings.gradientSpeed;
            data.pulseEnabled = OutlineSettings.pulseEnabled;
            data.pulseSize = OutlineSettings.pulseSize;
            data.pulseSpeed = OutlineSettings.pulseSpeed;
            data.pulseDelay = OutlineSettings.pulseDelay;
            data.rainbowEnabled = OutlineSettings.rainbowEnabled;
            data.rainbowSpeed = OutlineSettings.rainbowSpeed;
            data.rainbowReversed = OutlineSettings.rainbowReversed;
            data.rainbowSaturation = OutlineSettings.rainbowSaturation;
            data.flickerEnabled = OutlineSettings.flickerEnabled;
            data.flickerStrength = OutlineSettings.flickerStrength;
            data.flickerSpeed = OutlineSettings.flickerSpeed;
            data.colorCorrectionEnabled = OutlineSettings.colorCorrectionEnabled;
            data.colorBrightness = OutlineSettings.colorBrightness;
            data.colorContrast = OutlineSettings.colorContrast;

            data.fillEnabled = FillSettings.enabled;
            data.fillSyncWithOutline = FillSettings.syncWithOutline;
            data.fillAlpha = FillSettings.alpha;
            data.fillColor1Red = FillSettings.red;
            data.fillColor1Green = FillSettings.green;
            data.fillColor1Blue = FillSettings.blue;
            data.fillColor2Red = FillSettings.secondRed;
            data.fillColor2Green = FillSettings.secondGreen;
            data.fillColor2Blue = FillSettings.secondBlue;
            data.fillType = FillSettings.type.name();
            data.fillTypeSpeed = FillSettings.typeSpeed;
            data.fillTypeScale = FillSettings.typeScale;
            data.fillTypeIntensity = FillSettings.typeIntensity;
            data.fillGlowFill = FillSettings.glowFill;
            data.fillGlowRed = FillSettings.glowRed;
            data.fillGlowGreen = FillSettings.glowGreen;
            data.fillGlowBlue = FillSettings.glowBlue;
            data.fillGlowRadius = FillSettings.glowRadius;
            data.fillGlowPower = FillSettings.glowPower;
            data.fillGlowDispersion = FillSettings.glowDispersion;
            data.fillGradientEnabled = FillSettings.gradientEnabled;
            data.fillColorCyclingEnabled = FillSettings.colorCyclingEnabled;
            data.fillGradientSpeed = FillSettings.gradientSpeed;
            data.fillRainbowEnabled = FillSettings.rainbowEnabled;
            data.fillRainbowSpeed = FillSettings.rainbowSpeed;
            data.fillRainbowReversed = FillSettings.rainbowReversed;
            data.fillRainbowSaturation = FillSettings.rainbowSaturation;
            data.fillFlickerEnabled = FillSettings.flickerEnabled;
            data.fillFlickerStrength = FillSettings.flickerStrength;
            data.fillFlickerSpeed = FillSettings.flickerSpeed;
            data.fillColorCorrectionEnabled = FillSettings.colorCorrectionEnabled;
            data.fillColorBrightness = FillSettings.colorBrightness;
            data.fillColorContrast = FillSettings.colorContrast;

            return data;
        }

        /**
         * Numbers are clamped as they are copied; non-finite floats become the range minimum. The
         * two enums are parsed last, each inside its own try, so a bad name resets only that one
         * field and every other value is already applied.
         */
        void apply() {
            OutlineSettings.outlineEnabled = outlineEnabled;
            OutlineSettings.animationEnabled = enabled != null ? enabled : animationEnabled;
            // Example: speed 500 gives 200. With speed absent and animationSpeed 0.5, the result
            // is 1.0.
            OutlineSettings.animationSpeed = clamp(speed != null ? speed : animationSpeed, 1.0F, 200.0F);
            OutlineSettings.outlineWidth = clamp(width, 0.05F, 10.0F);

            OutlineSettings.outlineRed = clampChannel(red != null ? red : color1Red);
            OutlineSettings.outlineGreen = clampChannel(green != null ? green : color1Green);
            OutlineSettings.outlineBlue = clampChannel(blue != null ? blue : color1Blue);
            OutlineSettings.outlineAlpha = clampChannel(alpha);
            OutlineSettings.secondRed = clampChannel(color2Red);
            OutlineSettings.secondGreen = clampChannel(color2Green);
            OutlineSettings.secondBlue = clampChannel(color2Blue);
            // The fallback is color1*, not the red/green/blue overrides. For example, red 200,
            // color1Red 10 and no gradientColor1Red give outlineRed 200 and gradientFirstRed 10.
            OutlineSettings.gradientFirstRed = clampChannel(gradientColor1Red != null ? gradientColor1Red : color1Red);
            OutlineSettings.gradientFirstGreen = clampChannel(gradientColor1Green != null ? gradientColor1Green : color1Green);
            OutlineSettings.gradientFirstBlue = clampChannel(gradientColor1Blue != null ? gradientColor1Blue : color1Blue);

            OutlineSettings.gradientEnabled = gradientEnabled;
            OutlineSettings.colorCyclingEnabled = colorCyclingEnabled;
            OutlineSettings.gradientSpeed = clamp(gradientSpeed, 0.1F, 20.0F);
            OutlineSettings.pulseEnabled = pulseEnabled;
            OutlineSettings.pulseSize = clamp(pulseSize, 0.0F, 5.0F);
            OutlineSettings.pulseSpeed = clamp(pulseSpeed, 0.1F, 5.0F);
            OutlineSettings.pulseDelay = clamp(pulseDelay, 0.0F, 5.0F);
            OutlineSettings.rainbowEnabled = rainbowEnabled;
            OutlineSettings.rainbowSpeed = clamp(rainbowSpeed, 0.1F, 5.0F);
            OutlineSettings.rainbowReversed = rainbowReversed;
            OutlineSettings.rainbowSaturation = clamp(rainbowSaturation, 0.2F, 1.0F);
            OutlineSettings.flickerEnabled = flickerEnabled;
            OutlineSettings.flickerStrength = clamp(flickerStrength, 0.0F, 1.0F);
            OutlineSettings.flickerSpeed = clamp(flickerSpeed, 0.2F, 10.0F);
            OutlineSettings.colorCorrectionEnabled = colorCorrectionEnabled;
            OutlineSettings.colorBrightness = clamp(colorBrightness, 0.5F, 1.5F);
            OutlineSettings.colorContrast = clamp(colorContrast, 0.5F, 2.0F);

            FillSettings.enabled = fillEnabled;
            FillSettings.syncWithOutline = fillSyncWithOutline;
            FillSettings.alpha = clampChannel(fillAlpha);
            FillSettings.red = clampChannel(fillColor1Red);
            FillSettings.green = clampChannel(fillColor1Green);
            FillSettings.blue = clampChannel(fillColor1Blue);
            FillSettings.secondRed = clampChannel(fillColor2Red);
            FillSettings.secondGreen = clampChannel(fillColor2Green);
            FillSettings.secondBlue = clampChannel(fillColor2Blue);
            FillSettings.typeSpeed = clamp(fillTypeSpeed, 0.1F, 20.0F);
            FillSettings.typeScale = clamp(fillTypeScale, 0.5F, 6.0F);
            FillSettings.typeIntensity = clamp(fillTypeIntensity, 0.0F, 1.0F);
            FillSettings.glowFill = fillGlowFill;
            FillSettings.glowRed = clampChannel(fillGlowRed);
            FillSettings.glowGreen = clampChannel(fillGlowGreen);
            FillSettings.glowBlue = clampChannel(fillGlowBlue);
            FillSettings.glowRadius = clamp(fillGlowRadius, 0.01F, 0.2F);
            FillSettings.glowPower = clamp(fillGlowPower, 0.1F, 2.0F);
            FillSettings.glowDispersion = clamp(fillGlowDispersion, 1.0F, 10.0F);
            FillSettings.gradientEnabled = fillGradientEnabled;
            FillSettings.colorCyclingEnabled = fillColorCyclingEnabled;
            FillSettings.gradientSpeed = clamp(fillGradientSpeed, 0.1F, 20.0F);
            FillSettings.rainbowEnabled = fillRainbowEnabled;
            FillSettings.rainbowSpeed = clamp(fillRainbowSpeed, 0.1F, 5.0F);
            FillSettings.rainbowReversed = fillRainbowReversed;
            FillSettings.rainbowSaturation = clamp(fillRainbowSaturation, 0.2F, 1.0F);
            FillSettings.flickerEnabled = fillFlickerEnabled;
            FillSettings.flickerStrength = clamp(fillFlickerStrength, 0.0F, 1.0F);
            FillSettings.flickerSpeed = clamp(fillFlickerSpeed, 0.2F, 10.0F);
            FillSettings.colorCorrectionEnabled = fillColorCorrectionEnabled;
            FillSettings.colorBrightness = clamp(fillColorBrightness, 0.5F, 1.5F);
            FillSettings.colorContrast = clamp(fillColorContrast, 0.5F, 2.0F);

            try {
                // valueOf needs the exact, case-sensitive constant name. A null or unknown name
                // throws, and the catch picks DEFAULT_EASE.
                OutlineSettings.easeType = OutlineSettings.EaseType.valueOf(easeType);
            } catch (Exception ignored) {
                OutlineSettings.easeType = OutlineSettings.DEFAULT_EASE;
            }

            try {
                // SCAN and PLASMA are mapped onto other fill types.
                FillSettings.FillType parsedFillType;
                // A null fillType makes the string switch throw NullPointerException, which the
                // catch turns into DEFAULT_TYPE. Any name other than the two mapped ones goes
                // through valueOf.
                switch (fillType) {
                    case "SCAN":
                        parsedFillType = FillSettings.FillType.STARDUST;
                        break;
                    case "PLASMA":
                        parsedFillType = FillSettings.FillType.RIPPLE;
                        break;
                    default:
                        parsedFillType = FillSettings.FillType.valueOf(fillType);
                        break;
                }
                FillSettings.type = parsedFillType;
            } catch (Exception ignored) {
                FillSettings.type = FillSettings.DEFAULT_TYPE;
            }
        }

        /**
         * Example: 300 becomes 255 and -5 becomes 0.
         */
        private static int clampChannel(int value) {
            return Math.max(0, Math.min(255, value));
        }

        private static float clamp(float value, float minimum, float maximum) {
            // Math.min and Math.max would pass NaN straight through, so non-finite input is
            // replaced first. For example, clamp(NaN, 1, 200) returns 1, and so does positive
            // infinity.
            if (!Float.isFinite(value)) return minimum;
            return Math.max(minimum, Math.min(maximum, value));
        }
    }
}
