/*
 * Feeds the castle grid: each cell shows one castle's alliance name on its alliance colour, its
 * influence and its alliance's total influence. AllianceCastlesView sets selectedPosition on a tap
 * and calls notifyDataSetChanged. After that, getView dims every cell except the selected one.
 */
package org.pelrirel.android.v6.mvc.view.map.possessions;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public final class CastleItemAdapter extends BaseAdapter {
    private final InfluenceCastlesEntity.CastlesItem[] castles;
    private View itemView;
    /**
     * -1 means nothing is selected, and every cell is drawn at full opacity.
     */
    int selectedPosition;
    private Context context;

    public CastleItemAdapter(Context context, InfluenceCastlesEntity.CastlesItem[] castles) {
        this.context = context;
        this.castles = castles;
        selectedPosition = -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            itemView = inflater.inflate(R.layout.view_map_alliance_castle_item, null);
        } else {
            itemView = convertView;
        }
        {
            // Cell content is filled in for every view, whether newly inflated or recycled.
            // Grid positions follow the castle ids, not the order of the array
            InfluenceCastlesEntity.CastlesItem castlesItem = castles[position];
            // If no id matches position + 1, the cell falls back to castles[position]. With
            // duplicate ids the last match wins. Every id must be a numeric string, or parseInt
            // throws.
            for (InfluenceCastlesEntity.CastlesItem c : castles) {
                if (Integer.parseInt(c.id) == (position + 1)) {
                    castlesItem = c;
                }
            }
            String name = castlesItem.allianceName;
            String influence = LocaleUtil.format("%.2f%%", castlesItem.influence);
            String totalInfluence = LocaleUtil.format("%.2f%%", castlesItem.totalAllianceInfluence);
            TextView textView = itemView.findViewById(R.id.castle_name_label);
            textView.setText(name);
            // color is a hex string without the '#'. Color.parseColor throws
            // IllegalArgumentException when the result is not a valid colour.
            textView.setBackgroundColor(Color.parseColor(String.format("#%s", castlesItem.color)));
            textView = itemView.findViewById(R.id.castle_influence_label);
            textView.setText(influence);
            textView = itemView.findViewById(R.id.castle_total_influence_label);
            textView.setText(totalInfluence);
        }
        // With selectedPosition 2, cell 2 is drawn at 1.0 and every other cell at 0.4.
        itemView.setAlpha((selectedPosition == -1) || position == selectedPosition ? 1.0f : 0.4f);
        return itemView;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return castles.length;
    }

}
