/*
 * Lists the provinces where a festival can be held, along with the player's diamonds and gold and
 * a set of imperial items.
 */
package org.pelrirel.android.v6.mvc.entity.festivals;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class FestivalsEntity extends BaseEntity {

	private static final long serialVersionUID = -810495835135664646L;

	public int diamonds;
	public long gold;
	public ProvincesItem[] provinces;
	public ImperialItem[] imperialItems;

	/**
	 * Per-province festival state: price, happiness, remaining time and started or subscribed
	 * flags; unset fields default to 0 or false.
	 */
	public static class ProvincesItem implements Serializable {

		private static final long serialVersionUID = 2974962437476997750L;
		public int id;
		public String name;
		public int price;
		public int iconType;
		public int currentHappiness;
		public int maxHappiness;
		public int timeLeft;
		public boolean isStarted;
		public boolean isSubscribed;
		public int bonusHappiness;
	}
}
