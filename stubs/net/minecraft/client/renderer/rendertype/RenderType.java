package net.minecraft.client.renderer.rendertype;

/**
 * Stand-in for the game's render type; here only its name.
 */
public record RenderType(String name) {
    @Override
    public String toString() {
        return name;
    }
}
