/*
 * Adapter for the mixed search list, drawing section titles, player rows and alliance rows from
 * one shared list. getView picks a layout by the item's class and inflates a fresh view on every
 * call instead of reusing convertView, so rows of different kinds never inherit each other's
 * fields. getCount reads the same list the fragment fills, so the fragment's
 * notifyDataSetChanged() is enough to pick up its edits.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public final class SearchResultsAdapter extends ArrayAdapter<Serializable> {

	private List<Serializable> items;
	private LayoutInflater inflater;

	public SearchResultsAdapter(Context context, List<Serializable> objects) {
		// Resource id 0 is passed because getView inflates its own layouts and never uses a
		// default one.
		super(context, 0, objects);
		// This keeps the very list given by the caller, so getCount and getView see the caller's
		// later edits.
		items = objects;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A position past the end gives null, and then the given convertView, possibly null, is
		// returned unchanged.
		Serializable searchResultsItem = items.size() > position ? items.get(position) : null;
		if (searchResultsItem != null) {
			if (searchResultsItem instanceof String) {
				String sectionTitle = (String) searchResultsItem;
				convertView = inflater.inflate(R.layout.list_item_section, null);
				// Section title rows are marked not clickable; onItemClick in the fragment also
				// ignores String items.
				convertView.setClickable(false);
				TextView titleTextView = (TextView) convertView.findViewById(R.id.list_item_section_text);
				titleTextView.setText(sectionTitle);

			} else if (searchResultsItem instanceof MapSearchPlayersAndAlliancesEntity.UsersItem) {
				MapSearchPlayersAndAlliancesEntity.UsersItem userItem = (MapSearchPlayersAndAlliancesEntity.UsersItem) searchResultsItem;
				convertView = inflater.inflate(R.layout.view_map_search_players_or_alliances_result_players_holder, null);
				TextView playerName = (TextView) convertView.findViewById(R.id.player_name);
				TextView playerAlliance = (TextView) convertView.findViewById(R.id.player_alliance);
				TextView playerPoints = (TextView) convertView.findViewById(R.id.player_points);
				TextView playerDistance = (TextView) convertView.findViewById(R.id.player_distance);
				playerName.setText(userItem.name);

				String allianceName = userItem.allianceName;
				// The tag is set only when the player has an alliance; otherwise the freshly
				// inflated view keeps its layout text.
				if (allianceName != null) {
					playerAlliance.setText(LocaleUtil.format("[%s]", allianceName));
				}

				formatNumber(playerPoints, userItem.points);
				formatNumber(playerDistance, userItem.distance);

			} else {
				// The list must hold only Strings, UsersItem and AlliancesItem, since anything
				// else reaching this branch is cast to AlliancesItem.
				MapSearchPlayersAndAlliancesEntity.AlliancesItem allianceItem = (MapSearchPlayersAndAlliancesEntity.AlliancesItem) searchResultsItem;
				convertView = inflater.inflate(R.layout.view_map_search_players_or_alliances_result_alliance_holder, null);
				TextView allianceName = (TextView) convertView.findViewById(R.id.alliance_name);
				TextView allianceMembers = (TextView) convertView.findViewById(R.id.alliance_members);

				allianceName.setText(allianceItem.name);
				formatNumber(allianceMembers, allianceItem.memberCount);
			}
		}
		return convertView;
	}

	/**
	 * Boxes the int for NumberFormatter.formatObject and writes the result into the given
	 * TextView; it serves points, distance and member counts.
	 */
	private static void formatNumber(TextView tv, int number) {
		Integer numberInt = Integer.valueOf(number);
		String formatedNumber = NumberFormatter.formatObject(numberInt);
		tv.setText(formatedNumber);

	}

}
