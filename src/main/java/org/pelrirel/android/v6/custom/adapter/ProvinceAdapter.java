/*
 * BaseAdapter that shows one VillageTimedWidget per row: an icon chosen by the widget's duration,
 * a selected mark when its id equals the stored id, and an index label when the duration is not 1.
 * Each row view is tagged with its widget, so callers can read the widget back from the view.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.village.VillageTimedWidget;
import org.pelrirel.android.v6.util.IconResolver;
import org.kingdomsonline.android.cafebazaar.R;

public final class ProvinceAdapter extends BaseAdapter {

    private final Context context;
    private final VillageTimedWidget[] provinces;
    /**
     * Compared against widget ids, not array positions; with -1 or any unmatched value, no row is
     * selected.
     */
    private int selectedIndex = -1;

    /**
     * Instantiates the province adapter
     *
     * @param aContext the context used for inflating the views
     * @param models   the provinces that should be rendered
     * @param index    the id of the selected province
     */
    public ProvinceAdapter(Context aContext, VillageTimedWidget[] models, int index) {
        this.context = aContext;
        this.provinces = models;
        this.selectedIndex = index;

    }

    public final int getCount() {
        // The provinces array must be non-null.
        return provinces.length;
    }

    /**
     * has no implementation.
     */
    public final Object getItem(int i) {
        // Callers wanting the widget read the row view's tag set in getView.
        return null;
    }

    /**
     * has no implementation.
     */
    public final long getItemId(int i) {
        return 0;
    }

    /**
     * Displays a province
     */
    public final View getView(int i, View v, ViewGroup vg) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled view is kept as is, so every branch below must set selection and label
        // explicitly, or the previous row's state would show.
        if (v == null) {
            v = new View(context);

            v = inflater.inflate(R.layout.component_view_holding, null);
        }
            VillageTimedWidget land = provinces[i];

            ImageView provinceImage = (ImageView) v
                    .findViewById(R.id.province_image);
            provinceImage.setImageResource(IconResolver
                    .getProvinceIconSelector(land.getDuration()));

            // Both branches set the state, because a recycled view may still be selected from
            // another row.
            if (land.getId() == selectedIndex) {
                provinceImage.setSelected(true);
            } else {
                provinceImage.setSelected(false);
            }

            // Duration 1 gives an empty label. Duration 3 with index 2 shows "2", shifted by the
            // dimension offsets.
            if(land.getDuration() != 1) {
                TextView tv = (TextView) v.findViewById(R.id.textview_province_num);

                ViewGroup.MarginLayoutParams mlm = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
                mlm.rightMargin = PelriRelV6App.getInstance().getResources().getDimensionPixelOffset(R.dimen.dialog_holding_number_offset_right);
                mlm.topMargin = PelriRelV6App.getInstance().getResources().getDimensionPixelOffset(R.dimen.dialog_holding_number_offset_top);

                tv.setLayoutParams(mlm);
                tv.setText(String.valueOf(land.getIndex()));
            } else {
                ((TextView) v.findViewById(R.id.textview_province_num)).setText("");
            }

            // Lets a caller recover the widget from a clicked view.
            v.setTag(land);

        return v;
    }
}
