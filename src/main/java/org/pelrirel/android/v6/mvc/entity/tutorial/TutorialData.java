/*
 * Serializable state of one tutorial step: text, balloons keyed by string, step position and
 * state, version and rewards. The balloons field is typed as the Map interface, so whether it
 * serializes depends on the runtime map class assigned.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial;

import java.io.Serializable;
import java.util.Map;

public class TutorialData implements Serializable {

	private static final long serialVersionUID = -3155473098148032061L;
	public String stepName;
	public String description;
	public String summary;
	public String advice;
	public Map<String, String> balloons;
	public int stepIndex;
	/**
	 * stepIndex and stepCount are separate ints with no range check between them.
	 */
	public int stepCount;
	public int state;
	public int tutorialVersion;
	public RewardData[] rewardData;
}
