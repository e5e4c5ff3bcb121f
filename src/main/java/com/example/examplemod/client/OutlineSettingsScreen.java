/*
 * Settings screen that reuses MainMenuScreen unchanged, passing along the given parent.
 */
package com.example.examplemod.client;

import net.minecraft.client.gui.screens.Screen;

public final class OutlineSettingsScreen extends MainMenuScreen {
    public OutlineSettingsScreen(Screen parent) {
        super(parent);
    }
}
