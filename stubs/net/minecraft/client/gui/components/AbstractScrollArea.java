package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's scrolling area: the scroll amount stays within 0 and the content height
 * less the area's height, and one wheel step moves it by the scroll rate.
 */
public abstract class AbstractScrollArea extends AbstractWidget {
    private static final int SCROLLBAR_WIDTH = 6;

    private final ScrollbarSettings settings;
    private double scrollAmount;

    public AbstractScrollArea(int x, int y, int width, int height, Component message, ScrollbarSettings settings) {
        super(x, y, width, height, message);
        this.settings = settings;
    }

    public record ScrollbarSettings(int scrollRate) {
    }

    public static ScrollbarSettings defaultSettings(int scrollRate) {
        return new ScrollbarSettings(scrollRate);
    }

    protected abstract int contentHeight();

    public double scrollAmount() {
        return scrollAmount;
    }

    public int maxScrollAmount() {
        return Math.max(0, contentHeight() - getHeight());
    }

    public void setScrollAmount(double scrollAmount) {
        this.scrollAmount = Math.max(0.0, Math.min(maxScrollAmount(), scrollAmount));
    }

    public void refreshScrollAmount() {
        setScrollAmount(scrollAmount);
    }

    protected int scrollbarWidth() {
        return SCROLLBAR_WIDTH;
    }

    /**
     * A positive scrollY is the wheel turned up, toward the top of the content.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        setScrollAmount(scrollAmount - scrollY * settings.scrollRate());
        return true;
    }

    protected void extractScrollbar(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (maxScrollAmount() == 0) {
            return;
        }
        int x = getRight() - SCROLLBAR_WIDTH;
        int thumbHeight = Math.max(16, getHeight() * getHeight() / contentHeight());
        int thumbY = getY() + (int) (scrollAmount * (getHeight() - thumbHeight) / maxScrollAmount());
        graphics.fill(x, getY(), getRight(), getBottom(), 0xFF000000);
        graphics.fill(x + 1, thumbY, getRight() - 1, thumbY + thumbHeight, 0xFF808080);
    }
}
