/*
 * Models the generals part of a military report: the winner, whether the attacker won, and one
 * GeneralData per side that pairs a name with a General. General adapts the report payload to
 * GeneralStats, and through it to GeneralInDefenseEntity, so a report general can be passed
 * wherever those types are expected. Its talents and skills implement BonusStats and share one
 * read path. GainedXPItem pairs an XP value with a reason.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.stats.BonusStats;
import org.pelrirel.android.v6.mvc.entity.militaryreport.stats.GeneralStats;

public class MilitaryReportGeneralsEntity extends BaseEntity {

    private static final long serialVersionUID = 8915517114456122274L;

    public String winner;
    public boolean isAttackerWinner;
    public GeneralData attacker;
    public GeneralData defender;

    public static class GeneralData implements Serializable {
        private static final long serialVersionUID = 4836620879496194072L;

        /**
         * General.getName returns General.name, not this field; the two names are separate fields.
         */
        public String name;
        public General general;
    }


    /**
     * Adapts report data to GeneralStats. Only name, level, image path, exile, death and isBaby
     * come from the payload. Every other status accessor returns a fixed value.
     */
    public static class General implements Serializable, GeneralStats {
        private static final long serialVersionUID = -3971203319946304365L;

        public String name;
        public int level;
        public String imgPath;
        public boolean isDead;
        public boolean isExiled;
        /**
         * Read through isBaby().
         */
        public boolean isBaby;
        public TalentsItem[] talents;
        public SkillsItem[] skills;
        /**
         * gainedXP, like talents and skills, is an array that stays null until it is assigned.
         */
        public GainedXPItem[] gainedXP;

        /**
         * Talents carry no level, so getLevel is fixed at 0, and through BonusStats a talent reads
         * the same as a level-0 skill.
         */
        public static class TalentsItem implements Serializable, BonusStats {
            private static final long serialVersionUID = 7254061852499763300L;
            public String name;
            public String description;
            public int id;
            public String bonus;

            @Override
            public final String getBonus() {
                return bonus;
            }

            @Override
            public final String getName() {
                return name;
            }

            @Override
            public final String getDescription() {
                return description;
            }

            @Override
            public final int getId() {
                return id;
            }

            @Override
            public final int getLevel() {
                return 0;
            }
        }

        public static class SkillsItem implements Serializable, BonusStats {
            private static final long serialVersionUID = 4028803215152069697L;
            public String name;
            public String description;
            public int id;
            public int level;
            public String bonus;

            @Override
            public final String getBonus() {
                return bonus;
            }

            @Override
            public final String getName() {
                return name;
            }

            @Override
            public final String getDescription() {
                return description;
            }

            @Override
            public final int getId() {
                return id;
            }

            @Override
            public final int getLevel() {
                return level;
            }
        }

        /**
         * GainedXPItem is not behind any interface, so its value and reason are read from the
         * fields.
         */
        public static class GainedXPItem implements Serializable {
            private static final long serialVersionUID = -8528865573929227294L;
            public int value;
            public String reason;
        }

        @Override
        public final boolean isExiled() {
            return isExiled;
        }

        @Override
        public final String getImgPath() {
            return imgPath;
        }

        @Override
        public final String getName() {
            return name;
        }

        @Override
        public final int getLevel() {
            return level;
        }

        @Override
        public final boolean isAlive() {
            // Inverts isDead, so an unset isDead (false) reports the general as alive.
            return !isDead;
        }

        /**
         * The id is not read from the payload, so this always returns 0.
         */
        @Override
        public final int getId() {
            return 0;
        }

        /**
         * Code that branches on isHeir or on any mission, marriage or pending-training flag never
         * takes the true path for a report general.
         */
        @Override
        public final boolean isHeir() {
            return false;
        }

        /**
         * This always returns null; the portrait is read from getImgPath().
         */
        @Override
        public final String getImg() {
            return null;
        }

        @Override
        public final boolean isMarriedToEmperor() {
            return false;
        }

        @Override
        public final boolean isOnMission() {
            return false;
        }

        @Override
        public final boolean hasPendingGeneralTraining() {
            return false;
        }

        @Override
        public final boolean hasPendingGovernorTraining() {
            return false;
        }

        @Override
        public final boolean hasPendingGeneralSkills() {
            return false;
        }

        @Override
        public final boolean hasPendingGovernorSkills() {
            return false;
        }

        @Override
        public final boolean isBaby() {
            return isBaby;
        }
    }

}
