package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

/**
 * Stand-in for the game's vertex sink: addVertex starts a vertex, the setters fill it in.
 */
public interface VertexConsumer {
    VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

    VertexConsumer setColor(int color);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setOverlay(int overlay);

    VertexConsumer setLight(int light);

    VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);

    default VertexConsumer setNormal(PoseStack.Pose pose, Vector3f normal) {
        return setNormal(pose, normal.x(), normal.y(), normal.z());
    }

    VertexConsumer setLineWidth(float width);
}
