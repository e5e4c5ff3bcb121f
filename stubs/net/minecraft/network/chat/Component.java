package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;

/**
 * Stand-in for the game's text component: literal or translated text, with a colour and bold.
 * Translations come from assets/MODID/lang/en_us.json of every loaded mod; %s takes the next
 * argument, and a missing key shows as itself.
 */
public final class Component {
    private static Map<String, String> language;

    private final String text;
    private final String key;
    private final Object[] args;
    private Integer color;
    private boolean bold;

    private Component(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null, new Object[0]);
    }

    public static Component empty() {
        return literal("");
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, args);
    }

    public Component withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            if (format == ChatFormatting.BOLD) {
                bold = true;
            } else {
                // Only bold and colour are kept here, and every other format falls into the colour
                // branch. The game keeps italic, underline and the rest as style.
                color = format.getColor();
            }
        }
        return this;
    }

    public Integer getColor() {
        return color;
    }

    public boolean isBold() {
        return bold;
    }

    public String getString() {
        if (key == null) {
            return text;
        }
        // Only plain %s is filled here; the game's translations also take numbered %1$s and an
        // escaped %%.
        String[] parts = language().getOrDefault(key, key).split("%s", -1);
        StringBuilder result = new StringBuilder(parts[0]);
        for (int index = 1; index < parts.length; index++) {
            Object arg = index - 1 < args.length ? args[index - 1] : "";
            result.append(arg instanceof Component component ? component.getString() : String.valueOf(arg)).append(parts[index]);
        }
        return result.toString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (String modId : FabricLoader.getInstance().getModIds()) {
                try (InputStream input = ClassLoader.getSystemResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
                    if (input != null) {
                        language.putAll(new Gson().fromJson(new InputStreamReader(input, StandardCharsets.UTF_8),
                                new TypeToken<Map<String, String>>() { }.getType()));
                    }
                } catch (IOException exception) {
                    throw new UncheckedIOException(exception);
                }
            }
        }
        return language;
    }
}
