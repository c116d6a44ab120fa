/*
 * Grid adapter that shows, for each AllianceCastleEntity.UnitsItem, the unit's image above its
 * count and a garrison label when the unit is in garrison. Each row is built once with a
 * UnitViewHolder stored as the view tag, then refilled on reuse.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.util.ImageUtil;
import org.kingdomsonline.android.cafebazaar.R;

public final class UnitsGridAdapter extends BaseAdapter {

	private Context context;
	private List<AllianceCastleEntity.UnitsItem> units = new ArrayList<>();
	private int itemLayoutRes = R.layout.holder_units_grid_view;

    /**
     * The list is stored as given, not copied, so later changes to it show up in getCount and
     * getView; a null list makes getCount throw.
     */
    public UnitsGridAdapter(Context context, List<AllianceCastleEntity.UnitsItem> list) {
        this.context = context;
        this.units = list;
    }

    @Override
    public final View getView(int index, View view, ViewGroup container) {
        UnitViewHolder holder;
        if (view == null) {
            // The context must be an Activity, because its layout inflater is used; any other
            // Context fails this cast.
            Activity activity = (Activity) context;
            LayoutInflater inflater = activity.getLayoutInflater();
            int layout = itemLayoutRes;
            view = inflater.inflate(layout, container, false);
            holder = new UnitViewHolder();
            holder.countView = (TextView) view.findViewById(R.id.tvCount);
            holder.positionView = (TextView) view.findViewById(R.id.tvPossition);
            view.setTag(holder);
        } else {
            holder = (UnitViewHolder) view.getTag();
        }

        AllianceCastleEntity.UnitsItem unitsItem = units.get(index);
        String type = unitsItem.type;
        Context context = this.context;
        boolean flipped = false;
        // Passing false requests the unflipped unit image, which is placed on top of the count
        // text.
        Bitmap unitBitmap = ImageUtil.getUnitBitmap(context, type, flipped);
        Drawable bitmapDrawable = ImageUtil.toDrawable(context, unitBitmap);
        holder.countView.setCompoundDrawablesWithIntrinsicBounds(null, bitmapDrawable, null, null);
        String valueOf = String.valueOf(unitsItem.count);
        holder.countView.setText(valueOf);

        boolean garrison = unitsItem.isInGarrison;
        if (garrison) {
            holder.positionView.setText(R.string.alliance_possesions_garrison);
        } else {
            // Cleared explicitly because a recycled row may still show the garrison label from
            // another unit.
            String text = "";
            holder.positionView.setText(text);
        }
        return view;
    }

	@Override
	public final int getCount() {
		return units.size();
	}

	/**
	 * getItem always returns null and getItemId always returns 0, so item lookups must go to the
	 * list passed in.
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	static final class UnitViewHolder {
		TextView countView;
		TextView positionView;
	}
}
