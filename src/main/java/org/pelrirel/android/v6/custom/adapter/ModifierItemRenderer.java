/*
 * Renders a ListItem as a modifier row: the subtitle fills the description, and the title fills
 * the percent text, coloured green when the item is active and red otherwise.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.kingdomsonline.android.cafebazaar.R;

public final class ModifierItemRenderer<T extends ListItem> implements
		ItemRenderer {

	private Context context;

	public ModifierItemRenderer(Context context) {
		this.context = context;
	}

	@Override
	public final View render(LayoutInflater inflater, int position, Object item,
			View convertView, ViewGroup parent) {
		// The raw ItemRenderer passes Object, so an item that is not a ListItem fails this cast
		// with ClassCastException.
		ListItem listItem = (ListItem) item;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.component_terrain_modifier_list_item, null);
		}
		final TextView description = (TextView) convertView
				.findViewById(R.id.modifier_description);
		description.setText(listItem.getSubtitle());

		final TextView percent = (TextView) convertView
				.findViewById(R.id.modifier_percent);
		String value = listItem.getTitle();
		// Both colours are handled on every call because a recycled row may still hold the other
		// one.
		int colorId = listItem.isActive() ? R.color.TextColorGreen
				: R.color.TextColorRed;
		percent.setTextColor(context.getResources().getColor(
				colorId));

		percent.setText(value);
		return convertView;
	}
}
