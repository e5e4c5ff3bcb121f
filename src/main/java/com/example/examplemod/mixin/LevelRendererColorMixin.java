/*
 * Swaps the first local int stored in submitBlockOutline (ordinal 0) for the colour from
 * OutlineSettings while outlining is enabled; when outlining is off, the local keeps its vanilla
 * value.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.client.OutlineSettings;

import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(LevelRenderer.class)
public class LevelRendererColorMixin {

    @ModifyVariable(
            method = "submitBlockOutline",
            at = @At("STORE"),
            ordinal = 0,
            remap = false
    )
    private int changeOutlineColor(int originalColor) {
        if (!OutlineSettings.outlineEnabled) {
            return originalColor;
        }
        return OutlineSettings.getOutlineColor();
    }

}
