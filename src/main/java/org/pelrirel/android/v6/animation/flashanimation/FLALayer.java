/*
 * Serializable list of timelines; AnimationFactory turns each one, in insertion order, into a
 * child node.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import java.io.Serializable;
import java.util.ArrayList;

public class FLALayer implements Serializable {
	private static final long serialVersionUID = -1698637468739181484L;

	ArrayList<FLATimeline> timelines;

	public FLALayer() {
		timelines = new ArrayList<FLATimeline>();
	}

	public final void addTimeline(FLATimeline timeline) {
		timelines.add(timeline);
	}

}
