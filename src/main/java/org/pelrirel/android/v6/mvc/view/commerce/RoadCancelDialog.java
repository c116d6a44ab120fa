/*
 * Confirmation dialog for cancelling an imperial road. notifyCloseCallbacks returns a bundle
 * naming the layout, title and yes/no labels. onCreateView fills the inflated layout from the
 * dialog arguments: the road level, a message, four refund amounts and a fixed background picture.
 * A missing int key shows as 0, since Bundle.getInt defaults to 0.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class RoadCancelDialog extends ButtonDialog {

	/**
	 * The returned bundle holds no road data. The "road_level", "road_message" and "refund_*" keys
	 * read in onCreateView must be added to it before it reaches the dialog.
	 */
	public static Bundle notifyCloseCallbacks() {
		Bundle bundle = new Bundle();

		bundle.putInt("layout_r_id", R.layout.dialog_imperial_roads_cancel);
		bundle.putInt("title_txt_id", R.string.dialog_title_confirmation);
		bundle.putInt("positive_bnt", R.string.yes);
		bundle.putInt("negative_bnt", R.string.no);

		return bundle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container, savedInstanceState);
		Bundle aosData = getArguments();

		RelativeLayout picture = (RelativeLayout) view.findViewById(R.id.imperial_road_dialog_picture_containter);
		// The same fixed bitmap (id 41) is the picture in each RoadQueueItem slot.
		Bitmap bitmap  = ImageUtil.getDevelopmentBitmap(41, true);

		// View.setBackground exists only from API 16 (Jelly Bean), so older devices use the
		// deprecated setBackgroundDrawable.
		if (DeviceUtil.isJellyBeanOrLater()) {
			picture.setBackground(ImageUtil.toDrawable(getContext(), bitmap));
		} else {
			picture.setBackgroundDrawable(ImageUtil.toDrawable(getContext(), bitmap));
		}

		TextView level = (TextView) view.findViewById(R.id.imperial_road_dialog_textview_level);
		level.setText(LocaleUtil.format("%d",aosData.getInt("road_level")));

		TextView info = (TextView) view.findViewById(R.id.imperial_road_dialog_info);
		info.setText(aosData.getString("road_message"));

		// The four refund fields follow the same pattern: each int key is formatted with "%d"
		// through LocaleUtil into its own TextView.
		TextView iron = (TextView) view.findViewById(R.id.imperial_road_dialog_resource_iron);
		iron.setText(LocaleUtil.format("%d",aosData.getInt("refund_iron")));

		TextView gold = (TextView) view.findViewById(R.id.imperial_road_dialog_resource_gold);
		gold.setText(LocaleUtil.format("%d", aosData.getInt("refund_gold")));

		TextView wood = (TextView) view.findViewById(R.id.imperial_road_dialog_resource_wood);
		wood.setText(LocaleUtil.format("%d", aosData.getInt("refund_wood")));

		TextView stone = (TextView) view.findViewById(R.id.imperial_road_dialog_resource_stone);
		stone.setText(LocaleUtil.format("%d", aosData.getInt("refund_stone")));

		return view;
	}
}
