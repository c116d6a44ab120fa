/*
 * Plain serializable holder for a level number, its experience counts and a progress value.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

public class LevelInfo implements Serializable {
	public int experience;
	public int experienceToNextLevel;
	public int level;
	public int progress;
}
