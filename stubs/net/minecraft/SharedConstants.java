package net.minecraft;

/**
 * Stand-in for the game's debug switches.
 */
public final class SharedConstants {
    public static boolean DEBUG_SHAPES = false;

    private SharedConstants() {
    }
}
