/*
 * Holds one shared cached thread pool, created once when the class loads and handed to every
 * caller of getExecutor.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AnimationExecutors {
	private static ExecutorService executor;
	static {
		executor = Executors.newCachedThreadPool();
	}

	public static ExecutorService getExecutor() {
		return executor;
	}

}
