package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

/**
 * Stand-in for the game's stack of model transforms.
 */
public final class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f()));
    }

    /**
     * Unlike the game's Pose, this record holds no normal matrix.
     */
    public record Pose(Matrix4f pose) {
    }

    public Pose last() {
        return poses.peek();
    }

    public void pushPose() {
        poses.push(new Pose(new Matrix4f(last().pose())));
    }

    public void popPose() {
        poses.pop();
    }

    public void translate(double x, double y, double z) {
        last().pose().translate((float) x, (float) y, (float) z);
    }
}
