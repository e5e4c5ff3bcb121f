package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Fabric Loader: reads every fabric.mod.json on the class path. isModLoaded answers
 * for those mods and for the ids in the stub.mods setting (comma separated, so a run can say that
 * Iris is installed).
 */
public final class FabricLoader {
    private static FabricLoader instance;

    private final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) {
            instance = new FabricLoader();
        }
        return instance;
    }

    public boolean isModLoaded(String id) {
        return getModIds().contains(id)
                || Arrays.asList(System.getProperty("stub.mods", "").split(",")).contains(id);
    }

    public List<String> getModIds() {
        return mods.stream().map(mod -> mod.get("id").getAsString()).toList();
    }

    public List<String> getMixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : mods) {
            // Fabric Loader also accepts mixin entries written as objects with a config field;
            // this stub reads only plain strings.
            strings(mod.getAsJsonArray("mixins")).forEach(configs::add);
        }
        return configs;
    }

    /**
     * Creates one instance of each class named under the key in the mods' "entrypoints".
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            // Fabric Loader also accepts entrypoint entries written as objects with a value field,
            // and field or method references; this stub takes only plain class names with a public
            // no-argument constructor.
            for (String className : strings(all == null ? null : all.getAsJsonArray(key))) {
                try {
                    entrypoints.add(type.cast(Class.forName(className).getConstructor().newInstance()));
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException("Cannot create entrypoint " + className, exception);
                }
            }
        }
        return entrypoints;
    }

    private static List<String> strings(JsonArray array) {
        List<String> values = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                values.add(element.getAsString());
            }
        }
        return values;
    }
}
