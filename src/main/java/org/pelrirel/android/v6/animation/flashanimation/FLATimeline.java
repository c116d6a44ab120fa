/*
 * Playback state and keyframes for one element. addKeyFrame extends the frame count. seek and
 * AnimationNode.advance derive currentFrame from wall-clock time using startTime and frameTime,
 * updateKeyFrame then finds the keyframe covering that frame, and interpolate blends values within
 * it.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import java.io.Serializable;
import java.util.ArrayList;

public class FLATimeline implements Serializable {
	private static final long serialVersionUID = 6721854116144905561L;

	ArrayList<FLAKeyFrame> keyFrames;

	private long animationDuration;

	long startTime;

	long frameTime;

	String elementName;

	int elementType;

	private float width;
	private float height;

	int currentFrame = 0;

	int currentKeyFrame = 0;

	int numberOfFrames = 0;

	int endFrame = -1;

	int loopStartFrame = 0;

	private int frameRate;

	boolean hasFinished = false;

	boolean shouldLoop = false;

	int currentRepeatCount = 1;

	int repeatCount = -1;

	public FLATimeline() {
		keyFrames = new ArrayList<FLAKeyFrame>();
		elementName = "";
		setFrameRate(30);
	}

	public FLATimeline(String name, int type) {
		this();
		elementName = name;
		elementType = type;
	}

	public final void addKeyFrame(FLAKeyFrame frame) {
		keyFrames.add(frame);
		numberOfFrames += frame.frameDuration;
		animationDuration = numberOfFrames * frameTime;
	}


	final void updateKeyFrame() {
		currentKeyFrame = 0;

		for (int i = 0; i < keyFrames.size(); i++) {
			FLAKeyFrame frame = keyFrames.get(i);
			// Stops at the first keyframe whose end reaches currentFrame: with keyframes at 0
			// (length 10) and 10 (length 5), frame 12 falls in the second.
			if (frame.frameIndex + frame.frameDuration >= currentFrame) {
				break;
			} else {
				++currentKeyFrame;
			}
		}
	}

	final void setFrameRate(int val) {
		frameRate = val;
		// Integer division: 30 fps gives 33 ms and 60 gives 16; a rate of 0 throws
		// ArithmeticException.
		frameTime = 1000 / frameRate;
	}

	final void setLoopStartFrame(int loopStart) {
		loopStartFrame = loopStart;
		if (numberOfFrames != 0) {
			// Wraps into range, so 25 with 20 frames becomes 5; it is left as given while there
			// are no frames.
			loopStartFrame %= numberOfFrames;
		}
	}

	public final void seek(int frame) {
		currentFrame = 0;
		if(this.numberOfFrames > 0) {
			currentFrame = frame % numberOfFrames;
		}
		this.updateKeyFrame();
		// Back-dates startTime so advance computes the same frame next: seeking to frame 10 at 33
		// ms places startTime 330 ms in the past.
		startTime = System.currentTimeMillis() - currentFrame * frameTime;
		hasFinished = false;
	}

	final float interpolate(float startVal, float endVal) {
		FLAKeyFrame f = keyFrames.get(currentKeyFrame);
		if (f.shouldInterpolate && currentKeyFrame < keyFrames.size() - 1) {
			// Divides by duration plus one so the fraction stays below 1: frame 12 in a keyframe
			// starting at 10 with length 5 gives 2/6, about 0.33.
			float k = (currentFrame - f.frameIndex) / (f.frameDuration + 1.0f);
			float easing = f.interpolationWeight;
			float linearInterpolation = startVal + (endVal - startVal) * k;
			if (easing == 0) {
				return linearInterpolation;
			} else if (easing > 0) {
				float easedInterpolation = FLAInterpolation.easeInQuad(startVal, endVal, k);

				// Moves from the linear value toward the eased one by the weight's magnitude; a
				// weight of 1 gives the full quadratic ease.
				return linearInterpolation + easing * (easedInterpolation - linearInterpolation);
			} else {
				float easedInterpolation = FLAInterpolation.easeOutQuad(startVal, endVal, k);
				return linearInterpolation + Math.abs(easing) * (easedInterpolation - linearInterpolation);
			}

		} else {
			// Held keyframes, and the last keyframe, return their own value unchanged.
			return startVal;
		}
	}

}
