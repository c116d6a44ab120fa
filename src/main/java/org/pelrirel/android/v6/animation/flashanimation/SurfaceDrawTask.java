/*
 * Ticking task that forwards each tick to its UpdateListener owner, but only while the inherited
 * running flag is set and paused is not.
 */
package org.pelrirel.android.v6.animation.flashanimation;

public final class SurfaceDrawTask extends AnimationThread {

	private UpdateListener owner;

	public SurfaceDrawTask(UpdateListener owner) {
		this.owner = owner;
	}

	@Override
	protected final void update() {

		if (this.owner != null && this.running && !this.paused) {
			this.owner.update();
		}
	}
}
