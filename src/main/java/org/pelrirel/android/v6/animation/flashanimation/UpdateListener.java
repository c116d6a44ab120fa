/*
 * Single-method callback; implementers decide what update does, with no arguments and no result.
 */
package org.pelrirel.android.v6.animation.flashanimation;

public interface UpdateListener {
	public void update();
}
