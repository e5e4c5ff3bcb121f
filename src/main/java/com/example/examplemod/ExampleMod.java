/*
 * Client entry point that, once the client initializes, loads the outline configuration first and
 * then registers the key bindings.
 */
package com.example.examplemod;

import com.example.examplemod.client.KeyBindings;
import com.example.examplemod.client.OutlineConfig;

import net.fabricmc.api.ClientModInitializer;

public final class ExampleMod implements ClientModInitializer {
    public static final String MODID = "examplemod";

    @Override
    public void onInitializeClient() {
        OutlineConfig.load();
        KeyBindings.register();
    }
}
