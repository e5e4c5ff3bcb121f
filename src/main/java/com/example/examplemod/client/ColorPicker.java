/*
 * An HSV colour picker widget that edits a packed RGB int through a getter and setter pair: a
 * saturation/brightness palette sits under a label strip, with a vertical hue bar to its right.
 * The constructor reads the getter once and converts it to hue, saturation and brightness, which
 * the widget then keeps as its own state. A press on the area below the label decides whether the
 * following drag edits the hue bar or the palette. Each mouse update converts the state back to
 * RGB, hands it to the setter and marks the picker dirty. On release the outline config is saved
 * once if anything changed.
 */
package com.example.examplemod.client;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public final class ColorPicker extends AbstractWidget {
    /**
     * The fixed height passed to the superclass; after the 13-pixel label strip, 75 pixels remain
     * for the palette and the hue bar.
     */
    public static final int DEFAULT_HEIGHT = 88;

    private static final int LABEL_HEIGHT = 13;
    private static final int HUE_BAR_WIDTH = 10;
    private static final int HUE_BAR_GAP = 5;

    private final Component label;
    private final IntSupplier getter;
    private final IntConsumer setter;
    /**
     * Hue, saturation and brightness each lie in 0..1, with hue 1 being the full circle and so the
     * same colour as hue 0.
     */
    private double hue;
    private double saturation;
    private double brightness;
    /**
     * Chosen once per press and kept through the drag, so a drag that crosses from the palette
     * onto the hue bar keeps editing the same control.
     */
    private boolean editingHue;
    private boolean pressedOnPalette;
    /**
     * Set by every mouse update and cleared after saving on release, so one press-and-drag saves
     * the config only once.
     */
    private boolean dirty;

    public ColorPicker(int x, int y, int width, Component label, IntSupplier getter, IntConsumer setter) {
        super(x, y, width, DEFAULT_HEIGHT, Component.empty());
        this.label = label;
        this.getter = getter;
        this.setter = setter;
        // rgbToHsv masks each channel, so any alpha bits in the getter's value play no part in the
        // starting colour.
        double[] hsv = rgbToHsv(getter.getAsInt());
        this.hue = hsv[0];
        this.saturation = hsv[1];
        this.brightness = hsv[2];
        updateMessage();
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fillGradient(getX(), getY(), getRight(), getBottom(), 0xE1263048, 0xE10E1422);
        graphics.outline(getX(), getY(), getWidth(), getHeight(), active ? 0x99B388FF : 0xFF343846);
        graphics.fill(getX(), getY(), getX() + 3, getY() + LABEL_HEIGHT, active ? 0xFFB388FF : 0xFF343846);
        graphics.textRendererForWidget(this, GuiGraphicsExtractor.HoveredTextEffects.NONE)
            .accept(getX() + 7, getY() + 2, getMessage());

        int paletteX = getX();
        int paletteY = getY() + LABEL_HEIGHT;
        int paletteWidth = paletteWidth();
        int paletteHeight = paletteHeight();

        // Each palette column is a one-pixel-wide gradient from its fully bright colour at the top
        // to black at the bottom, so x gives saturation and y gives brightness; with a widget
        // width of 200 the palette is 185 wide, column 0 is white at the top and column 184 is the
        // pure hue.
        for (int column = 0; column < paletteWidth; column++) {
            double columnSaturation = paletteWidth <= 1 ? 0.0D : column / (double) (paletteWidth - 1);
            int topColor = 0xFF000000 | hsvToRgb(hue, columnSaturation, 1.0D);
            graphics.fillGradient(
                paletteX + column,
                paletteY,
                paletteX + column + 1,
                paletteY + paletteHeight,
                topColor,
                0xFF000000
            );
        }

        graphics.outline(paletteX, paletteY, paletteWidth, paletteHeight, 0xFF777777);

        int hueX = hueBarX();
        for (int row = 0; row < paletteHeight; row++) {
            // The top row shows hue 0 and the bottom row shows hue 1, so both ends of the bar are
            // the same colour.
            double rowHue = paletteHeight <= 1 ? 0.0D : row / (double) (paletteHeight - 1);
            graphics.fill(hueX, paletteY + row, hueX + HUE_BAR_WIDTH, paletteY + row + 1, 0xFF000000 | hsvToRgb(rowHue, 1.0D, 1.0D));
        }
        graphics.outline(hueX, paletteY, HUE_BAR_WIDTH, paletteHeight, 0xFF777777);

        // This inverts the mapping in updateFromMouse: full brightness sits on the top row and
        // zero brightness on the bottom row.
        int selectionX = paletteX + (int) Math.round(saturation * (paletteWidth - 1));
        int selectionY = paletteY + (int) Math.round((1.0D - brightness) * (paletteHeight - 1));
        graphics.outline(selectionX - 3, selectionY - 3, 7, 7, 0xFF000000);
        graphics.outline(selectionX - 2, selectionY - 2, 5, 5, 0xFFFFFFFF);

        int hueSelectionY = paletteY + (int) Math.round(hue * (paletteHeight - 1));
        graphics.outline(hueX - 2, hueSelectionY - 2, HUE_BAR_WIDTH + 4, 5, 0xFFFFFFFF);

        // The dimming overlay is drawn last so that it covers the palette, the hue bar and the
        // markers.
        if (!active) {
            graphics.fill(getX(), getY(), getRight(), getBottom(), 0x99000000);
        }
        this.handleCursor(graphics);
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        int paletteY = getY() + LABEL_HEIGHT;
        // Presses on the label strip, and the drags that follow them, are ignored and leave the
        // picker clean.
        pressedOnPalette = event.y() >= paletteY && event.y() < getBottom();
        if (!pressedOnPalette) {
            return;
        }
        // With x = 0 and width 200, the hue bar starts at 190, so presses at x >= 188 edit hue;
        // this includes the last two pixels of the gap, while presses further left edit the
        // palette and are clamped to its edge.
        editingHue = event.x() >= hueBarX() - 2;
        updateFromMouse(event.x(), event.y());
    }

    @Override
    protected void onDrag(MouseButtonEvent event, double deltaX, double deltaY) {
        // A drag only counts when its press began below the label strip; otherwise it changes
        // nothing and the picker stays clean.
        if (pressedOnPalette) {
            updateFromMouse(event.x(), event.y());
        }
    }

    @Override
    public void onRelease(MouseButtonEvent event) {
        if (dirty) {
            OutlineConfig.save();
            dirty = false;
        }
    }

    /**
     * Positions are divided by size minus one so that the last pixel maps to exactly 1, and they
     * are clamped, so dragging past the widget pins the value at its edge.
     */
    private void updateFromMouse(double mouseX, double mouseY) {
        int paletteY = getY() + LABEL_HEIGHT;
        int paletteHeight = paletteHeight();
        if (editingHue) {
            hue = clamp((mouseY - paletteY) / Math.max(1.0D, paletteHeight - 1.0D));
        } else {
            saturation = clamp((mouseX - getX()) / Math.max(1.0D, paletteWidth() - 1.0D));
            // The y axis is inverted here because the top of the palette is full brightness.
            brightness = 1.0D - clamp((mouseY - paletteY) / Math.max(1.0D, paletteHeight - 1.0D));
        }
        int rgb = hsvToRgb(hue, saturation, brightness);
        // The setter gets a 24-bit RGB value with no alpha bits; the label is then rebuilt from
        // the getter, so it shows whatever the setter stored.
        setter.accept(rgb);
        dirty = true;
        updateMessage();
    }

    private void updateMessage() {
        // Only the low 24 bits are shown, as six uppercase hex digits: for example, 0xFFFF8800 is
        // shown as "#FF8800".
        setMessage(Component.translatable(
            "option.examplemod.value",
            label,
            String.format("#%06X", getter.getAsInt() & 0xFFFFFF)
        ));
    }

    /**
     * The palette never shrinks below 20 pixels, even if the widget is narrower than the hue bar
     * plus the gap.
     */
    private int paletteWidth() {
        return Math.max(20, getWidth() - HUE_BAR_WIDTH - HUE_BAR_GAP);
    }

    private int paletteHeight() {
        return Math.max(20, getHeight() - LABEL_HEIGHT);
    }

    private int hueBarX() {
        return getX() + paletteWidth() + HUE_BAR_GAP;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        output.add(NarratedElementType.TITLE, getMessage());
    }

    /**
     * Returns {hue, saturation, value}, with hue scaled from 0..6 sectors down to 0..1; for
     * example, pure red 0xFF0000 gives {0, 1, 1}, and any grey gives a delta of 0, so hue and
     * saturation are both 0.
     */
    private static double[] rgbToHsv(int rgb) {
        double red = ((rgb >> 16) & 0xFF) / 255.0D;
        double green = ((rgb >> 8) & 0xFF) / 255.0D;
        double blue = (rgb & 0xFF) / 255.0D;
        double maximum = Math.max(red, Math.max(green, blue));
        double minimum = Math.min(red, Math.min(green, blue));
        double delta = maximum - minimum;

        double hue;
        if (delta == 0.0D) {
            hue = 0.0D;
        } else if (maximum == red) {
            // Java's % keeps the sign, so magenta 0xFF00FF gives -1 here, which becomes -1/6 below
            // and then wraps to 5/6.
            hue = ((green - blue) / delta) % 6.0D;
        } else if (maximum == green) {
            hue = ((blue - red) / delta) + 2.0D;
        } else {
            hue = ((red - green) / delta) + 4.0D;
        }
        hue /= 6.0D;
        if (hue < 0.0D) {
            hue += 1.0D;
        }
        double saturation = maximum == 0.0D ? 0.0D : delta / maximum;
        return new double[] {hue, saturation, maximum};
    }

    private static int hsvToRgb(double hue, double saturation, double brightness) {
        // Hue is clamped and split into six sectors; for example, hue 0.5 gives sector 3 with
        // fraction 0, which is cyan, and hue 1.0 gives sector 6, which % 6 folds back to red.
        double scaled = clamp(hue) * 6.0D;
        int sector = (int) Math.floor(scaled);
        double fraction = scaled - sector;
        // p is the lowest channel, while q falls and t rises across the sector as fraction goes
        // from 0 to 1.
        double p = brightness * (1.0D - saturation);
        double q = brightness * (1.0D - fraction * saturation);
        double t = brightness * (1.0D - (1.0D - fraction) * saturation);

        double red;
        double green;
        double blue;
        switch (sector % 6) {
            case 0 -> {
                red = brightness;
                green = t;
                blue = p;
            }
            case 1 -> {
                red = q;
                green = brightness;
                blue = p;
            }
            case 2 -> {
                red = p;
                green = brightness;
                blue = t;
            }
            case 3 -> {
                red = p;
                green = q;
                blue = brightness;
            }
            case 4 -> {
                red = t;
                green = p;
                blue = brightness;
            }
            default -> {
                red = brightness;
                green = p;
                blue = q;
            }
        }
        return (channel(red) << 16) | (channel(green) << 8) | channel(blue);
    }

    /**
     * Rounds rather than truncates, so 0.5 becomes 128 and not 127.
     */
    private static int channel(double value) {
        return (int) Math.round(clamp(value) * 255.0D);
    }

    private static double clamp(double value) {
        return Math.max(0.0D, Math.min(1.0D, value));
    }
}
