package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;

/**
 * Stand-in for the game client: a GUI of a fixed size, its screen holder, ticks and key presses.
 */
public final class Minecraft {
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public final int guiWidth;
    public final int guiHeight;

    public Minecraft(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.fire(this);
    }

    /**
     * An open screen takes the key; in the game, the key mappings bound to it get a click.
     */
    public void pressKey(int key) {
        if (gui.screen() != null) {
            gui.screen().keyPressed(key);
        } else {
            KeyMapping.click(key);
        }
    }
}
