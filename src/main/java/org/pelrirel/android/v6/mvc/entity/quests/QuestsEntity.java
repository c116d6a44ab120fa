/*
 * Holds the current quest's id, texts, progress, completion state and reward, along with a
 * QuestsList holding all quests, their tabs and share options. A Reward combines a premium string,
 * diamonds, four resource amounts and imperial items. The entity also keeps an achievement map and
 * its own copies of several list-level values.
 */
package org.pelrirel.android.v6.mvc.entity.quests;

import java.io.Serializable;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class QuestsEntity extends BaseEntity {
	private static final long serialVersionUID = 5520269904119314908L;

    public int id;
    public int progressTarget;
    public String goal;
    public String title;
    public String description;
    public String nextGoal;

    public QuestsList questsList;

    public int imgNumber;
    public boolean isCurrentQuestCompleted;
    public int progressState;
    public Reward reward;
    
	public static class Quest implements Serializable {
        public int id;
        public int achievementId;

        public int progressState;
        public boolean isCurrentQuestCompleted;
        public boolean isRecommended;
        public int progressTarget;

        public String title;
        public String description;
        public String goal;
        public boolean hasNavigation; //whether the quest has navigation setup
        public Reward reward;
        public int imgNumber;
	}


	public static class QuestsList implements Serializable {
		public boolean areQuestsCompleted;
		public Quest[] quests;
		/**
		 * Boxed Integer arrays, so individual elements may be null.
		 */
		public Integer[] availableTabs;
		public Integer[] completedQuestsTabs;
		/**
		 * activeTab is a short and shareRewardMultiplier a byte, so values outside -32,768..32,767
		 * and -128..127 cannot be stored.
		 */
		public short activeTab;
		public int completedQuestCount;
		public long points;
		public String[] skipFriendChallengeFor;//list of all quests, for which skip challenge has been sent.
		public boolean canShare;
		public byte shareRewardMultiplier;
	}
	
	public static class Reward implements Serializable {
		public String premium;
		public int diamonds;
		/**
		 * Resources here is the nested class below, not android.content.res.Resources.
		 */
		public Resources resources;
		public ImperialItem[] items;
		
		public static class Resources implements Serializable {
			public int gold;
			public int iron;
			public int stone;
			public int wood;
		}
	}

	/**
	 * These top-level fields are separate from the QuestsList fields of the same names, so setting
	 * one never changes the other.
	 */
	public HashMap<String, AchievementsEntity.AchievementItem> achievementItems;
	public boolean areQuestsCompleted;
	public Integer[] availableTabs;
    public boolean canShare;
	public int completedQuestCount;
    public Integer[] completedQuestsTabs;
    private int hintId;
    private int hintTab;
	public long points;
    public byte shareRewardMultiplier;
}
