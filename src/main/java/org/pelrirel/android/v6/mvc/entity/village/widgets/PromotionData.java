/*
 * Widget entity that adds bonus percentages for diamonds and chest, held as strings, and a
 * forceLoad flag to the base widget fields.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class PromotionData extends VillageWidget {

    private static final long serialVersionUID = 6662253173394073279L;

    public BonusPercent bonusPercent;

    public boolean forceLoad;

    public static class BonusPercent implements Serializable {
        public String diamonds;
        public String chest;
    }

}
