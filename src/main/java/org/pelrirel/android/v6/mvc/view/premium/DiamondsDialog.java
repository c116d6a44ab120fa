/*
 * Shows a not-enough-diamonds dialog with the available count and the cost, both formatted by
 * NumberFormatter. The two static factories build the argument Bundle that ButtonDialog and
 * onCreateView read. They differ only in the positive button text and in the alliance_holding
 * flag, which only the donate variant sets.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class DiamondsDialog extends ButtonDialog {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);

		Bundle args = getArguments();
		// getArguments must not be null here. createBuyArgs and createDonateArgs supply both ints,
		// and Bundle.getInt returns 0 for a missing key.
		int diamonds = args.getInt("available_diamonds");
		int amount = args.getInt("cost_in_diamonds");

		TextView diamondsView = (TextView) root.findViewById(R.id.tv_diamonds);
		diamondsView.setText(NumberFormatter.formatObject(diamonds));
		
		TextView costView = (TextView) root.findViewById(R.id.tv_cost);
		costView.setText(NumberFormatter.formatObject(amount));
		
		boolean isAllianceHolding = args
				.getBoolean("alliance_holding");
		// For alliance holdings, the available amount is labelled as treasury funds and the cost
		// label is centred horizontally.
		if (isAllianceHolding) {
			((TextView) root.findViewById(R.id.tv_diamonds_text))
					.setText(getString(R.string.available_in_treasury));
			((TextView) root.findViewById(R.id.tv_cost_text))
					.setGravity(Gravity.CENTER_HORIZONTAL);
		}

		return root;
	}

	public static Bundle createDonateArgs(int available, int cost) {
		Bundle buyArgs = new Bundle();
		buyArgs.putInt("positive_bnt_txt_id", R.string.donate);
		buyArgs.putBoolean("positive_bnt", true);
		buyArgs.putInt("title_txt_id", R.string.not_enough_diamons);
		buyArgs.putInt("available_diamonds", available);
		buyArgs.putInt("layout_r_id_scrollable",
				R.layout.premium_buy_diamonds_dialog);
		buyArgs.putInt("cost_in_diamonds", cost);
		buyArgs.putBoolean("alliance_holding", true);
		return buyArgs;
	}

	/**
	 * Leaves alliance_holding unset, so getBoolean in onCreateView reads false and the default
	 * labels stay.
	 */
	public static Bundle createBuyArgs(int available, int cost) {
		Bundle buyArgs = new Bundle();
		buyArgs.putInt("positive_bnt_txt_id", R.string.buy);
		buyArgs.putBoolean("positive_bnt", true);
		buyArgs.putInt("title_txt_id", R.string.not_enough_diamons);
		buyArgs.putInt("layout_r_id_scrollable",
				R.layout.premium_buy_diamonds_dialog);
		buyArgs.putInt("available_diamonds", available);
		buyArgs.putInt("cost_in_diamonds", cost);
		return buyArgs;
	}
}
