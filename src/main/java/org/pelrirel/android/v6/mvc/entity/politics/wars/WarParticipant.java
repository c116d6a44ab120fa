/*
 * Describes one side of a war by a name, a points value and an alliance relation id.
 */
package org.pelrirel.android.v6.mvc.entity.politics.wars;

public interface WarParticipant {
	String getName();

	int getPoints();

	int getAllianceRelationId();
}
