/*
 * Lists the costs of a range of technology levels, one table line per TechCalcPriceModel, showing
 * level, wood, iron, stone, gold and time. The list given to the constructor backs the count and
 * the items directly, and the ArrayAdapter's own storage is not read. Changes to that list show
 * after notifyDataSetChanged.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcPriceModel;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public final class TechCalcAdapter extends ArrayAdapter {

    private ArrayList<TechCalcPriceModel> levels;
    private LayoutInflater inflater;

    public TechCalcAdapter(Context context, ArrayList<TechCalcPriceModel> levels) {
        super(context, 0);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.levels = levels;
    }

    @Override
    public int getCount() {
        return levels.size();
    }

    @Override
    public Object getItem(int position) {
        return getLevel(position);
    }

    private TechCalcPriceModel getLevel(int position) {
        return levels.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TechCalcPriceModel level = getLevel(position);
        // A recycled row is reused, and only a new row is inflated. It is inflated with no parent,
        // so the layout root's layout parameters are not applied.
        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(R.layout.tech_calc_table_line, null);
        }
        int levelNumber = level.getLevel();
        long wood = level.getWoodPrice();
        long iron = level.getIronPrice();
        long stone = level.getStonePrice();
        long gold = level.getGoldPrice();
        long time = level.getTime();

        ((TextView) view.findViewById(R.id.level)).setText(String.format("%d", levelNumber));
        ((TextView) view.findViewById(R.id.wood)).setText(NumberFormatter.formatNumber(wood));
        ((TextView) view.findViewById(R.id.iron)).setText(NumberFormatter.formatNumber(iron));
        ((TextView) view.findViewById(R.id.stone)).setText(NumberFormatter.formatNumber(stone));
        ((TextView) view.findViewById(R.id.gold)).setText(NumberFormatter.formatNumber(gold));
        // Resource amounts go through formatNumber, while the time goes through formatDuration,
        // which also takes the context.
        String strTime = NumberFormatter.formatDuration(time, getContext());
        ((TextView) view.findViewById(R.id.time)).setText(strTime);
        return view;
    }
}
