package net.minecraft.resources;

/**
 * Stand-in for the game's namespaced resource name.
 */
public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        // Unlike the game's class, this stub accepts any namespace and path characters without
        // checking them.
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
