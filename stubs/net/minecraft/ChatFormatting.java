package net.minecraft;

/**
 * Stand-in for the game's text formatting codes: a colour, or bold.
 */
public enum ChatFormatting {
    AQUA(0x55FFFF),
    BOLD(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
