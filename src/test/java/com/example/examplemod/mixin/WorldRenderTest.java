/*
 * Exercises the mixin on the level renderer's block outline. Each frame call submits the outline
 * for the current target into a fresh collector, so the vertices, colours, line widths and render
 * types can be inspected. The tests cover colour and flicker, gradient edges and pulse width, and
 * the eased slide toward a new target or shape. They also cover growth of added boxes, every fill
 * type, and the glow under a shader pack. A new LevelRenderer per test starts any motion from
 * rest, and the system properties set in the last test are cleared after each test.
 */
package com.example.examplemod.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.TestClient;
import com.example.examplemod.client.FillSettings;
import com.example.examplemod.client.OutlineSettings;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector.Submission;
import net.minecraft.client.renderer.SubmitNodeCollector.Vertex;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.BlockOutlineRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldRenderTest {
    /**
     * A half-height box, so that a change of shape gives the outline something to ease toward.
     */
    private static final VoxelShape SLAB = Shapes.create(new AABB(0, 0, 0, 1, 0.5, 1));

    private LevelRenderer renderer;
    /**
     * One render state is reused for every frame; target replaces its outline state, and frame
     * checks that the mixin hands the same object back.
     */
    private final LevelRenderState level = new LevelRenderState();

    @BeforeEach
    void reset() {
        TestClient.reset();
        renderer = new LevelRenderer();
    }

    @AfterEach
    void clearIris() {
        System.clearProperty("stub.mods");
        System.clearProperty("stub.shaderPack");
    }

    private void target(int x, VoxelShape shape, boolean highContrast) {
        // Every shape slot gets the same shape at y 64 and z 0, so only x, the shape and high
        // contrast differ between targets.
        level.blockOutlineRenderState = new BlockOutlineRenderState(new BlockPos(x, 64, 0), false, highContrast, shape, shape, shape, shape);
    }

    private List<Submission> frame() {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        BlockOutlineRenderState before = level.blockOutlineRenderState;
        renderer.submitBlockOutline(new PoseStack(), collector, level);
        assertSame(before, level.blockOutlineRenderState, "the game's own render state is put back");
        return collector.submissions();
    }

    private static Submission last(List<Submission> frame) {
        return frame.get(frame.size() - 1);
    }

    private static float minX(Submission submission) {
        return (float) submission.vertices().stream().mapToDouble(vertex -> vertex.position().x).min().orElseThrow();
    }

    @Test
    void theOutlineTakesTheConfiguredColourOrIsNotDrawnWhenOff() {
        OutlineSettings.outlineRed = 255;
        OutlineSettings.outlineAlpha = 200;
        String printed = TestClient.run("target 10 64 5", "render", "target none", "render");
        // Alpha 200 is C8, so red shows as #C8FF0000 on all 24 vertices spanning one block at the
        // target; after "target none" the last frame has no submissions.
        assertTrue(printed.contains("frame") && printed.contains("lines: 24 vertices, (10.000, 64.000, 5.000) to (11.000, 65.000, 6.000), first colour #C8FF0000, last colour #C8FF0000, line width 2.50"), printed);
        assertTrue(printed.trim().endsWith("0 submissions"), printed);

        target(0, Shapes.block(), false);
        OutlineSettings.colorCorrectionEnabled = true;
        OutlineSettings.colorBrightness = 0.5F;
        // Brightness 0.5 halves red FF to 80 and leaves alpha C8 as it was.
        assertEquals(0xC8800000, last(frame()).vertices().get(0).color());
        OutlineSettings.flickerEnabled = true;
        OutlineSettings.flickerStrength = 1.0F;
        int alpha = last(frame()).vertices().get(0).color() >>> 24;
        assertTrue(alpha <= 200, "flicker only lowers the alpha");

        OutlineSettings.outlineEnabled = false;
        assertEquals(0, frame().size());
    }

    @Test
    void gradientsDrawEachEdgeWithAColourAtEachEndAndThePulsedWidth() {
        OutlineSettings.gradientEnabled = true;
        OutlineSettings.setGradientFirstColorRgb(0x000000);
        OutlineSettings.setSecondColorRgb(0xFFFFFF);
        OutlineSettings.outlineAlpha = 255;
        // High contrast adds a first submission in the secondary outline type, black and 7 wide,
        // before the gradient edges.
        target(0, Shapes.block(), true);
        List<Submission> frame = frame();

        assertEquals(2, frame.size());
        assertSame(RenderTypes.secondaryBlockOutline(), frame.get(0).renderType());
        assertEquals(0xFF000000, frame.get(0).vertices().get(0).color());
        assertEquals(7.0F, frame.get(0).vertices().get(0).lineWidth());
        List<Vertex> edges = frame.get(1).vertices();
        assertEquals(24, edges.size());
        Vertex start = edges.get(0);
        Vertex end = edges.get(1);
        assertEquals(0xFF000000, start.color());
        assertEquals(0xFF555555, end.color(), "the far end of the bottom edge is a third of the way along the gradient");
        assertEquals(3.0F, start.lineWidth());

        OutlineSettings.pulseEnabled = true;
        float width = last(frame()).vertices().get(0).lineWidth();
        assertTrue(width >= 3.0F && width <= 5.0F, "pulse widens by up to its size: " + width);
    }

    @Test
    void movingTheTargetSlidesTheOutlineForEachEaseAndLosingItSnaps() {
        // Each ease gets a new renderer so the slide starts from rest at x 0.
        for (OutlineSettings.EaseType ease : OutlineSettings.EaseType.values()) {
            OutlineSettings.easeType = ease;
            renderer = new LevelRenderer();
            target(0, Shapes.block(), false);
            assertEquals(0.0F, minX(last(frame())));
            target(1, Shapes.block(), false);
            // One frame is taken as 18 steps of 0.0015, a progress of 0.027: LINEAR gives 0.027,
            // EASE_IN 0.000729, EASE_IN_OUT 0.001458, EASE_OUT 1 - 0.973² ≈ 0.0533, and LERP 1 -
            // 0.995¹⁸ ≈ 0.0863.
            float step = 18 * 0.0015F;
            float expected = switch (ease) {
                case LERP -> (float) (1.0 - Math.pow(0.995, 18));
                case LINEAR -> step;
                case EASE_IN -> step * step;
                case EASE_OUT -> 1.0F - (1.0F - step) * (1.0F - step);
                case EASE_IN_OUT -> 2.0F * step * step;
            };
            assertEquals(expected, minX(last(frame())), 1e-4, ease.name());
            float previous = expected;
            // Over 150 further frames the edge must never move back and must end within 0.001 of x
            // 1.
            for (int index = 0; index < 150; index++) {
                float next = minX(last(frame()));
                assertTrue(next >= previous, ease.name());
                previous = next;
            }
            assertEquals(1.0F, previous, 1e-3, ease.name());
        }

        // Switching to the slab in the same place makes the top sink from 65 toward 64.5, still
        // between the two after one frame.
        target(1, SLAB, false);
        float top = (float) last(frame()).vertices().stream().mapToDouble(vertex -> vertex.position().y).max().orElseThrow();
        assertTrue(top > 64.5F && top < 65.0F, "the shape shrinks toward the slab: " + top);

        // Losing the target draws nothing, and the next target at x 5 is drawn in place without
        // sliding from x 1.
        level.blockOutlineRenderState = null;
        assertEquals(0, frame().size());
        target(5, Shapes.block(), false);
        assertEquals(5.0F, minX(last(frame())));
    }

    @Test
    void extraBoxesOfANewShapeGrowOutOfTheirOwnCentre() {
        target(0, SLAB, false);
        frame();
        // The new shape is the slab plus a half block on top, and the added box's 24 vertices
        // (indices 24 to 47) start at its own centre x 0.25; after one EASE_OUT frame, min x is
        // 0.25 - 0.25 × 0.0533 ≈ 0.2367.
        target(0, Shapes.or(SLAB, Shapes.create(new AABB(0, 0.5, 0, 0.5, 1, 1))), false);
        List<Vertex> edges = last(frame()).vertices();
        assertEquals(48, edges.size());
        float grownMinX = (float) edges.subList(24, 48).stream().mapToDouble(vertex -> vertex.position().x).min().orElseThrow();
        assertEquals(0.25F - 0.25F * (1.0F - 0.973F * 0.973F), grownMinX, 1e-4, "grows out of its own centre");
    }

    @Test
    void theFillCoversTheShapeForEachTypeSyncedOrInItsOwnColours() {
        FillSettings.enabled = true;
        OutlineSettings.outlineRed = 255;
        target(0, SLAB, false);
        for (FillSettings.FillType type : FillSettings.FillType.values()) {
            FillSettings.type = type;
            List<Submission> frame = frame();
            assertEquals(2, frame.size());
            List<Vertex> fill = frame.get(0).vertices();
            // GLOW puts 5 × 6 × 64 × 4 = 7680 halo vertices ahead of the 1536-vertex body, so the
            // body's first vertex sits at index halo.
            int halo = type == FillSettings.FillType.GLOW ? 5 * 6 * 64 * 4 : 0;
            assertEquals(halo + 6 * 64 * 4, fill.size(), type.name());
            Vertex inner = fill.get(halo);
            // The body's first vertex lies 0.0015 outside the block's west face, and with sync on
            // it takes the red outline's colour.
            assertEquals(-0.0015F, inner.position().x, 1e-6);
            assertEquals(0, inner.color() & 0x00FFFF, "synced with the red outline: " + type);
        }

        FillSettings.syncWithOutline = false;
        FillSettings.gradientEnabled = false;
        FillSettings.setFirstColorRgb(0x0000FF);
        FillSettings.type = FillSettings.FillType.GLASS;
        // With sync off and its own solid blue, the GLASS fill has no red or green but some blue.
        int own = frame().get(0).vertices().get(0).color();
        assertEquals(0, own & 0xFFFF00);
        assertNotEquals(0, own & 0xFF);
    }

    @Test
    void underAnIrisShaderPackGlowDrawsAThickOutlineInsteadOfTheHalo() {
        FillSettings.enabled = true;
        target(0, Shapes.block(), false);
        System.setProperty("stub.shaderPack", "true");
        // A shader pack alone does not change anything: the 7680-vertex halo and the 1536-vertex
        // body stay.
        assertEquals(7680 + 1536, frame().get(0).vertices().size(), "without Iris installed the halo stays");

        System.setProperty("stub.mods", "iris");
        List<Submission> frame = frame();
        // With Iris listed, the halo becomes a first lines submission 1.5 + 0.75 × 1.6 = 2.7 wide
        // and pushed out to x -0.014, followed by the 1536-vertex body and then the outline.
        assertEquals(3, frame.size());
        Submission glow = frame.get(0);
        assertSame(RenderTypes.lines(), glow.renderType());
        assertEquals(1.5F + 0.75F * 1.6F, glow.vertices().get(0).lineWidth(), 1e-6);
        assertEquals(-0.014F, minX(glow), 1e-6);
        assertEquals(1536, frame.get(1).vertices().size());
    }
}
