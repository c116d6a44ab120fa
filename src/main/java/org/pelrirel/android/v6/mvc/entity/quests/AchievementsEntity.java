/*
 * Maps string keys to achievement items, each with current, finished and taken flags plus tab,
 * image and quest ids.
 */
package org.pelrirel.android.v6.mvc.entity.quests;

import java.io.Serializable;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AchievementsEntity extends BaseEntity {

    public HashMap<String, AchievementItem> achievementItems;

    /**
     * Also used by QuestsEntity for its own achievementItems map.
     */
    public static class AchievementItem implements Serializable {
        public boolean isCurrent;
        public boolean isFinished;
        public boolean isTaken;
        public int tab;
        public int imageId;
        public int questId;
    }
}
