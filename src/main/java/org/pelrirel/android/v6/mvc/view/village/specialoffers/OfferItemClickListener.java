/*
 * Opens the details of the offer whose rewards grid was tapped. The cell position and id are
 * ignored, so every cell of one offer leads to the same bound item.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import android.view.View;
import android.widget.AdapterView;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;

final class OfferItemClickListener implements AdapterView.OnItemClickListener {
	final SpecialOffersEntity.OffersItem item;
	final WeakReference viewRef;
	final SpecialOffersView owner;

	OfferItemClickListener(SpecialOffersView owner, WeakReference viewWeakReference, SpecialOffersEntity.OffersItem offersItem) {
		this.owner = owner;
		viewRef = viewWeakReference;
		item =offersItem;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This is skipped when the weak reference has been cleared.
		if (viewRef != null && viewRef.get() != null) {
			((SpecialOffersView)viewRef.get()).openOfferDetails(item);
		}
	}
}
