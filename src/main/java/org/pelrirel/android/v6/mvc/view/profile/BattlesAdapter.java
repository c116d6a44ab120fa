/*
 * Fills list rows, one per ProfileInfo entry, from the battles-of-the-day item layout. When the
 * entry has a name, a row shows it plus the entry's getImageUrl text in the date view. When the
 * name is null, the row shows a hidden-ranking string. Every row shows the formatted id in the
 * points view. Count and items are read directly from the array given to the constructor, the same
 * array handed to ArrayAdapter.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.entity.profile.ProfileInfo;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Adapter used for battles.
 */
public final class BattlesAdapter extends ArrayAdapter<ProfileInfo> {

	private LayoutInflater inflater;
	/**
	 * Must be non-null, because getCount reads its length without a check.
	 */
	private ProfileInfo[] battles;

	/**
	 * @param context {@link android.content.Context}
	 * @param battles a collection of {@link ProfileInfo}
	 */
	public BattlesAdapter(Context context, ProfileInfo[] battles) {
		super(context, 0, battles);
		this.battles = battles;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return battles.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProfileInfo info = battles[position];
		// Each call inflates a new row with no parent view.
		View row = inflater.inflate(R.layout.item_battels_of_the_day, null);

		TextView txtView;

		txtView = (TextView) row.findViewById(R.id.name);
		String name = info.getName();
		// When the name is null, the date view is not set and keeps its layout text.
		if (name != null) {
			txtView.setText(name);
			txtView = (TextView) row.findViewById(R.id.date);
			txtView.setText(info.getImageUrl());
		} else {
			txtView.setText(R.string.ranking_hidden);
		}

		txtView = (TextView) row.findViewById(R.id.points);
		// The points view always shows info.getId() formatted, whatever the name check chose.
		txtView.setText(NumberFormatter.formatObject(info.getId()));

		return row;
	}
}
