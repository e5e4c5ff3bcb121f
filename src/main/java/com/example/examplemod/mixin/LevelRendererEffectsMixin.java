/*
 * Runs at the start of submitHitOutline and decides whether vanilla draws the hit outline at all.
 * With outlining off it cancels, so no outline is drawn. With gradient or rainbow on, it submits
 * the shape's edges itself as per-vertex coloured line geometry and then cancels. In every other
 * case it returns and vanilla draws with its own colour and width.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.client.OutlineSettings;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.SharedConstants;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.BlockOutlineRenderState;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public abstract class LevelRendererEffectsMixin {
    @Inject(
            method = "submitHitOutline",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void outlineTweaks$submitColoredOutline(
            PoseStack poseStack,
            SubmitNodeCollector nodeCollector,
            RenderType renderType,
            BlockOutlineRenderState outlineState,
            int vanillaColor,
            float vanillaWidth,
            boolean translucentChanged,
            CallbackInfo callback) {
        // Cancelling here hides the outline completely rather than falling back to the vanilla
        // look.
        if (!OutlineSettings.outlineEnabled) {
            callback.cancel();
            return;
        }

        // Debug shapes, or neither colour effect being on, leave the outline to vanilla.
        if (SharedConstants.DEBUG_SHAPES || (!OutlineSettings.gradientEnabled && !OutlineSettings.rainbowEnabled)) {
            return;
        }
        // The high-contrast secondary outline pass is left to vanilla, so only the other passes
        // get the custom colours.
        if (outlineState.highContrast() && renderType == RenderTypes.secondaryBlockOutline()) {
            return;
        }
        VoxelShape shape = outlineState.shape();
        // With no edges to trace, vanilla handles the call.
        if (shape == null || shape.isEmpty()) {
            return;
        }

        float width = OutlineSettings.getAnimatedOutlineWidth(vanillaWidth);
        outlineTweaks$submitGeometry(poseStack, nodeCollector, renderType, shape, width);
        // Cancel only after the geometry is submitted, so each early return above except the first
        // falls back to vanilla.
        callback.cancel();
    }

    /**
     * Each edge of the shape becomes a two-vertex line, one vertex per end, each coloured by
     * getOutlineColorAt at its own coordinates, so the colour can change along an edge. Both ends
     * carry the edge's normalized direction as their normal and the same width.
     */
    @Unique
    private static void outlineTweaks$submitGeometry(
            PoseStack poseStack,
            SubmitNodeCollector nodeCollector,
            RenderType renderType,
            VoxelShape shape,
            float width) {
        nodeCollector.submitCustomGeometry(poseStack, renderType, (pose, buffer) -> {
            // One vector is made per geometry callback and overwritten at the start of each edge.
            Vector3f direction = new Vector3f();
            shape.forAllEdges((minX, minY, minZ, maxX, maxY, maxZ) -> {
                direction.set((float)(maxX - minX), (float)(maxY - minY), (float)(maxZ - minZ)).normalize();
                buffer.addVertex(pose, (float)minX, (float)minY, (float)minZ)
                        .setColor(OutlineSettings.getOutlineColorAt(minX, minY, minZ))
                        .setNormal(pose, direction)
                        .setLineWidth(width);
                buffer.addVertex(pose, (float)maxX, (float)maxY, (float)maxZ)
                        .setColor(OutlineSettings.getOutlineColorAt(maxX, maxY, maxZ))
                        .setNormal(pose, direction)
                        .setLineWidth(width);
            });
        });
    }
}
