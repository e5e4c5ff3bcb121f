/*
 * Checks the client's start both ways. The first test launches a separate JVM twice in one
 * temporary folder: the first start creates the config and opens the menu, and the second, after
 * two values are broken on disk, must repair them on close. The second test drives the shared
 * in-process client through TestClient by pressing keys and reading the open screen. Each test
 * first resets that shared client, so the screen, the settings and the config file start clean.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.MainMenuScreen;

import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientStartTest {
    @BeforeEach
    void reset() {
        TestClient.reset();
    }

    /**
     * The start as a player runs it: a new JVM with the loader's agent, commands on standard input.
     */
    private static String start(Path folder, String input) throws Exception {
        // The child JVM needs the same -javaagent argument as this one so that the loader runs in
        // it; orElseThrow fails the test at once if this JVM has no agent.
        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(argument -> argument.startsWith("-javaagent:")).findFirst().orElseThrow();
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), agent,
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
                .directory(folder.toFile()).redirectErrorStream(true).start();
        // Writing every command and closing standard input comes before reading, because
        // readAllBytes returns only once the child's output ends.
        try (OutputStream stdin = process.getOutputStream()) {
            stdin.write(input.getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The wait is capped at sixty seconds, and on a timeout the failure message carries
        // everything the child printed.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), output);
        return output;
    }

    @Test
    void startCreatesTheConfigOpensTheMenuAndAFixedConfigIsSavedOnClose(@TempDir Path folder) throws Exception {
        String output = start(folder, "key 344\ntick\nquit\n");
        assertTrue(output.contains("screen: MainMenuScreen"), output);
        Path config = folder.resolve("config/examplemod.json");
        assertTrue(Files.exists(config), output);

        // Width 50 is out of range and "nope" is no ease name, so the second start must clamp the
        // width to 10.0, fall back to EASE_OUT and write both back when key 256 closes the menu.
        Files.writeString(config, Files.readString(config)
                .replace("\"width\": 3.0", "\"width\": 50")
                .replace("\"easeType\": \"EASE_OUT\"", "\"easeType\": \"nope\""));
        output = start(folder, "key 344\ntick\nkey 256\nquit\n");
        assertTrue(output.contains("screen: none"), output);
        String saved = Files.readString(config);
        assertTrue(saved.contains("\"width\": 10.0") && saved.contains("\"easeType\": \"EASE_OUT\""), saved);
    }

    @Test
    void rightShiftOpensTheMenuOncePerPress() {
        TestClient.run("key 344", "tick");
        assertInstanceOf(MainMenuScreen.class, TestClient.screen());
        TestClient.run("key 256", "tick");
        assertNull(TestClient.screen());
        // Key 65 is not right shift, so the screen must stay closed.
        TestClient.run("key 65", "tick");
        assertNull(TestClient.screen());
    }
}
