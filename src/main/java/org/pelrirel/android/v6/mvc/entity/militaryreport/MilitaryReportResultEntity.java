/*
 * Models the result summary of a military report. It holds flags for direction and outcome, and
 * flags for follow-up actions: capitulate, simulate, activate protection and show the generals
 * tab. It also holds a report link, time, winner, battle type and chest category, plus one
 * Defender and one Attacker. Both sides implement BattleParticipant, and each getter returns its
 * matching field, with getStateId backed by bcType. Each side also carries nomad type, avatar and
 * camp name. Attacker also holds Resources and populationKilled, which are outside the interface.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MilitaryReportResultEntity extends BaseEntity {

    private static final long serialVersionUID = -5235846976060136251L;

    public boolean isOutgoing;
    public boolean isAttackerWinner;
    public boolean canCapitulate;
    public boolean canSimulate;
    /**
     * isWinner and isAttackerWinner are independent fields, and nothing here derives one from the
     * other.
     */
    public boolean isWinner;
    public boolean showGeneralsTab;
    public boolean canActivateProtection;
    /**
     * battleReportLink, time, winner and battleType are strings kept as sent, with no parsing
     * here.
     */
    public String battleReportLink;
    public String time;
    public String winner;
    public String battleType;
    public int chestCategoryId;

    public Defender defender;
    public Attacker attacker;

    public static class Defender implements Serializable, BattleParticipant {
        private static final long serialVersionUID = 1944896622329742378L;

        public int provinceType;
        public int userId;
        public String name;
        public String avatarURL;
        public String alliance;
        public int allianceId;
        public int points;
        public int militaryPoints;
        public String location;
        public int honor;
        public int supplyTrain;
        /**
         * Read through BattleParticipant.getStateId(). The same holds for Attacker.
         */
        public int bcType;

        /**
         * The nomad fields sit beside the player fields on both sides and are exposed through
         * their own getters.
         */
        public int nomadType;
        public String nomadAvatar;
        public String nomadCampName;

        @Override
        public final String getNomadAvatar() {
            return nomadAvatar;
        }

        @Override
        public final String getNomadCampName() {
            return nomadCampName;
        }

        @Override
        public final int getNomadType() {
            return nomadType;
        }

        @Override
        public final String getName() {
            return name;
        }

        @Override
        public final String getAvatarURL() {
            return avatarURL;
        }

        @Override
        public final String getAlliance() {
            return alliance;
        }

        @Override
        public final String getLocation() {
            return location;
        }

        @Override
        public final int getHonor() {
            return honor;
        }

        @Override
        public final int getProvinceType() {
            return provinceType;
        }

        @Override
        public final int getPoints() {
            return points;
        }

        @Override
        public final int getMilitaryPoints() {
            return militaryPoints;
        }

        @Override
        public final int getSupplyTrain() {
            return supplyTrain;
        }

        @Override
        public final int getAllianceId() {
            return allianceId;
        }

        @Override
        public final int getUserId() {
            return userId;
        }

        @Override
        public final int getStateId() {
            return bcType;
        }
    }

    /**
     * Declares its fields in a different order than Defender but overrides the same
     * BattleParticipant getters, and field order has no effect on them.
     */
    public static class Attacker implements Serializable, BattleParticipant {

        private static final long serialVersionUID = -5138794978763541240L;

        /**
         * Resources and populationKilled exist only on Attacker and have no getters, so callers
         * read them from the fields rather than through BattleParticipant.
         */
        public Resources resources;
        public int provinceType;
        public int userId;
        public String name;
        public String avatarURL;
        public String alliance;
        public String location;
        public int points;
        public int militaryPoints;
        public int honor;
        public int supplyTrain;
        public int populationKilled;
        public int bcType;
        public int allianceId;

        public int nomadType;
        public String nomadAvatar;
        public String nomadCampName;

        @Override
        public final String getNomadAvatar() {
            return nomadAvatar;
        }

        @Override
        public final String getNomadCampName() {
            return nomadCampName;
        }

        @Override
        public final int getNomadType() {
            return nomadType;
        }

        @Override
        public final String getName() {
            return name;
        }

        @Override
        public final String getAvatarURL() {
            return avatarURL;
        }

        @Override
        public final String getAlliance() {
            return alliance;
        }

        @Override
        public final String getLocation() {
            return location;
        }

        @Override
        public final int getHonor() {
            return honor;
        }

        @Override
        public final int getPoints() {
            return points;
        }

        @Override
        public final int getMilitaryPoints() {
            return militaryPoints;
        }

        @Override
        public final int getSupplyTrain() {
            return supplyTrain;
        }

        @Override
        public final int getUserId() {
            return userId;
        }

        @Override
        public final int getStateId() {
            return bcType;
        }

        @Override
        public final int getAllianceId() {
            return allianceId;
        }

        @Override
        public final int getProvinceType() {
            return provinceType;
        }

        /**
         * Holds five resource amounts, all ints, each 0 when unset.
         */
        public static class Resources implements Serializable {
            private static final long serialVersionUID = -7000776229162756738L;

            public int wood;
            public int iron;
            public int stone;
            public int gold;
            public int population;
        }
    }
}
