/*
 * Shows the units of a spy report as rows, each with a unit image and a formatted count. setUnits
 * swaps in a new UnitInfo array and redraws every row. Each bind looks up the bitmap by the unit's
 * type key and tags the image with its UnitInfo, so the shared click listener can tell which unit
 * was tapped.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public final class ReportUnitAdapter extends RecyclerView.Adapter<ReportUnitAdapter.UnitViewHolder> {
    private UnitInfo[] units;
    private View.OnClickListener clickListener;

    public ReportUnitAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onBindViewHolder(UnitViewHolder viewHolder, int i) {
        UnitInfo unit = units[i];
        String key = unit.getType();
        // The image is picked by the unit's type string and wrapped in a RecyclableBitmapDrawable
        // built with the row's resources.
        Bitmap unitBitmap = ImageUtil.getUnitBitmap(viewHolder.itemView.getContext(), key, false);
        viewHolder.unitImage.setImageDrawable(new RecyclableBitmapDrawable(viewHolder.itemView
                .getContext().getResources(), unitBitmap));
        viewHolder.unitImage.setTag(unit);
        viewHolder.unitImage.setOnClickListener(clickListener);
        String unitCount = NumberFormatter.formatObject(unit.getCount());
        viewHolder.unitCount.setText(unitCount);
    }

    /**
     * Zero before setUnits is called, or after it is given null.
     */
    @Override
    public final int getItemCount() {
        if (units == null) {
            return 0;
        }
        return units.length;
    }

    /**
     * Keeps the array reference the caller passes, not a copy.
     */
    public final void setUnits(UnitInfo[] units) {
        this.units = units;
        notifyDataSetChanged();
    }

    @Override
    public final UnitViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spy_report_unit_item, viewGroup, false);
        return new UnitViewHolder(v);
    }

    public static final class UnitViewHolder extends RecyclerView.ViewHolder {
        private ImageView unitImage;
        private TextView unitCount;

        public UnitViewHolder(View itemView) {
            super(itemView);
            unitImage = (ImageView) itemView.findViewById(R.id.unit_image);
            unitCount = (TextView) itemView.findViewById(R.id.unit_count);
        }
    }
}
