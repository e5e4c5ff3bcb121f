/*
 * Draws a non-interactive preview panel showing a square sample block with the current fill and
 * outline effects, plus an on/off status line. Every frame, the square's size and position are
 * worked out from the widget width. The layers are then painted in this order, each over the last:
 * shadow, glow halo, checkered surface, fill grid, outline. Colours are sampled from
 * OutlineSettings and FillSettings at normalized positions across the square. The widget keeps no
 * state of its own, so it always reflects the live static settings.
 */
package com.example.examplemod.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public final class OutlinePreviewWidget extends AbstractWidget {
    /**
     * Number of coloured strips along each outline edge; each strip takes the colour sampled at
     * its midpoint.
     */
    private static final int SEGMENTS = 28;
    /**
     * The fill is an 18 by 18 grid, so 324 fill calls are made per frame while the fill is on.
     */
    private static final int FILL_SEGMENTS = 18;

    public OutlinePreviewWidget(int x, int y, int width) {
        super(x, y, width, 146, Component.translatable("preview.examplemod.title"));
        // Inactive, so the widget does not react to clicks.
        this.active = false;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fillGradient(getX(), getY(), getRight(), getBottom(), 0xE11A2337, 0xE10A0F1A);
        graphics.outline(getX(), getY(), getWidth(), getHeight(), 0x8859DDEA);
        graphics.textRendererForWidget(this, GuiGraphicsExtractor.HoveredTextEffects.NONE).accept(getX() + 8, getY() + 7, getMessage());

        // The square side is the width minus 40, clamped to 42..72. Example: width 100 gives 60
        // and width 200 gives 72.
        int cube = Math.min(72, Math.max(42, getWidth() - 40));
        int left = getX() + (getWidth() - cube) / 2;
        int top = getY() + 31;
        int right = left + cube;
        int bottom = top + cube;

        // Dark strip offset below the square, acting as a drop shadow.
        graphics.fill(left + 5, bottom + 5, right + 7, bottom + 9, 0x66000000);
        drawGlowHalo(graphics, left, top, right, bottom);
        drawBlockSurface(graphics, left, top, right, bottom);
        drawFill(graphics, left, top, right, bottom);
        drawOutline(graphics, left, top, right, bottom);

        Component outlineState = Component.translatable(OutlineSettings.outlineEnabled ? "state.examplemod.on" : "state.examplemod.off");
        Component fillState = Component.translatable(FillSettings.enabled ? "state.examplemod.on" : "state.examplemod.off");
        Component status = FillSettings.enabled
                ? Component.translatable("preview.examplemod.status_type", outlineState, fillState, Component.translatable(FillSettings.type.translationKey()))
                : Component.translatable("preview.examplemod.status", outlineState, fillState);
        graphics.textRendererForWidget(this, GuiGraphicsExtractor.HoveredTextEffects.NONE).accept(getX() + 8, getBottom() - 18, status);
    }

    private static void drawGlowHalo(GuiGraphicsExtractor graphics, int left, int top, int right, int bottom) {
        if (!FillSettings.enabled || FillSettings.type != FillSettings.FillType.GLOW) return;

        int rings = FillSettings.getGlowRingCount();
        // Rings are drawn from the outermost inward, so inner rings paint over outer ones. The
        // expansion is rounded up to whole pixels with a minimum of 1. Example: 0.035 becomes 3.5,
        // which rounds up to 4 px.
        for (int ring = rings; ring >= 1; ring--) {
            int expansion = Math.max(1, (int) Math.ceil(FillSettings.getGlowExpansion(ring) * 100.0));
            int color = FillSettings.getGlowHaloColor(ring, 0.5, 0.5, 0.5, 0.0, 0.5);
            graphics.outline(left - expansion, top - expansion, (right - left) + expansion * 2, (bottom - top) + expansion * 2, color);
        }
    }

    private static void drawBlockSurface(GuiGraphicsExtractor graphics, int left, int top, int right, int bottom) {
        // Cell size is a ninth of the side, at least 4. Example: side 72 gives 8 px cells in a 9
        // by 9 grid.
        int cell = Math.max(4, (right - left) / 9);
        for (int y = top; y < bottom; y += cell) {
            for (int x = left; x < right; x += cell) {
                // Example: cell column 1, row 0 gives 3 % 4 = 3; column 0, row 1 gives 5 % 4 = 1.
                int pattern = ((x - left) / cell * 3 + (y - top) / cell * 5) % 4;
                int color;
                switch (pattern) {
                    case 0:
                        color = 0xFF3B4555;
                        break;
                    case 1:
                        color = 0xFF455061;
                        break;
                    case 2:
                        color = 0xFF333C4B;
                        break;
                    default:
                        color = 0xFF404A5B;
                        break;
                }
                // Math.min clips the last cell in each row and column to the square.
                graphics.fill(x, y, Math.min(right, x + cell), Math.min(bottom, y + cell), color);
            }
        }
        // Two-pixel lighter strip along the top edge and darker strip along the left edge.
        graphics.fill(left, top, right, top + 2, 0x556F829C);
        graphics.fill(left, top, left + 2, bottom, 0x55303A48);
    }

    private static void drawFill(GuiGraphicsExtractor graphics, int left, int top, int right, int bottom) {
        if (!FillSettings.enabled) return;

        int width = right - left;
        int height = bottom - top;
        for (int row = 0; row < FILL_SEGMENTS; row++) {
            double v0 = row / (double) FILL_SEGMENTS;
            double v1 = (row + 1) / (double) FILL_SEGMENTS;
            // Starts are floored and ends ceiled, so neighbouring cells overlap rather than
            // leaving gaps. Example: height 60 puts row 0 at 0..4 and row 1 at 3..7.
            int y0 = top + (int) Math.floor(v0 * height);
            int y1 = top + (int) Math.ceil(v1 * height);
            for (int column = 0; column < FILL_SEGMENTS; column++) {
                double u0 = column / (double) FILL_SEGMENTS;
                double u1 = (column + 1) / (double) FILL_SEGMENTS;
                int x0 = left + (int) Math.floor(u0 * width);
                int x1 = left + (int) Math.ceil(u1 * width);
                double u = (u0 + u1) * 0.5;
                double v = (v0 + v1) * 0.5;
                // Each cell is coloured from its centre, with v flipped in the second argument.
                int color = FillSettings.getColorAt(u, 1.0 - v, 0.5, u, v);
                graphics.fill(x0, y0, Math.max(x0 + 1, x1), Math.max(y0 + 1, y1), color);
            }
        }
    }

    private static void drawOutline(GuiGraphicsExtractor graphics, int left, int top, int right, int bottom) {
        if (!OutlineSettings.outlineEnabled) {
            graphics.outline(left, top, right - left, bottom - top, 0x665F6675);
            return;
        }

        // The animated width is rounded and clamped to 1..8 layers. Example: 3.4 gives 3 and 12
        // gives 8.
        int thickness = Math.max(1, Math.min(8, Math.round(OutlineSettings.getAnimatedOutlineWidth())));
        for (int layer = 0; layer < thickness; layer++) {
            // Each layer moves one pixel outward on all four sides. Horizontal edges are sampled
            // at v 0 for the top and 1 for the bottom; vertical edges at u 0 for the left and 1
            // for the right.
            drawHorizontal(graphics, left - layer, right + layer, top - layer, 0.0);
            drawHorizontal(graphics, left - layer, right + layer, bottom + layer, 1.0);
            drawVertical(graphics, left - layer, top - layer, bottom + layer, 0.0);
            drawVertical(graphics, right + layer, top - layer, bottom + layer, 1.0);
        }
    }

    private static void drawHorizontal(GuiGraphicsExtractor graphics, int x0, int x1, int y, double v) {
        // A span of at least 1 keeps each segment at least one pixel wide even for a degenerate
        // edge.
        int span = Math.max(1, x1 - x0);
        for (int i = 0; i < SEGMENTS; i++) {
            double t0 = i / (double) SEGMENTS;
            double t1 = (i + 1) / (double) SEGMENTS;
            int ix0 = x0 + (int) Math.floor(t0 * span);
            int ix1 = x0 + (int) Math.ceil(t1 * span);
            int color = OutlineSettings.getOutlineColorAt((t0 + t1) * 0.5, v, 0.5);
            graphics.fill(ix0, y, Math.max(ix0 + 1, ix1), y + 1, color);
        }
    }

    private static void drawVertical(GuiGraphicsExtractor graphics, int x, int y0, int y1, double u) {
        int span = Math.max(1, y1 - y0);
        for (int i = 0; i < SEGMENTS; i++) {
            double t0 = i / (double) SEGMENTS;
            double t1 = (i + 1) / (double) SEGMENTS;
            int iy0 = y0 + (int) Math.floor(t0 * span);
            int iy1 = y0 + (int) Math.ceil(t1 * span);
            int color = OutlineSettings.getOutlineColorAt(u, (t0 + t1) * 0.5, 0.5);
            graphics.fill(x, iy0, x + 1, Math.max(iy0 + 1, iy1), color);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        // Only the title is narrated; the status line is not.
        output.add(NarratedElementType.TITLE, getMessage());
    }
}
