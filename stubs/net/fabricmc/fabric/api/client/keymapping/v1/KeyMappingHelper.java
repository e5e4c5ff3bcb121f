package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

/**
 * Stand-in for Fabric API's key mapping registration: adds the mapping to the client's key list.
 */
public final class KeyMappingHelper {
    private KeyMappingHelper() {
    }

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        KeyMapping.addToOptions(mapping);
        System.out.println("key mapping: " + mapping);
        return mapping;
    }
}
