/*
 * Turns a loaded animation entity into a renderer. create uses symbol 0 as the root, and buildNode
 * walks symbols, layers and timelines recursively into an AnimationNode tree. Along the way it
 * collects type-1 leaves into a flat list. The options' type field then picks one of four renderer
 * classes, which receives the tree, that list and the options' geometry, frame range, rate,
 * properties and loop flag. AnimationOptions is a builder, and its build methods set type before
 * calling create.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

/**
 * Builds Flash animation players from a loaded animation entity.
 * 
 * By default this factory builds a FlashView; the build methods of the
 * options build FLAViewPlayers or FlaDrawables.
 */
public final class AnimationFactory {

	/**
	 * Always fetches the entity from the cache by the options' id; the three-argument overload
	 * does the same lookup when given null.
	 */
	public static FlaPlayer create(AnimationOptions options, View view) {
		return create(options, view, FLAAnimationCache.getAnimation(options.entityId));
	}

	/**
	 * Requires the entity to have at least one symbol, since getSymbol(0) returns null on an empty
	 * list and symbolName is read from it at once.
	 */
	public static FlaPlayer create(AnimationOptions options, View view, FLAAnimationEntity loadedFlash) {
		if (loadedFlash == null) {
			loadedFlash = FLAAnimationCache.getAnimation(options.entityId);
		}

		final FLAAnimationEntity flashData = loadedFlash;
		String flaId = flashData.getSymbol(0).symbolName;
		ArrayList<AnimationNode> children = new ArrayList<AnimationNode>();

		AnimationNode root = buildNode(flaId, flashData, null, null, children);

		FlaPlayer renderer = null;

		// Type 1 builds FLASurfaceView and 2 builds FLAViewPlayer, the only one given the view.
		// Type 3 builds FlaDrawable, and any other value, including the constructor's 0, builds
		// FlashView.
		if (options.type == 1) {
			renderer = new FLASurfaceView(children, root, flashData.width, flashData.height, options.offsetX, options.offsetY,
					options.pivotX, options.pivotY, options.startFrame, options.reversed, options.endFrame,
					options.frameRate, options.properties, options.looping);
		} else if (options.type == 2) {
			renderer = new FLAViewPlayer(children, root, flashData.width, flashData.height, options.offsetX,
					options.offsetY,
					options.pivotX, options.pivotY, options.startFrame, options.reversed, options.endFrame,
					options.frameRate, options.properties, view, options.looping);
		} else if (options.type == 3) {
			renderer = new FlaDrawable(children, root, flashData.width, flashData.height, options.offsetX,
					options.offsetY,
					options.pivotX, options.pivotY, options.startFrame, options.reversed, options.endFrame,
					options.frameRate, options.properties, options.looping);
		} else {
			renderer = new FlashView(children, root, flashData.width, flashData.height, options.offsetX,
					options.offsetY,
					options.pivotX, options.pivotY, options.startFrame, options.reversed, options.endFrame,
					options.frameRate, options.properties, options.looping);
		}

		return renderer;
	}

	/**
	 * Finds the first symbol whose name matches case-insensitively and makes a node for it. Each
	 * timeline of each layer becomes a child: type 1 becomes a leaf, which is also put into
	 * bitmaps, and any other type becomes a subtree built recursively from the timeline's element
	 * name. With no matching symbol the node has no children. The root has no timeline mc, so its
	 * type is 0.
	 */
	private static AnimationNode buildNode(String name, FLAAnimationEntity data, AnimationNode parent,
			FLATimeline mc, ArrayList<AnimationNode> bitmaps) {
		// find symbol
		FLASymbol symbol = null;
		for (int i = 0; i < data.symbols.size(); i++) {
			symbol = data.getSymbol(i);
			if (symbol.symbolName.equalsIgnoreCase(name)) {
				break;
			}
			// Resetting here leaves symbol null when the loop ends without a match.
			symbol = null;
		}

		int childType = 0;

		if (mc != null) {
			childType = mc.elementType;
		}

		AnimationNode layer = new AnimationNode(name, childType, mc, parent);

		if (symbol != null) {
			for (FLALayer fLALayer : symbol.layers) {
				for (FLATimeline timeline : fLALayer.timelines) {
					AnimationNode child = null;
					String timelineName = timeline.elementName;
					int type = timeline.elementType;
					if (type == 1) {
						child = new AnimationNode(timelineName, type, timeline, layer);
						// Inserting at index 0 keeps the list in reverse order of discovery, so
						// the last leaf found comes first.
						bitmaps.add(0, child);
					} else {
						child = buildNode(timelineName, data, layer, timeline, bitmaps);
					}
					layer.children.add(child);
				}
			}
		}
		return layer;
	}

	/**
	 * Settings handed to create; startFrame, reversed, endFrame, frameRate and looping are public,
	 * and position and pivot are set through the chained setters.
	 */
	public static final class AnimationOptions {
		public int startFrame = 0;
		public boolean reversed = false;
		/**
		 * A negative end frame is stored as -1, meaning no limit, by AnimationNode.setEndFrame.
		 */
		public int endFrame = -1;
		public int frameRate = 30;
		public boolean looping;
		int type;
		Map<String, String> properties;
		float offsetX;
		float offsetY;
		float pivotX;
		float pivotY;

		int entityId;

		public AnimationOptions(int entityId) {
			super();
			type = 0;
			this.entityId = entityId;
		}

		public final AnimationOptions setPosition(float offsetX, float offsetY) {
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			return this;
		}

		public final AnimationOptions setPivot(float pivotX, float pivotY) {
			this.pivotX = pivotX;
			this.pivotY = pivotY;
			return this;
		}

		/**
		 * Both view overloads set type 2, so they produce an FLAViewPlayer.
		 */
		public final FlaPlayer build(View view) {
			type = 2;
			return create(this, view);
		}

		public final FlaPlayer build(View view, FLAAnimationEntity loadedFlash) {
			type = 2;
			return create(this, view, loadedFlash);
		}

		/**
		 * Setting type 3 yields a FlaDrawable, built without a view.
		 */
		public final FlaPlayer build(FLAAnimationEntity loadedFLA) {
			type = 3;
			return create(this, null, loadedFLA);
		}

	}
}
