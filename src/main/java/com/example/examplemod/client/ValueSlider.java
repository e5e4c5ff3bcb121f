/*
 * Turns a slider position between 0 and 1 into a number in a fixed range and back, while the
 * number itself lives outside the widget behind a getter and a setter. The constructor derives the
 * starting position from the getter. Each change of position runs applyValue, which maps the
 * position into the range, rounds it, hands it to the setter, saves OutlineConfig and rebuilds the
 * label. The label always formats what the getter returns, so it shows the stored value rather
 * than the raw position.
 */
package com.example.examplemod.client;

import java.util.Locale;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

public final class ValueSlider extends AbstractSliderButton {
    /**
     * Locale.ROOT keeps the decimal separator a dot whatever the system locale is.
     */
    private static final Locale NUMBER_LOCALE = Locale.ROOT;

    private final Component label;
    private final double minimum;
    private final double maximum;
    private final int decimals;
    private final DoubleSupplier getter;
    private final DoubleConsumer setter;

    public ValueSlider(
            int x,
            int y,
            int width,
            int height,
            Component label,
            double minimum,
            double maximum,
            int decimals,
            DoubleSupplier getter,
            DoubleConsumer setter
    ) {
        // The super call must come first, so the starting position is computed straight from the
        // constructor arguments; the message stays empty until updateMessage runs below, once
        // decimals and getter are assigned.
        super(x, y, width, height, Component.empty(), normalize(getter.getAsDouble(), minimum, maximum));
        this.label = label;
        this.minimum = minimum;
        this.maximum = maximum;
        this.decimals = decimals;
        this.getter = getter;
        this.setter = setter;
        updateMessage();
    }

    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Picks one border colour for active and hovered or focused, one for active only, and one
        // for inactive.
        int border = this.active ? (this.isHoveredOrFocused() ? 0xFF59DDEA : 0x8859DDEA) : 0xFF343846;

        graphics.fillGradient(
                this.getX(),
                this.getY(),
                this.getRight(),
                this.getBottom(),
                this.active ? 0xDC202A40 : 0xB0161923,
                this.active ? 0xDC111827 : 0xB00C0E15
        );
        graphics.outline(this.getX(), this.getY(), this.getWidth(), this.getHeight(), border);

        // The track runs from 7 px inside the left edge to 7 px inside the right. At x 0 with
        // width 100 the track spans 7 to 93, and value 0.5 puts the knob at 7 + 43 = 50.
        int trackX = this.getX() + 7;
        int trackEndX = this.getRight() - 7;
        int trackY = this.getY() + this.getHeight() / 2;
        int knobX = trackX + (int) Math.round(this.value * (trackEndX - trackX));

        graphics.fill(trackX, trackY, trackEndX, trackY + 2, 0xFF0A0D14);
        graphics.fill(trackX, trackY, knobX, trackY + 2, this.active ? 0xFF59DDEA : 0xFF343846);
        // The knob spans knobX - 2 to knobX + 3, so it is 5 px wide, and it stops 4 px short of
        // the top and bottom edges.
        graphics.fill(knobX - 2, this.getY() + 4, knobX + 3, this.getBottom() - 4, this.active ? 0xFFEAFBFF : 0xFF5A5E69);

        this.extractScrollingStringOverContents(
                graphics.textRendererForWidget(this, GuiGraphicsExtractor.HoveredTextEffects.NONE),
                this.getMessage(),
                3
        );
        this.handleCursor(graphics);
    }

    @Override
    protected void updateMessage() {
        String pattern = "%." + this.decimals + "f";
        // Formats the getter's value, not the slider position: with decimals 2 a stored 3.14159
        // shows as 3.14.
        String formattedValue = String.format(NUMBER_LOCALE, pattern, this.getter.getAsDouble());
        this.setMessage(Component.translatable("option.examplemod.value", this.label, formattedValue));
    }

    @Override
    protected void applyValue() {
        // Example: range 0 to 10 at position 0.3456 gives 3.456.
        double mapped = this.minimum + this.value * (this.maximum - this.minimum);
        // With decimals 2, 3.456 becomes round(345.6) / 100 = 3.46; with decimals 0 it becomes 3.
        double sanitized = this.decimals == 0
                ? Math.round(mapped)
                : Math.round(mapped * Math.pow(10.0D, this.decimals)) / Math.pow(10.0D, this.decimals);
        this.setter.accept(sanitized);
        // The config is saved on every call, that is on each change of position, before the label
        // is refreshed.
        OutlineConfig.save();
        this.updateMessage();
    }

    private static double normalize(double value, double minimum, double maximum) {
        // A NaN or infinite value, or a range whose maximum is not above its minimum, starts the
        // slider at 0. Otherwise the result is clamped: range 0 to 10 with value 12 gives 1.2,
        // which becomes 1.0.
        if (!Double.isFinite(value) || maximum <= minimum) {
            return 0.0D;
        }
        return Math.max(0.0D, Math.min(1.0D, (value - minimum) / (maximum - minimum)));
    }
}
