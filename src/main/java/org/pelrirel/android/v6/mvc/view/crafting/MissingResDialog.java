/*
 * Shows which of four resources the player is short of and offers a way to the shop. newInstance
 * stores the four amounts and a controller on a dialog built from a fixed layout. onContentReady
 * adds one row for each negative amount and records the index of the smallest amount. A click on
 * the shop button closes the dialog and hands that index to the controller.
 */
package org.pelrirel.android.v6.mvc.view.crafting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class MissingResDialog extends ButtonDialog {
	private long wood;
	private long iron;
	private long stone;
	private long gold;
	private BaseController controller;
	private int cheapestResourceIndex;

	public static MissingResDialog newInstance(long wood, long stone, long iron, long gold, BaseController controller) {
		Bundle bundle = new Bundle();
		bundle.putInt("layout_r_id", R.layout.missing_res_dialog_layout);
		MissingResDialog dialog = DialogFactory.createDialogOfClass(MissingResDialog.class, bundle, null);
		dialog.wood = wood;
		dialog.stone = stone;
		dialog.iron = iron;
		dialog.gold = gold;
		dialog.controller = controller;
		return dialog;
	}

	@Override
	public final void onContentReady(View view) {
		super.onContentReady(view);
		LinearLayout holder = (LinearLayout) view.findViewById(R.id.holder);
		addResourceRow(holder, wood, R.drawable.img_res_wood);
		addResourceRow(holder, stone, R.drawable.img_res_stone);
		addResourceRow(holder, iron, R.drawable.img_res_iron);
		addResourceRow(holder, gold, R.drawable.img_res_gold);
		//find index of the resource with the smallest value
		long smallest = Math.min(Math.min(wood, iron), Math.min(stone, gold));
		// The index maps 0 to wood, 1 to iron, 2 to stone and 3 to gold, and a tie goes to the
		// first match in gold, stone, iron order. For example, wood -500, stone -100, iron 0 and
		// gold 200 give a smallest value of -500, which matches none of gold, stone or iron, so
		// the index is 0.
		cheapestResourceIndex = smallest == gold ? 3 : smallest == stone ? 2 : smallest == iron ? 1 : 0;
		IOButton shopButton = (IOButton) view.findViewById(R.id.shop_button);
		shopButton.setOnClickListener(this);
	}

	private void addResourceRow(LinearLayout holder, long resource, int imgRes) {
		// Only negative amounts count as missing, so zero or positive amounts add no row. The text
		// shows the magnitude, so -1500 appears as the formatted 1500.
		if (resource < 0) {
			TextView row = new TextView(getActivity());
			row.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgRes, 0);
			row.setCompoundDrawablePadding(10);
			row.setText(NumberFormatter.formatObject(Math.abs(resource)));
			row.setGravity(Gravity.RIGHT);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			layoutParams.setMargins(5, 5, 5, 5);
			row.setLayoutParams(layoutParams);
			holder.addView(row);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.shop_button) {
			// The dialog closes before it hands over the index recorded in onContentReady.
			dismiss();
			controller.loadResourcePacks2(cheapestResourceIndex);
		}
	}
}
