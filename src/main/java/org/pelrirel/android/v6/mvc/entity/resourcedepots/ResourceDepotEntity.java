/*
 * Plain state holder for one resource depot: collection totals and rate, the alliance user linked
 * to it, the stationed army with its cargo capacity, price packs for fortify and boost, and
 * permission flags. It has no logic; readers use its public fields.
 */
package org.pelrirel.android.v6.mvc.entity.resourcedepots;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ResourceDepotEntity extends BaseEntity {

    private static final long serialVersionUID = -1464443804986748246L;

    public String name;
    public int availableDiamonds;
    public long collected;
    public long collectedPerSecond;
    public String allianceUserName;
    public int allianceUserId;
    public int resType;
    public int totalAmount;
    public int totalLeftAmount;
    public int armyAmount;
    public long armyCargoCapacity;
    public PricePack[] fortifyPrice;
    public PricePack[] boostPrice;
    /**
     * army is an ArrayList while the price packs are arrays; ArrayList is Serializable, so the
     * list is serialized with the entity.
     */
    public ArrayList<ArmyItem> army;
    public int campId;
    public int campLevel;
    public int busynessType;
    public boolean canRecall;
    public boolean canUseBoost;
    public boolean canUseFortify;
    public long maxArmyAmount;

    public static class ArmyItem implements Serializable {
        private static final long serialVersionUID = 6168769384443635489L;

        public int count;
        public String type;
    }

    public static class PricePack implements Serializable {
        private static final long serialVersionUID = -3165726783512817982L;

        public String bonus;
        public int id;
        public int price;
    }
}
