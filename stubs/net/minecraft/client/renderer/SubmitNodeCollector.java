package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.joml.Vector3f;

/**
 * Stand-in for the game's frame submission queue: it records each submission as its render type
 * and its vertices (world position, colour, line width) instead of drawing them.
 */
public class SubmitNodeCollector {
    private final List<Submission> submissions = new ArrayList<>();

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }

    public record Vertex(Vector3f position, int color, float lineWidth) {
    }

    public record Submission(RenderType renderType, List<Vertex> vertices) {
    }

    public List<Submission> submissions() {
        return submissions;
    }

    /**
     * Each edge of the shape is one line, two vertices of the one colour and width.
     */
    public void submitShapeOutline(PoseStack poseStack, VoxelShape shape, RenderType renderType, int color, float lineWidth, boolean translucent) {
        submitCustomGeometry(poseStack, renderType, (pose, buffer) -> shape.forAllEdges((minX, minY, minZ, maxX, maxY, maxZ) -> {
            buffer.addVertex(pose, (float) minX, (float) minY, (float) minZ).setColor(color).setLineWidth(lineWidth);
            buffer.addVertex(pose, (float) maxX, (float) maxY, (float) maxZ).setColor(color).setLineWidth(lineWidth);
        }));
    }

    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        Recorder recorder = new Recorder();
        renderer.render(poseStack.last(), recorder);
        recorder.finishVertex();
        submissions.add(new Submission(renderType, recorder.vertices));
    }

    private static final class Recorder implements VertexConsumer {
        private final List<Vertex> vertices = new ArrayList<>();
        private Vector3f position;
        private int color;
        private float lineWidth;

        private void finishVertex() {
            if (position != null) {
                vertices.add(new Vertex(position, color, lineWidth));
            }
        }

        @Override
        public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
            finishVertex();
            position = pose.pose().transformPosition(new Vector3f(x, y, z));
            // A colour or width left unset records as 0 here, whereas the game's buffer builder
            // rejects a vertex that lacks an element its format needs.
            color = 0;
            lineWidth = 0.0F;
            return this;
        }

        @Override
        public VertexConsumer setColor(int color) {
            this.color = color;
            return this;
        }

        @Override
        public VertexConsumer setLineWidth(float width) {
            this.lineWidth = width;
            return this;
        }

        // The recording keeps no texture, overlay, light or normal.
        @Override
        public VertexConsumer setUv(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer setOverlay(int overlay) {
            return this;
        }

        @Override
        public VertexConsumer setLight(int light) {
            return this;
        }

        @Override
        public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
            return this;
        }
    }
}
