package net.minecraft.client.gui.components;

import java.util.Collection;

import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's scrolling widget container: it passes clicks, drags and releases on to
 * its own children, and scrolls itself with the wheel.
 */
public abstract class AbstractContainerWidget extends AbstractScrollArea implements ContainerEventHandler {
    private GuiEventListener focused;
    private boolean dragging;

    public AbstractContainerWidget(int x, int y, int width, int height, Component message, ScrollbarSettings settings) {
        super(x, y, width, height, message, settings);
    }

    public abstract Collection<? extends NarratableEntry> getNarratables();

    @Override
    public GuiEventListener getFocused() {
        return focused;
    }

    @Override
    public void setFocused(GuiEventListener child) {
        focused = child;
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /**
     * Clicks only go on to children here, while the game's container also grabs its scrollbar on a
     * click and scrolls it on a drag.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return ContainerEventHandler.super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        return ContainerEventHandler.super.mouseDragged(event, deltaX, deltaY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        return ContainerEventHandler.super.mouseReleased(event);
    }
}
