/*
 * Serializable purchase package data: package and intention identifiers, a diamond count, a list
 * of ImperialItem rewards and a real price. It holds only public fields and has no behaviour.
 */
package org.pelrirel.android.v6.mvc.entity.warchild;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class WarChildEntity extends BaseEntity {

    private static final long serialVersionUID = 4448491155419824620L;
    public String packageId;
    public String intentionId;
    public String intention;
    public int diamonds;
    public ArrayList<ImperialItem> items;
    public PremiumMainAsyncService.RealPrice realPrice;

}
