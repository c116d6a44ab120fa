/*
 * Draws one unit cell of the grid: the unit's icon, how many remain, and how many are prepared to
 * send, with a marker and enlargement when selected. setView stores the field count and the icon,
 * and setPrepared uses that stored count to show what is left, so setView must come first. select
 * and deselect only change how the cell looks.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.campaign;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class UnitView extends RelativeLayout {
	private TextView countView, selectedCountView;
	private ImageView iconView, selectedIcon;
	private RelativeLayout unitLayout;
	private int fieldCount;
	private int campaignCount;
	private String name;

	public UnitView(Context context) {
		this(context, null);
	}

	public UnitView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UnitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The layout is attached to this view, so the lookups below find its children directly on
		// this.
		inflater.inflate(R.layout.unit_grid_view_item, this, true);
		unitLayout = (RelativeLayout) this.findViewById(R.id.unit_layout);
		countView = (TextView) this.findViewById(R.id.textViewCount);
		selectedCountView = (TextView) this.findViewById(R.id.textViewSelectedCount);
		iconView = (ImageView) this.findViewById(R.id.imageViewIcon);
		selectedIcon = (ImageView) findViewById(R.id.unitSelectedIcon);
	}

	/**
	 * Stores the field count and type and draws the icon, which is loaded by the unit type name.
	 */
	public void setView(IUnits item) {
		fieldCount = item.getCount();
		String format = NumberFormatter.formatObject(fieldCount);
		countView.setText(format);

		name = item.getType();
		Bitmap bitmap = ImageUtil.getUnitBitmap(getContext(), name, false);

		iconView.setImageDrawable(new RecyclableBitmapDrawable(getResources(), bitmap));
	}

	public void setDummy(Bitmap bitmap) {
		iconView.setImageDrawable(new RecyclableBitmapDrawable(getResources(), bitmap));
	}

	/**
	 * With field 10 and 3 prepared, it shows 3 as selected and 7 as remaining. With 0 prepared,
	 * the selected label is hidden and the full 10 is shown.
	 */
	public void setPrepared(int count) {
		campaignCount = count;
		if (campaignCount > 0) {
			String selectedUnitsFormatted = NumberFormatter.formatObject(campaignCount);
			selectedCountView.setText(selectedUnitsFormatted);
			selectedCountView.setVisibility(View.VISIBLE);

			String formattedCount = NumberFormatter
					.formatObject(fieldCount - campaignCount);
			countView.setText(formattedCount);
		} else {
			// INVISIBLE rather than GONE keeps the label's space, so the cell layout does not
			// shift.
			selectedCountView.setVisibility(View.INVISIBLE);
			String formattedCount = NumberFormatter.formatObject(fieldCount);
			countView.setText(formattedCount);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFieldCount() {
		return fieldCount;
	}

	public int getCampaignCount() {
		return campaignCount;
	}

	/**
	 * Scales only the inner unit layout by 1.2, and deselect restores it to 1.0.
	 */
	public final void select() {
		selectedIcon.setVisibility(VISIBLE);
		unitLayout.setScaleX(1.2f);
		unitLayout.setScaleY(1.2f);
	}

	public final void deselect() {
		selectedIcon.setVisibility(INVISIBLE);
		unitLayout.setScaleX(1.0f);
		unitLayout.setScaleY(1.0f);
	}

	public void setIsSelected(boolean isSelected) {
		if (isSelected) {
			select();
		} else {
			deselect();
		}
	}
}
