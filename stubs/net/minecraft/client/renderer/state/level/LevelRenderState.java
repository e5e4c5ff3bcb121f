package net.minecraft.client.renderer.state.level;

/**
 * Stand-in for the game's per-frame world snapshot; null means no block is targeted.
 */
public class LevelRenderState {
    public BlockOutlineRenderState blockOutlineRenderState;
}
