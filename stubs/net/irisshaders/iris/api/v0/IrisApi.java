package net.irisshaders.iris.api.v0;

/**
 * Stand-in for the Iris API: whether a shader pack is in use is the stub.shaderPack setting.
 */
public final class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();

    private IrisApi() {
    }

    public static IrisApi getInstance() {
        return INSTANCE;
    }

    public boolean isShaderPackInUse() {
        return Boolean.getBoolean("stub.shaderPack");
    }
}
