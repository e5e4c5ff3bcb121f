package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for the game's key mapping: each press of its key adds a click, and consumeClick takes
 * one back.
 */
public class KeyMapping {
    private static final List<KeyMapping> OPTIONS = new ArrayList<>();

    private final String name;
    private final int key;
    private final Category category;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public static void addToOptions(KeyMapping mapping) {
        OPTIONS.add(mapping);
    }

    /**
     * A press of the key: every registered mapping bound to it gets one click.
     */
    public static void click(int key) {
        for (KeyMapping mapping : OPTIONS) {
            if (mapping.key == key) {
                mapping.clickCount++;
            }
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    @Override
    public String toString() {
        return Component.translatable(name).getString() + " (" + category.label().getString() + "), key " + key;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }

        public Component label() {
            return Component.translatable("key.category." + id.namespace() + "." + id.path());
        }
    }
}
