/*
 * Loads animation descriptions from raw resources, parses them with the shared Gson instance into
 * FLAAnimationEntity trees, and keeps the parsed trees in a static LRU cache keyed by resource id.
 * getAnimation first checks the cache and calls loadFromResource on a miss. It then returns a copy
 * of the symbol, layer, timeline and key-frame tree built from new objects, so callers do not work
 * on the cached instance. The cache is sized once, in the static initializer, before the first
 * lookup.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.util.LruCache;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.gson.GsonFactory;

public final class FLAAnimationCache {

	/**
	 * Static and shared by every caller. No sizeOf is overridden, so each entry counts as 1 and
	 * the capacity is a number of animations, not bytes.
	 */
	private static LruCache<Integer, FLAAnimationEntity> entityCache;

	static {
		// Dividing by 1024 gives kilobytes. With 200 MB free this is 204800, and one percent of
		// that rounds to a capacity of 2048 entries.
		final int maxMemory = (int) (Runtime.getRuntime().freeMemory() / 1024);
		int cacheSize = Math.round(maxMemory * 0.01f);

		// LruCache rejects a size of zero or less. When one percent of free memory rounds to
		// nothing, one percent of the runtime maximum is used instead.
		if (cacheSize <= 0) {
			Runtime runtime = Runtime.getRuntime();
			cacheSize = Math.round((runtime.maxMemory() / 1024) * 0.01f);
		}

		entityCache = new LruCache<Integer, FLAAnimationEntity>(cacheSize);
	}

	/**
	 * Key frames are rebuilt from their values for every call. Each symbol's parent is copied by
	 * reference, so the copy shares the parent object held by the cached symbol.
	 */
	public static FLAAnimationEntity getAnimation(int id) {

		FLAAnimationEntity cachedAnimation = entityCache.get(id);
		if (cachedAnimation == null) {
			cachedAnimation = loadFromResource(id);
			// Only successful parses are cached, so a resource that fails to parse is read again
			// on the next call.
			if (cachedAnimation != null) {
				entityCache.put(id, cachedAnimation);
			}
		}

		FLAAnimationEntity newAnim = new FLAAnimationEntity(cachedAnimation.width, cachedAnimation.height);
		for (FLASymbol symbol : cachedAnimation.symbols) {
			FLASymbol newSymbol = new FLASymbol(symbol.symbolName);

			newSymbol.width = symbol.width;
			newSymbol.height = symbol.height;
			newSymbol.parent = symbol.parent;

			for (FLALayer layer : symbol.layers) {
				FLALayer newLayer = new FLALayer();

				for (FLATimeline timeline : layer.timelines) {
					FLATimeline newTimeline = new FLATimeline(timeline.elementName, timeline.elementType);

					for (FLAKeyFrame frame : timeline.keyFrames) {
						FLAKeyFrame newFrame = new FLAKeyFrame(frame.frameIndex, frame.frameDuration,
								frame.shouldInterpolate, frame.interpolationWeight, frame.positionXVal,
								frame.positionYVal, frame.rotationVal, frame.scaleXVal, frame.scaleYVal,
								frame.skewXVal, frame.skewYVal, frame.alphaVal);

						newTimeline.addKeyFrame(newFrame);
					}

					newLayer.addTimeline(newTimeline);
				}

				newSymbol.addLayer(newLayer);
			}

			newAnim.addSymbol(newSymbol);
		}

		return newAnim;
	}

	/**
	 * Opens the raw resource by id and parses it as UTF-8 JSON. A caught IOException is printed
	 * and leaves the result null. Closing is a separate step, so the stream is still closed after
	 * that exception.
	 */
	private static FLAAnimationEntity loadFromResource(int resId) {
		Gson gson = GsonFactory.getGson();

		InputStream is = PelriRelV6App.getInstance().getResources()
				.openRawResource(resId);

		FLAAnimationEntity toReturn = null;
		try {
			toReturn = gson.fromJson(new InputStreamReader(is, "UTF-8"), FLAAnimationEntity.class);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return toReturn;
	}
}
