package org.pelrirel.android.v6.mvc.view.map.search;

import org.kingdomsonline.android.cafebazaar.R;

/**
 * Trade-post search results; only the header title differs from the inherited behaviour.
 */
public class MapSearchTradePostsView extends MapSearchResultsFragment {
	@Override
	protected final String getHeaderTitle() {
		return getStringSafely(R.string.map_search_trade_posts);
	}
}
