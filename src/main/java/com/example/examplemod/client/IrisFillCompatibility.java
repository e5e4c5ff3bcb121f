/*
 * Asks the Iris API whether a shader pack is currently active.
 */
package com.example.examplemod.client;

import net.irisshaders.iris.api.v0.IrisApi;

public final class IrisFillCompatibility {

    private IrisFillCompatibility() {
    }

    public static boolean isShaderPackInUse() {
        return IrisApi.getInstance().isShaderPackInUse();
    }
}
