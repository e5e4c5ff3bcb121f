/*
 * A two-column settings screen: the left scroll panel edits the static fields of OutlineSettings
 * and the right one edits FillSettings, below a preview widget. init clears the dependency lists,
 * places labels, panels and footer buttons, and fills each column top to bottom by passing a
 * running y offset through the add helpers. It then calls updateDependencies, which sets each
 * widget's active flag from the current settings, and restores the saved scroll. Toggles and cycle
 * buttons change a setting, save through OutlineConfig and re-run updateDependencies in place.
 * Reset and randomise buttons instead rebuild the whole screen, carrying the scroll positions
 * across through the restored* fields.
 */
package com.example.examplemod.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Screen subclass whose widget fields are rebuilt on every init; only previousScreen survives
 * across rebuilds unchanged.
 */
public class MainMenuScreen extends Screen {
    /**
     * Height of every full-width row and footer button; a section header also advances y by this
     * value plus 3, so a header row takes 23 pixels.
     */
    private static final int BUTTON_HEIGHT = 20;
    /**
     * ROW_GAP separates rows inside a section, and SECTION_GAP follows the last row before the
     * next header.
     */
    private static final int ROW_GAP = 5;
    private static final int SECTION_GAP = 10;
    /**
     * Full-alpha ARGB accents. Cyan frames the outline panel and purple the fill panel, and
     * sectionAccent maps translation keys onto all four colours.
     */
    private static final int ACCENT_CYAN = 0xFF59DDEA;
    private static final int ACCENT_PURPLE = 0xFFB388FF;
    private static final int ACCENT_PINK = 0xFFFF6FAE;
    private static final int ACCENT_ORANGE = 0xFFFFB45C;

    /**
     * Screen restored by onClose, which both the Done button and the inherited close path reach.
     */
    private final Screen previousScreen;
    /**
     * Each list below groups widgets that share one enabling condition in updateDependencies. A
     * widget may sit in several lists, and the list whose loop runs last for it decides its final
     * active state.
     */
    private final List<AbstractWidget> outlineWidgets = new ArrayList<>();
    private final List<AbstractWidget> animationOptions = new ArrayList<>();
    private final List<AbstractWidget> gradientWidgets = new ArrayList<>();
    private final List<AbstractWidget> gradientOptions = new ArrayList<>();
    private final List<AbstractWidget> colorCycleOptions = new ArrayList<>();
    private final List<AbstractWidget> pulseOptions = new ArrayList<>();
    private final List<AbstractWidget> rainbowOptions = new ArrayList<>();
    private final List<AbstractWidget> flickerOptions = new ArrayList<>();
    private final List<AbstractWidget> colorCorrectionOptions = new ArrayList<>();
    /**
     * Fill-side dependency lists, evaluated in updateDependencies after all outline lists. The
     * order of their loops matters in the same way as for the outline side.
     */
    private final List<AbstractWidget> fillWidgets = new ArrayList<>();
    private final List<AbstractWidget> fillIndependentWidgets = new ArrayList<>();
    private final List<AbstractWidget> fillNonGlowTypeOptions = new ArrayList<>();
    private final List<AbstractWidget> fillGlowOptions = new ArrayList<>();
    private final List<AbstractWidget> fillGlowColorOptions = new ArrayList<>();
    private final List<AbstractWidget> fillGradientWidgets = new ArrayList<>();
    private final List<AbstractWidget> fillGradientOptions = new ArrayList<>();
    private final List<AbstractWidget> fillColorCycleOptions = new ArrayList<>();
    private final List<AbstractWidget> fillRainbowOptions = new ArrayList<>();
    private final List<AbstractWidget> fillFlickerOptions = new ArrayList<>();
    private final List<AbstractWidget> fillColorCorrectionOptions = new ArrayList<>();
    /**
     * Kept as fields because updateDependencies rewrites their labels, not just their active
     * flags. clearDependencyLists nulls them, which is why updateDependencies checks for null.
     */
    private Button gradientToggle;
    private Button fillGradientToggle;
    /**
     * Kept so preserveScrollAndRebuild can read their scroll amounts before clearWidgets discards
     * them.
     */
    private ScrollPanel outlinePanel;
    private ScrollPanel fillPanel;
    /**
     * Scroll positions to re-apply at the end of the next init. init zeroes them after use, so any
     * init not preceded by preserveScrollAndRebuild starts both panels at the top.
     */
    private double restoredOutlineScroll;
    private double restoredFillScroll;

    /**
     * The title key is passed to Screen, and the same key is drawn again as a styled centered
     * label in init.
     */
    public MainMenuScreen(Screen previousScreen) {
        super(Component.translatable("screen.examplemod.title"));
        this.previousScreen = previousScreen;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);

        // A full-screen vertical gradient darkens whatever the default background drew.
        graphics.fillGradient(0, 0, this.width, this.height, 0xDB091426, 0xED160A21);
        // The top 42 pixels get a second gradient, matching panelY in init, so the header band
        // ends where the panels begin.
        graphics.fillGradient(0, 0, this.width, 42, 0x77375685, 0x00131B31);
        // A 2-pixel accent bar is split at the horizontal centre: cyan over the outline half and
        // purple over the fill half.
        graphics.fill(0, 0, this.width / 2, 2, ACCENT_CYAN);
        graphics.fill(this.width / 2, 0, this.width, 2, ACCENT_PURPLE);
        // A dark band covers the bottom 32 pixels, behind the footer buttons placed at height -
        // 27.
        graphics.fill(0, this.height - 32, this.width, this.height, 0xAA080C15);
    }

    @Override
    protected void init() {
        // init also runs on every rebuild. Without clearing, the lists would keep widgets from the
        // previous build, and updateDependencies would keep toggling removed widgets along with
        // the new ones.
        clearDependencyLists();

        // The margin is width/30 clamped to 8..18. For example, width 480 gives 16, and width 900
        // gives 30, which is clamped to 18.
        int margin = Math.max(8, Math.min(18, this.width / 30));
        int gap = 10;
        int titleY = 8;
        int columnLabelY = 28;
        int panelY = 42;
        int footerHeight = 34;
        // The panels fill the space between the 42-pixel header and the 34-pixel footer, but never
        // drop below 80. Height 240 gives 240 - 42 - 34 = 164.
        int panelHeight = Math.max(80, this.height - panelY - footerHeight);
        // Two equal columns share the width left after both margins and the 10-pixel gap. Width
        // 480 gives (480 - 32 - 10) / 2 = 219 each, with fill starting at 16 + 219 + 10 = 245. The
        // 120 floor wins on narrow screens even if the right column then runs past the screen
        // edge.
        int columnWidth = Math.max(120, (this.width - margin * 2 - gap) / 2);
        int outlineX = margin;
        int fillX = outlineX + columnWidth + gap;

        addCenteredLabel(
                Component.translatable("screen.examplemod.title").withStyle(ChatFormatting.BOLD, ChatFormatting.AQUA),
                this.width / 2,
                titleY
        );
        // Column labels are centred over their panels using the same x and width as the
        // ScrollPanels below.
        addCenteredLabel(Component.translatable("screen.examplemod.outline").withStyle(ChatFormatting.BOLD), outlineX + columnWidth / 2, columnLabelY);
        addCenteredLabel(Component.translatable("screen.examplemod.fill").withStyle(ChatFormatting.BOLD), fillX + columnWidth / 2, columnLabelY);

        // addRenderableWidget returns its argument, so the panel reference kept here is the one on
        // screen. The column builders then add child widgets to it.
        outlinePanel = addRenderableWidget(new ScrollPanel(outlineX, panelY, columnWidth, panelHeight, ACCENT_CYAN));
        fillPanel = addRenderableWidget(new ScrollPanel(fillX, panelY, columnWidth, panelHeight, ACCENT_PURPLE));

        // Both builders must run before updateDependencies, because they fill the lists it walks.
        buildOutlineColumn(outlinePanel);
        buildFillColumn(fillPanel);

        // The footer sits 7 pixels above the bottom edge. Button width is (width - 30) / 3 clamped
        // to 70..110; width 480 gives 150, clamped to 110. The two buttons sit 4 pixels either
        // side of centre.
        int footerY = this.height - BUTTON_HEIGHT - 7;
        int footerButtonWidth = Math.min(110, Math.max(70, (this.width - 30) / 3));
        this.addRenderableWidget(new ThemedButton(
                this.width / 2 - footerButtonWidth - 4,
                footerY,
                footerButtonWidth,
                BUTTON_HEIGHT,
                Component.translatable("button.examplemod.reset_all"),
                button -> {
                    // Resets every category on both sides, then saves once, before rebuilding so
                    // the new widgets read the reset values.
                    OutlineSettings.resetAll();
                    FillSettings.resetAll();
                    OutlineConfig.save();
                    // Zeroed so the rebuilt columns open at the top rather than at a stale
                    // restored position.
                    this.restoredOutlineScroll = 0.0;
                    this.restoredFillScroll = 0.0;
                    rebuildScreen();
                },
                ACCENT_PINK
        ));
        this.addRenderableWidget(new ThemedButton(
                this.width / 2 + 4,
                footerY,
                footerButtonWidth,
                BUTTON_HEIGHT,
                Component.translatable("button.examplemod.done"),
                button -> onClose(),
                ACCENT_CYAN
        ));

        // Runs after both columns and the footer exist, so every registered widget gets its active
        // state before the first frame.
        updateDependencies();
        // Scroll is applied after the content has been added; the saved values are then cleared so
        // a later plain init does not reuse them.
        outlinePanel.setScrollAmount(this.restoredOutlineScroll);
        fillPanel.setScrollAmount(this.restoredFillScroll);
        this.restoredOutlineScroll = 0.0;
        this.restoredFillScroll = 0.0;
    }

    /**
     * Adds the outline settings in fixed order, threading y as a content offset that starts at 0
     * inside the panel. Each row advances y by its height plus ROW_GAP, or by SECTION_GAP at the
     * end of a section.
     */
    private void buildOutlineColumn(ScrollPanel panel) {
        int panelWidth = panel.usableWidth();
        int y = 0;

        y = addSection(panel, y, "section.examplemod.outline", OutlineSettings::resetOutlineCategory);
        // The master toggle goes into no dependency list, so it stays active and can re-enable
        // everything it gates.
        Button outlineToggle = createToggle(panelWidth, "option.examplemod.outline", () -> OutlineSettings.outlineEnabled, value -> OutlineSettings.outlineEnabled = value);
        panel.add(outlineToggle, 0, y);
        y += BUTTON_HEIGHT + ROW_GAP;

        // Width runs 0.05..10.0 with two decimals. The setter narrows to float because
        // OutlineSettings stores the width as float.
        ValueSlider widthSlider = valueSlider(
                panelWidth,
                "option.examplemod.width",
                0.05,
                10.0,
                2,
                () -> OutlineSettings.outlineWidth,
                value -> OutlineSettings.outlineWidth = (float) value
        );
        panel.add(widthSlider, 0, y);
        outlineWidgets.add(widthSlider);
        y += BUTTON_HEIGHT + ROW_GAP;

        // Colour pickers report their own height, so y advances by getHeight() rather than
        // BUTTON_HEIGHT.
        ColorPicker solidColorPicker = new ColorPicker(
                0,
                0,
                panelWidth,
                Component.translatable("option.examplemod.outline_color"),
                OutlineSettings::getSolidColorRgb,
                OutlineSettings::setSolidColorRgb
        );
        panel.add(solidColorPicker, 0, y);
        outlineWidgets.add(solidColorPicker);
        y += solidColorPicker.getHeight() + ROW_GAP;

        // Opacity uses 0..255 with zero decimals, and the setter casts the slider value to int.
        ValueSlider alphaSlider = valueSlider(
                panelWidth,
                "option.examplemod.opacity",
                0,
                255,
                0,
                () -> OutlineSettings.outlineAlpha,
                value -> OutlineSettings.outlineAlpha = (int) value
        );
        panel.add(alphaSlider, 0, y);
        outlineWidgets.add(alphaSlider);
        y += BUTTON_HEIGHT + SECTION_GAP;

        y = addSection(panel, y, "section.examplemod.animation", OutlineSettings::resetAnimationCategory);
        // Gated only by the master outline toggle (outlineWidgets), so animation can be switched
        // on while its options below stay inactive.
        Button animationToggle = createToggle(panelWidth, "option.examplemod.animation", () -> OutlineSettings.animationEnabled, value -> OutlineSettings.animationEnabled = value);
        panel.add(animationToggle, 0, y);
        outlineWidgets.add(animationToggle);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider speedSlider = valueSlider(
                panelWidth,
                "option.examplemod.speed",
                1.0,
                200.0,
                1,
                () -> OutlineSettings.animationSpeed,
                value -> OutlineSettings.animationSpeed = (float) value
        );
        panel.add(speedSlider, 0, y);
        outlineWidgets.add(speedSlider);
        // Listed in both outlineWidgets and animationOptions. The animationOptions loop runs
        // later, so the slider needs both the outline and animation flags.
        animationOptions.add(speedSlider);
        y += BUTTON_HEIGHT + ROW_GAP;

        // The two handlers step the ease type forward and backward through the enum. Nothing else
        // depends on the ease type, so updateDependencies is not called.
        Button easeButton = new ThemedButton(
                0,
                0,
                panelWidth,
                BUTTON_HEIGHT,
                easeMessage(),
                button -> {
                    OutlineSettings.easeType = nextEase(OutlineSettings.easeType);
                    button.setMessage(easeMessage());
                    OutlineConfig.save();
                },
                button -> {
                    OutlineSettings.easeType = previousEase(OutlineSettings.easeType);
                    button.setMessage(easeMessage());
                    OutlineConfig.save();
                },
                ACCENT_CYAN
        );
        panel.add(easeButton, 0, y);
        outlineWidgets.add(easeButton);
        animationOptions.add(easeButton);
        y += BUTTON_HEIGHT + SECTION_GAP;

        // Only this outline section passes a dependency list, so its reset button goes inactive
        // with the gradient. The other outline reset buttons are never gated.
        y = addSection(panel, y, "section.examplemod.gradient", OutlineSettings::resetGradientCategory, gradientWidgets);
        // Stored in a field because updateDependencies replaces its label when rainbow is on.
        gradientToggle = createToggle(panelWidth, "option.examplemod.gradient", () -> OutlineSettings.gradientEnabled, value -> OutlineSettings.gradientEnabled = value);
        panel.add(gradientToggle, 0, y);
        outlineWidgets.add(gradientToggle);
        gradientWidgets.add(gradientToggle);
        y += BUTTON_HEIGHT + ROW_GAP;

        // The first and second gradient pickers both end up in gradientOptions, so each needs the
        // gradient toggle on.
        y = addColorControls(panel, y, panelWidth, "option.examplemod.gradient_color_1", true);
        y = addColorControls(panel, y, panelWidth, "option.examplemod.gradient_color_2", false);

        Button cyclingToggle = createToggle(panelWidth, "option.examplemod.color_cycling", () -> OutlineSettings.colorCyclingEnabled, value -> OutlineSettings.colorCyclingEnabled = value);
        panel.add(cyclingToggle, 0, y);
        // registerGradientOption puts the widget in outlineWidgets, gradientWidgets and
        // gradientOptions. The gradientOptions loop runs last, so the gradient must be on and
        // available.
        registerGradientOption(cyclingToggle);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider gradientSpeedSlider = valueSlider(
                panelWidth,
                "option.examplemod.cycling_speed",
                0.1,
                20.0,
                1,
                () -> OutlineSettings.gradientSpeed,
                value -> OutlineSettings.gradientSpeed = (float) value
        );
        panel.add(gradientSpeedSlider, 0, y);
        registerGradientOption(gradientSpeedSlider);
        // Also in colorCycleOptions, whose later loop additionally requires colour cycling to be
        // on.
        colorCycleOptions.add(gradientSpeedSlider);
        y += BUTTON_HEIGHT + SECTION_GAP;

        Button randomColorsButton = new ThemedButton(
                0,
                0,
                panelWidth,
                BUTTON_HEIGHT,
                Component.translatable("button.examplemod.random_colors"),
                button -> {
                    OutlineSettings.randomizeGradientPalette();
                    OutlineConfig.save();
                    // Randomising changes both gradient colours, so the screen is rebuilt to
                    // recreate the pickers while keeping the current scroll.
                    preserveScrollAndRebuild();
                },
                ACCENT_PURPLE
        );
        panel.add(randomColorsButton, 0, y);
        registerGradientOption(randomColorsButton);
        y += BUTTON_HEIGHT + SECTION_GAP;

        // The pulse, rainbow, flicker and colour-correction sections pass no dependency list, so
        // their reset buttons stay active even when the outline is off.
        y = addSection(panel, y, "section.examplemod.pulse", OutlineSettings::resetPulseCategory);
        Button pulseToggle = createToggle(panelWidth, "option.examplemod.pulse", () -> OutlineSettings.pulseEnabled, value -> OutlineSettings.pulseEnabled = value);
        panel.add(pulseToggle, 0, y);
        outlineWidgets.add(pulseToggle);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider pulseSize = valueSlider(panelWidth, "option.examplemod.size", 0.0, 5.0, 2, () -> OutlineSettings.pulseSize, value -> OutlineSettings.pulseSize = (float) value);
        panel.add(pulseSize, 0, y);
        // registerOutlineOption adds the widget to outlineWidgets and to the given effect list.
        // The effect loop runs later and requires both the master and effect flags.
        registerOutlineOption(pulseSize, pulseOptions);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider pulseSpeed = valueSlider(panelWidth, "option.examplemod.speed", 0.1, 5.0, 2, () -> OutlineSettings.pulseSpeed, value -> OutlineSettings.pulseSpeed = (float) value);
        panel.add(pulseSpeed, 0, y);
        registerOutlineOption(pulseSpeed, pulseOptions);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider pulseDelay = valueSlider(panelWidth, "option.examplemod.delay", 0.0, 5.0, 2, () -> OutlineSettings.pulseDelay, value -> OutlineSettings.pulseDelay = (float) value);
        panel.add(pulseDelay, 0, y);
        registerOutlineOption(pulseDelay, pulseOptions);
        y += BUTTON_HEIGHT + SECTION_GAP;

        y = addSection(panel, y, "section.examplemod.rainbow", OutlineSettings::resetRainbowCategory);
        Button rainbowToggle = createToggle(panelWidth, "option.examplemod.rainbow", () -> OutlineSettings.rainbowEnabled, value -> OutlineSettings.rainbowEnabled = value);
        panel.add(rainbowToggle, 0, y);
        outlineWidgets.add(rainbowToggle);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider rainbowSpeed = valueSlider(panelWidth, "option.examplemod.speed", 0.1, 5.0, 2, () -> OutlineSettings.rainbowSpeed, value -> OutlineSettings.rainbowSpeed = (float) value);
        panel.add(rainbowSpeed, 0, y);
        registerOutlineOption(rainbowSpeed, rainbowOptions);
        y += BUTTON_HEIGHT + ROW_GAP;

        Button rainbowReverse = createToggle(panelWidth, "option.examplemod.reverse", () -> OutlineSettings.rainbowReversed, value -> OutlineSettings.rainbowReversed = value);
        panel.add(rainbowReverse, 0, y);
        registerOutlineOption(rainbowReverse, rainbowOptions);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider rainbowSaturation = valueSlider(panelWidth, "option.examplemod.saturation", 0.2, 1.0, 2, () -> OutlineSettings.rainbowSaturation, value -> OutlineSettings.rainbowSaturation = (float) value);
        panel.add(rainbowSaturation, 0, y);
        registerOutlineOption(rainbowSaturation, rainbowOptions);
        y += BUTTON_HEIGHT + SECTION_GAP;

        y = addSection(panel, y, "section.examplemod.flicker", OutlineSettings::resetFlickerCategory);
        Button flickerToggle = createToggle(panelWidth, "option.examplemod.flicker", () -> OutlineSettings.flickerEnabled, value -> OutlineSettings.flickerEnabled = value);
        panel.add(flickerToggle, 0, y);
        outlineWidgets.add(flickerToggle);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider flickerStrength = valueSlider(panelWidth, "option.examplemod.strength", 0.0, 1.0, 2, () -> OutlineSettings.flickerStrength, value -> OutlineSettings.flickerStrength = (float) value);
        panel.add(flickerStrength, 0, y);
        registerOutlineOption(flickerStrength, flickerOptions);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider flickerSpeed = valueSlider(panelWidth, "option.examplemod.speed", 0.2, 10.0, 1, () -> OutlineSettings.flickerSpeed, value -> OutlineSettings.flickerSpeed = (float) value);
        panel.add(flickerSpeed, 0, y);
        registerOutlineOption(flickerSpeed, flickerOptions);
        y += BUTTON_HEIGHT + SECTION_GAP;

        y = addSection(panel, y, "section.examplemod.color_correction", OutlineSettings::resetColorCorrectionCategory);
        Button correctionToggle = createToggle(panelWidth, "option.examplemod.color_correction", () -> OutlineSettings.colorCorrectionEnabled, value -> OutlineSettings.colorCorrectionEnabled = value);
        panel.add(correctionToggle, 0, y);
        outlineWidgets.add(correctionToggle);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider brightness = valueSlider(panelWidth, "option.examplemod.brightness", 0.5, 1.5, 2, () -> OutlineSettings.colorBrightness, value -> OutlineSettings.colorBrightness = (float) value);
        panel.add(brightness, 0, y);
        registerOutlineOption(brightness, colorCorrectionOptions);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider contrast = valueSlider(panelWidth, "option.examplemod.contrast", 0.5, 2.0, 2, () -> OutlineSettings.colorContrast, value -> OutlineSettings.colorContrast = (float) value);
        panel.add(contrast, 0, y);
        // The last outline row does not advance y, as nothing follows it.
        registerOutlineOption(contrast, colorCorrectionOptions);
    }

    /**
     * Builds the fill column the same way, starting with the preview widget at offset 0 and a
     * fixed 10-pixel gap after it.
     */
    private void buildFillColumn(ScrollPanel panel) {
        int panelWidth = panel.usableWidth();
        int y = 0;

        OutlinePreviewWidget preview = new OutlinePreviewWidget(0, 0, panelWidth);
        panel.add(preview, 0, y);
        y += preview.getHeight() + 10;

        // A null list leaves the fill section's reset button always active.
        y = addFillSection(panel, y, "section.examplemod.fill", FillSettings::resetFillCategory, null);
        Button fillToggle = createToggle(panelWidth, "option.examplemod.fill", () -> FillSettings.enabled, value -> FillSettings.enabled = value);
        panel.add(fillToggle, 0, y);
        y += BUTTON_HEIGHT + ROW_GAP;

        // Sync is gated only by the fill master. When it is on, fillIndependent becomes false and
        // most colour controls below go inactive.
        Button syncToggle = createToggle(panelWidth, "option.examplemod.sync_outline", () -> FillSettings.syncWithOutline, value -> FillSettings.syncWithOutline = value);
        panel.add(syncToggle, 0, y);
        fillWidgets.add(syncToggle);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider fillAlpha = valueSlider(panelWidth, "option.examplemod.opacity", 0, 255, 0,
                () -> FillSettings.alpha, value -> FillSettings.alpha = (int) value);
        panel.add(fillAlpha, 0, y);
        fillWidgets.add(fillAlpha);
        y += BUTTON_HEIGHT + SECTION_GAP;

        // This reset button sits in fillWidgets, so it follows the fill master toggle.
        y = addFillSection(panel, y, "section.examplemod.fill_type", FillSettings::resetTypeCategory, fillWidgets);
        // Changing the type re-runs updateDependencies because the glow and non-glow option groups
        // switch on the selected type.
        Button typeButton = new ThemedButton(0, 0, panelWidth, BUTTON_HEIGHT, fillTypeMessage(), button -> {
            FillSettings.type = FillSettings.nextType(FillSettings.type);
            button.setMessage(fillTypeMessage());
            OutlineConfig.save();
            updateDependencies();
        }, button -> {
            FillSettings.type = FillSettings.previousType(FillSettings.type);
            button.setMessage(fillTypeMessage());
            OutlineConfig.save();
            updateDependencies();
        }, ACCENT_PURPLE);
        panel.add(typeButton, 0, y);
        fillWidgets.add(typeButton);
        y += BUTTON_HEIGHT + ROW_GAP;

        // Effect speed sits only in fillWidgets, so it stays active for every type, glow included,
        // while fill is on.
        ValueSlider typeSpeed = valueSlider(panelWidth, "option.examplemod.effect_speed", 0.1, 20.0, 1,
                () -> FillSettings.typeSpeed, value -> FillSettings.typeSpeed = (float) value);
        panel.add(typeSpeed, 0, y);
        fillWidgets.add(typeSpeed);
        y += BUTTON_HEIGHT + ROW_GAP;

        // Scale and intensity also sit in fillNonGlowTypeOptions. That later loop turns them off
        // when the type is GLOW.
        ValueSlider typeScale = valueSlider(panelWidth, "option.examplemod.pattern_scale", 0.5, 6.0, 1,
                () -> FillSettings.typeScale, value -> FillSettings.typeScale = (float) value);
        panel.add(typeScale, 0, y);
        fillWidgets.add(typeScale);
        fillNonGlowTypeOptions.add(typeScale);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider typeIntensity = valueSlider(panelWidth, "option.examplemod.effect_intensity", 0.0, 1.0, 2,
                () -> FillSettings.typeIntensity, value -> FillSettings.typeIntensity = (float) value);
        panel.add(typeIntensity, 0, y);
        fillWidgets.add(typeIntensity);
        fillNonGlowTypeOptions.add(typeIntensity);
        y += BUTTON_HEIGHT + SECTION_GAP;

        // The glow section reset joins fillGlowOptions, so it is active only while GLOW is the
        // selected type.
        y = addFillSection(panel, y, "section.examplemod.glow", FillSettings::resetGlowCategory, fillGlowOptions);
        Button glowFill = createToggle(panelWidth, "option.examplemod.glow_fill_center", () -> FillSettings.glowFill, value -> FillSettings.glowFill = value);
        panel.add(glowFill, 0, y);
        registerFillTypeOption(glowFill, fillGlowOptions);
        y += BUTTON_HEIGHT + ROW_GAP;

        // Also listed in fillGlowColorOptions, whose later loop disables the glow colour while
        // fill is synced with the outline, even with GLOW selected.
        ColorPicker glowColorPicker = new ColorPicker(
                0,
                0,
                panelWidth,
                Component.translatable("option.examplemod.glow_color"),
                FillSettings::getGlowColorRgb,
                FillSettings::setGlowColorRgb
        );
        panel.add(glowColorPicker, 0, y);
        registerFillTypeOption(glowColorPicker, fillGlowOptions);
        fillGlowColorOptions.add(glowColorPicker);
        y += glowColorPicker.getHeight() + ROW_GAP;

        ValueSlider glowRadius = valueSlider(panelWidth, "option.examplemod.glow_radius", 0.01, 0.2, 2,
                () -> FillSettings.glowRadius, value -> FillSettings.glowRadius = (float) value);
        panel.add(glowRadius, 0, y);
        registerFillTypeOption(glowRadius, fillGlowOptions);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider glowPower = valueSlider(panelWidth, "option.examplemod.glow_power", 0.1, 2.0, 2,
                () -> FillSettings.glowPower, value -> FillSettings.glowPower = (float) value);
        panel.add(glowPower, 0, y);
        registerFillTypeOption(glowPower, fillGlowOptions);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider glowDispersion = valueSlider(panelWidth, "option.examplemod.glow_dispersion", 1.0, 10.0, 0,
                () -> FillSettings.glowDispersion, value -> FillSettings.glowDispersion = (float) value);
        panel.add(glowDispersion, 0, y);
        registerFillTypeOption(glowDispersion, fillGlowOptions);
        y += BUTTON_HEIGHT + SECTION_GAP;

        // The fill gradient reset is in fillGradientWidgets, so it goes inactive under sync or
        // fill rainbow.
        y = addFillSection(panel, y, "section.examplemod.fill_gradient", FillSettings::resetGradientCategory, fillGradientWidgets);
        fillGradientToggle = createToggle(panelWidth, "option.examplemod.fill_gradient", () -> FillSettings.gradientEnabled, value -> FillSettings.gradientEnabled = value);
        panel.add(fillGradientToggle, 0, y);
        // The toggle ends up in fillGradientWidgets, the later loop, so it needs fill on, sync off
        // and fill rainbow off.
        registerFillIndependent(fillGradientToggle);
        fillGradientWidgets.add(fillGradientToggle);
        y += BUTTON_HEIGHT + ROW_GAP;

        // Only the second fill colour goes into fillGradientOptions. The first colour stays active
        // whenever the fill gradient is available, even with the gradient toggle off.
        y = addFillColorControls(panel, y, panelWidth, "option.examplemod.fill_color_1", true);
        y = addFillColorControls(panel, y, panelWidth, "option.examplemod.fill_color_2", false);

        Button fillColorCycling = createToggle(panelWidth, "option.examplemod.fill_color_cycling", () -> FillSettings.colorCyclingEnabled, value -> FillSettings.colorCyclingEnabled = value);
        panel.add(fillColorCycling, 0, y);
        registerFillGradientOption(fillColorCycling);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider fillGradientSpeed = valueSlider(panelWidth, "option.examplemod.cycling_speed", 0.1, 20.0, 1,
                () -> FillSettings.gradientSpeed, value -> FillSettings.gradientSpeed = (float) value);
        panel.add(fillGradientSpeed, 0, y);
        registerFillGradientOption(fillGradientSpeed);
        // Also in fillColorCycleOptions, so it needs fill colour cycling on as well.
        fillColorCycleOptions.add(fillGradientSpeed);
        y += BUTTON_HEIGHT + ROW_GAP;

        // Like the outline version, it rebuilds after randomising so both fill colour pickers show
        // the new values.
        Button randomColors = new ThemedButton(0, 0, panelWidth, BUTTON_HEIGHT, Component.translatable("button.examplemod.fill_random_colors"), button -> {
            FillSettings.randomizeGradientPalette();
            OutlineConfig.save();
            preserveScrollAndRebuild();
        }, ACCENT_PURPLE);
        panel.add(randomColors, 0, y);
        registerFillGradientOption(randomColors);
        y += BUTTON_HEIGHT + SECTION_GAP;

        // The rainbow, flicker and colour-correction fill sections put their reset buttons in
        // fillIndependentWidgets, so they are disabled while fill is off or synced.
        y = addFillSection(panel, y, "section.examplemod.fill_rainbow", FillSettings::resetRainbowCategory, fillIndependentWidgets);
        Button fillRainbow = createToggle(panelWidth, "option.examplemod.fill_rainbow", () -> FillSettings.rainbowEnabled, value -> FillSettings.rainbowEnabled = value);
        panel.add(fillRainbow, 0, y);
        registerFillIndependent(fillRainbow);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider fillRainbowSpeed = valueSlider(panelWidth, "option.examplemod.speed", 0.1, 5.0, 2,
                () -> FillSettings.rainbowSpeed, value -> FillSettings.rainbowSpeed = (float) value);
        panel.add(fillRainbowSpeed, 0, y);
        // registerFillEffectOption puts the widget in fillWidgets, fillIndependentWidgets and the
        // effect list. The effect loop runs last, requiring fill on, sync off and that effect's
        // flag.
        registerFillEffectOption(fillRainbowSpeed, fillRainbowOptions);
        y += BUTTON_HEIGHT + ROW_GAP;

        Button fillRainbowReverse = createToggle(panelWidth, "option.examplemod.reverse", () -> FillSettings.rainbowReversed, value -> FillSettings.rainbowReversed = value);
        panel.add(fillRainbowReverse, 0, y);
        registerFillEffectOption(fillRainbowReverse, fillRainbowOptions);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider fillRainbowSaturation = valueSlider(panelWidth, "option.examplemod.saturation", 0.2, 1.0, 2,
                () -> FillSettings.rainbowSaturation, value -> FillSettings.rainbowSaturation = (float) value);
        panel.add(fillRainbowSaturation, 0, y);
        registerFillEffectOption(fillRainbowSaturation, fillRainbowOptions);
        y += BUTTON_HEIGHT + SECTION_GAP;

        y = addFillSection(panel, y, "section.examplemod.fill_flicker", FillSettings::resetFlickerCategory, fillIndependentWidgets);
        Button fillFlicker = createToggle(panelWidth, "option.examplemod.fill_flicker", () -> FillSettings.flickerEnabled, value -> FillSettings.flickerEnabled = value);
        panel.add(fillFlicker, 0, y);
        registerFillIndependent(fillFlicker);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider fillFlickerStrength = valueSlider(panelWidth, "option.examplemod.strength", 0.0, 1.0, 2,
                () -> FillSettings.flickerStrength, value -> FillSettings.flickerStrength = (float) value);
        panel.add(fillFlickerStrength, 0, y);
        registerFillEffectOption(fillFlickerStrength, fillFlickerOptions);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider fillFlickerSpeed = valueSlider(panelWidth, "option.examplemod.speed", 0.2, 10.0, 1,
                () -> FillSettings.flickerSpeed, value -> FillSettings.flickerSpeed = (float) value);
        panel.add(fillFlickerSpeed, 0, y);
        registerFillEffectOption(fillFlickerSpeed, fillFlickerOptions);
        y += BUTTON_HEIGHT + SECTION_GAP;

        y = addFillSection(panel, y, "section.examplemod.fill_color_correction", FillSettings::resetColorCorrectionCategory, fillIndependentWidgets);
        Button fillCorrection = createToggle(panelWidth, "option.examplemod.fill_color_correction", () -> FillSettings.colorCorrectionEnabled, value -> FillSettings.colorCorrectionEnabled = value);
        panel.add(fillCorrection, 0, y);
        registerFillIndependent(fillCorrection);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider fillBrightness = valueSlider(panelWidth, "option.examplemod.brightness", 0.5, 1.5, 2,
                () -> FillSettings.colorBrightness, value -> FillSettings.colorBrightness = (float) value);
        panel.add(fillBrightness, 0, y);
        registerFillEffectOption(fillBrightness, fillColorCorrectionOptions);
        y += BUTTON_HEIGHT + ROW_GAP;

        ValueSlider fillContrast = valueSlider(panelWidth, "option.examplemod.contrast", 0.5, 2.0, 2,
                () -> FillSettings.colorContrast, value -> FillSettings.colorContrast = (float) value);
        panel.add(fillContrast, 0, y);
        // The last fill row does not advance y.
        registerFillEffectOption(fillContrast, fillColorCorrectionOptions);
    }

    /**
     * Adds one outline gradient colour picker and returns the next y. The first flag, captured by
     * both lambdas, picks which pair of OutlineSettings accessors the picker reads and writes.
     */
    private int addColorControls(ScrollPanel panel, int y, int width, String key, boolean first) {
        ColorPicker picker = new ColorPicker(
                0,
                0,
                width,
                Component.translatable(key),
                () -> first ? OutlineSettings.getGradientFirstColorRgb() : OutlineSettings.getSecondColorRgb(),
                value -> {
                    if (first) {
                        OutlineSettings.setGradientFirstColorRgb(value);
                    } else {
                        OutlineSettings.setSecondColorRgb(value);
                    }
                }
        );
        panel.add(picker, 0, y);
        // The picker joins outlineWidgets, gradientWidgets and gradientOptions, the same lists as
        // registerGradientOption. The gradientOptions state wins.
        outlineWidgets.add(picker);
        gradientWidgets.add(picker);
        gradientOptions.add(picker);
        // The return advances by the picker's own height plus ROW_GAP, so callers can chain two
        // calls as at the gradient section.
        return y + picker.getHeight() + ROW_GAP;
    }

    /**
     * Fill counterpart of addColorControls. The lists it joins differ by colour: both join
     * fillIndependentWidgets and fillGradientWidgets, but only the second also joins
     * fillGradientOptions.
     */
    private int addFillColorControls(ScrollPanel panel, int y, int width, String key, boolean first) {
        ColorPicker picker = new ColorPicker(
                0,
                0,
                width,
                Component.translatable(key),
                () -> first ? FillSettings.getFirstColorRgb() : FillSettings.getSecondColorRgb(),
                value -> {
                    if (first) {
                        FillSettings.setFirstColorRgb(value);
                    } else {
                        FillSettings.setSecondColorRgb(value);
                    }
                }
        );
        panel.add(picker, 0, y);
        registerFillIndependent(picker);
        fillGradientWidgets.add(picker);
        // Because of this check, the first fill colour's final state comes from
        // fillGradientWidgets and the second's from fillGradientOptions.
        if (!first) {
            fillGradientOptions.add(picker);
        }
        return y + picker.getHeight() + ROW_GAP;
    }

    /**
     * Shorthand that leaves the reset button ungated.
     */
    private int addSection(ScrollPanel panel, int y, String titleKey, Runnable resetCallback) {
        return addSection(panel, y, titleKey, resetCallback, null);
    }

    /**
     * Adds a section header spanning the panel and a 16-pixel reset button right-aligned over it,
     * then returns the y for the first row. The header row takes BUTTON_HEIGHT + 3 = 23 pixels, so
     * y 100 returns 123.
     */
    private int addSection(ScrollPanel panel, int y, String titleKey, Runnable resetCallback, List<AbstractWidget> dependencyList) {
        // The header and its reset button share the accent chosen from the section key.
        int accent = sectionAccent(titleKey);
        SectionHeaderWidget header = new SectionHeaderWidget(
                0,
                0,
                panel.usableWidth(),
                Component.translatable(titleKey).withStyle(ChatFormatting.BOLD),
                accent
        );
        panel.add(header, 0, y);

        // The reset button is at most 54 wide, or half the panel if the panel is narrower. A
        // usable width of 90 gives 45.
        int buttonWidth = Math.min(54, panel.usableWidth() / 2);
        Button resetCategory = new ThemedButton(
                0,
                0,
                buttonWidth,
                16,
                Component.translatable("button.examplemod.reset"),
                button -> {
                    // Reset, save, then rebuild. The rebuild recreates toggles whose labels were
                    // computed when they were built, so they show the reset values.
                    resetCallback.run();
                    OutlineConfig.save();
                    preserveScrollAndRebuild();
                },
                accent
        );
        // Placed 1 pixel below the header top, so the 16-pixel button sits inside the 20-pixel
        // header row.
        panel.add(resetCategory, panel.usableWidth() - buttonWidth, y + 1);
        if (dependencyList != null) {
            dependencyList.add(resetCategory);
        }

        // The 3-pixel tail is smaller than ROW_GAP, so the first row sits closer to its header
        // than rows sit to each other.
        return y + BUTTON_HEIGHT + 3;
    }

    /**
     * Same layout and reset flow as addSection with a list, used for every fill-column section.
     */
    private int addFillSection(ScrollPanel panel, int y, String titleKey, Runnable resetCallback, List<AbstractWidget> dependencyList) {
        int accent = sectionAccent(titleKey);
        SectionHeaderWidget header = new SectionHeaderWidget(
                0,
                0,
                panel.usableWidth(),
                Component.translatable(titleKey).withStyle(ChatFormatting.BOLD),
                accent
        );
        panel.add(header, 0, y);

        int buttonWidth = Math.min(54, panel.usableWidth() / 2);
        Button resetCategory = new ThemedButton(
                0,
                0,
                buttonWidth,
                16,
                Component.translatable("button.examplemod.reset"),
                button -> {
                    resetCallback.run();
                    OutlineConfig.save();
                    preserveScrollAndRebuild();
                },
                accent
        );
        panel.add(resetCategory, panel.usableWidth() - buttonWidth, y + 1);
        if (dependencyList != null) {
            dependencyList.add(resetCategory);
        }

        return y + BUTTON_HEIGHT + 3;
    }

    /**
     * Centres a text label by shifting its left edge by half the rendered text width. A 81-pixel
     * text at centre 240 lands at x = 240 - 40 = 200, since integer division drops the odd pixel.
     */
    private void addCenteredLabel(Component message, int centerX, int y) {
        StringWidget label = new StringWidget(message, this.font);
        label.setPosition(centerX - this.font.width(message) / 2, y);
        addRenderableWidget(label);
    }

    /**
     * Builds an on/off button whose label shows the current value from getter. The accent is
     * looked up from the label key, so keys not listed in sectionAccent fall back to cyan.
     */
    private Button createToggle(int width, String labelKey, BooleanSupplier getter, Consumer<Boolean> setter) {
        return new ThemedButton(
                0,
                0,
                width,
                BUTTON_HEIGHT,
                toggleMessage(labelKey, getter.getAsBoolean()),
                button -> {
                    // The getter is re-read on each click rather than cached, so the toggle stays
                    // correct after other code changes the same setting.
                    boolean newValue = !getter.getAsBoolean();
                    setter.accept(newValue);
                    button.setMessage(toggleMessage(labelKey, newValue));
                    OutlineConfig.save();
                    // Called after save so any widgets this flag gates are enabled or disabled at
                    // once, without a rebuild.
                    updateDependencies();
                },
                sectionAccent(labelKey)
        );
    }

    /**
     * Maps section and option keys to an accent. Both the header key and its toggle's option key
     * are listed, so a section and its main toggle share a colour.
     */
    private static int sectionAccent(String key) {
        return switch (key) {
            case "section.examplemod.outline", "option.examplemod.outline", "section.examplemod.animation",
                    "option.examplemod.animation" -> ACCENT_CYAN;
            case "section.examplemod.gradient", "option.examplemod.gradient", "section.examplemod.color_correction",
                    "option.examplemod.color_correction", "section.examplemod.fill_gradient", "option.examplemod.fill_gradient",
                    "section.examplemod.fill_color_correction", "option.examplemod.fill_color_correction",
                    "section.examplemod.fill_type", "section.examplemod.glow" -> ACCENT_PURPLE;
            case "section.examplemod.pulse", "option.examplemod.pulse", "section.examplemod.flicker",
                    "option.examplemod.flicker", "section.examplemod.fill_flicker", "option.examplemod.fill_flicker" -> ACCENT_ORANGE;
            case "section.examplemod.rainbow", "option.examplemod.rainbow", "section.examplemod.fill_rainbow",
                    "option.examplemod.fill_rainbow" -> ACCENT_PINK;
            // Any other key, such as option.examplemod.sync_outline or option.examplemod.reverse,
            // gets cyan.
            default -> ACCENT_CYAN;
        };
    }

    /**
     * Factory that fixes the slider height to BUTTON_HEIGHT and position to 0,0. panel.add then
     * places the slider at its row.
     */
    private ValueSlider valueSlider(
            int width,
            String labelKey,
            double min,
            double max,
            int decimals,
            DoubleSupplier getter,
            DoubleConsumer setter
    ) {
        return new ValueSlider(0, 0, width, BUTTON_HEIGHT, Component.translatable(labelKey), min, max, decimals, getter, setter);
    }

    /**
     * Formats "label: state" through the option.examplemod.value translation, with the label and
     * the on/off word as its two arguments.
     */
    private static Component toggleMessage(String labelKey, boolean value) {
        return Component.translatable(
                "option.examplemod.value",
                Component.translatable(labelKey),
                Component.translatable(value ? "state.examplemod.on" : "state.examplemod.off")
        );
    }

    /**
     * Reads the current ease type each time it is called, so the ease button label follows every
     * forward or backward step.
     */
    private static Component easeMessage() {
        return Component.translatable(
                "option.examplemod.value",
                Component.translatable("option.examplemod.ease"),
                Component.translatable(OutlineSettings.getEaseTranslationKey())
        );
    }

    /**
     * Built from FillSettings.type's own translation key, so a new fill type needs no change here.
     */
    private static Component fillTypeMessage() {
        return Component.translatable(
                "option.examplemod.value",
                Component.translatable("option.examplemod.fill_type"),
                Component.translatable(FillSettings.type.translationKey())
        );
    }

    private static OutlineSettings.EaseType nextEase(OutlineSettings.EaseType value) {
        OutlineSettings.EaseType[] values = OutlineSettings.EaseType.values();
        // Wraps past the last constant back to ordinal 0.
        return values[(value.ordinal() + 1) % values.length];
    }

    private static OutlineSettings.EaseType previousEase(OutlineSettings.EaseType value) {
        OutlineSettings.EaseType[] values = OutlineSettings.EaseType.values();
        // floorMod keeps the index non-negative. With five constants, ordinal 0 gives floorMod(-1,
        // 5) = 4, the last constant.
        return values[Math.floorMod(value.ordinal() - 1, values.length)];
    }

    /**
     * The order of adds does not matter here; what matters is the order of the loops in
     * updateDependencies, where gradientOptions runs after the other two.
     */
    private void registerGradientOption(AbstractWidget widget) {
        outlineWidgets.add(widget);
        gradientWidgets.add(widget);
        gradientOptions.add(widget);
    }

    private void registerOutlineOption(AbstractWidget widget, List<AbstractWidget> effectOptions) {
        outlineWidgets.add(widget);
        effectOptions.add(widget);
    }

    /**
     * Fill widgets that follow the master toggle first, then go inactive whenever the fill is
     * synced with the outline.
     */
    private void registerFillIndependent(AbstractWidget widget) {
        fillWidgets.add(widget);
        fillIndependentWidgets.add(widget);
    }

    private void registerFillTypeOption(AbstractWidget widget, List<AbstractWidget> typeOptions) {
        fillWidgets.add(widget);
        typeOptions.add(widget);
    }

    /**
     * The widget lands in four lists; fillGradientOptions is evaluated last among them, so it
     * needs fill on, sync off, rainbow off and the fill gradient on.
     */
    private void registerFillGradientOption(AbstractWidget widget) {
        registerFillIndependent(widget);
        fillGradientWidgets.add(widget);
        fillGradientOptions.add(widget);
    }

    private void registerFillEffectOption(AbstractWidget widget, List<AbstractWidget> effectOptions) {
        registerFillIndependent(widget);
        effectOptions.add(widget);
    }

    /**
     * Recomputes every widget's active flag from the static settings. Loops go from broad to
     * narrow, so a widget listed in several lists keeps the result of the last one. Outline
     * example: outline on, rainbow on, gradient on gives gradientAvailable false, so the gradient
     * pickers are inactive even though gradientEnabled is true.
     */
    private void updateDependencies() {
        boolean outlineMaster = OutlineSettings.outlineEnabled;
        for (AbstractWidget widget : outlineWidgets) {
            // First pass: every outline-gated widget follows the master. Later loops narrow some
            // of them.
            widget.active = outlineMaster;
        }
        for (AbstractWidget widget : animationOptions) {
            widget.active = outlineMaster && OutlineSettings.animationEnabled;
        }
        // An active outline rainbow makes the whole gradient group unavailable, including the
        // gradient toggle and its reset button.
        boolean gradientAvailable = outlineMaster && !OutlineSettings.rainbowEnabled;
        for (AbstractWidget widget : gradientWidgets) {
            widget.active = gradientAvailable;
        }
        for (AbstractWidget widget : gradientOptions) {
            widget.active = gradientAvailable && OutlineSettings.gradientEnabled;
        }
        for (AbstractWidget widget : colorCycleOptions) {
            // This needs all four conditions: outline on, rainbow off, gradient on and cycling on.
            widget.active = gradientAvailable && OutlineSettings.gradientEnabled && OutlineSettings.colorCyclingEnabled;
        }
        for (AbstractWidget widget : pulseOptions) {
            widget.active = outlineMaster && OutlineSettings.pulseEnabled;
        }
        for (AbstractWidget widget : rainbowOptions) {
            widget.active = outlineMaster && OutlineSettings.rainbowEnabled;
        }
        for (AbstractWidget widget : flickerOptions) {
            widget.active = outlineMaster && OutlineSettings.flickerEnabled;
        }
        for (AbstractWidget widget : colorCorrectionOptions) {
            widget.active = outlineMaster && OutlineSettings.colorCorrectionEnabled;
        }
        // With rainbow on, the toggle's on/off label is replaced by a rainbow message while the
        // toggle is inactive. Otherwise it shows its normal state.
        if (gradientToggle != null) {
            gradientToggle.setMessage(OutlineSettings.rainbowEnabled
                    ? Component.translatable("message.examplemod.gradient_rainbow")
                    : toggleMessage("option.examplemod.gradient", OutlineSettings.gradientEnabled));
        }

        boolean fillMaster = FillSettings.enabled;
        // Independent means fill is on and not synced. Nearly all fill colour and effect widgets
        // depend on it.
        boolean fillIndependent = fillMaster && !FillSettings.syncWithOutline;
        for (AbstractWidget widget : fillWidgets) {
            widget.active = fillMaster;
        }
        // Fill example: fill on, sync on, type GLOW. The glow toggle, radius, power and dispersion
        // stay active; the glow colour, scale and intensity go inactive; effect speed stays
        // active.
        boolean glowSelected = fillMaster && FillSettings.type == FillSettings.FillType.GLOW;
        for (AbstractWidget widget : fillGlowOptions) {
            widget.active = glowSelected;
        }
        for (AbstractWidget widget : fillGlowColorOptions) {
            // The glow colour also needs sync off, so a synced fill takes its colour from
            // elsewhere and the picker goes inactive.
            widget.active = glowSelected && !FillSettings.syncWithOutline;
        }
        for (AbstractWidget widget : fillNonGlowTypeOptions) {
            // Scale and intensity apply only to non-glow types, the mirror of glowSelected.
            widget.active = fillMaster && FillSettings.type != FillSettings.FillType.GLOW;
        }
        for (AbstractWidget widget : fillIndependentWidgets) {
            widget.active = fillIndependent;
        }
        // Fill rainbow blocks the fill gradient group, just as outline rainbow blocks the outline
        // gradient group.
        boolean fillGradientAvailable = fillIndependent && !FillSettings.rainbowEnabled;
        for (AbstractWidget widget : fillGradientWidgets) {
            widget.active = fillGradientAvailable;
        }
        for (AbstractWidget widget : fillGradientOptions) {
            widget.active = fillGradientAvailable && FillSettings.gradientEnabled;
        }
        for (AbstractWidget widget : fillColorCycleOptions) {
            widget.active = fillGradientAvailable && FillSettings.gradientEnabled && FillSettings.colorCyclingEnabled;
        }
        for (AbstractWidget widget : fillRainbowOptions) {
            widget.active = fillIndependent && FillSettings.rainbowEnabled;
        }
        for (AbstractWidget widget : fillFlickerOptions) {
            widget.active = fillIndependent && FillSettings.flickerEnabled;
        }
        for (AbstractWidget widget : fillColorCorrectionOptions) {
            widget.active = fillIndependent && FillSettings.colorCorrectionEnabled;
        }
        if (fillGradientToggle != null) {
            Component message;
            // Sync is checked before rainbow, so a synced fill shows the outline message even when
            // the fill rainbow is also on.
            if (FillSettings.syncWithOutline) {
                message = Component.translatable("message.examplemod.gradient_outline");
            } else if (FillSettings.rainbowEnabled) {
                message = Component.translatable("message.examplemod.gradient_rainbow");
            } else {
                message = toggleMessage("option.examplemod.fill_gradient", FillSettings.gradientEnabled);
            }
            fillGradientToggle.setMessage(message);
        }
    }

    /**
     * Empties every list and nulls both label-bearing toggles. This must run before the columns
     * are rebuilt, or the lists would grow by one set of widgets per rebuild.
     */
    private void clearDependencyLists() {
        outlineWidgets.clear();
        animationOptions.clear();
        gradientWidgets.clear();
        gradientOptions.clear();
        colorCycleOptions.clear();
        pulseOptions.clear();
        rainbowOptions.clear();
        flickerOptions.clear();
        colorCorrectionOptions.clear();
        gradientToggle = null;
        fillWidgets.clear();
        fillIndependentWidgets.clear();
        fillNonGlowTypeOptions.clear();
        fillGlowOptions.clear();
        fillGlowColorOptions.clear();
        fillGradientWidgets.clear();
        fillGradientOptions.clear();
        fillColorCycleOptions.clear();
        fillRainbowOptions.clear();
        fillFlickerOptions.clear();
        fillColorCorrectionOptions.clear();
        fillGradientToggle = null;
    }

    /**
     * Saves both scroll positions before the rebuild discards the panels, then rebuilds; init
     * re-applies and clears them. The null checks give 0 if no panel has been built yet.
     */
    private void preserveScrollAndRebuild() {
        this.restoredOutlineScroll = outlinePanel == null ? 0.0 : outlinePanel.scrollAmount();
        this.restoredFillScroll = fillPanel == null ? 0.0 : fillPanel.scrollAmount();
        rebuildScreen();
    }

    /**
     * clearWidgets removes every widget, labels and footer included, so init can add a fresh set
     * from the current settings.
     */
    private void rebuildScreen() {
        clearWidgets();
        init();
    }

    @Override
    public void onClose() {
        // Saves before leaving, so closing the screen by any path also persists the current
        // settings.
        OutlineConfig.save();
        // Returns to whichever screen opened this one, as passed to the constructor.
        this.minecraft.gui.setScreen(previousScreen);
    }
}
