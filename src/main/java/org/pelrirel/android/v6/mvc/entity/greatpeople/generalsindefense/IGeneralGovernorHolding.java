/*
 * Describes one holding with an id, a type, a number and two person slots. Generals use the second
 * slot and governors the first.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GreatPersonProfile;

public interface IGeneralGovernorHolding extends Serializable {
	int getId();
	int getType();
	int getNumber();
	GreatPersonProfile getFirstSelected();
	GreatPersonProfile getSecondSelected();
}
