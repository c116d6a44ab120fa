/*
 * Widget entity for a three-day reward, built with type THREE_DAYS_REWARD and the timer flag on.
 * Its reward nests diamonds, with an amount and a long expiration time, plus an ImperialItem
 * array. It also holds three info texts, a rewards status, and timer-elapsed and claimed flags.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class ThreeDaysRewardWidget extends VillageWidget {

	public Reward reward;
	public InfoTexts infoTexts;
	public int rewardsStatus;
	public boolean timerElapsed;
    public boolean isClaimed;
	
	public static class Diamond implements Serializable {
		public int amount;
	    public long expirationTime;
	}

	public static class Reward implements Serializable {
		public Diamond diamondReward;
		public ImperialItem[] ioItems;
	}

	public static class InfoTexts implements Serializable {
		public String infoText3;
		public String infoText2;
		public String infoText1;
	}
	
	public ThreeDaysRewardWidget() {
		setWidgetType(Type.THREE_DAYS_REWARD);
		setHasTimer(true);
	}
}
