/*
 * Drives the outline settings as a player would, through the shared client: clicking, dragging,
 * scrolling and pressing keys. It then checks the static settings, widget labels and active
 * states, the saved config file and rendered screenshots. Each test resets the client and opens
 * the menu with right shift, and widgets are then found by label prefix on the screen just built.
 * Most tests read savedConfig straight after an action to show that the action wrote the file.
 */
package com.example.examplemod.client;

import static com.example.examplemod.TestClient.click;
import static com.example.examplemod.TestClient.run;
import static com.example.examplemod.TestClient.savedConfig;
import static com.example.examplemod.TestClient.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.TestClient;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsScreenTest {
    @BeforeEach
    void open() {
        TestClient.reset();
        assertInstanceOf(MainMenuScreen.class, TestClient.openMenu());
    }

    private static String label(String prefix) {
        return widget(prefix).getMessage().getString();
    }

    /**
     * The Reset button that sits on a section's header.
     */
    private static AbstractWidget resetOf(String section) {
        // Relies on the Reset button being the child added right after the section's header in the
        // same panel; a header outside any panel makes panel return null, and this line then
        // throws.
        AbstractWidget header = widget(section);
        var children = TestClient.panel(header).children();
        return (AbstractWidget) children.get(children.indexOf(header) + 1);
    }

    @Test
    void togglesFlipRelabelSaveAndGreyOutTheirDependents() {
        // Color Cycling stays greyed out until the gradient is on; clicking the gradient toggle
        // sets the field, writes it to the file and enables Color Cycling.
        assertFalse(widget("Color Cycling").active);
        click(widget("Gradient: Off"));
        assertTrue(OutlineSettings.gradientEnabled);
        assertTrue(savedConfig().get("gradientEnabled").getAsBoolean());
        assertTrue(widget("Color Cycling").active);

        // Turning rainbow on relabels and disables the gradient toggle and its colours, while
        // Speed stays usable.
        click(widget("Rainbow: Off"));
        assertEquals("Gradient: replaced by Rainbow", label("Gradient: "));
        assertFalse(widget("Gradient: ").active);
        assertFalse(widget("Gradient Color 1").active);
        assertTrue(widget("Speed").active);

        // A fill turned on while still synced keeps its own gradient and rainbow disabled,
        // labelled as following the outline; turning sync off enables both.
        click(widget("Fill: Off"));
        assertFalse(widget("Gradient: follows the Outline").active);
        assertFalse(widget("Fill Rainbow: ").active);
        click(widget("Sync With Outline: On"));
        assertFalse(FillSettings.syncWithOutline);
        assertTrue(widget("Fill Gradient: On").active);
        assertTrue(widget("Fill Rainbow: ").active);
    }

    @Test
    void valueSlidersStoreTheirRoundedValueRelabelAndSave() {
        AbstractWidget width = widget("Width");
        click(width, 0.3, 0.5, "left");
        // Mirrors the slider's mapping. It uses the same integer x that click computes, measured
        // from 4 px inside the left edge over the width less 8, then maps that onto 0.05 to 10 and
        // rounds to two decimals. For a slider 200 wide at x 0: x = 59, position 55/192 ≈ 0.2865,
        // width 0.05 + 2.8504 → 2.90.
        double position = ((int) (width.getX() + 0.3 * (width.getWidth() - 1)) - (width.getX() + 4)) / (double) (width.getWidth() - 8);
        float expected = (float) (Math.round((0.05 + position * 9.95) * 100.0) / 100.0);
        assertEquals(expected, OutlineSettings.outlineWidth);
        assertEquals(String.format(java.util.Locale.ROOT, "Width: %.2f", expected), label("Width"));
        assertEquals(expected, savedConfig().get("width").getAsFloat());

        // At fraction 1.0 the click lands past the inner track end, so the value must clamp to
        // exactly 255.
        click(widget("Opacity"), 1.0, 0.5, "left");
        assertEquals(255, OutlineSettings.outlineAlpha);
        assertEquals("Opacity: 255", label("Opacity"));
    }

    @Test
    void colorPickerSetsTheColourOnClickAndDragAndSavesOnRelease() {
        AbstractWidget picker = widget("Outline Color");
        TestClient.reveal(picker);
        // These offsets land on the point that the test expects to give pure red; the colour
        // changes on the press, but the file is written only on release, as the next asserts show.
        int right = picker.getX() + picker.getWidth() - 16;
        int top = picker.getY() + 13;
        run("click " + right + " " + top);
        assertEquals(0xFF0000, OutlineSettings.getSolidColorRgb());
        assertFalse(Files.exists(TestClient.CONFIG));
        run("release " + right + " " + top);
        assertEquals(255, savedConfig().get("color1Red").getAsInt());
        assertEquals("Outline Color: #FF0000", picker.getMessage().getString());

        int hueX = picker.getX() + picker.getWidth() - 10;
        // A drag 18 px down the hue column must move the colour to between yellow and green: green
        // full, blue zero and red partial, and the release saves that red.
        run("click " + hueX + " " + top, "drag " + hueX + " " + (top + 18), "release " + hueX + " " + (top + 18));
        int rgb = OutlineSettings.getSolidColorRgb();
        int red = rgb >> 16 & 0xFF;
        assertTrue((rgb & 0xFFFF) == 0xFF00 && red > 0 && red < 255, Integer.toHexString(rgb));
        assertEquals(rgb >> 16 & 0xFF, savedConfig().get("color1Red").getAsInt());

        int labelX = picker.getX() + 40;
        // A press on the label row above the colour area, then a drag into it, must leave both the
        // colour and the saved red as the hue drag left them.
        run("click " + labelX + " " + (top - 6), "drag " + labelX + " " + (top + 30), "release " + labelX + " " + (top + 30));
        assertEquals(rgb, OutlineSettings.getSolidColorRgb());
        assertEquals(rgb >> 16 & 0xFF, savedConfig().get("color1Red").getAsInt());
    }

    @Test
    void easeAndFillTypeButtonsStepBothWaysAndWrap() {
        // A left click steps forward from the default EASE_OUT to EASE_IN_OUT and then to Lerp,
        // and a right click steps back to EASE_IN_OUT.
        click(widget("Easing"));
        assertEquals(OutlineSettings.EaseType.EASE_IN_OUT, OutlineSettings.easeType);
        click(widget("Easing"));
        assertEquals("Easing: Lerp", label("Easing"));
        click(widget("Easing"), 0.5, 0.5, "right");
        assertEquals(OutlineSettings.EaseType.EASE_IN_OUT, OutlineSettings.easeType);
        assertEquals("EASE_IN_OUT", savedConfig().get("easeType").getAsString());

        // With the default Glow type, Glow Radius is usable and Pattern Scale is greyed out; a
        // right click to Ripple swaps which one is active.
        click(widget("Fill: Off"));
        assertFalse(widget("Pattern Scale").active);
        assertTrue(widget("Glow Radius").active);
        click(widget("Type: Glow"), 0.5, 0.5, "right");
        assertEquals(FillSettings.FillType.RIPPLE, FillSettings.type);
        assertTrue(widget("Pattern Scale").active);
        assertFalse(widget("Glow Radius").active);
        click(widget("Type: Ripple"));
        assertEquals(FillSettings.FillType.GLOW, FillSettings.type);
    }

    @Test
    void resetsRestoreTheirCategoryKeepOrClearTheScrollAndRandomColorsChangeTheGradient() {
        // Width is set near its top, then pulse is turned on and its size changed, all before only
        // the Pulse section is reset.
        click(widget("Width"), 0.9, 0.5, "left");
        float width = OutlineSettings.outlineWidth;
        click(widget("Pulse: Off"));
        click(widget("Size"), 0.1, 0.5, "left");
        // Keeps the panel holding Pulse from before the reset, which rebuilds the widgets; the new
        // panel must be a different object scrolled to the same non-zero offset.
        ScrollPanel outline = TestClient.panel(widget("Pulse: On"));
        click(resetOf("Pulse"));
        assertFalse(OutlineSettings.pulseEnabled);
        assertEquals(OutlineSettings.DEFAULT_PULSE_SIZE, OutlineSettings.pulseSize);
        assertEquals(width, OutlineSettings.outlineWidth);
        assertFalse(savedConfig().get("pulseEnabled").getAsBoolean());
        ScrollPanel rebuilt = TestClient.panel(widget("Pulse: Off"));
        assertTrue(rebuilt != outline && rebuilt.scrollAmount() > 0);
        assertEquals(outline.scrollAmount(), rebuilt.scrollAmount());

        click(widget("Gradient: Off"));
        // Random Colors gives both gradient ends new values, and the saved color2Red must equal
        // the top byte of the new second colour.
        click(widget("Random Colors"));
        assertNotEquals(0, OutlineSettings.getGradientFirstColorRgb());
        assertNotEquals(0x40AAFF, OutlineSettings.getSecondColorRgb());
        assertEquals(OutlineSettings.getSecondColorRgb() >> 16, savedConfig().get("color2Red").getAsInt());

        // Reset All, unlike a section reset, also scrolls the panel back to the top and rewrites
        // the file with width 3.0.
        click(widget("Reset All"));
        assertEquals(OutlineSettings.DEFAULT_WIDTH, OutlineSettings.outlineWidth);
        assertFalse(OutlineSettings.gradientEnabled);
        assertEquals(0.0, TestClient.panel(widget("Width")).scrollAmount());
        assertEquals(3.0F, savedConfig().get("width").getAsFloat());
    }

    @Test
    void previewDrawsTheCubeFillAndOutlineWithItsStatusLine() throws Exception {
        AbstractWidget preview = widget("Preview");
        // Screenshot coordinates are GUI coordinates doubled; the points 67 below the preview's
        // top and 14 above its bottom are where the test expects the cube body and the status
        // line.
        int centreX = 2 * (preview.getX() + preview.getWidth() / 2);
        int centreY = 2 * (preview.getY() + 67);
        int statusY = 2 * (preview.getBottom() - 14);
        BufferedImage plain = screenshot();
        click(widget("Fill: Off"));
        BufferedImage filled = screenshot();
        assertNotEquals(plain.getRGB(centreX, centreY), filled.getRGB(centreX, centreY));
        // Any pixel difference along the status row shows that its text changed.
        assertFalse(sameRow(plain, filled, statusY), "the status line names the fill type");

        // The fields are set directly, without widgets, and the next screenshot must show opaque
        // pure red at 31 below the preview's top.
        OutlineSettings.outlineRed = 255;
        OutlineSettings.outlineAlpha = 255;
        BufferedImage red = screenshot();
        assertEquals(0xFFFF0000, red.getRGB(centreX, 2 * (preview.getY() + 31)));
    }

    /**
     * Each shot overwrites preview.png in the working folder and is read back from disk.
     */
    private static BufferedImage screenshot() throws Exception {
        run("screenshot preview.png");
        return ImageIO.read(new File("preview.png"));
    }

    private static boolean sameRow(BufferedImage first, BufferedImage second, int y) {
        for (int x = 0; x < first.getWidth(); x++) {
            if (first.getRGB(x, y) != second.getRGB(x, y)) {
                return false;
            }
        }
        return true;
    }

    @Test
    void doneAndEscapeSaveAndReturnToThePreviousScreen() {
        // The menu was opened from the game with no screen, so Done returns to no screen and saves
        // the file.
        click(widget("Done"));
        assertNull(TestClient.screen());
        assertTrue(Files.exists(TestClient.CONFIG));

        Screen parent = TestClient.openMenu();
        // Opening the settings screen on top of a known parent shows that Escape goes back to that
        // very object.
        TestClient.main().minecraft().gui.setScreen(new OutlineSettingsScreen(parent));
        assertTrue(widget("Width").active);
        run("key 256");
        assertSame(parent, TestClient.screen());
    }

    @Test
    void standaloneSlidersEditTheOutlineAndSaveWhenPlacedAndDragged() {
        // A separate screen hosts the sliders alone, outside the settings screen, to show that
        // they edit and save by themselves.
        TestClient.main().minecraft().gui.setScreen(new Screen(Component.literal("Other")) {
            @Override
            protected void init() {
                addRenderableWidget(new WidthSlider(10, 10, 208, 20));
                addRenderableWidget(new SpeedSlider(10, 40, 208, 20));
                addRenderableWidget(new ColorSlider(10, 70, 208, 20, "R", 0));
            }
        });
        // The drag ends at the slider's middle, 10 + 4 + 200 / 2 = 114 with the 4 px inset, giving
        // width 5.0; a plain click at the same x gives speed 100.5.
        run("click 20 20", "drag 114 20", "release 114 20");
        assertEquals(5.0F, OutlineSettings.outlineWidth);
        assertEquals(5.0F, savedConfig().get("width").getAsFloat());
        run("click 114 50", "release 114 50");
        assertEquals(100.5F, OutlineSettings.animationSpeed);
        // x 217 is past the track end at 214, so red must clamp to 255 and the label must follow.
        run("click 100 80", "drag 217 80", "release 217 80");
        assertEquals(255, OutlineSettings.outlineRed);
        assertEquals(255, savedConfig().get("color1Red").getAsInt());
        assertEquals("R: 255", widget("R").getMessage().getString());
    }
}
