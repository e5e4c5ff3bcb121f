/*
 * Unlike the game's Main, which parses launch options and starts the full windowed client, this
 * one builds a headless client, runs the client entrypoints and then answers text commands. Each
 * command goes through run, which reports when the open screen changed. Input goes to the open
 * screen, and screenshot draws that screen to a PNG at twice the GUI size. The target and render
 * commands feed a block outline through the level renderer and print what was submitted.
 */
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.BlockOutlineRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.joml.Vector3f;

/**
 * Stand-in for the game's start: boots the client at a 640 x 360 GUI, runs the mods' client
 * entrypoints, then reads one command a line from standard input until quit:
 * key CODE | tick [N] | click|drag|release X Y [right] | scroll X Y AMOUNT | screenshot FILE |
 * target X Y Z [MINX MINY MINZ MAXX MAXY MAXZ]... | target none | render [N] | quit
 */
public final class Main {
    private static final int SCREENSHOT_SCALE = 2;

    private final Minecraft minecraft = new Minecraft(640, 360);
    private final LevelRenderer levelRenderer = new LevelRenderer();
    private final LevelRenderState levelState = new LevelRenderState();
    private final PrintStream out;
    private double mouseX;
    private double mouseY;
    private int frame;

    public Main(PrintStream out) {
        this.out = out;
        for (ClientModInitializer initializer : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
        }
        out.println("screen: none");
    }

    public static void main(String[] args) throws IOException {
        Main main = new Main(System.out);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = input.readLine()) != null && main.run(line)) {
            System.out.flush();
        }
    }

    public Minecraft minecraft() {
        return minecraft;
    }

    /**
     * Runs one command line and says when the open screen changed; false after quit.
     */
    public boolean run(String line) {
        // A blank line splits to one empty word, which the first case skips. A missing argument
        // throws ArrayIndexOutOfBoundsException, which is caught below and printed as an error.
        String[] words = line.trim().split("\\s+");
        Screen before = minecraft.gui.screen();
        try {
            switch (words[0]) {
                case "", "#" -> { }
                case "quit" -> {
                    return false;
                }
                case "key" -> minecraft.pressKey(Integer.parseInt(words[1]));
                case "tick" -> {
                    for (int tick = 0; tick < count(words); tick++) {
                        minecraft.tick();
                    }
                }
                case "click", "drag", "release" -> mouse(words);
                case "scroll" -> {
                    moveMouse(words);
                    if (minecraft.gui.screen() != null) {
                        minecraft.gui.screen().mouseScrolled(mouseX, mouseY, 0.0, Double.parseDouble(words[3]));
                    }
                }
                case "screenshot" -> screenshot(new File(words[1]));
                case "target" -> target(words);
                case "render" -> {
                    for (int index = 0; index < count(words); index++) {
                        render();
                    }
                }
                default -> out.println("unknown command: " + words[0]);
            }
        } catch (RuntimeException | IOException exception) {
            out.println("error: " + exception);
        }
        Screen after = minecraft.gui.screen();
        if (after != before) {
            out.println("screen: " + (after == null ? "none" : after.getClass().getSimpleName() + " (" + after.getTitle().getString() + ")"));
        }
        return true;
    }

    private static int count(String[] words) {
        return words.length > 1 ? Integer.parseInt(words[1]) : 1;
    }

    private void moveMouse(String[] words) {
        mouseX = Double.parseDouble(words[1]);
        mouseY = Double.parseDouble(words[2]);
    }

    private void mouse(String[] words) {
        double previousX = mouseX;
        double previousY = mouseY;
        moveMouse(words);
        Screen screen = minecraft.gui.screen();
        if (screen == null) {
            return;
        }
        int button = words.length > 3 && words[3].equals("right") ? 1 : 0;
        MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, new MouseButtonInfo(button, 0));
        switch (words[0]) {
            case "click" -> screen.mouseClicked(event, false);
            case "drag" -> screen.mouseDragged(event, mouseX - previousX, mouseY - previousY);
            default -> screen.mouseReleased(event);
        }
    }

    private void screenshot(File file) throws IOException {
        BufferedImage image = new BufferedImage(minecraft.guiWidth * SCREENSHOT_SCALE, minecraft.guiHeight * SCREENSHOT_SCALE, BufferedImage.TYPE_INT_ARGB);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image, SCREENSHOT_SCALE, minecraft.font);
        graphics.fill(0, 0, minecraft.guiWidth, minecraft.guiHeight, 0xFF000000);
        if (minecraft.gui.screen() != null) {
            minecraft.gui.screen().extractRenderState(graphics, (int) mouseX, (int) mouseY, 0.0F);
        }
        ImageIO.write(image, "png", file);
        out.println("saved " + file.getPath());
    }

    /**
     * Boxes are relative to the block; without any, the target is a full block.
     */
    private void target(String[] words) {
        if (words[1].equals("none")) {
            levelState.blockOutlineRenderState = null;
            return;
        }
        BlockPos pos = new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
        // When boxes are given, the shape starts empty and becomes their union. A trailing group
        // of fewer than six numbers is ignored, so target 1 2 3 4 gives an empty shape.
        VoxelShape shape = words.length > 4 ? Shapes.empty() : Shapes.block();
        for (int index = 4; index + 5 < words.length; index += 6) {
            double[] box = new double[6];
            for (int corner = 0; corner < 6; corner++) {
                box[corner] = Double.parseDouble(words[index + corner]);
            }
            shape = Shapes.or(shape, Shapes.create(new AABB(box[0], box[1], box[2], box[3], box[4], box[5])));
        }
        levelState.blockOutlineRenderState = new BlockOutlineRenderState(pos, false, false, shape, shape, shape, shape);
    }

    private void render() {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        levelRenderer.submitBlockOutline(new PoseStack(), collector, levelState);
        frame++;
        out.println("frame " + frame + ": " + collector.submissions().size() + " submissions");
        for (SubmitNodeCollector.Submission submission : collector.submissions()) {
            out.println("  " + describe(submission));
        }
    }

    private static String describe(SubmitNodeCollector.Submission submission) {
        List<SubmitNodeCollector.Vertex> vertices = submission.vertices();
        if (vertices.isEmpty()) {
            return submission.renderType() + ": 0 vertices";
        }
        Vector3f min = new Vector3f(Float.MAX_VALUE);
        Vector3f max = new Vector3f(-Float.MAX_VALUE);
        for (SubmitNodeCollector.Vertex vertex : vertices) {
            min.min(vertex.position());
            max.max(vertex.position());
        }
        SubmitNodeCollector.Vertex first = vertices.get(0);
        return String.format(Locale.ROOT, "%s: %d vertices, (%.3f, %.3f, %.3f) to (%.3f, %.3f, %.3f), first colour #%08X, last colour #%08X, line width %.2f",
                submission.renderType(), vertices.size(), min.x, min.y, min.z, max.x, max.y, max.z, first.color(),
                vertices.get(vertices.size() - 1).color(), first.lineWidth());
    }
}
