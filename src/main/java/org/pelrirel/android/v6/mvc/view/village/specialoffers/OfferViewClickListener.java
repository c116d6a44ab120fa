/*
 * Opens the bound offer's details when its whole list row is tapped. The view is looked up through
 * a weak reference, and nothing happens if that reference has been cleared.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import android.view.View;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;

final class OfferViewClickListener implements View.OnClickListener {
	final WeakReference viewRef;
	final SpecialOffersEntity.OffersItem item;
	final SpecialOffersView owner;

	OfferViewClickListener(SpecialOffersView owner, WeakReference viewWeakReference, SpecialOffersEntity.OffersItem offersItem) {
		this.owner = owner;
		viewRef = viewWeakReference;
		item = offersItem;
	}

	@Override
	public void onClick(View view) {
		if (viewRef != null && viewRef.get() != null) {
			((SpecialOffersView)viewRef.get()).openOfferDetails(item);
		}
	}
}
