package com.example.examplemod;

import com.example.examplemod.client.FillSettings;
import com.example.examplemod.client.OutlineSettings;
import com.example.examplemod.client.ScrollPanel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

/**
 * One start of the stand-in client for the whole test run, driven by its command lines as a
 * player would: the loader has run the mod's entrypoint once, as in the game.
 */
public final class TestClient {
    public static final Path CONFIG = Path.of("config/examplemod.json");

    private static Main main;
    private static ByteArrayOutputStream output;

    private TestClient() {
    }

    public static synchronized Main main() {
        if (main == null) {
            output = new ByteArrayOutputStream();
            main = new Main(new PrintStream(output, true, StandardCharsets.UTF_8));
        }
        return main;
    }

    /**
     * Runs the lines and returns what the start printed for them.
     */
    public static String run(String... lines) {
        main();
        output.reset();
        for (String line : lines) {
            main.run(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    /**
     * Back to the game with default settings and no config file.
     */
    public static void reset() {
        main().minecraft().gui.setScreen(null);
        OutlineSettings.resetAll();
        FillSettings.resetAll();
        try {
            Files.deleteIfExists(CONFIG);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public static Screen screen() {
        return main().minecraft().gui.screen();
    }

    public static Screen openMenu() {
        run("key 344", "tick");
        return screen();
    }

    public static JsonObject savedConfig() {
        try {
            return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /**
     * The first widget of the open screen, panels included, whose label starts with the text.
     */
    public static AbstractWidget widget(String label) {
        for (GuiEventListener child : screen().children()) {
            if (child instanceof ScrollPanel panel) {
                for (GuiEventListener inner : panel.children()) {
                    if (((AbstractWidget) inner).getMessage().getString().startsWith(label)) {
                        return (AbstractWidget) inner;
                    }
                }
            } else if (((AbstractWidget) child).getMessage().getString().startsWith(label)) {
                return (AbstractWidget) child;
            }
        }
        throw new AssertionError("no widget labelled " + label);
    }

    public static ScrollPanel panel(AbstractWidget widget) {
        for (GuiEventListener child : screen().children()) {
            if (child instanceof ScrollPanel panel && panel.children().contains(widget)) {
                return panel;
            }
        }
        return null;
    }

    /**
     * Turns the mouse wheel over the widget's panel until the whole widget is in view.
     */
    public static void reveal(AbstractWidget widget) {
        ScrollPanel panel = panel(widget);
        for (int step = 0; panel != null && step < 200; step++) {
            String at = (panel.getX() + panel.getWidth() / 2) + " " + (panel.getY() + panel.getHeight() / 2);
            if (widget.getY() < panel.getY() + 3) {
                run("scroll " + at + " 1");
            } else if (widget.getBottom() > panel.getBottom() - 1) {
                run("scroll " + at + " -1");
            } else {
                return;
            }
        }
    }

    /**
     * Clicks and releases at a point of the widget given as fractions of its width and height.
     */
    public static void click(AbstractWidget widget, double across, double down, String button) {
        reveal(widget);
        String at = (int) (widget.getX() + across * (widget.getWidth() - 1)) + " " + (int) (widget.getY() + down * (widget.getHeight() - 1));
        run("click " + at + " " + button, "release " + at + " " + button);
    }

    public static void click(AbstractWidget widget) {
        click(widget, 0.5, 0.5, "left");
    }
}
