/*
 * Moves a shared static position toward each target by a fixed eased fraction of the remaining gap
 * per update. The first update snaps to the target, and setting first back to true makes the next
 * update snap again.
 */
package com.example.examplemod.client;

public class OutlineAnimation {
    public enum Type {
        LINEAR,
        EASE_IN,
        EASE_OUT,
        EASE_IN_OUT,
        BACK,
    }
    public static Type type = Type.EASE_OUT;
    public static double x;
    public static double y;
    public static double z;
    public static boolean first = true;
    public static float ease = 0.2f;

    public static double animate(double current, double target) {
        // A constant fraction per call gives an exponential approach whose pace depends on how
        // often update runs. With ease 0.2 and EASE_OUT the fraction is 1 − 0.8² = 0.36.
        return current + (target - current) * apply(ease);
    }

    private static double apply(double t) {
        return switch (type) {
            case LINEAR -> t;
            case EASE_IN -> t * t;
            case EASE_OUT -> 1.0 - Math.pow(1.0 - t, 2);
            case EASE_IN_OUT -> {
                if (t < 0.5) yield 2 * t * t;
                yield 1 - Math.pow(-2 * t + 2, 2) / 2;
            }
            case BACK -> {
                // At t = 0.2, BACK gives about 0.706. Near t = 1 it exceeds 1 (about 1.014 at
                // 0.9), which makes the position overshoot the target.
                double c1 = 1.70158;
                double c3 = c1+1;
                yield 1 + c3 * Math.pow(t - 1, 3) + c1 * Math.pow(t - 1, 2);
            }
        };
    }
    
    public static void update(double targetX, double targetY, double targetZ) {
        if (first) {
            x = targetX;
            y = targetY;
            z = targetZ;
            first = false;
            return;
        }

        x = animate(x, targetX);
        y = animate(y, targetY);
        z = animate(z, targetZ);
    }
}
