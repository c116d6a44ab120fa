/*
 * Shows map search results under the military-posts header; the rest comes from
 * MapSearchResultsFragment.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import org.kingdomsonline.android.cafebazaar.R;

public class MapSearchMilitaryPostsFragment extends MapSearchResultsFragment {

    @Override
    protected final String getHeaderTitle() {
        return getStringSafely(R.string.map_search_military_posts);
    }

}
