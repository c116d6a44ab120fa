/*
 * Widget entity for a dynamic offer, carrying a product SKU, a screen image, an intention id and a
 * real price. It fulfils IRealPriceProvider through setRealPrice, which overwrites the public
 * realPrice field.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.premium.IRealPriceProvider;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class DynamicPromotionData extends VillageWidget implements IRealPriceProvider {
    private static final long serialVersionUID = 5047393945691187120L;
    public String productSku;
    public String imageScreen;
    public String intentionId;
    public PremiumMainAsyncService.RealPrice realPrice;

    @Override
    public final void setRealPrice(PremiumMainAsyncService.RealPrice realPrice) {
        this.realPrice = realPrice;
    }
}
