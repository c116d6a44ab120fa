/*
 * Describes one war as two participants plus start and end strings, leaving which side counts as
 * first to each implementation.
 */
package org.pelrirel.android.v6.mvc.entity.politics.wars;

public interface War {
	WarParticipant getFirstParticipant();

	WarParticipant getSecondParticipant();

	String getStart();

	String getEnd();
}
