package net.minecraft.client.renderer.state.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Stand-in for the game's snapshot of the targeted block's outline, shapes relative to the block.
 */
public record BlockOutlineRenderState(
        BlockPos pos,
        boolean isTranslucent,
        boolean highContrast,
        VoxelShape shape,
        VoxelShape collisionShape,
        VoxelShape occlusionShape,
        VoxelShape interactionShape) {
}
