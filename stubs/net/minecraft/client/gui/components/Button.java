package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's button: a click runs its press action; subclasses draw its contents.
 */
public abstract class Button extends AbstractWidget {
    public static final CreateNarration DEFAULT_NARRATION = message -> message;

    private final OnPress onPress;
    private final CreateNarration narration;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.narration = narration;
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    @FunctionalInterface
    public interface CreateNarration {
        Component create(Component message);
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        onPress.onPress(this);
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractContents(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

    protected void extractDefaultLabel(GuiGraphicsExtractor.TextOutput text) {
        extractScrollingStringOverContents(text, getMessage(), 2);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        // Only the title is narrated here, whereas the game's button also adds usage hints when it
        // is focused or hovered.
        output.add(NarratedElementType.TITLE, narration.create(getMessage()));
    }
}
