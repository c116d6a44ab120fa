/*
 * Models the armies part of a military report. It holds the outcome (winner name, whether the
 * attacker won, fortress level and hit points) and one ArmiesItem per side. Each ArmiesItem nests
 * an Army, with wood and iron losses and one row per unit type, and a Morale, with separate field
 * battle and fortress siege figures. Both morale classes implement MoraleStats, so the start and
 * lost values of either phase can be read through one interface. Every nested type is Serializable
 * and keeps its own serialVersionUID.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.stats.MoraleStats;

public class MilitaryReportArmiesEntity extends BaseEntity {

    public boolean isAttackerWinner;
    public int fortressLevel;
    public int fortressHitPoints;
    public String winner;

    /**
     * Both sides use the same ArmiesItem type, so attacker and defender are read with identical
     * code.
     */
    public ArmiesItem attacker;
    public ArmiesItem defender;

    public static class ArmiesItem implements Serializable {
        private static final long serialVersionUID = -2011963377864195208L;

        public String name;
        public Army army;
        public Morale morale;

        public static class Army implements Serializable {
            private static final long serialVersionUID = 4375419631618387053L;

            public Losses losses;
            public UnitsItem[] units;

            public static class Losses implements Serializable {
                private static final long serialVersionUID = 4433500163526226226L;

                public int wood;
                public int iron;
            }

            public static class UnitsItem implements Serializable {
                private static final long serialVersionUID = -1764856303108626817L;

                public Unit unit;
                public int start;
                /**
                 * remaining is stored as received, and nothing here derives it from start minus
                 * lost. A row with start 100 and lost 30 therefore shows whatever remaining value
                 * was sent.
                 */
                public int lost;
                public int remaining;
                public String name;
            }

            public static class Unit implements Serializable {
                private static final long serialVersionUID = 8075179449956321892L;

                public String name;
                public String type;
                public String description;
                public int attack;
                public int hitPoints;
                /**
                 * pillageStrength, upkeep and speed are doubles, while the other unit stats are
                 * ints.
                 */
                public double pillageStrength;
                public double upkeep;
                public int carryingCapacity;
                public double speed;
            }

        }

        public static class Morale implements Serializable {
            private static final long serialVersionUID = 6946432227844065548L;

            public FieldBattle fieldBattle;
            public FortressSiege fortressSiege;

            public static class FieldBattle implements Serializable, MoraleStats {
                private static final long serialVersionUID = -992366874233121683L;
                /**
                 * end is not part of MoraleStats, so code reading through that interface sees only
                 * start and lost, and end must be read from the field. FortressSiege follows the
                 * same rule.
                 */
                public int end;
                public int start;
                public int lost;

                @Override
                public final int getStart() {
                    return start;
                }

                @Override
                public final int getLost() {
                    return lost;
                }
            }

            public static class FortressSiege implements Serializable, MoraleStats {
                private static final long serialVersionUID = 5242669181274944461L;
                public int start;
                public int end;
                public int lost;

                @Override
                public final int getStart() {
                    return start;
                }

                @Override
                public final int getLost() {
                    return lost;
                }
            }
        }

    }

}
