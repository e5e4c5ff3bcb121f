package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's GUI drawing: fills, gradients, outlines, scissor and text in GUI
 * coordinates, drawn into an image at a whole-number scale so a screen can be saved as a PNG.
 */
public final class GuiGraphicsExtractor {
    private final Graphics2D graphics;
    private final Font font;
    private final Deque<Shape> clips = new ArrayDeque<>();

    public GuiGraphicsExtractor(BufferedImage image, int scale, Font font) {
        this.graphics = image.createGraphics();
        this.graphics.scale(scale, scale);
        this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        this.font = font;
    }

    public enum HoveredTextEffects {
        NONE
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        graphics.setPaint(new Color(color, true));
        graphics.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int topColor, int bottomColor) {
        graphics.setPaint(new GradientPaint(0, y0, new Color(topColor, true), 0, y1, new Color(bottomColor, true)));
        graphics.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /**
     * Limits drawing to the rectangle, inside any scissor already enabled.
     */
    public void enableScissor(int x0, int y0, int x1, int y1) {
        clips.push(graphics.getClip() == null ? new Rectangle(-100000, -100000, 200000, 200000) : graphics.getClip());
        graphics.clip(new Rectangle(x0, y0, x1 - x0, y1 - y0));
    }

    public void disableScissor() {
        graphics.setClip(clips.pop());
    }

    public void text(Component text, int x, int y, int color) {
        graphics.setPaint(new Color(text.getColor() == null ? color : 0xFF000000 | text.getColor(), true));
        graphics.setFont(font.awtFont(text));
        graphics.drawString(text.getString(), x, y + 7);
    }

    /**
     * Text for a widget: white while it is active, grey while it is not.
     */
    public TextOutput textRendererForWidget(AbstractWidget widget, HoveredTextEffects effects) {
        return new TextOutput(widget.active ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    public final class TextOutput {
        private final int color;

        private TextOutput(int color) {
            this.color = color;
        }

        public void accept(int x, int y, Component text) {
            GuiGraphicsExtractor.this.text(text, x, y, color);
        }

        /**
         * Centred in the box when it fits; otherwise starts at the left edge and is cut at the right.
         */
        public void acceptScrolling(Component text, int left, int top, int right, int bottom) {
            int x = Math.max(left, (left + right - font.width(text)) / 2);
            enableScissor(left, top, right, bottom);
            accept(x, (top + bottom - 9) / 2 + 1, text);
            disableScissor();
        }
    }
}
