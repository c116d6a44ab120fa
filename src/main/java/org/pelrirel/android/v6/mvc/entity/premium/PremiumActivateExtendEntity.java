/*
 * Holds premium activation state: available diamonds, an expiry text, a premium flag and time
 * left. It also holds the premium options, each with a price, period and type, and a list of bonus
 * descriptions.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PremiumActivateExtendEntity extends BaseEntity {

	private static final long serialVersionUID = -3487230644551153755L;
	public int availableDiamonds;
	public String expireDate;
	public boolean hasPremium;
	public int timeLeft;
	public PremiumItem[] premium;
	public BonusItem[] bonus;

	public static class PremiumItem implements Serializable {

		private static final long serialVersionUID = -8555137362068311744L;
		public int price;
		public String period;
		public String type;
	}

	/**
	 * Each bonus item carries only a description text.
	 */
	public static class BonusItem implements Serializable {

		private static final long serialVersionUID = 1213639447048427328L;
		public String description;
	}
}
