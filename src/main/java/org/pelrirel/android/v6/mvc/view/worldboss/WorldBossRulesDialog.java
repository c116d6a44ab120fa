/*
 * Shows the world boss rules in a button dialog. The arguments carry a string array whose first
 * entry is the title and whose second holds the rules separated by '*'. Each non-empty rule
 * becomes a TextView with a bullet drawable on its leading side.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class WorldBossRulesDialog extends ButtonDialog {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);

		Bundle arguments = getArguments();
		if (arguments != null && arguments.containsKey("world_boss_rules")) {

			// The array must hold at least two entries: the title, then the rules text.
			String[] reward = arguments.getStringArray("world_boss_rules");

			String title = reward[0];
			TextView titleTxt = (TextView) root.findViewById(R.id.world_boss_rules_title);
			titleTxt.setText(title);

			String rules = reward[1];
			// Splitting "*Hit the boss*Earn points" gives "", "Hit the boss" and "Earn points";
			// the empty leading piece is skipped below.
			String[] rulesSplit = rules.split("\\*");

			LinearLayout holder = (LinearLayout) root.findViewById(R.id.world_boss_rules_layout);
			for (String rule : rulesSplit) {
				if (rule != null & !rule.equals("")) {
					TextView rulesTxt = new TextView(getActivity());
					// In LTR the bullet goes on the left; in RTL the reversed image goes on the
					// right.
					if (!LocaleUtil.rtl) {
						rulesTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wb_header_total_hits, 0, 0, 0);
					} else {
						rulesTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wb_header_total_hits_reversed, 0);
					}
					rulesTxt.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp5));
					rulesTxt.setText(rule);
					holder.addView(rulesTxt);
				}
			}
		}
		return root;
	}
}
