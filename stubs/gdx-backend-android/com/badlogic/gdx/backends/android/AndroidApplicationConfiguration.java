/*
 * Stand-in for libgdx's Android backend (com.badlogicgames.gdx:gdx-backend-android), which needs the
 * device's OpenGL ES and its native library and so cannot start under Robolectric, the app's host
 * here. Only the settings the app sets.
 */
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	public boolean useAccelerometer = true;
	public boolean useCompass = true;
	public boolean useGLSurfaceView20API18 = false;
	public boolean disableAudio = false;
}
