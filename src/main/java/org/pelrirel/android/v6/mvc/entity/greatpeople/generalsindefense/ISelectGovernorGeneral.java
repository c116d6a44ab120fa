/*
 * Anything that hands out selectable candidates as GeneralInDefenseEntity entries.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense;

import java.io.Serializable;

public interface ISelectGovernorGeneral extends Serializable {
	GeneralInDefenseEntity[] getGreatPeople();
}
