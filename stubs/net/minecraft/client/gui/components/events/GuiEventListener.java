package net.minecraft.client.gui.components.events;

import net.minecraft.client.input.MouseButtonEvent;

/**
 * Stand-in for the game's GUI input receiver; each method answers whether it took the event.
 */
public interface GuiEventListener {
    default boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return false;
    }

    default boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        return false;
    }

    default boolean mouseReleased(MouseButtonEvent event) {
        return false;
    }

    default boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    default boolean isMouseOver(double mouseX, double mouseY) {
        return false;
    }

    /**
     * This default is empty here; the game's interface leaves it abstract, paired with isFocused.
     */
    default void setFocused(boolean focused) {
    }
}
