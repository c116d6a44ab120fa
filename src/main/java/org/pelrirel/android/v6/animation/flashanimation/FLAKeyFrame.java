/*
 * Serializable record of one keyframe: the frame it starts at, how many frames it spans, and the
 * position, rotation, scale, skew and alpha values read by AnimationNode.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import java.io.Serializable;

public class FLAKeyFrame implements Serializable {
	int frameIndex;
	int frameDuration;
	/**
	 * Only when true are values blended toward the next keyframe. The sign of interpolationWeight
	 * picks ease-in (positive) or ease-out (negative), and zero gives linear blending.
	 */
	boolean shouldInterpolate;
	float interpolationWeight;
	float positionXVal;
	float positionYVal;
	float rotationVal;
	float scaleXVal;
	float scaleYVal;
	float skewXVal;
	float skewYVal;
	float alphaVal;

	public FLAKeyFrame(int frameIndex, int frameDuration, boolean shouldInterpolate, float interpolationWeight,
			float positionXVal, float positionYVal, float rotationVal, float scaleXVal, float scaleYVal,
			float skewXVal, float skewYVal, float alphaVal) {
		super();
		this.frameIndex = frameIndex;
		this.frameDuration = frameDuration;
		this.shouldInterpolate = shouldInterpolate;
		this.interpolationWeight = interpolationWeight;
		this.positionXVal = positionXVal;
		this.positionYVal = positionYVal;
		this.rotationVal = rotationVal;
		this.scaleXVal = scaleXVal;
		this.scaleYVal = scaleYVal;
		this.skewXVal = skewXVal;
		this.skewYVal = skewYVal;
		this.alphaVal = alphaVal;
	}

}
