package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's screen: opening it sets its client, font and size and runs init; its
 * widgets are drawn in the order added and take the mouse events; Escape calls onClose.
 */
public abstract class Screen implements ContainerEventHandler {
    private static final int KEY_ESCAPE = 256;

    private final Component title;
    /**
     * One list serves both drawing and events here, whereas the game's screen keeps renderables
     * and children apart.
     */
    private final List<AbstractWidget> children = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        clearWidgets();
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    protected void clearWidgets() {
        children.clear();
        focused = null;
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return children;
    }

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
     * The stand-in has no world behind the screen, so the background starts from plain dark grey.
     */
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xFF202020);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractBackground(graphics, mouseX, mouseY, partialTick);
        for (AbstractWidget widget : children) {
            widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
    }

    /**
     * Escape always closes here, with no shouldCloseOnEsc check as the game makes. Other keys are
     * not passed on to the focused widget.
     */
    public boolean keyPressed(int key) {
        if (key == KEY_ESCAPE) {
            onClose();
            return true;
        }
        return false;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
