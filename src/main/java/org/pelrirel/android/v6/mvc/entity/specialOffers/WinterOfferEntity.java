/*
 * Describes a special offer: title, description, image, a diamond amount, an expiration time,
 * intention and intentionId strings, an ArrayList of ImperialItem, a RealPrice type taken from
 * PremiumMainAsyncService, and a package id.
 */
package org.pelrirel.android.v6.mvc.entity.specialOffers;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class WinterOfferEntity extends BaseEntity {

	private static final long serialVersionUID = 324623298612336201L;

    public String title;
    public String description;
    public String image;
    public int diamonds;
    public int expirationTime;
    public String intention;
    public String intentionId;
    public ArrayList<ImperialItem> items;
    public PremiumMainAsyncService.RealPrice realPrice;
    public String packageId;
}
