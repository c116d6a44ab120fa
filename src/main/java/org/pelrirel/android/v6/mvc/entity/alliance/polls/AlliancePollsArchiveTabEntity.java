/*
 * Lists archived alliance polls, each reduced to an int id and its text.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.polls;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AlliancePollsArchiveTabEntity extends BaseEntity {
	public ArchivePollsItem[] archivePolls;

	public static class ArchivePollsItem implements Serializable {
		public int id;
		public String text;
	}
}
