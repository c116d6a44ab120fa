package org.pelrirel.village.entity;

import java.util.List;

/**
 * The village's walking figures, read from the animations json.
 */
public class AnimationsModel {
	private List<AnimationModel> animations;

	public List<AnimationModel> getAnimations() {
		return animations;
	}
}
