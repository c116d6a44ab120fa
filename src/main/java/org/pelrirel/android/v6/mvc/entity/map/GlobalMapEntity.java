/*
 * Models the global map data: city coordinates, counters and feature flags, a set of map blocks
 * and a summary of missions. Map blocks sit in a HashSet keyed purely by block id, and each block
 * carries an array of element data items with optional card and movement details. Missions exposes
 * its timers and item arrays through the MissionsSummary and IMissionItem interfaces. getMissions
 * hands that object to code working with the MissionsAbstractEntity contract, so callers can read
 * mission lists without knowing this concrete class.
 */
package org.pelrirel.android.v6.mvc.entity.map;

import java.io.Serializable;
import java.util.HashSet;

import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsSummary;

public class GlobalMapEntity extends MissionsAbstractEntity {

    private static final long serialVersionUID = 98313128988473629L;
    /**
     * The concrete mission summary returned through getMissions; if it is null, getMissions
     * returns null.
     */
    public Missions missions;
    public int cityX;
    public int cityY;
    public int unreadMessagesCount;
    public boolean hasAlliance;
    public boolean hasBarbarianSearch;
    public boolean hasResourceCamps;
    /**
     * Because BlocksItem compares and hashes by id alone, this set holds at most one block per id;
     * adding a second block with an existing id leaves the earlier block in place and add returns
     * false, so replacing a block means removing it first.
     */
    public HashSet<BlocksItem> blocks;

    /**
     * Returns the same Missions instance as the field, with no copy, typed as MissionsSummary;
     * final, so subclasses cannot substitute another summary.
     */
    @Override
    public final MissionsSummary getMissions() {
        return missions;

    }

    public static class BlocksItem implements Serializable {

        private static final long serialVersionUID = 6882401060466425716L;
        public int id;
        public DataItem[] data;

        /**
         * One map element inside a block, with position and size (x, y, w, h), type codes, border
         * and province status arrays, and card and move objects that may be null.
         */
        public static class DataItem implements Serializable {

            private static final long serialVersionUID = 7046282702548466511L;
            public String id;
            public int type;
            public int subtype;
            public String subId;
            public int bColor;
            public Integer[] border;
            public Integer[] provinceStatuses;
            public int x;
            public int y;
            public int w;
            public int h;
            public int provinceNumber;
            public int box;
            public int specialResource;
            public String wonderImage;
            public Card card;
            public int hasExclusive;
            public int constructionTime;
            public boolean isOwn;
            public boolean isOwnAlliance;
            public Move move;

            public static class Card implements Serializable {

                private static final long serialVersionUID = -7331564045352028262L;
                public String userName;
                public int points;
                public String allianceName;
                public String avatarUrl;
            }

            public static class Move implements Serializable {
                private static final long serialVersionUID = 5888574470710067465L;

                public static class Start implements Serializable {

                    private static final long serialVersionUID = -9009139912717111194L;
                    public int x;
                    public int y;
                    public int w;
                }

                public static class End implements Serializable {
                    private static final long serialVersionUID = 4763140049893487030L;
                    public int x;
                    public int y;
                    public int w;
                }

                public int moveType;
                public String userType;
                public String expandType;
                public int duration;
                public int elapsedSeconds;
                public Start start;
                public End end;

            }

        }

        /**
         * Two blocks are equal when the other object is a BlocksItem with the same id, whatever
         * their data arrays hold; for example, blocks with id 7 and different data compare equal.
         */
        @Override
        public boolean equals(Object o) {
            return o != null && o instanceof BlocksItem && ((BlocksItem) o).id == id;
        }

        /**
         * Uses the id itself as the hash, which stays consistent with equals: two blocks with id 7
         * both hash to 7, so a HashSet finds them in the same bucket.
         */
        @Override
        public int hashCode() {
            return id;
        }

    }

    /**
     * Adapts its fields to MissionsSummary: the three placeholder times map in order to the
     * incoming, personal and alliance attack timers.
     */
    public static class Missions implements Serializable, MissionsSummary {

        private static final long serialVersionUID = -4581963069504168562L;
        public long incomingAttacksTimer;
        public long personalAttacksTimer;
        public long allianceAttacksTimer;
        public int incommingAttacks;
        public int incommingAllianceAttacks;
        public PersonalItem[] personal;
        public AllianceItem[] alliance;

        @Override
        public final long getPlaceholderTime1() {
            return incomingAttacksTimer;
        }

        @Override
        public final long getPlaceholderTime2() {
            return personalAttacksTimer;
        }

        @Override
        public final long getPlaceholderTime3() {
            return allianceAttacksTimer;
        }

        @Override
        public final int getIncommingAttacks() {
            return incommingAttacks;
        }

        /**
         * Returns the alliance array itself; since its runtime type is AllianceItem[], storing any
         * other IMissionItem implementation into it would throw ArrayStoreException.
         */
        @Override
        public final IMissionItem[] getAllianceItems() {
            return alliance;
        }

        /**
         * Returns the personal array itself, so changes such as setTimeLeft on its items show
         * through this entity; the result is null if the field was never set.
         */
        @Override
        public final IMissionItem[] getPersonalItems() {
            return personal;
        }

        /**
         * Personal mission entry; unlike the alliance entry it stores isHoldingDestroyed and
         * enemyHoldingType, though only the former is exposed through IMissionItem.
         */
        public static class PersonalItem implements Serializable, IMissionItem {

            private static final long serialVersionUID = -3336554610154405397L;
            public int id;
            public String from;
            public String to;
            public int timeLeft;
            public int type;
            public int subType;
            public String tab;
            public int direction;
            public boolean isOwnMission;
            public int enemyHoldingType;
            public boolean isHoldingDestroyed;

            @Override
            public final int getId() {
                return id;
            }

            @Override
            public final String getFrom() {
                return from;
            }

            @Override
            public final String getTo() {
                return to;
            }

            @Override
            public final int getTimeLeft() {
                return timeLeft;
            }

            /**
             * Changes the stored time left in place, so every holder of this item sees the new
             * value.
             */
            @Override
            public final void setTimeLeft(int timeLeft) {
                this.timeLeft = timeLeft;
            }

            @Override
            public final int getType() {
                return type;
            }

            @Override
            public final int getSubType() {
                return subType;
            }

            @Override
            public final String getTab() {
                return tab;
            }

            @Override
            public final int getDirection() {
                return direction;
            }

            @Override
            public final boolean isOwnMission() {
                return isOwnMission;
            }

            @Override
            public final boolean isHoldingDestroyed() {
                return isHoldingDestroyed;
            }

        }

        public static class AllianceItem implements Serializable, IMissionItem {

            private static final long serialVersionUID = 3965970259068529373L;
            public int id;
            public String from;
            public String to;
            public int timeLeft;
            public int type;
            public int subType;
            public String tab;
            public int direction;
            public boolean isOwnMission;

            @Override
            public final int getId() {
                return id;
            }

            @Override
            public final String getFrom() {
                return from;
            }

            @Override
            public final String getTo() {
                return to;
            }

            @Override
            public final int getTimeLeft() {
                return timeLeft;
            }

            @Override
            public final void setTimeLeft(int timeLeft) {
                this.timeLeft = timeLeft;
            }

            @Override
            public final int getType() {
                return type;
            }

            @Override
            public final int getSubType() {
                return subType;
            }

            @Override
            public final String getTab() {
                return tab;
            }

            @Override
            public final int getDirection() {
                return direction;
            }

            @Override
            public final boolean isOwnMission() {
                return isOwnMission;
            }

            /**
             * Alliance entries have no holding field, so this always reports false.
             */
            @Override
            public final boolean isHoldingDestroyed() {
                return false;
            }

        }

    }

}
