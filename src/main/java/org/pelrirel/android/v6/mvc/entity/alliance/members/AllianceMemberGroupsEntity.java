/*
 * Holds the members assigned under one commander, given by name. Each member has a name and a user
 * id.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceMemberGroupsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public String commanderName;
	public AssignedMembersItem[] members;

	public static class AssignedMembersItem implements Serializable {

		private static final long serialVersionUID = -7205713352586854665L;

		public String name;
		public int userId;

	}

}
