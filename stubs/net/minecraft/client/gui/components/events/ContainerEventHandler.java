package net.minecraft.client.gui.components.events;

import java.util.List;

import net.minecraft.client.input.MouseButtonEvent;

/**
 * Stand-in for the game's event routing in screens and containers: a click goes to the first
 * child that takes it, which becomes focused; a left press it takes starts a drag, and only while
 * that drag is under way do the drags and the release that ends it reach the focused child.
 */
public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> children();

    GuiEventListener getFocused();

    void setFocused(GuiEventListener focused);

    boolean isDragging();

    void setDragging(boolean dragging);

    @Override
    default boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (GuiEventListener child : children()) {
            if (child.mouseClicked(event, doubleClick)) {
                if (getFocused() != null) {
                    getFocused().setFocused(false);
                }
                setFocused(child);
                child.setFocused(true);
                if (event.button() == 0) {
                    setDragging(true);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        return isDragging() && getFocused() != null && getFocused().mouseDragged(event, deltaX, deltaY);
    }

    @Override
    default boolean mouseReleased(MouseButtonEvent event) {
        if (event.button() != 0 || !isDragging()) {
            return false;
        }
        setDragging(false);
        return getFocused() != null && getFocused().mouseReleased(event);
    }

    @Override
    default boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        for (GuiEventListener child : children()) {
            if (child.isMouseOver(mouseX, mouseY) && child.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
                return true;
            }
        }
        return false;
    }
}
