/*
 * Holds one spin result: the win value, prize, spin count and points, diamonds left, respin and
 * generate flags and claim bonus.
 */
package org.pelrirel.android.v6.mvc.entity.dailyquests;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class WheelOfFortuneSpinEntity extends BaseEntity {

	public int win;
	public WheelOfFortuneEntity.WheelPrize reward;
	public int spinCount;
	public int spinPoints;
	public long diamondsLeft;
	public boolean canRespin;
	public boolean canGenerate;
	public WheelOfFortuneEntity.ClaimBonus claimBonus;
}
