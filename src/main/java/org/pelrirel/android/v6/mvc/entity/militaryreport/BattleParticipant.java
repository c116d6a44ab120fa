package org.pelrirel.android.v6.mvc.entity.militaryreport;

/**
 * One side of a battle report (attacker or defender) as the summary tab shows it: the player's
 * name, avatar, alliance, stats and, for nomad camps, the camp's name, type and avatar.
 */
public interface BattleParticipant {

    String getNomadAvatar();

    String getNomadCampName();

    int getNomadType();

    String getName();

    String getAvatarURL();

    String getAlliance();

    String getLocation();

    int getHonor();

    int getProvinceType();

    int getPoints();

    int getMilitaryPoints();

    int getSupplyTrain();

    int getAllianceId();

    int getUserId();

    /**
     * The side's state in the battle (bcType): 8 unlocks the chest, 21 and 22 rule out a
     * simulation.
     */
    int getStateId();
}
