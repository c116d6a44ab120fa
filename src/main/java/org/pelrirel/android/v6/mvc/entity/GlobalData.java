/*
 * Data attached to a response through BaseEntity.globalData: level and tutorial data, a music
 * group name and lock details.
 */
package org.pelrirel.android.v6.mvc.entity;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.levels.LevelData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;

public class GlobalData implements Serializable {
	private static final long serialVersionUID = 3567015642005863142L;
	public LevelData levelData;
	public TutorialData tutorialData;
	public String musicGroup;
	/**
	 * Maps a String key to that feature's lock title and description.
	 */
	public Map<String, LockedFeatureInfo> lockedFeatures;

	public static class LockedFeatureInfo implements Serializable {

		public String title;
		public String description;

	}
}
