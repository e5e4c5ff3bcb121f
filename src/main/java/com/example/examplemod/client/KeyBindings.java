/*
 * Registers an open-menu key mapping in its own category, and checks for presses at the end of
 * every client tick to open MainMenuScreen. OPEN_MENU is null until register runs.
 */
package com.example.examplemod.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public final class KeyBindings {

    private static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("examplemod", "outline_tweaks"));
    public static KeyMapping OPEN_MENU;

    private KeyBindings() {
    }

    public static void register() {
        OPEN_MENU = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.examplemod.open_menu",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_RIGHT_SHIFT,
                CATEGORY
        ));

        // opens the menu once for each press of the key (right shift by default)
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // consumeClick drains the presses queued since the last tick, so several presses in
            // one tick each set a new screen, and the last one stays open.
            while (OPEN_MENU.consumeClick()) {
                client.gui.setScreen(new MainMenuScreen(null));
            }
        });
    }
}
