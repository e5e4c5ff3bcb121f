package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import net.fabricmc.loader.api.FabricLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for Fabric Loader's class loading: a Java agent that boots the real Mixin library, hands
 * it the mixin configs named by every fabric.mod.json on the class path, and runs Mixin's own
 * transformer over the application's classes as they load (the game classes get the mixins, and
 * the helper classes that javac writes for a mixin are made reachable from its target).
 */
public final class MixinAgent {
    private MixinAgent() {
    }

    public static void premain(String arguments, Instrumentation instrumentation) {
        System.setProperty("mixin.service", StubMixinService.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        FabricLoader.getInstance().getMixinConfigs().forEach(Mixins::addConfiguration);
        StubMixinService.gotoDefaultPhase();
        IMixinTransformer transformer = StubMixinService.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/")) {
                    return null;
                }
                try {
                    String className = name.replace('/', '.');
                    return transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable throwable) {
                    // The JVM swallows whatever a transformer throws, so it is printed here.
                    throwable.printStackTrace();
                    return null;
                }
            }
        });
    }
}
