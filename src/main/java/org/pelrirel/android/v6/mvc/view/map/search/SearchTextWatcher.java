/*
 * Debounces the search field: each edit cancels the pending search and schedules it again, so
 * searchRunnable runs 2000 ms after the last change.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {

	final MapSearchPlayersAlliancesView owner;

	SearchTextWatcher(MapSearchPlayersAlliancesView owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Removing first keeps at most one search pending on the handler.
		owner.handler.removeCallbacks(owner.searchRunnable);
		owner.handler.postDelayed(owner.searchRunnable, 2000);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
