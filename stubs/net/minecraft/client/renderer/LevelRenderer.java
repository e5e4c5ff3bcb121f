package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.BlockOutlineRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;

/**
 * Stand-in for the game's world renderer, reduced to the targeted block's outline.
 */
public class LevelRenderer {
    private static final float LINE_WIDTH = 2.5F;
    private static final float HIGH_CONTRAST_LINE_WIDTH = 7.0F;

    /**
     * Nothing without a targeted block. Otherwise the pose moves to the block; with high contrast
     * on, a wide opaque outline goes first; then the outline in translucent black.
     */
    public void submitBlockOutline(PoseStack poseStack, SubmitNodeCollector collector, LevelRenderState levelState) {
        BlockOutlineRenderState state = levelState.blockOutlineRenderState;
        if (state == null) {
            return;
        }
        BlockPos pos = state.pos();
        poseStack.pushPose();
        poseStack.translate(pos.getX(), pos.getY(), pos.getZ());
        int color = 0x66000000;
        if (state.highContrast()) {
            submitHitOutline(poseStack, collector, RenderTypes.secondaryBlockOutline(), state, 0xFF000000, HIGH_CONTRAST_LINE_WIDTH, state.isTranslucent());
        }
        submitHitOutline(poseStack, collector, RenderTypes.lines(), state, color, LINE_WIDTH, state.isTranslucent());
        poseStack.popPose();
    }

    private void submitHitOutline(PoseStack poseStack, SubmitNodeCollector collector, RenderType renderType,
            BlockOutlineRenderState state, int color, float lineWidth, boolean translucent) {
        collector.submitShapeOutline(poseStack, state.shape(), renderType, color, lineWidth, translucent);
    }
}
