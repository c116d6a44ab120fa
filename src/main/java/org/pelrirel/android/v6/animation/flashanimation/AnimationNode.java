/*
 * A tree node that drives one timeline plus the children built from a symbol's layers. The set,
 * seek and rewind methods change this node's timeline, if it has one, and then recurse into every
 * child, so calling them on the root configures the whole tree. advance moves each timeline to the
 * frame that matches elapsed wall-clock time and handles looping or stopping at the end.
 * getTransform and getAlpha then interpolate between the current and next keyframe and combine the
 * result with the parent's. A static scratch matrix is shared by all nodes and is locked while in
 * use.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Matrix;

import java.util.ArrayList;

public final class AnimationNode {

	/**
	 * Shared by every node to build each step of a transform; getTransform synchronizes on it so
	 * concurrent resets don't interleave.
	 */
	private static final Matrix scratchMatrix;
	static {
		scratchMatrix = new Matrix();
	}

	ArrayList<AnimationNode> children;

	private AnimationNode parent;

	FLATimeline timeline;

	private String name;

	private int type;

	/**
	 * Set by advance and cleared by getTransform, so the matrix is rebuilt only after the timeline
	 * may have moved.
	 */
	private boolean dirty;
	private Matrix transform;

	// transform operations. three matrices and concat
	float[] translationMatrix;
	float[] rotationMatrix;
	float[] scaleMatrix;

	public AnimationNode(String name, int type, FLATimeline timeline, AnimationNode parent) {
		children = new ArrayList<AnimationNode>();
		this.name = name;
		this.type = type;
		this.timeline = timeline;
		this.parent = parent;

	}

	private boolean hasParent() {
		return parent != null;
	}

	private AnimationNode getChild(int index) {
		if (index >= 0 && index < children.size()) {
			return children.get(index);
		} else {
			return null;
		}
	}

	/**
	 * FLATimeline.setFrameRate recomputes frameTime with integer division, so 30 fps gives 33 ms
	 * per frame.
	 */
	public final void setFrameRate(int frameRate) {
		if (timeline != null) {
			timeline.setFrameRate(frameRate);
		}
		for (int i = 0; i < children.size(); i++) {
			getChild(i).setFrameRate(frameRate);
		}
	}

	public final void setLoop(boolean loop) {
		if (timeline != null) {
			timeline.shouldLoop = loop;
		}
		for (int i = 0; i < children.size(); i++) {
			getChild(i).setLoop(loop);
		}
	}

	public final void setRepeatCount(int repeats) {
		if (timeline != null) {
			timeline.repeatCount = repeats;
		}
		for (int i = 0; i < children.size(); i++) {
			getChild(i).setRepeatCount(repeats);
		}
	}

	public final void setLoopStartFrame(int loopStartFrame) {
		if (timeline != null) {
			timeline.setLoopStartFrame(loopStartFrame);
		}
		for (int i = 0; i < children.size(); i++) {
			getChild(i).setLoopStartFrame(loopStartFrame);
		}
	}

	/**
	 * Seeking to the first frame re-anchors startTime to now, so playback starts again from the
	 * beginning.
	 */
	public final void rewind() {
		if (timeline != null) {
			timeline.seek(0);
			timeline.hasFinished = false;
		}
		for (int i = 0; i < children.size(); i++) {
			getChild(i).rewind();
		}
	}

	public final void seek(int frame) {
		if (timeline != null) {
			timeline.seek(frame);
		}
		for (int i = 0; i < children.size(); i++) {
			getChild(i).seek(frame);

		}
	}

	// follows the first children down to the first node with a timeline
	public final boolean isFinished() {
		// Only the chain of first children is followed; a branch that ends with no timeline
		// reports not finished.
		AnimationNode root = this;
		while (root.timeline == null) {
			if (root.children.size() > 0) {
				root = root.getChild(0);
			} else {
				return false;
			}
		}
		return root.timeline.hasFinished;
	}

	/**
	 * Values past the length wrap: with 40 frames, 45 becomes 5. A timeline with zero frames keeps
	 * its previous endFrame.
	 */
	public final void setEndFrame(int endFrame) {

		if (timeline != null) {

			if (endFrame < 0) {
				timeline.endFrame = -1;
			} else {
				if (timeline.numberOfFrames > 0) {
					timeline.endFrame = endFrame % timeline.numberOfFrames;
				}
			}

		}

		for (int i = 0; i < children.size(); i++) {
			getChild(i).setEndFrame(endFrame);
		}
	}

	// moves the timelines to the frame for the elapsed time; loop restarts them from the loop start
	public final boolean advance(boolean loop) {
		// Marks the transform stale even when the frame turns out not to change.
		dirty = true;
		boolean seeked = false;
		// When a parent wrapped around, loop is true, and each child restarts from its own loop
		// start to stay in step.
		if (loop && timeline != null) {
			timeline.seek(timeline.loopStartFrame);
			timeline.hasFinished = false;
		}
		if (timeline != null) {

			// calculate current frame
			float progression = (System.currentTimeMillis() - timeline.startTime) / (float) timeline.frameTime;

			// Rounds to the nearest frame: at 33 ms per frame, 50 ms elapsed gives 1.515 + 0.5, so
			// frame 2.
			int frame = (int) (progression + 0.5);

			if (frame != timeline.currentFrame) {

				timeline.currentFrame = frame;

				// The end is reached either past the last frame or at a non-negative endFrame.
				if (timeline.currentFrame >= timeline.numberOfFrames
						|| (timeline.endFrame >= 0 && timeline.currentFrame >= timeline.endFrame)) {
					if (timeline.shouldLoop) {

						// A repeatCount of -1 loops without limit. With 3, the first end raises
						// the counter from 1 to 2, the second turns looping off but still wraps,
						// and the third finishes, so the timeline plays three times.
						if (timeline.repeatCount != -1) {
							if (timeline.currentRepeatCount < timeline.repeatCount - 1) {
								timeline.currentRepeatCount++;
							} else {
								// stop looping
								timeline.shouldLoop = false;
							}
						}

						timeline.currentFrame = timeline.loopStartFrame;
						// Back-dates startTime so the next elapsed-time computation lands on
						// loopStartFrame.
						timeline.startTime = System.currentTimeMillis() - timeline.currentFrame * timeline.frameTime;
						loop = true;
					} else {
						// stay at frame
						timeline.currentFrame = timeline.numberOfFrames - 1;
						timeline.hasFinished = true;
					}
				}

				// Update the keyframe according to the current frame
				timeline.updateKeyFrame();
			}
			// Children below overwrite this, so with children the result is whatever the last
			// child returns.
			seeked = loop;
		}

		for (int i = 0; i < children.size(); i++) {
			seeked = getChild(i).advance(loop);
		}
		return seeked;
	}

	/**
	 * Rebuilds only when dirty and needs at least one keyframe. Each property is interpolated from
	 * the current keyframe toward the next one, or the same keyframe at the end. The matrix is
	 * composed as translate·rotate·scale·skew, so points are skewed first, then scaled, rotated
	 * and translated. The parent's transform is post-concatenated last.
	 */
	public final Matrix getTransform() {
		if (dirty) {
			float positionX = 0;
			float positionY = 0;
			float rotation = 0;
			float skewX = 0;
			float skewY = 0;
			float scaleX = 1;
			float scaleY = 1;
			if (timeline != null) {
				// positionX
				FLAKeyFrame keyframe1 = timeline.keyFrames.get(timeline.currentKeyFrame);
				FLAKeyFrame keyframe2 = keyframe1;
				if (timeline.currentKeyFrame < timeline.keyFrames.size() - 1) {
					keyframe2 = timeline.keyFrames.get(timeline.currentKeyFrame + 1);
				}
				positionX = timeline.interpolate(keyframe1.positionXVal, keyframe2.positionXVal);

				//positionY
				keyframe1 = timeline.keyFrames.get(timeline.currentKeyFrame);
				keyframe2 = keyframe1;
				if (timeline.currentKeyFrame < timeline.keyFrames.size() - 1) {
					keyframe2 = timeline.keyFrames.get(timeline.currentKeyFrame + 1);
				}

				positionY = timeline.interpolate(keyframe1.positionYVal, keyframe2.positionYVal);

				//rotation
				keyframe1 = timeline.keyFrames.get(timeline.currentKeyFrame);
				keyframe2 = keyframe1;
				if (timeline.currentKeyFrame < timeline.keyFrames.size() - 1) {
					keyframe2 = timeline.keyFrames.get(timeline.currentKeyFrame + 1);
				}
				float r1 = keyframe1.rotationVal;
				float r2 = keyframe2.rotationVal;
				// Takes the shorter way round: from 6.0 to 0.5 rad the gap exceeds π, so r2
				// becomes about 6.78 and the angle moves forward 0.78 instead of back 5.5.
				if (Math.abs(r2 - r1) > Math.PI) {
					if (r2 > r1) {
						r1 = (float) (r1 + 2 * Math.PI);
					} else {
						r2 = (float) (r2 + 2 * Math.PI);
					}
				}

				rotation = timeline.interpolate(r1, r2);
				// wrap into one turn
				if (!(rotation >= 0 && rotation <= (float) (Math.PI * 2))) {
					// Java's remainder keeps the dividend's sign, so 7.0 becomes about 0.72, while
					// -1.0 stays -1.0.
					rotation = (0 + rotation % (float) (-Math.PI * 2));
				}

				//skew x
				keyframe1 = timeline.keyFrames.get(timeline.currentKeyFrame);
				keyframe2 = keyframe1;
				if (timeline.currentKeyFrame < timeline.keyFrames.size() - 1) {
					keyframe2 = timeline.keyFrames.get(timeline.currentKeyFrame + 1);
				}

				skewX = timeline.interpolate(keyframe1.skewXVal, keyframe2.skewXVal);

				//skew y
				keyframe1 = timeline.keyFrames.get(timeline.currentKeyFrame);
				keyframe2 = keyframe1;
				if (timeline.currentKeyFrame < timeline.keyFrames.size() - 1) {
					keyframe2 = timeline.keyFrames.get(timeline.currentKeyFrame + 1);
				}

				skewY = timeline.interpolate(keyframe1.skewYVal, keyframe2.skewYVal);

				//scale x
				keyframe1 = timeline.keyFrames.get(timeline.currentKeyFrame);
				keyframe2 = keyframe1;
				if (timeline.currentKeyFrame < timeline.keyFrames.size() - 1) {
					keyframe2 = timeline.keyFrames.get(timeline.currentKeyFrame + 1);
				}

				scaleX = timeline.interpolate(keyframe1.scaleXVal, keyframe2.scaleXVal);

				//scale y
				keyframe1 = timeline.keyFrames.get(timeline.currentKeyFrame);
				keyframe2 = keyframe1;
				if (timeline.currentKeyFrame < timeline.keyFrames.size() - 1) {
					keyframe2 = timeline.keyFrames.get(timeline.currentKeyFrame + 1);
				}

				scaleY = timeline.interpolate(keyframe1.scaleYVal, keyframe2.scaleYVal);

			}

			//transform ops
			//translate matrix
			if (translationMatrix == null) {
				translationMatrix = new float[] { 1, 0, positionX,
						0, 1, positionY,
						0, 0, 1 };
			} else {
				translationMatrix[2] = positionX;
				translationMatrix[5] = positionY;
				// translate matrices should always be same so we dont need to
				// reset
			}

			//rotation matrix

			if (rotationMatrix == null) {
				// Row-major values as Matrix.setValues expects, forming a standard rotation by the
				// angle.
				rotationMatrix = new float[] { (float) Math.cos(rotation), -(float) Math.sin(rotation), 0,
						(float) Math.sin(rotation), (float) Math.cos(rotation), 0,
						0, 0, 1 };
			} else {
				rotationMatrix[0] = (float) Math.cos(rotation);
				rotationMatrix[1] = -(float) Math.sin(rotation);
				rotationMatrix[3] = (float) Math.sin(rotation);
				rotationMatrix[4] = (float) Math.cos(rotation);
			}

			//scale matrix
			if (scaleMatrix == null) {
				scaleMatrix = new float[] {	scaleX, 0, 0,
											0, scaleY, 0,
											0, 0, 1 };
			} else {
				scaleMatrix[0] = scaleX;
				scaleMatrix[4] = scaleY;
			}

			if (transform == null) {
				transform = new Matrix();
			} else {
				transform.reset();
			}

			if (scratchMatrix != null) {
				synchronized (scratchMatrix) {
					scratchMatrix.reset();
					scratchMatrix.setValues(translationMatrix);
					transform.preConcat(scratchMatrix);

					scratchMatrix.reset();
					scratchMatrix.setValues(rotationMatrix);
					transform.preConcat(scratchMatrix);

					scratchMatrix.reset();
					scratchMatrix.setValues(scaleMatrix);
					transform.preConcat(scratchMatrix);

					scratchMatrix.reset();
					// setSkew replaces the scratch contents, using the interpolated values
					// directly as skew factors.
					scratchMatrix.setSkew(skewX, skewY);
					transform.preConcat(scratchMatrix);
				}
			}

			//combine parent transform
			if (hasParent()) {
				// A parent that isn't dirty returns its cached matrix. transform stays null until
				// advance has marked the node dirty once, so advance must run before the first
				// call.
				transform.postConcat(parent.getTransform());
			}
		}
		dirty = false;
		return transform;
	}

	/**
	 * Recomputed on every call with no caching, multiplied up the parent chain: a 0.5 node under a
	 * 0.5 parent gives 0.25. Nodes without a timeline contribute 1.
	 */
	public final float getAlpha() {
		float alpha = 1;
		if (timeline != null) {
			//alpha
			FLAKeyFrame keyframe1 = timeline.keyFrames.get(timeline.currentKeyFrame);
			FLAKeyFrame keyframe2 = keyframe1;
			if (timeline.currentKeyFrame < timeline.keyFrames.size() - 1) {
				keyframe2 = timeline.keyFrames.get(timeline.currentKeyFrame + 1);
			}
			float a1 = keyframe1.alphaVal;
			float a2 = keyframe2.alphaVal;
			alpha = alpha * timeline.interpolate(a1, a2);
		}

		if (hasParent()) {
			// multiply by the parents alpha
			alpha *= parent.getAlpha();
		}
		return alpha;
	}

}
