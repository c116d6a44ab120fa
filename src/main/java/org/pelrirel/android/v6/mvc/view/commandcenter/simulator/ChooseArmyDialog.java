/*
 * A dialog that shows a grid of army images and lets the player toggle any number of them. Each
 * tap flips isSelected on the ChooseArmyItem itself and restyles the image, so there is no
 * separate selection state. getExtras returns that same list, flags included, under one key. The
 * list passed to newInstance is kept only in a field and is not put in the arguments.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseArmyItem;
import org.kingdomsonline.android.cafebazaar.R;

public class ChooseArmyDialog extends ButtonDialog {

	private List<ChooseArmyItem> armies;

	public static ChooseArmyDialog newInstance(List<ChooseArmyItem> armies) {
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.attack_select);
		args.putBoolean("positive_bnt", true);
		args.putInt("negative_btn_txt_id", R.string.cancel);
		args.putBoolean("negative_bnt", true);
		args.putInt("title_txt_id", R.string.choose_army);
		args.putInt("layout_r_id_scrollable", R.layout.simulator_choose_army);
		ChooseArmyDialog fragment = DialogFactory.createDialogOfClass(ChooseArmyDialog.class, args, null);
		// The adapter gets this same list reference, so taps change the items the caller passed
		// in.
		fragment.armies = armies;
		return fragment;
	}

	@Override
	public void onContentReady(final View view) {
		super.onContentReady(view);
        GridView grid = (GridView) view.findViewById(R.id.army_grid_view);
        final ChooseArmyAdapter adapter = new ChooseArmyAdapter(getContext(), armies);
        grid.setAdapter(adapter);
	}

	@Override
	public Bundle getExtras() {
		Bundle bundle = new Bundle();
		// The whole list is returned whether items are selected or not, so the choices can only be
		// told apart by each item's isSelected flag.
		bundle.putSerializable("choose_army_result", (Serializable) armies);
		return bundle;
	}

	static final class ChooseArmyAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<ChooseArmyItem> armies;
		private Context context;

		public ChooseArmyAdapter(Context context, List<ChooseArmyItem> armies) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.armies = armies;
			this.context = context;
		}

		@Override
		public int getCount() {
			return armies == null ? 0 : armies.size();
		}

		@Override
		public Object getItem(int position) {
			return armies.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.simulator_choose_army_item,
						parent, false);
			}
			ChooseArmyItem item = (ChooseArmyItem) getItem(position);
			ImageView image = (ImageView) convertView.findViewById(R.id.unit_image);
			// The bitmap is loaded every time a cell is drawn, including when a recycled cell is
			// rebound.
			image.setImageBitmap(ParameterImages.loadScaledBitmap(context, item.type));
			// The style is reapplied on every bind so that a recycled cell does not keep the look
			// of the army it showed before.
			applySelectionStyle(image, item.isSelected);

			// A new listener is set on every bind and replaces the one a recycled cell carried, so
			// the captured position always matches the item shown.
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChooseArmyItem clicked = (ChooseArmyItem) getItem(position);
					clicked.isSelected = !clicked.isSelected;
					applySelectionStyle(v, clicked.isSelected);
				}
			});
			return convertView;
		}

		/**
		 * A selected image is drawn 12% larger and at 60% opacity. Deselecting restores scale 1
		 * and full opacity.
		 */
		static void applySelectionStyle(View view, boolean isSelected) {
			if (isSelected) {
				view.setScaleY(1.12f);
				view.setScaleX(1.12f);
				view.setAlpha(0.6f);
			} else {
				view.setAlpha(1f);
				view.setScaleY(1f);
				view.setScaleX(1f);
			}
		}
	}
}
