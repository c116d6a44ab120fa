/*
 * Map search results screen whose only own behaviour is supplying the colonies header title.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import org.kingdomsonline.android.cafebazaar.R;

public class ColoniesSearchFragment extends MapSearchResultsFragment{

    @Override
    protected final String getHeaderTitle() {
        return getStringSafely(R.string.map_search_colonies);
    }
}
