package org.pelrirel.android.v6.mvc.entity.greatpeople.profile;

/**
 * State of one great person as the portrait tile (custom/view/GreatPeopleView) draws it: the
 * family-tree nodes, archived emperors and the profile tab all answer it.
 */
public interface GreatPersonEntity {

	boolean isExiled();

	boolean isOnMission();

	boolean hasPendingGovernorSkills();

	boolean hasPendingGeneralSkills();

	boolean hasPendingGovernorTraining();

	boolean hasPendingGeneralTraining();

	boolean isAlive();

	String getImg();

	boolean isHeir();

	int getId();

	boolean isBaby();

	boolean isMarriedToEmperor();
}
