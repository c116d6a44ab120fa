/*
 * Holds everything a profile tab shows about one player: identity and alliance, map position,
 * battle statistics, level progress and history, badges and medals, honor, level bonuses, a
 * newborn bonus and digital rewards. The nested classes implement Serializable so the whole object
 * graph can be serialized with the entity.
 */
package org.pelrirel.android.v6.mvc.entity.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.util.SerializablePair;

public class MyProfileTabEntity extends BaseEntity {
    public MyProfileDescriptionEntity description;
    public int userId;
    public String userName;
    public String realm;
    public int ranking;
    public int points;
    public int status;
    public int allianceId;
    public String allianceName;
    public int posX;
    public int posY;
    public int offensiveVictories;
    public int defensiveVictories;
    public int offensiveDefeats;
    public int defensiveDefeats;
    public int soldiersKilled;
    public int soldiersLost;
    public String pillagedPopulation;
    public String militaryRank;
    public int betterThan;
    public int militaryPoints;
    public LevelInfo levelInfo;
    /**
     * Each history entry keeps its experience as a long, together with its own info items and a
     * locked flag.
     */
    public LevelHistoryItem[] levelHistoryItems;
    public boolean canInvite;
    public boolean isMyAlly;
    public ProfileBadgesMedalsEntity.Badges badges;
    public ProfileBadgesMedalsEntity.Medals medals;
    public int honor;
    public boolean isOwnProfile;
    /**
     * Bonus entries extend LevelInfoItem, so each also carries description, title and id, plus its
     * per-level items and currentLevel.
     */
    public LevelBonusInfoItem[] levelBonuses;
    public boolean hasPalace;
    public NewbornBonus newbornBonus;
    /**
     * Each element pairs two DigitalReward values; the generic array holds pairs, not single
     * rewards.
     */
    public SerializablePair<DigitalReward, DigitalReward>[] digitalRewards;


    public static class LevelHistoryItem implements Serializable {
        public int level;
        public long experience;
        public LevelInfoItem[] infoItems;
        public boolean isLocked;
    }

    public static class LevelInfoItem implements Serializable {
        public String description;
        public String title;
        public String id;
    }

    /**
     * Inherits Serializable from LevelInfoItem; its nested LevelItem declares Serializable itself,
     * since a nested class inherits nothing from its enclosing class.
     */
    public static class LevelBonusInfoItem extends LevelInfoItem {
        public LevelItem[] levelItems;
        public int currentLevel;

        public static class LevelItem implements Serializable {
            public int level;
            public String text;
            public String value;
        }
    }

    public static class NewbornBonus implements Serializable {
        public long timeLeft;
        public String description;
    }

    public static class DigitalReward implements Serializable {
        public String name;
        public String url;
        public String sampleUrl;
        public String notAvailable;
    }
}
