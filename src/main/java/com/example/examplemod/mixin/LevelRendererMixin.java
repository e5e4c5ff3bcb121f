/*
 * Animates the block selection outline. Before the renderer submits the outline, the hovered
 * block's render state is swapped for a copy whose shapes slide from the previously targeted block
 * and morph from the previous shapes. After submission the original state is put back. The HEAD
 * hook keeps an animated position and start, current and target copies of four shape kinds in
 * instance fields across frames, and it restarts a transition whenever the block or any shape
 * changes. Motion uses either exponential smoothing (LERP) or a progress value run through an
 * easing curve, and shapes are blended box by box; the RETURN hook depends on the HEAD hook having
 * saved the original state during the same call.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.client.FillSettings;
import com.example.examplemod.client.OutlineSettings;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.BlockOutlineRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public abstract class LevelRendererMixin {

    /**
     * Animated outline position in block coordinates; it moves toward the target block, and the
     * drawn shapes are offset to it.
     */
    @Unique
    private double smoothOutline$x;
    @Unique
    private double smoothOutline$y;
    @Unique
    private double smoothOutline$z;

    /**
     * Position at the moment the current transition began, read only by the eased branch as the
     * origin of its lerp.
     */
    @Unique
    private double smoothOutline$startX;
    @Unique
    private double smoothOutline$startY;
    @Unique
    private double smoothOutline$startZ;

    /**
     * Coordinates of the block the transition ends at, copied from the render state's position.
     */
    @Unique
    private double smoothOutline$targetX;
    @Unique
    private double smoothOutline$targetY;
    @Unique
    private double smoothOutline$targetZ;

    /**
     * Eased transition progress from 0 to 1; starting at 1 means no transition is running.
     */
    @Unique
    private float smoothOutline$progress = 1.0f;
    /**
     * False after a reset, which makes the next frame snap every value to the hovered block
     * instead of animating from a stale position.
     */
    @Unique
    private boolean smoothOutline$initialized;
    /**
     * Block targeted when the last transition started; an equals mismatch with the hovered block
     * starts a new transition.
     */
    @Unique
    private BlockPos smoothOutline$lastBlock;
    /**
     * Each shape kind keeps three copies: current is what was drawn last frame, start is current
     * when a transition began, and target is the shape from the latest render state. Collision,
     * occlusion and interaction shapes repeat the same pattern.
     */
    @Unique
    private VoxelShape smoothOutline$currentShape;
    @Unique
    private VoxelShape smoothOutline$startShape;
    @Unique
    private VoxelShape smoothOutline$targetShape;
    @Unique
    private VoxelShape smoothOutline$currentCollisionShape;
    @Unique
    private VoxelShape smoothOutline$startCollisionShape;
    @Unique
    private VoxelShape smoothOutline$targetCollisionShape;
    @Unique
    private VoxelShape smoothOutline$currentOcclusionShape;
    @Unique
    private VoxelShape smoothOutline$startOcclusionShape;
    @Unique
    private VoxelShape smoothOutline$targetOcclusionShape;
    @Unique
    private VoxelShape smoothOutline$currentInteractionShape;
    @Unique
    private VoxelShape smoothOutline$startInteractionShape;
    @Unique
    private VoxelShape smoothOutline$targetInteractionShape;

    /**
     * Unmodified state saved by the HEAD hook so the RETURN hook can restore it; it is null when
     * nothing was swapped.
     */
    @Unique
    private BlockOutlineRenderState smoothOutline$originalState;

    @Inject(
            method = "submitBlockOutline",
            at = @At("HEAD"),
            remap = false
    )
    private void smoothOutline$beforeSubmit(
            PoseStack poseStack,
            SubmitNodeCollector collector,
            LevelRenderState levelState,
            CallbackInfo ci
    ) {
        // With both outline and fill off, all animation state is dropped, so re-enabling starts
        // with a snap.
        if (!OutlineSettings.outlineEnabled && !FillSettings.enabled) {
            smoothOutline$initialized = false;
            smoothOutline$lastBlock = null;
            smoothOutline$clearShapes();
            return;
        }

        // Without animation the render state is left untouched and originalState stays null, so
        // the RETURN hook restores nothing; the stored fields keep whatever values they had.
        if (!OutlineSettings.animationEnabled) {
            return;
        }

        BlockOutlineRenderState state =
                levelState.blockOutlineRenderState;

        // No block is hovered; resetting makes the next hovered block appear in place rather than
        // slide from the old one.
        if (state == null) {
            smoothOutline$initialized = false;
            smoothOutline$lastBlock = null;
            smoothOutline$clearShapes();
            return;
        }

        BlockPos target = state.pos();

        // First frame after a reset: every position and shape triple is set to the hovered block
        // and progress is 1, so the change checks below find nothing and the offsets come out
        // zero.
        if (!smoothOutline$initialized) {
            smoothOutline$x = target.getX();
            smoothOutline$y = target.getY();
            smoothOutline$z = target.getZ();

            smoothOutline$startX = smoothOutline$x;
            smoothOutline$startY = smoothOutline$y;
            smoothOutline$startZ = smoothOutline$z;

            smoothOutline$targetX = smoothOutline$x;
            smoothOutline$targetY = smoothOutline$y;
            smoothOutline$targetZ = smoothOutline$z;

            smoothOutline$progress = 1.0f;
            smoothOutline$initialized = true;
            smoothOutline$lastBlock = target;
            smoothOutline$currentShape = state.shape();
            smoothOutline$startShape = state.shape();
            smoothOutline$targetShape = state.shape();
            smoothOutline$currentCollisionShape = state.collisionShape();
            smoothOutline$startCollisionShape = state.collisionShape();
            smoothOutline$targetCollisionShape = state.collisionShape();
            smoothOutline$currentOcclusionShape = state.occlusionShape();
            smoothOutline$startOcclusionShape = state.occlusionShape();
            smoothOutline$targetOcclusionShape = state.occlusionShape();
            smoothOutline$currentInteractionShape = state.interactionShape();
            smoothOutline$startInteractionShape = state.interactionShape();
            smoothOutline$targetInteractionShape = state.interactionShape();
        }

        boolean blockChanged =
                !smoothOutline$lastBlock.equals(target);
        // A shape change on the same block also restarts the transition; it is checked against the
        // target copies, not the blended current ones.
        boolean shapeChanged = !sameShape(
                smoothOutline$targetShape,
                state.shape()
        )
                || !sameShape(
                smoothOutline$targetCollisionShape,
                state.collisionShape()
        )
                || !sameShape(
                smoothOutline$targetOcclusionShape,
                state.occlusionShape()
        )
                || !sameShape(
                smoothOutline$targetInteractionShape,
                state.interactionShape()
        );

        // Starting from the current animated values rather than the old target lets a retarget in
        // mid-transition continue smoothly from where the outline is drawn.
        if (blockChanged || shapeChanged) {
            smoothOutline$startX = smoothOutline$x;
            smoothOutline$startY = smoothOutline$y;
            smoothOutline$startZ = smoothOutline$z;

            smoothOutline$targetX = target.getX();
            smoothOutline$targetY = target.getY();
            smoothOutline$targetZ = target.getZ();
            smoothOutline$startShape =
                    smoothOutline$currentShape;
            smoothOutline$targetShape = state.shape();
            smoothOutline$startCollisionShape =
                    smoothOutline$currentCollisionShape;
            smoothOutline$targetCollisionShape = state.collisionShape();
            smoothOutline$startOcclusionShape =
                    smoothOutline$currentOcclusionShape;
            smoothOutline$targetOcclusionShape = state.occlusionShape();
            smoothOutline$startInteractionShape =
                    smoothOutline$currentInteractionShape;
            smoothOutline$targetInteractionShape = state.interactionShape();

            smoothOutline$progress = 0.0f;
            smoothOutline$lastBlock = target;
        }

        // Exponential smoothing closes a fixed fraction of the remaining gap on each call, so the
        // start copies and progress are not read here. At animationSpeed 100, 0.995^100 is about
        // 0.606, so amount is about 0.394 and the outline covers roughly 39% of the remaining
        // distance per call.
        if (OutlineSettings.easeType == OutlineSettings.EaseType.LERP) {
            double amount = 1.0 - Math.pow(0.995, OutlineSettings.animationSpeed);

            if (amount > 1.0) {
                amount = 1.0;
            }

            smoothOutline$x += (smoothOutline$targetX - smoothOutline$x) * amount;
            smoothOutline$y += (smoothOutline$targetY - smoothOutline$y) * amount;
            smoothOutline$z += (smoothOutline$targetZ - smoothOutline$z) * amount;

            // Shapes blend from last frame's blended shape toward the target, so they approach it
            // gradually; interpolateShape returns the target itself once amount reaches 0.999999.
            smoothOutline$currentShape = interpolateShape(
                    smoothOutline$currentShape,
                    smoothOutline$targetShape,
                    amount
            );
            smoothOutline$currentCollisionShape = interpolateShape(
                    smoothOutline$currentCollisionShape,
                    smoothOutline$targetCollisionShape,
                    amount
            );
            smoothOutline$currentOcclusionShape = interpolateShape(
                    smoothOutline$currentOcclusionShape,
                    smoothOutline$targetOcclusionShape,
                    amount
            );
            smoothOutline$currentInteractionShape = interpolateShape(
                    smoothOutline$currentInteractionShape,
                    smoothOutline$targetInteractionShape,
                    amount
            );
        } else {
            // Progress advances by speed times 0.0015 per call. At speed 100 that is 0.15, so a
            // transition ends after 7 calls (1.05, clamped to 1).
            smoothOutline$progress += OutlineSettings.animationSpeed * 0.0015f;

            if (smoothOutline$progress > 1.0f) {
                smoothOutline$progress = 1.0f;
            }

            // Positions and shapes are recomputed from the fixed start and target copies with the
            // eased factor, so error does not build up from frame to frame.
            float eased =
                    applyEase(smoothOutline$progress);

            smoothOutline$x = lerp(
                    smoothOutline$startX,
                    smoothOutline$targetX,
                    eased
            );

            smoothOutline$y = lerp(
                    smoothOutline$startY,
                    smoothOutline$targetY,
                    eased
            );

            smoothOutline$z = lerp(
                    smoothOutline$startZ,
                    smoothOutline$targetZ,
                    eased
            );
            smoothOutline$currentShape = interpolateShape(
                    smoothOutline$startShape,
                    smoothOutline$targetShape,
                    eased
            );
            smoothOutline$currentCollisionShape = interpolateShape(
                    smoothOutline$startCollisionShape,
                    smoothOutline$targetCollisionShape,
                    eased
            );
            smoothOutline$currentOcclusionShape = interpolateShape(
                    smoothOutline$startOcclusionShape,
                    smoothOutline$targetOcclusionShape,
                    eased
            );
            smoothOutline$currentInteractionShape = interpolateShape(
                    smoothOutline$startInteractionShape,
                    smoothOutline$targetInteractionShape,
                    eased
            );
        }

        // The new state keeps the real target position, so shifting the shapes by animated minus
        // target draws them at the animated spot. For example, a slide from x 10 to x 11 that has
        // reached x 10.4 gives offsetX -0.6.
        double offsetX = smoothOutline$x - target.getX();
        double offsetY = smoothOutline$y - target.getY();
        double offsetZ = smoothOutline$z - target.getZ();

        // Saved before the swap so the RETURN hook can put back the real state.
        smoothOutline$originalState = state;

        // A fresh state is built that keeps the translucency and contrast flags and the real
        // position while every shape is offset.
        levelState.blockOutlineRenderState =
                new BlockOutlineRenderState(
                        target,
                        state.isTranslucent(),
                        state.highContrast(),
                        move(
                                smoothOutline$currentShape,
                                offsetX,
                                offsetY,
                                offsetZ
                        ),
                        move(
                                smoothOutline$currentCollisionShape,
                                offsetX,
                                offsetY,
                                offsetZ
                        ),
                        move(
                                smoothOutline$currentOcclusionShape,
                                offsetX,
                                offsetY,
                                offsetZ
                        ),
                        move(
                                smoothOutline$currentInteractionShape,
                                offsetX,
                                offsetY,
                                offsetZ
                        )
                );
    }

    /**
     * Maps linear progress to a blend factor for the configured curve. EASE_OUT at 0.5 gives 0.75.
     * EASE_IN_OUT at 0.25 gives 0.125 and at 0.75 gives 1 - 0.5^2/2 = 0.875, and its two halves
     * meet at 0.5. LERP passes the value through unchanged.
     */
    private static float applyEase(float x) {
        return switch (OutlineSettings.easeType) {
            case LINEAR -> x;
            case EASE_IN -> x * x;
            case EASE_OUT -> 1.0f - (1.0f - x) * (1.0f - x);
            case EASE_IN_OUT -> {
                yield x < 0.5f
                        ? 2.0f * x * x
                        : 1.0f - (float) Math.pow(-2.0f * x + 2.0f, 2) / 2.0f;
            }
            case LERP -> x;
        };
    }

    /**
     * Float-amount overload, used for positions with the eased factor; the double overload below
     * serves box coordinates.
     */
    private static double lerp(
            double start,
            double end,
            float amount
    ) {
        return start + (end - start) * amount;
    }

    @Inject(
            method = "submitBlockOutline",
            at = @At("RETURN"),
            remap = false
    )
    private void smoothOutline$afterSubmit(
            PoseStack poseStack,
            SubmitNodeCollector collector,
            LevelRenderState levelState,
            CallbackInfo ci
    ) {
        // Restoring only after a swap and then clearing the field keeps a later call that returned
        // early from putting back a stale state. Code that reads the level state after submission
        // sees the unmodified outline.
        if (smoothOutline$originalState != null) {
            levelState.blockOutlineRenderState =
                    smoothOutline$originalState;

            smoothOutline$originalState = null;
        }
    }

    /**
     * Passes null through so a missing shape stays missing instead of failing on the offset.
     */
    @Unique
    private static VoxelShape move(
            VoxelShape shape,
            double x,
            double y,
            double z
    ) {
        return shape == null ? null : shape.move(x, y, z);
    }

    /**
     * Drops every stored shape so no blend can start from the shapes of a previously hovered
     * block.
     */
    @Unique
    private void smoothOutline$clearShapes() {
        smoothOutline$currentShape = null;
        smoothOutline$startShape = null;
        smoothOutline$targetShape = null;
        smoothOutline$currentCollisionShape = null;
        smoothOutline$startCollisionShape = null;
        smoothOutline$targetCollisionShape = null;
        smoothOutline$currentOcclusionShape = null;
        smoothOutline$startOcclusionShape = null;
        smoothOutline$targetOcclusionShape = null;
        smoothOutline$currentInteractionShape = null;
        smoothOutline$startInteractionShape = null;
        smoothOutline$targetInteractionShape = null;
    }

    /**
     * Two shapes match when they are the same object, or when both break into the same number of
     * boxes whose coordinates agree pair by pair, in order, within 1e-6. One null against a
     * non-null counts as a change, and the same boxes listed in a different order count as
     * different.
     */
    @Unique
    private static boolean sameShape(
            VoxelShape first,
            VoxelShape second
    ) {
        if (first == second) {
            return true;
        }

        if (first == null || second == null) {
            return false;
        }

        List<AABB> firstBoxes = first.toAabbs();
        List<AABB> secondBoxes = second.toAabbs();

        if (firstBoxes.size() != secondBoxes.size()) {
            return false;
        }

        for (int index = 0; index < firstBoxes.size(); index++) {
            if (!sameBox(firstBoxes.get(index), secondBoxes.get(index))) {
                return false;
            }
        }

        return true;
    }

    /**
     * All six bounds must differ by less than 1e-6, so tiny floating-point noise does not register
     * as a change.
     */
    @Unique
    private static boolean sameBox(
            AABB first,
            AABB second
    ) {
        double epsilon = 1e-6;

        return Math.abs(first.minX - second.minX) < epsilon
                && Math.abs(first.minY - second.minY) < epsilon
                && Math.abs(first.minZ - second.minZ) < epsilon
                && Math.abs(first.maxX - second.maxX) < epsilon
                && Math.abs(first.maxY - second.maxY) < epsilon
                && Math.abs(first.maxZ - second.maxZ) < epsilon;
    }

    /**
     * Blends two shapes box by box at an amount from 0 to 1. A null target yields null, and a null
     * start snaps to the target. Amounts within 1e-6 of either end return that end's shape object
     * without rebuilding it.
     */
    @Unique
    private static VoxelShape interpolateShape(
            VoxelShape start,
            VoxelShape target,
            double amount
    ) {
        if (target == null) {
            return null;
        }

        if (start == null || amount >= 0.999999) {
            return target;
        }

        if (amount <= 1.0e-6) {
            return start;
        }

        List<AABB> startBoxes = start.toAabbs();
        List<AABB> targetBoxes = target.toAabbs();
        // Boxes are paired by index. An unmatched box grows out of, or shrinks into, a point at
        // its own center. Example: start (0,0,0)-(1,1,1) and target boxes (0,0,0)-(1,0.5,1) and
        // (0,0.5,0.5)-(1,1,1) at amount 0.5 give a first box with maxY 0.75 and a second box of
        // (0.25,0.625,0.625)-(0.75,0.875,0.875).
        int count = Math.max(startBoxes.size(), targetBoxes.size());
        VoxelShape result = Shapes.empty();

        for (int index = 0; index < count; index++) {
            AABB from = index < startBoxes.size()
                    ? startBoxes.get(index)
                    : collapsed(targetBoxes.get(index));
            AABB to = index < targetBoxes.size()
                    ? targetBoxes.get(index)
                    : collapsed(startBoxes.get(index));
            AABB box = new AABB(
                    lerp(from.minX, to.minX, amount),
                    lerp(from.minY, to.minY, amount),
                    lerp(from.minZ, to.minZ, amount),
                    lerp(from.maxX, to.maxX, amount),
                    lerp(from.maxY, to.maxY, amount),
                    lerp(from.maxZ, to.maxZ, amount)
            );
            // Boxes are combined by union into one shape, starting from the empty shape.
            result = Shapes.or(result, Shapes.create(box));
        }

        return result;
    }

    /**
     * Zero-size box at the center of the given box, used as the far end for boxes without a
     * partner; (0,0,0)-(1,0.5,1) becomes the point (0.5,0.25,0.5).
     */
    @Unique
    private static AABB collapsed(AABB box) {
        double centerX = (box.minX + box.maxX) * 0.5;
        double centerY = (box.minY + box.maxY) * 0.5;
        double centerZ = (box.minZ + box.maxZ) * 0.5;

        return new AABB(
                centerX,
                centerY,
                centerZ,
                centerX,
                centerY,
                centerZ
        );
    }

    /**
     * Double-amount overload, used for box coordinates inside interpolateShape.
     */
    @Unique
    private static double lerp(
            double start,
            double end,
            double amount
    ) {
        return start + (end - start) * amount;
    }
}
