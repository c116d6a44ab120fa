/*
 * Data holder for the result of claiming a special offer: a success flag, a multiplier and wood,
 * stone, iron and gold rewards.
 */
package org.pelrirel.android.v6.mvc.entity.barbarians;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarbarianSpecialOfferClaimedEntity extends BaseEntity {
    public boolean isSuccessful;
    public int multiplier;
    public long woodReward;
    public long stoneReward;
    public long ironReward;
    public long goldReward;
}
