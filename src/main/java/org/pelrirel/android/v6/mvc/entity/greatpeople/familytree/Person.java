/*
 * Describes one person in the family tree as a FamilyMember, with most queries read from public
 * flags. Unlike the per-screen item classes, it takes its alive, baby, on-mission and
 * married-to-emperor states from its own fields. It also carries haveChildren, which no getter
 * exposes. getImg returns null while getImgPath returns imgPath.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import java.io.Serializable;

public class Person implements Serializable, FamilyMember {

	private static final long serialVersionUID = 8822884604527032562L;
	public String name;
	public String imgPath;
	public int id;
	public boolean haveChildren;
	public boolean isExiled;
	public boolean isHeir;
	public boolean isMarryToEmperor;
	public boolean isAlive;
	public boolean isBaby;
	public boolean isOnMission;
	public boolean hasPendingGovernorSkills;
	public boolean hasPendingGeneralSkills;
	public boolean hasPendingGovernorTraining;
	public boolean hasPendingGeneralTraining;

	@Override
	public final boolean isExiled() {
		return isExiled;
	}

	@Override
	public final boolean isOnMission() {
		return isOnMission;
	}

	@Override
	public final boolean hasPendingGovernorSkills() {
		return hasPendingGovernorSkills;
	}

	@Override
	public final boolean hasPendingGeneralSkills() {
		return hasPendingGeneralSkills;
	}

	@Override
	public final boolean hasPendingGovernorTraining() {
		return hasPendingGovernorTraining;
	}

	@Override
	public final boolean hasPendingGeneralTraining() {
		return hasPendingGeneralTraining;
	}

	@Override
	public final boolean isAlive() {
		return isAlive;
	}

	@Override
	public final String getImg() {
		return null;
	}

	@Override
	public final boolean isHeir() {
		return isHeir;
	}

	@Override
	public final int getId() {
		return id;
	}

	@Override
	public final boolean isBaby() {
		return isBaby;
	}

	/**
	 * Reads isMarryToEmperor, whose name differs from the getter's, so a rename must keep the two
	 * in step.
	 */
	@Override
	public final boolean isMarriedToEmperor() {
		return isMarryToEmperor;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final String getImgPath() {
		return imgPath;
	}
}
