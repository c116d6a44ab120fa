/*
 * Lists positive and negative bonus texts with their diamond prices, the diamonds on hand, info
 * strings, a flag for active bonuses and a remaining time.
 */
package org.pelrirel.android.v6.mvc.entity.governments;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class GovernmentsBonusEffectsEntity extends BaseEntity {

	private static final long serialVersionUID = -7952793186719321007L;

	public String[] positiveBonuses;
	public String[] negativeBonuses;
	public int availableDiamonds;
	public String positiveInfo;
	public String negativeInfo;
	public boolean hasActiveBonuses;
	public int pricePositive;
	public int priceNegative;
	public long leftTime;
}
