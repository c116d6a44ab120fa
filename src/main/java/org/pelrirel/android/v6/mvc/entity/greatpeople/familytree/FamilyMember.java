/*
 * Extends the person contract with a name and an image path, and redeclares isOnMission without
 * changing its signature.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GreatPersonEntity;

public interface FamilyMember extends GreatPersonEntity {

	String getName();

	String getImgPath();

	@Override
	boolean isOnMission();
}
