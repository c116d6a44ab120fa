/*
 * Read-only view of one war side, implemented by StartFreeWarEntity's Attacker and Defender.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

public interface WarParticipant {

	int getId();

	String getName();

	int getMembers();

	int getPoints();

	int getMilitaryPoints();

	String getAvatarURL();

	int getStandings();
}
