/*
 * Lets an entity hand out its people as a FamilyMember array.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

public interface FamilyMembersHolder {

	FamilyMember[] getMembers();
}
