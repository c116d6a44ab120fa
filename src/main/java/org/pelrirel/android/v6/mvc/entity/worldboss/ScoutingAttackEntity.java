/*
 * Plain data holder for a scouting attack: the spies on the field, an item list, the diamond
 * balance, the cost of ending early, whether ending early is allowed, and the minimum spy count.
 */
package org.pelrirel.android.v6.mvc.entity.worldboss;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class ScoutingAttackEntity extends BaseEntity {

	private static final long serialVersionUID = -2486063908999973292L;

	public AttackEntity.ArmyOnFieldItem spies;
	public ImperialItem[] ioItems;
	public int availableDiamonds;
	public int fastEndDiamondCost;
	public boolean canFastEnd;
	public int minSpiesCount;
}
