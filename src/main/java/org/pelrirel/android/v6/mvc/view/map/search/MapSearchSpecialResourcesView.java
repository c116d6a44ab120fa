/*
 * Special-resource search results. Each row shows the resource name, its bonus and its formatted
 * distance. Before it is shown, the name is broken into lines at its first quote or first colon,
 * except on RTL layouts for names that contain a colon.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class MapSearchSpecialResourcesView extends MapSearchResultsFragment {
	@Override
	public final void bindItem(View convertView, int position, Object item) {
		// The item must be a SearchResultsItem; the cast throws otherwise.
		bindResultItem(convertView, (MapSearchByFilterEntity.SearchResultsItem) item);
	}

	@Override
	protected final void bindResultItem(View convertView, MapSearchByFilterEntity.SearchResultsItem searchResult) {
		final TextView name = (TextView) convertView.findViewById(R.id.special_resource_name);
		// The name must not be null, because contains and replaceFirst are called on it.
		String txt = searchResult.name;

		// On RTL layouts a name with a colon is narrowed instead of being split into lines
		if ((LocaleUtil.isRtlLayout()) && (txt.contains(":")))
			name.setMaxEms(10);
		else {
			// Each replaceFirst acts only on the first match. For example, "Gold Vein 'North'"
			// becomes "Gold Vein \n'North'", so the quoted part starts on its own line.
			txt = txt.replaceFirst(" '", " \n'");
			txt = txt.replaceFirst(" \"", " \n\"");
			// The colon is wrapped in U+202B right-to-left embedding marks, and a line break
			// follows it.
			txt = txt.replaceFirst(":", "\u202b:\u202b\n");
		}

		name.setText(txt);
		((TextView) convertView.findViewById(R.id.special_resource_bonus)).setText(searchResult.bonus);
		((TextView) convertView.findViewById(R.id.special_resource_distance)).setText(NumberFormatter.formatObject(searchResult.distance));
	}

	@Override
	protected final String getHeaderTitle() {
		return getStringSafely(R.string.map_search_special_resources);
	}

	@Override
	public final int getItemLayoutId(int viewType) {
		return R.layout.list_item_map_search_special_resources_result;
	}
}
