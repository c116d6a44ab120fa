/*
 * Starts the purchase of one offer when its buy button is tapped. The view, reached through the
 * weak reference, shows loading, disables its root view and then calls purchase with the bound
 * item.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import android.view.View;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;

final class OfferBuyClickListener implements View.OnClickListener {
	final SpecialOffersEntity.OffersItem item;
	final WeakReference viewRef;
	final SpecialOffersView owner;

	OfferBuyClickListener(SpecialOffersView owner, WeakReference viewWeakReference, SpecialOffersEntity.OffersItem offersItem) {
		this.owner = owner;
		viewRef = viewWeakReference;
		item = offersItem;
	}

	@Override
	public void onClick(View view) {
		// The tap does nothing once the referenced view is gone.
		if (viewRef != null && viewRef.get() != null) {
			((SpecialOffersView) viewRef.get()).setLoadingVisible(true);
			((SpecialOffersView) viewRef.get()).disableRootView();
			((SpecialOffersView) viewRef.get()).purchase(item);
		}
	}
}
