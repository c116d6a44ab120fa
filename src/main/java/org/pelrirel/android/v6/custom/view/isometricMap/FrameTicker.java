/*
 * Abstract callback base: a subclass implements onTick to receive a frame time in milliseconds.
 */
package org.pelrirel.android.v6.custom.view.isometricMap;

public abstract class FrameTicker {
    public abstract void onTick(long frameTimeMillis);
}
