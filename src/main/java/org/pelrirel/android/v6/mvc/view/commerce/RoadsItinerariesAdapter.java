/*
 * Supplies rows for a mixed list in which String entries become section headers and road or
 * itinerary entries become rows showing name, potential, level and gold. Each row is inflated once
 * and kept in an array sized from the list at construction. Later calls return that same view, and
 * the recycled convertView is never filled in.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public final class RoadsItinerariesAdapter extends ArrayAdapter<Serializable> {

    private final LayoutInflater inflater;
    private final int count;
    private final List<Serializable> items;
    /**
     * One slot per position, filled on first request; count fixes its length, so later growth of
     * the list falls outside it.
     */
    private View[] cachedViews;

    public RoadsItinerariesAdapter(Activity activity,
            List<Serializable> items) {
        super(activity, 0, items);
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        count = items.size();
        this.items = items;
        cachedViews = new View[count];
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Positions outside 0 to count-1 return convertView unchanged and are never cached.
        if (position >= 0 && position < count) {
            View cachedView = cachedViews[position];
            if (cachedView != null) {
                return cachedView;
            }
            Serializable item = items.get(position);
            // A null entry returns convertView with nothing cached; an entry of any other type
            // leaves view as convertView, which is then cached for that position.
            if (item != null) {
                if (item instanceof String) {
                    view = inflater.inflate(
                            R.layout.list_item_imperial_road_whole_header,
                            null);
                    String type = (String) item;
                    ((TextView) view.findViewById(R.id.imperial_road_type)).setText(type);
                } else if (item instanceof RoadsItinerariesEntity.ImperialRoadItemListItem) {
                    RoadsItinerariesEntity.ImperialRoadItemListItem road = (RoadsItinerariesEntity.ImperialRoadItemListItem) item;
                    view = inflater.inflate(
                            R.layout.list_item_imperial_road_whole_item, null);
                    ((TextView) view.findViewById(R.id.imperial_road_type_value)).setText(road.name);
                    ((TextView) view.findViewById(R.id.imperial_road_potential_value)).setText(NumberFormatter.formatNumericString(String.valueOf(road.potential)));
                    ((TextView) view.findViewById(R.id.imperial_road_level_value)).setText(NumberFormatter.formatNumericString(String.valueOf(road.level)));
                    ((TextView) view.findViewById(R.id.imperial_road_gold_value)).setText(NumberFormatter.formatNumericString(String.valueOf(road.gold)));
                } else if (item instanceof RoadsItinerariesEntity.ItineraryItemListItem) {
                    RoadsItinerariesEntity.ItineraryItemListItem itinerary = (RoadsItinerariesEntity.ItineraryItemListItem) item;
                    view = inflater.inflate(
                            R.layout.list_item_imperial_road_whole_item, null);
                    ((TextView) view.findViewById(R.id.imperial_road_type_value)).setText(itinerary.name);
                    ((TextView) view.findViewById(R.id.imperial_road_potential_value)).setText(NumberFormatter.formatNumericString(String.valueOf(itinerary.potential)));
                    ((TextView) view.findViewById(R.id.imperial_road_level_value)).setText(NumberFormatter.formatNumericString(String.valueOf(itinerary.level)));
                    ((TextView) view.findViewById(R.id.imperial_road_gold_value)).setText(NumberFormatter.formatNumericString(String.valueOf(itinerary.gold)));
                }
                cachedViews[position] = view;
            }
        }
        return view;
    }
}
