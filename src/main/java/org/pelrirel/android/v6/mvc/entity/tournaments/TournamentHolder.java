/*
 * Lets callers get the tournament from either the progress entity or the ranking entity without
 * knowing which one they hold.
 */
package org.pelrirel.android.v6.mvc.entity.tournaments;

public interface TournamentHolder {
	TournamentsEntity.Tournament getTournament();
}
