/*
 * Tests how loading examplemod.json fills the two static settings groups. A missing or empty file
 * is written out from the current values, and numbers are clamped into range. Short legacy keys
 * override long ones, and unknown enum names fall back to defaults. A file that cannot be parsed
 * resets both groups and stays unchanged on disk. Each test resets the shared client first, which
 * deletes the file and restores defaults.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.examplemod.client.FillSettings;
import com.example.examplemod.client.OutlineConfig;
import com.example.examplemod.client.OutlineSettings;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OutlineConfigTest {
    @BeforeEach
    void reset() {
        TestClient.reset();
    }

    /**
     * Creates the config folder, which may not exist on a fresh run, so each test can feed in any
     * raw JSON text before loading.
     */
    private static void load(String json) throws Exception {
        Files.createDirectories(TestClient.CONFIG.getParent());
        Files.writeString(TestClient.CONFIG, json);
        OutlineConfig.load();
    }

    @Test
    void aMissingOrEmptyFileIsWrittenFromTheCurrentSettings() throws Exception {
        OutlineSettings.outlineWidth = 4.5F;
        // Reset left no file, so loading writes one that holds the 4.5 set just above rather than
        // the default.
        OutlineConfig.load();
        assertEquals(4.5F, TestClient.savedConfig().get("width").getAsFloat());

        load("");
        assertEquals(4.5F, TestClient.savedConfig().get("width").getAsFloat());
        assertEquals(4.5F, OutlineSettings.outlineWidth);
    }

    @Test
    void valuesAreClampedIntoRange() throws Exception {
        // Each value is outside its range: speed 500 clamps to 200, a NaN width becomes the lowest
        // width 0.05, red 300 becomes 255, alpha -5 becomes 0 and scale 0.1 rises to 0.5.
        load("{\"animationSpeed\": 500, \"width\": NaN, \"color1Red\": 300, \"alpha\": -5, \"fillTypeScale\": 0.1}");
        assertEquals(200.0F, OutlineSettings.animationSpeed);
        assertEquals(0.05F, OutlineSettings.outlineWidth);
        assertEquals(255, OutlineSettings.outlineRed);
        assertEquals(0, OutlineSettings.outlineAlpha);
        assertEquals(0.5F, FillSettings.typeScale);
    }

    @Test
    void theShortLegacyKeysWinButTheGradientStartFallsBackToColor1() throws Exception {
        // Both spellings of three settings appear, and the short key wins each time (enabled
        // false, speed 5, red 200), yet the gradient's first red still reads color1Red and gets
        // 10.
        load("{\"animationEnabled\": true, \"enabled\": false, \"animationSpeed\": 100, \"speed\": 5,"
                + " \"color1Red\": 10, \"red\": 200}");
        assertEquals(false, OutlineSettings.animationEnabled);
        assertEquals(5.0F, OutlineSettings.animationSpeed);
        assertEquals(200, OutlineSettings.outlineRed);
        assertEquals(10, OutlineSettings.gradientFirstRed);
    }

    @Test
    void unknownNamesFallBackAndOldFillTypesAreMapped() throws Exception {
        // Lower-case "linear" falls back to EASE_OUT even though LINEAR exists, so ease names are
        // matched case-sensitively; the old fill type SCAN maps to STARDUST, and width 2 is still
        // read.
        load("{\"easeType\": \"linear\", \"fillType\": \"SCAN\", \"width\": 2}");
        assertEquals(OutlineSettings.EaseType.EASE_OUT, OutlineSettings.easeType);
        assertEquals(FillSettings.FillType.STARDUST, FillSettings.type);
        assertEquals(2.0F, OutlineSettings.outlineWidth);

        load("{\"easeType\": \"LERP\", \"fillType\": \"PLASMA\"}");
        assertEquals(OutlineSettings.EaseType.LERP, OutlineSettings.easeType);
        assertEquals(FillSettings.FillType.RIPPLE, FillSettings.type);

        // Loading GLASS first sets a type, and the null fillType that follows must then end at
        // DEFAULT_TYPE instead of keeping GLASS.
        load("{\"fillType\": \"GLASS\"}");
        load("{\"fillType\": null}");
        assertEquals(FillSettings.DEFAULT_TYPE, FillSettings.type);
    }

    @Test
    void anUnreadableFileResetsBothGroupsAndIsLeftAsItWas() throws Exception {
        OutlineSettings.outlineWidth = 7.0F;
        FillSettings.enabled = true;
        // An array where a number belongs makes the file unreadable, so both groups drop to their
        // defaults, including the 7.0 width and the enabled fill set above, and the broken text is
        // not overwritten.
        String broken = "{\"width\": [1, 2]}";
        load(broken);
        assertEquals(OutlineSettings.DEFAULT_WIDTH, OutlineSettings.outlineWidth);
        assertEquals(FillSettings.DEFAULT_ENABLED, FillSettings.enabled);
        assertEquals(broken, Files.readString(TestClient.CONFIG));
    }
}
