/*
 * Shows a per-level table of costs and, when the "has_capacity" argument is set, effects, for one
 * build item. onContentReady adds one inflated column per level, with a level row, optional effect
 * rows and four cost rows, into the table view. It then builds a matching stack of icons in the
 * images container so that each icon lines up with one row. The data comes from the entity held by
 * EntityDialog, and settings come from the fragment arguments.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.build.BuildBaseController;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Dialog containing a table with production prices and effects given a
 * construction item.
 * 
 */
public class BuildPricesDialog extends EntityDialog<BuildScreenPricesEntity, BuildBaseController> {

	private LinearLayout tableView;
	/**
	 * Read from the arguments in onContentReady; it decides both the title and whether effect rows
	 * and capacity icons appear.
	 */
	private boolean hasCapacity;

	@Override
	public void onContentReady(View view) {
		Bundle args = getArguments();
		RelativeLayout scrollView = (RelativeLayout) view.findViewById(R.id.view_to_insert_non_scrollable);
		scrollView.setLayoutParams(scrollView.getLayoutParams());
		tableView = (LinearLayout) view.findViewById(R.id.build_screen_dialog_table_view);
		TextView tv = (TextView) view.findViewById(R.id.build_screen_dialog_effects_tv);
		// For alliance items the effects label is hidden. Otherwise it shows the string passed
		// under "is_science".
		if (args.getBoolean("is_alliance")) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setText(args.getString("is_science"));
		}

		hasCapacity = args.getBoolean("has_capacity");
		setTitle(hasCapacity ? getString(R.string.build_screen_dialog_price_and_effects)
				: getString(R.string.build_screen_dialog_price));
		final CustomHorizontalScrollView customHorizontalScrollView = (CustomHorizontalScrollView) view
				.findViewById(R.id.scroll_view);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		BuildScreenPricesEntity.LevelsInfoItem[] levelsInfo = entity.levelsInfo;
		if (levelsInfo != null) {
			for (int i = 0; i < levelsInfo.length; i++) {
				// In RTL the levels are added in reverse: with 3 levels, i = 0 takes index 2, so
				// the first level ends up at the right end.
				BuildScreenPricesEntity.LevelsInfoItem item = levelsInfo[LocaleUtil.rtl ? levelsInfo.length - i - 1
						: i];
				View column = inflater.inflate(R.layout.column_build_screen_prices_dialog, null);
				// One variable holds three sizes in turn: dp10 side padding for the column, dp7
				// top padding for the level cell, then dp13 for every later cell.
				int dp10 = (int) getResources().getDimension(R.dimen.dp10);
				column.setPadding(dp10, 0, dp10, 0);
				LinearLayout colTextViews = (LinearLayout) column.findViewById(R.id.text_views_holder);
				dp10 = (int) getResources().getDimension(R.dimen.dp7);
				addPriceColumn(LocaleUtil.format("%s", item.level), colTextViews, dp10);

				dp10 = (int) getResources().getDimension(R.dimen.dp13);
				if (hasCapacity) {
					// Levels whose effects are null just skip their effect rows.
					if (item.effects != null) {
						for (int j = 0; j < item.effects.length; j++) {
							addPriceColumn(item.effects[j].value, colTextViews, dp10);
						}
					}
				}
				// Cost rows go in the order wood, iron, stone, gold, the same order as the icons
				// added below.
				addPriceColumn(NumberFormatter.formatNumber(item.cost.wood), colTextViews, dp10);
				addPriceColumn(NumberFormatter.formatNumber(item.cost.iron), colTextViews, dp10);
				addPriceColumn(NumberFormatter.formatNumber(item.cost.stone), colTextViews, dp10);
				addPriceColumn(NumberFormatter.formatNumber(item.cost.gold), colTextViews, dp10);
				tableView.addView(column);
			}

			if (LocaleUtil.rtl) {
				// The scroll is posted so it runs after layout, when the full width is known.
				// Scrolling to the right end shows the first level in RTL.
				customHorizontalScrollView.post(new Runnable() {
					@Override
					public void run() {
						customHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
					}
				});
			}
		}
		// The icon stack mirrors the rows of a column: the level icon, then one capacity icon per
		// effect of the first level, then the four resources. Icons and rows line up only while
		// every level has as many effects as the first.
		addImage(R.drawable.img_level, view);
		if (hasCapacity) {
			if (entity.levelsInfo != null && entity.levelsInfo.length > 0 && entity.levelsInfo[0] != null
					&& entity.levelsInfo[0].effects != null) {
				for (int i = 0; i < entity.levelsInfo[0].effects.length; i++) {
					addImage(R.drawable.img_capacity, view);
				}
			}
		}
		addImage(R.drawable.img_res_wood, view);
		addImage(R.drawable.img_res_iron, view);
		addImage(R.drawable.img_res_stone, view);
		addImage(R.drawable.img_res_gold, view);
		// The base class is called only after the table and icons are in place.
		super.onContentReady(view);
	}

	/**
	 * Looks up the images container and inflates a fresh item on each call, so icons appear in
	 * call order.
	 */
	private void addImage(int resourcePictureId, View view) {
		LinearLayout imagesListView = (LinearLayout) view.findViewById(R.id.images);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout item = (LinearLayout) inflater
				.inflate(R.layout.dialog_build_screen_prices_image_item, null);
		ImageView imageView = (ImageView) item.findViewById(R.id.image);
		Drawable drawable = getResources().getDrawable(resourcePictureId);
		imageView.setImageDrawable(drawable);
		imagesListView.addView(item);
	}

	/**
	 * Despite its name, it adds one centred 12sp cell, with the given top padding, to a column.
	 */
	private void addPriceColumn(String text, LinearLayout parent, int padding) {
		TextView priceTextView = new TextView(getContext());
		priceTextView.setText(text);
		priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		priceTextView.setLayoutParams(lp);
		priceTextView.setGravity(Gravity.CENTER);
		priceTextView.setPadding(0, padding, 0, 0);
		parent.addView(priceTextView);
	}

	/**
	 * Returns an empty title and the scrollable layout id for this dialog's content.
	 */
	@Override
	public Bundle notifyCloseCallbacks() {
		Bundle result = new Bundle();
		result.putString("title_txt", "");
		int viewId = R.layout.dialog_build_screen_prices;
		result.putInt("layout_r_id_scrollable", viewId);
		return result;
	}
}
