/*
 * Quadratic easing from a to b for progress value. easeIn gives a + (b−a)v², easeOut gives a +
 * (b−a)v(2−v), and both return b at 1.
 */
package org.pelrirel.android.v6.animation.flashanimation;

public final class FLAInterpolation {

    public static float easeInQuad(float a, float b, float value) {
        return a + (b - a) * (value * value);
    }

    public static float easeOutQuad(float a, float b, float value) {
        return a - (b - a) * (value * (value - 2));
    }
}
