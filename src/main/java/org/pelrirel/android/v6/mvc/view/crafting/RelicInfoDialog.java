/*
 * Fills a dialog with the details of one relic: its image, its name, how it is dropped, its long
 * effect text and a table with one row per level. newInstance attaches the relic to a dialog built
 * with a default title and a fixed layout. onContentReady reads that relic to fill the views, so
 * it must be set before the content is shown.
 */
package org.pelrirel.android.v6.mvc.view.crafting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.kingdomsonline.android.cafebazaar.R;

public class RelicInfoDialog extends ButtonDialog {
	private RelicInfo relic;

	public static RelicInfoDialog newInstance(RelicInfo relic) {
		Bundle bundle = new Bundle();
		bundle.putInt("title_txt_id", R.string.dialog_title_default);
		bundle.putInt("layout_r_id", R.layout.relic_info_dialog);
		RelicInfoDialog dialog = DialogFactory.createDialogOfClass(RelicInfoDialog.class, bundle, null);
		dialog.relic = relic;
		return dialog;
	}

	@Override
	public final void onContentReady(View view) {
		super.onContentReady(view);
		// Cuts the inherited side padding to a third and the bottom padding to half, and keeps the
		// top. The step is skipped when contentView is null.
		if (contentView != null) {
			contentView.setPadding(contentView.getPaddingLeft() / 3,
					contentView.getPaddingTop(), contentView
					.getPaddingRight() / 3, contentView
					.getPaddingBottom() / 2);
		}
		Context context = view.getContext();
		int imageSize = context.getResources().getDimensionPixelSize(R.dimen.dp60);
		((URLImageView) view.findViewById(R.id.relic_img)).loadImageResized(relic.url, imageSize, imageSize, context);
		((TextView) view.findViewById(R.id.name)).setText(relic.name);
		((TextView) view.findViewById(R.id.description)).setText(context.getString(R.string.relics_how_to_get, relic.drop));
		((TextView) view.findViewById(R.id.effect)).setText(relic.longDescription);
		LinearLayout holder = (LinearLayout) view.findViewById(R.id.level_holder);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Levels are looked up by the strings "1" up to the map size, so a map with 3 entries
		// gives rows for the keys "1", "2" and "3". Odd levels get the dark background and even
		// levels the light one, which stripes the rows.
		for (int i = 1, count = relic.levels.size(); i <= count; ++i) {
			String level = String.valueOf(i);
			View row = inflater.inflate(R.layout.relic_info_dialog_item, holder, false);
			if (i % 2 != 0) {
				row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.RankingDarkBackground));
			} else {
				row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.RankingLigthBackground));
			}
			((TextView) row.findViewById(R.id.level)).setText(level);
			((TextView) row.findViewById(R.id.effect)).setText(relic.levels.get(level));
			holder.addView(row);
		}
	}
}
