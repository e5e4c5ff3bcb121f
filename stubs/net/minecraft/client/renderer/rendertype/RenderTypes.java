package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

/**
 * Stand-in for the game's render types: one instance each, so they compare by identity.
 */
public final class RenderTypes {
    private static final RenderType LINES = new RenderType("lines");
    private static final RenderType SECONDARY_BLOCK_OUTLINE = new RenderType("secondary_block_outline");

    private RenderTypes() {
    }

    public static RenderType lines() {
        return LINES;
    }

    public static RenderType secondaryBlockOutline() {
        return SECONDARY_BLOCK_OUTLINE;
    }

    public static RenderType entityTranslucentEmissive(Identifier texture) {
        return new RenderType("entity_translucent_emissive[" + texture + "]");
    }
}
