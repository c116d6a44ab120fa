package org.pelrirel.village.entity;

import com.badlogic.gdx.math.Vector3;

import java.util.List;

/**
 * One walking figure: its model type, start position, heading correction and the animations it
 * plays in turn.
 */
public class AnimationModel {
	private String type;
	private Vector3 position;
	private float correctionAngle;
	private List<AnimationInfoModel> sequence;

	public String getType() {
		return type;
	}

	public Vector3 getPosition() {
		return position;
	}

	public float getCorrectionAngle() {
		return correctionAngle;
	}

	public List<AnimationInfoModel> getSequence() {
		return sequence;
	}
}
