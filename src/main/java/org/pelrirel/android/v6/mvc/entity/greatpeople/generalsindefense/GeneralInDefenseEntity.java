/*
 * Extends FamilyMember with an int level, the element type both candidate-selection lists hold.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense;

import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyMember;

public interface GeneralInDefenseEntity extends FamilyMember {

	int getLevel();
}
