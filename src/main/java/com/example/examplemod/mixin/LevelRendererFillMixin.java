/*
 * Adds a translucent, emissive fill over the targeted block's shape, injected just before the
 * second submitHitOutline call in submitBlockOutline. Every face of every box in the shape is
 * split into an 8 by 8 grid of quads, pushed slightly outward, with each vertex coloured by
 * FillSettings from its position and its place on the face. For the GLOW type a halo comes first:
 * with Iris loaded and a shader pack in use, it is one inflated line outline; otherwise it is a
 * set of inflated boxes filled face by face in the same geometry submission, before the shape.
 * Every vertex samples the texture at the same point, so the colour varies only through the vertex
 * colour.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.client.FillSettings;
import com.example.examplemod.client.IrisFillCompatibility;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.BlockOutlineRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public abstract class LevelRendererFillMixin {
    /**
     * Cells per face side: 8 × 8 = 64 quads per face, 384 quads and 1536 vertices per box.
     */
    @Unique
    private static final int OUTLINE_TWEAKS_GRID = 8;

    /**
     * Each face is moved this far out of its box, so the fill does not lie exactly on the block's
     * own faces.
     */
    @Unique
    private static final double OUTLINE_TWEAKS_FACE_OFFSET = 0.0015D;

    /**
     * Every vertex uses UV (0.5, 0.5), so all quads sample this texture at the same single point.
     */
    @Unique
    private static final Identifier OUTLINE_TWEAKS_WHITE_TEXTURE =
            Identifier.withDefaultNamespace("textures/block/white_concrete.png");

    /**
     * ordinal 1 selects the second submitHitOutline call in submitBlockOutline; the fill is
     * submitted just before that call runs.
     */
    @Inject(
            method = "submitBlockOutline",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/LevelRenderer;submitHitOutline(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/rendertype/RenderType;Lnet/minecraft/client/renderer/state/level/BlockOutlineRenderState;IFZ)V",
                    ordinal = 1
            ),
            remap = false
    )
    private void outlineTweaks$submitFill(
            PoseStack poseStack,
            SubmitNodeCollector nodeCollector,
            LevelRenderState renderState,
            CallbackInfo callback) {
        if (!FillSettings.enabled) {
            return;
        }

        // With no outline state or an empty shape there is nothing to fill.
        BlockOutlineRenderState outlineState = renderState.blockOutlineRenderState;
        if (outlineState == null) {
            return;
        }
        VoxelShape shape = outlineState.shape();
        if (shape == null || shape.isEmpty()) {
            return;
        }

        // Evaluated once and captured by the lambda below. The && chain only reaches isModLoaded
        // and IrisFillCompatibility when the type is GLOW, and only asks IrisFillCompatibility
        // when Iris is loaded.
        boolean irisGlowPresent = FillSettings.type == FillSettings.FillType.GLOW
                && FabricLoader.getInstance().isModLoaded("iris")
                && IrisFillCompatibility.isShaderPackInUse();

        if (irisGlowPresent) {
            // The line halo is submitted before the fill geometry.
            outlineTweaks$submitShaderGlow(poseStack, nodeCollector, outlineState, shape);
        }

        nodeCollector.submitCustomGeometry(
                poseStack,
                RenderTypes.entityTranslucentEmissive(OUTLINE_TWEAKS_WHITE_TEXTURE),
                (pose, buffer) -> {
                    // The filled halo is drawn only when the line halo was not, so a GLOW fill
                    // gets exactly one kind of halo, and it is drawn before the shape in the same
                    // buffer.
                    if (FillSettings.type == FillSettings.FillType.GLOW && !irisGlowPresent) {
                        outlineTweaks$renderGlowHalo(pose, buffer, shape);
                    }
                    outlineTweaks$renderShape(pose, buffer, shape);
                }
        );
    }

    @Unique
    private static void outlineTweaks$submitShaderGlow(
            PoseStack poseStack,
            SubmitNodeCollector nodeCollector,
            BlockOutlineRenderState outlineState,
            VoxelShape shape) {
        // Ring 1 at the fixed points (0.5, 0.5, 0.5) and (0, 0) yields one colour for the whole
        // line outline.
        int ringCount = 1;
        // Example: glowRadius 0.2 pads by 0.07; a radius of zero or below still pads by the 0.002
        // floor.
        double padding = Math.max(0.002D, FillSettings.glowRadius * 0.35D);
        int color = FillSettings.getGlowHaloColor(ringCount, 0.5D, 0.5D, 0.5D, 0.0D, 0.0D);
        // Example: glowPower 1 gives a width of 1.5 + 1.6 = 3.1.
        float width = 1.5F + FillSettings.glowPower * 1.6F;
        nodeCollector.submitShapeOutline(
                poseStack,
                Shapes.create(shape.bounds().inflate(padding)),
                RenderTypes.lines(),
                color,
                width,
                outlineState.isTranslucent()
        );
    }

    @Unique
    private static void outlineTweaks$renderGlowHalo(PoseStack.Pose pose, VertexConsumer buffer, VoxelShape shape) {
        int ringCount = FillSettings.getGlowRingCount();
        AABB boundingBox = shape.bounds();
        // Rings are filled in descending index order, ending with ring 1; a ring count of 0 or
        // less draws no halo. Each ring index is passed on so its vertices take that ring's halo
        // colour.
        for (int ringIndex = ringCount; ringIndex >= 1; ringIndex--) {
            double radius = FillSettings.getGlowExpansion(ringIndex);
            // Each ring inflates the bounds of the whole shape, not each box, by that ring's
            // expansion.
            AABB haloBox = boundingBox.inflate(radius);
            outlineTweaks$renderXFace(pose, buffer, haloBox, false, ringIndex);
            outlineTweaks$renderXFace(pose, buffer, haloBox, true, ringIndex);
            outlineTweaks$renderYFace(pose, buffer, haloBox, false, ringIndex);
            outlineTweaks$renderYFace(pose, buffer, haloBox, true, ringIndex);
            outlineTweaks$renderZFace(pose, buffer, haloBox, false, ringIndex);
            outlineTweaks$renderZFace(pose, buffer, haloBox, true, ringIndex);
        }
    }

    @Unique
    private static void outlineTweaks$renderShape(PoseStack.Pose pose, VertexConsumer buffer, VoxelShape shape) {
        // Each box is filled separately with glowRing 0, so its vertices use the plain fill
        // colour.
        for (AABB box : shape.toAabbs()) {
            outlineTweaks$renderXFace(pose, buffer, box, false, 0);
            outlineTweaks$renderXFace(pose, buffer, box, true, 0);
            outlineTweaks$renderYFace(pose, buffer, box, false, 0);
            outlineTweaks$renderYFace(pose, buffer, box, true, 0);
            outlineTweaks$renderZFace(pose, buffer, box, false, 0);
            outlineTweaks$renderZFace(pose, buffer, box, true, 0);
        }
    }

    @Unique
    private static void outlineTweaks$renderXFace(
            PoseStack.Pose pose,
            VertexConsumer buffer,
            AABB box,
            boolean positive,
            int glowRing) {
        // Example: for a box from 0 to 1, the positive face lies at 1.0015 and the negative face
        // at -0.0015.
        double x = positive ? box.maxX + OUTLINE_TWEAKS_FACE_OFFSET : box.minX - OUTLINE_TWEAKS_FACE_OFFSET;
        for (int yGrid = 0; yGrid < OUTLINE_TWEAKS_GRID; yGrid++) {
            // u and v step through 0, 0.125, … 1 and are mapped onto the box by lerp. Example:
            // yGrid 3 on a box from y 0 to 1 gives u0 0.375, u1 0.5, y0 0.375, y1 0.5.
            double u0 = yGrid / (double)OUTLINE_TWEAKS_GRID;
            double u1 = (yGrid + 1) / (double)OUTLINE_TWEAKS_GRID;
            double y0 = lerp(box.minY, box.maxY, u0);
            double y1 = lerp(box.minY, box.maxY, u1);
            for (int zGrid = 0; zGrid < OUTLINE_TWEAKS_GRID; zGrid++) {
                double v0 = zGrid / (double)OUTLINE_TWEAKS_GRID;
                double v1 = (zGrid + 1) / (double)OUTLINE_TWEAKS_GRID;
                double z0 = lerp(box.minZ, box.maxZ, v0);
                double z1 = lerp(box.minZ, box.maxZ, v1);

                // This corner order winds toward +x, so the negative face, and only that face, is
                // reversed to point out of the box. The fractions u and v go along as the vertex's
                // place on the face.
                outlineTweaks$quad(
                        pose,
                        buffer,
                        x, y0, z0, u0, v0,
                        x, y1, z0, u1, v0,
                        x, y1, z1, u1, v1,
                        x, y0, z1, u0, v1,
                        glowRing,
                        !positive
                );
            }
        }
    }

    @Unique
    private static void outlineTweaks$renderYFace(
            PoseStack.Pose pose,
            VertexConsumer buffer,
            AABB box,
            boolean positive,
            int glowRing) {
        double y = positive ? box.maxY + OUTLINE_TWEAKS_FACE_OFFSET : box.minY - OUTLINE_TWEAKS_FACE_OFFSET;
        for (int xGrid = 0; xGrid < OUTLINE_TWEAKS_GRID; xGrid++) {
            double u0 = xGrid / (double)OUTLINE_TWEAKS_GRID;
            double u1 = (xGrid + 1) / (double)OUTLINE_TWEAKS_GRID;
            double x0 = lerp(box.minX, box.maxX, u0);
            double x1 = lerp(box.minX, box.maxX, u1);
            for (int zGrid = 0; zGrid < OUTLINE_TWEAKS_GRID; zGrid++) {
                double v0 = zGrid / (double)OUTLINE_TWEAKS_GRID;
                double v1 = (zGrid + 1) / (double)OUTLINE_TWEAKS_GRID;
                double z0 = lerp(box.minZ, box.maxZ, v0);
                double z1 = lerp(box.minZ, box.maxZ, v1);

                // Here the corner order winds toward -y, so it is the positive (top) face that
                // gets reversed, unlike the X and Z faces.
                outlineTweaks$quad(
                        pose,
                        buffer,
                        x0, y, z0, u0, v0,
                        x1, y, z0, u1, v0,
                        x1, y, z1, u1, v1,
                        x0, y, z1, u0, v1,
                        glowRing,
                        positive
                );
            }
        }
    }

    @Unique
    private static void outlineTweaks$renderZFace(
            PoseStack.Pose pose,
            VertexConsumer buffer,
            AABB box,
            boolean positive,
            int glowRing) {
        double z = positive ? box.maxZ + OUTLINE_TWEAKS_FACE_OFFSET : box.minZ - OUTLINE_TWEAKS_FACE_OFFSET;
        for (int xGrid = 0; xGrid < OUTLINE_TWEAKS_GRID; xGrid++) {
            double u0 = xGrid / (double)OUTLINE_TWEAKS_GRID;
            double u1 = (xGrid + 1) / (double)OUTLINE_TWEAKS_GRID;
            double x0 = lerp(box.minX, box.maxX, u0);
            double x1 = lerp(box.minX, box.maxX, u1);
            for (int yGrid = 0; yGrid < OUTLINE_TWEAKS_GRID; yGrid++) {
                double v0 = yGrid / (double)OUTLINE_TWEAKS_GRID;
                double v1 = (yGrid + 1) / (double)OUTLINE_TWEAKS_GRID;
                double y0 = lerp(box.minY, box.maxY, v0);
                double y1 = lerp(box.minY, box.maxY, v1);

                // This corner order winds toward +z, so, as on the X faces, only the negative face
                // is reversed.
                outlineTweaks$quad(
                        pose,
                        buffer,
                        x0, y0, z, u0, v0,
                        x1, y0, z, u1, v0,
                        x1, y1, z, u1, v1,
                        x0, y1, z, u0, v1,
                        glowRing,
                        !positive
                );
            }
        }
    }

    @Unique
    private static void outlineTweaks$quad(
            PoseStack.Pose pose,
            VertexConsumer buffer,
            double x0,
            double y0,
            double z0,
            double tu0,
            double tv0,
            double x1,
            double y1,
            double z1,
            double tu1,
            double tv1,
            double x2,
            double y2,
            double z2,
            double tu2,
            double tv2,
            double x3,
            double y3,
            double z3,
            double tu3,
            double tv3,
            int glowRing,
            boolean reverse) {
        // Emits the same four corners in the opposite order, which flips the quad's facing.
        if (reverse) {
            outlineTweaks$vertex(pose, buffer, x3, y3, z3, tu3, tv3, glowRing);
            outlineTweaks$vertex(pose, buffer, x2, y2, z2, tu2, tv2, glowRing);
            outlineTweaks$vertex(pose, buffer, x1, y1, z1, tu1, tv1, glowRing);
            outlineTweaks$vertex(pose, buffer, x0, y0, z0, tu0, tv0, glowRing);
            return;
        }

        outlineTweaks$vertex(pose, buffer, x0, y0, z0, tu0, tv0, glowRing);
        outlineTweaks$vertex(pose, buffer, x1, y1, z1, tu1, tv1, glowRing);
        outlineTweaks$vertex(pose, buffer, x2, y2, z2, tu2, tv2, glowRing);
        outlineTweaks$vertex(pose, buffer, x3, y3, z3, tu3, tv3, glowRing);
    }

    @Unique
    private static void outlineTweaks$vertex(
            PoseStack.Pose pose,
            VertexConsumer buffer,
            double x,
            double y,
            double z,
            double localX,
            double localY,
            int glowRing) {
        // Ring 0 or below takes the fill colour; a positive ring takes that ring's halo colour.
        // Both get the world position and the place on the face.
        int color = glowRing <= 0
                ? FillSettings.getColorAt(x, y, z, localX, localY)
                : FillSettings.getGlowHaloColor(glowRing, x, y, z, localX, localY);
        // Every vertex gets the same UV, overlay and light, and the same upward normal whatever
        // direction its face points.
        buffer.addVertex(pose, (float)x, (float)y, (float)z)
                .setColor(color)
                .setUv(0.5F, 0.5F)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(15728880)
                .setNormal(pose, 0.0F, 1.0F, 0.0F);
    }

    @Unique
    private static double lerp(double start, double end, double factor) {
        // A factor of 0 gives start and a factor of 1 gives end, so the first and last grid cells
        // touch the box bounds.
        return start + (end - start) * factor;
    }
}
