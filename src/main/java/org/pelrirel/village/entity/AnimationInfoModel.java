package org.pelrirel.village.entity;

import com.badlogic.gdx.math.Vector3;

import java.util.List;

/**
 * One step of a figure's sequence: the model animation to play, how it moves and along which path.
 */
public class AnimationInfoModel {
	private String id;
	private int repeatCount;
	private float playbackSpeed;
	private float moveSpeed;
	private float yAngle;
	private List<Vector3> path;

	public String getId() {
		return id;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	public float getPlaybackSpeed() {
		return playbackSpeed;
	}

	public float getMoveSpeed() {
		return moveSpeed;
	}

	public float getyAngle() {
		return yAngle;
	}

	public List<Vector3> getPath() {
		return path;
	}
}
