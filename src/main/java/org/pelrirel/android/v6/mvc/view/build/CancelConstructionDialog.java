/*
 * Asks the user to confirm cancelling one construction and shows the resources it would refund.
 * The static buildArguments turns a BuildEntity into the dialog's Bundle: title, icon, yes and no
 * buttons with sounds, and the item's id, title, level and four refund amounts. onCreateView lets
 * ButtonDialog build the base view first. It then reads the same keys back to fill the item icon,
 * level, HTML message and refund texts.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildEntity;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TextHelper;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Asks to confirm cancellation of a construction.
 * 
 */
public class CancelConstructionDialog extends ButtonDialog {
	/**
	 * Each key written here must be spelled exactly as onCreateView reads it, including
	 * "itme_lvl"; a mismatch would read back as 0 or null.
	 */
	public static Bundle buildArguments(BuildEntity item) {
		Bundle args = new Bundle();
		args.putInt("title_txt_id", R.string.dialog_title_confirmation);
		args.putInt("title_color_r_id", R.color.TextColorYellow);
		args.putInt("icon_r_id", R.drawable.img_system_messages_question);
		args.putInt("item_id", item.getId());
		// Stores a title like "Farm [4]", which is later put into the confirmation message.
		args.putString("item_title", LocaleUtil.format("%s [%s]", item.getName(), item.getLevel()));
		args.putInt("itme_lvl", item.getLevel());
		args.putInt("wood", item.getRefundWood());
		args.putInt("iron", item.getRefundIron());
		args.putInt("stone", item.getRefundStone());
		args.putInt("gold", item.getRefundGold());

		args.putInt("positive_bnt_txt_id", R.string.ui_yes);
		args.putBoolean("positive_bnt", true);
		args.putInt("positive_button_sound_res_id", R.raw.cancel_construction);

		args.putInt("negative_btn_txt_id", R.string.ui_no);
		args.putBoolean("negative_bnt", true);
		args.putInt("negative_button_sound_res_id", R.raw.btn_x);

		args.putInt("layout_r_id_scrollable", R.layout.dialog_build_screen_cancel_item);
		return args;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// super must run first, because it inflates the scrollable layout named in the arguments
		// that the views below are looked up in.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();
		((ImageView) v.findViewById(R.id.build_imageview_item_icon)).setImageBitmap(ImageUtil
				.getDevelopmentBitmap(args.getInt("item_id"), false));
		((TextView) v.findViewById(R.id.build_screen_queue_textview_level)).setText(String.valueOf(args
				.getInt("itme_lvl")));

		// The localized template is filled with the item title before HTML parsing, so the title
		// becomes part of the marked-up text.
		String message = getString(R.string.notification_build_screen_cancel_item);
		message = LocaleUtil.format(message, args.getString("item_title"));
		Spanned spannedMessage = TextHelper.fromHtml(message);
		TextView dialog_textview_message = (TextView) v.findViewById(R.id.dialog_textview_message);
		dialog_textview_message.setText(spannedMessage);
		setResourceText(v, R.id.textWood, args, "wood");
		setResourceText(v, R.id.textIron, args, "iron");
		setResourceText(v, R.id.textStone, args, "stone");
		setResourceText(v, R.id.textGold, args, "gold");
		return v;
	}

	/**
	 * Reads one int refund from the arguments and shows it through NumberFormatter.
	 */
	private static void setResourceText(View v, int viewId, Bundle args, String argName) {
		TextView textView = (TextView) v.findViewById(viewId);
		String formated = NumberFormatter.formatObject(args.getInt(argName));
		textView.setText(formated);
	}
}
