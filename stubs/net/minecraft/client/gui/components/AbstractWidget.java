package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's GUI widget: a box with a message. Only an active widget takes a click,
 * and only with a button it accepts; the drag and the release that follow go to it too.
 */
public abstract class AbstractWidget implements GuiEventListener, NarratableEntry {
    private int x;
    private int y;
    private final int width;
    private final int height;
    private Component message;
    private boolean hovered;
    private boolean focused;
    public boolean active = true;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setPosition(int x, int y) {
        setX(x);
        setY(y);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRight() {
        return x + width;
    }

    public int getBottom() {
        return y + height;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /**
     * Unlike the game's widget, there is no visible flag, so every widget draws, and hover ignores
     * any scissor that hides the mouse.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        hovered = isMouseOver(mouseX, mouseY);
        extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

    protected abstract void updateWidgetNarration(NarrationElementOutput output);

    /**
     * Draws the message centred between the widget's sides, each less the margin.
     */
    protected void extractScrollingStringOverContents(GuiGraphicsExtractor.TextOutput text, Component message, int margin) {
        text.acceptScrolling(message, x + margin, y, getRight() - margin, getBottom());
    }

    /**
     * The stand-in host has no mouse cursor to change.
     */
    protected void handleCursor(GuiGraphicsExtractor graphics) {
    }

    public boolean isHoveredOrFocused() {
        return hovered || focused;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /**
     * The game's widget also needs to be active and visible before it counts the mouse as over it;
     * here only the box is tested.
     */
    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < getRight() && mouseY < getBottom();
    }

    protected boolean isValidClickButton(MouseButtonInfo buttonInfo) {
        return buttonInfo.button() == 0;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (!active || !isValidClickButton(event.buttonInfo()) || !isMouseOver(event.x(), event.y())) {
            return false;
        }
        onClick(event, doubleClick);
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        if (!isValidClickButton(event.buttonInfo())) {
            return false;
        }
        onDrag(event, deltaX, deltaY);
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (!isValidClickButton(event.buttonInfo())) {
            return false;
        }
        onRelease(event);
        return true;
    }

    public void onClick(MouseButtonEvent event, boolean doubleClick) {
    }

    protected void onDrag(MouseButtonEvent event, double deltaX, double deltaY) {
    }

    public void onRelease(MouseButtonEvent event) {
    }
}
