/*
 * Lists the commanders an alliance member could be assigned to. Each commander has an id, a name
 * and the members already assigned to it; the entity also has a name of its own.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceMemberAssignToGroupEntity extends BaseEntity {

	private static final long serialVersionUID = 6877955084359778417L;

	public String name;
	public CommandersItem[] commanders;

	public static class CommandersItem implements Serializable {
		private static final long serialVersionUID = 6627065267606093617L;
		public int id;
		public String name;
		public AssignedMembersItem[] assignedMembers;
	}

	/**
	 * This AssignedMembersItem holds only a name. The one in AllianceMemberGroupsEntity also has a
	 * userId, so the two types are not interchangeable.
	 */
	public static class AssignedMembersItem implements Serializable {
		private static final long serialVersionUID = 5541083955354725078L;
		public String name;
	}
}
