/*
 * Scrollable container that places child widgets at offsets from its top-left corner plus padding,
 * and moves them on screen whenever it scrolls or moves. add records each widget with its offset,
 * grows the content height to cover it, then repositions the children and refreshes the scroll
 * amount. setScrollAmount, setX and setY each reposition the children again, so their screen
 * coordinates stay correct. Rendering draws a framed background, then the children clipped to the
 * area left of the scrollbar, then the scrollbar. Clicks and scrolls outside the panel are refused
 * before they reach the children.
 */
package com.example.examplemod.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractContainerWidget;
import net.minecraft.client.gui.components.AbstractScrollArea;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public final class ScrollPanel extends AbstractContainerWidget {
    /**
     * Inner margin on the left and top, and extra space below the lowest child.
     */
    private static final int PADDING = 8;

    /**
     * children keeps widgets in add order for events, drawing and narration, while entries also
     * keeps each widget's offsets for repositioning.
     */
    private final List<PanelEntry> entries = new ArrayList<>();
    private final List<AbstractWidget> children = new ArrayList<>();
    private final int accentColor;
    /**
     * Running maximum of each child's bottom plus padding. It never shrinks because no entries are
     * removed.
     */
    private int contentHeight;

    public ScrollPanel(int x, int y, int width, int height) {
        this(x, y, width, height, 0xFF59DDEA);
    }

    public ScrollPanel(int x, int y, int width, int height, int accentColor) {
        super(x, y, width, height, Component.empty(), AbstractScrollArea.defaultSettings(20));
        // Forces the accent fully opaque, so 0x59DDEA becomes 0xFF59DDEA.
        this.accentColor = 0xFF000000 | accentColor;
    }

    public <T extends AbstractWidget> T add(T widget, int relativeX, int relativeY) {
        children.add(widget);
        entries.add(new PanelEntry(widget, relativeX, relativeY));
        // For example, a 20-pixel-tall widget at relativeY 40 extends the content to 40 + 20 + 8 =
        // 68.
        contentHeight = Math.max(contentHeight, relativeY + widget.getHeight() + PADDING);
        updateChildPositions();
        refreshScrollAmount();
        return widget;
    }

    /**
     * Panel width less padding on both sides and the scrollbar, and never below 20. A 200-wide
     * panel gives 184 minus the scrollbar width.
     */
    public int usableWidth() {
        return Math.max(20, getWidth() - PADDING * 2 - scrollbarWidth());
    }

    @Override
    protected int contentHeight() {
        // At least the panel's own height, so short content still fills the panel.
        return Math.max(getHeight(), contentHeight);
    }

    @Override
    public void setScrollAmount(double scrollAmount) {
        super.setScrollAmount(scrollAmount);
        updateChildPositions();
    }

    @Override
    public void setX(int x) {
        super.setX(x);
        updateChildPositions();
    }

    @Override
    public void setY(int y) {
        super.setY(y);
        updateChildPositions();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Checked here so that a click landing on a child scrolled out of view, beyond the panel
        // bounds, is not delivered to it.
        if (!isMouseOver(event.x(), event.y())) {
            return false;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!isMouseOver(mouseX, mouseY)) {
            return false;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    private void updateChildPositions() {
        // The offset is truncated to whole pixels. Every child moves up by it from its laid-out
        // position.
        int scrollOffset = (int) scrollAmount();
        for (PanelEntry entry : entries) {
            entry.widget().setX(getX() + PADDING + entry.relativeX());
            entry.widget().setY(getY() + PADDING + entry.relativeY() - scrollOffset);
        }
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Translucent drop shadow offset 3 right and 4 down, drawn before the body so the body
        // covers it.
        graphics.fill(getX() + 3, getY() + 4, getRight() + 3, getBottom() + 4, 0x66000000);
        graphics.fillGradient(getX(), getY(), getRight(), getBottom(), 0xEE1B2439, 0xEE0C111D);
        graphics.outline(getX(), getY(), getWidth(), getHeight(), 0xAA000000 | (accentColor & 0x00FFFFFF));
        graphics.fill(getX() + 1, getY() + 1, getRight() - 1, getY() + 3, accentColor);

        // The clip excludes the 1-pixel border and the scrollbar column, so children scrolled
        // partly out of view are cut at the panel edge.
        graphics.enableScissor(getX() + 1, getY() + 1, getRight() - scrollbarWidth(), getBottom() - 1);
        for (AbstractWidget child : children) {
            child.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
        graphics.disableScissor();

        extractScrollbar(graphics, mouseX, mouseY);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return children;
    }

    @Override
    public Collection<? extends NarratableEntry> getNarratables() {
        return children;
    }

    /**
     * Offsets are relative to the panel's inner corner, before padding and scrolling are applied.
     */
    private record PanelEntry(AbstractWidget widget, int relativeX, int relativeY) {
    }
}
