/*
 * Shows an army-arrival system message: the message text, the army's units and, when there was
 * any, the looted wood, iron, stone and gold. onViewReady must run before refreshContent, because
 * it looks up the four amount views inside armyResourcesLayout. A click hands the model's holding
 * id and type to onDonationAction.
 */
package org.pelrirel.android.v6.mvc.view.messagesystem;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class MessagesSystemArmyArrivalView extends
		AllianceDonationView<MessagesSystemArmyArrivalEntity> {

	private TextView woodText;
	private TextView ironText;
	private TextView stoneText;
	private TextView goldText;

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		// The resource layout is made visible before the model is known. refreshContent hides it
		// again when all amounts are zero.
		armyResourcesLayout.setVisibility(View.VISIBLE);
		woodText = (TextView) armyResourcesLayout
				.findViewById(R.id.army_wood_resource);
		ironText = (TextView) armyResourcesLayout
				.findViewById(R.id.army_iron_resource);
		stoneText = (TextView) armyResourcesLayout
				.findViewById(R.id.army_stone_resource);
		goldText = (TextView) armyResourcesLayout
				.findViewById(R.id.army_gold_resource);
	}

	@Override
	public final void refreshContent() {
		showMessage();
		showUnits(model.army);
		MessagesSystemArmyArrivalEntity.Resources resources = model.resources;
		// For example, wood 0, iron 0, stone 0 and gold 0 hides the layout below. Wood 5 with the
		// rest at 0 shows all four fields, the zeros included.
		int wood = resources.wood;
		int iron = resources.iron;
		int stone = resources.stone;
		int gold = resources.gold;
		// With no loot at all, the looted-resources heading is left as it is and the amount fields
		// are hidden.
		if (wood == 0 && iron == 0 && stone == 0 && gold == 0) {
			armyResourcesLayout.setVisibility(View.GONE);
			return;
		}
		armyResourcesLayout.setVisibility(View.VISIBLE);
		// netWorthView is reused here as the heading above the loot amounts.
		netWorthView.setText(String
				.format("%s:", getString(R.string.msg_army_looted_resources)));
		woodText.setText(NumberFormatter.formatObject(wood));
		ironText.setText(NumberFormatter.formatObject(iron));
		stoneText.setText(NumberFormatter.formatObject(stone));
		goldText.setText(NumberFormatter.formatObject(gold));
		// The arguments are left, top, right, bottom. In right-to-left layouts the icon goes to
		// the left of the number, otherwise to its right, and 0 means no drawable on that side.
		if (LocaleUtil.rtl) {
			woodText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.img_res_wood, 0, 0, 0);
			ironText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.img_res_iron, 0, 0, 0);
			stoneText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.img_res_stone, 0, 0, 0);
			goldText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.img_res_gold, 0, 0, 0);
		} else {
			woodText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.img_res_wood, 0);
			ironText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.img_res_iron, 0);
			stoneText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.img_res_stone, 0);
			goldText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.img_res_gold, 0);
		}
	}

	@Override
	protected final void showMessage() {
		// The text comes from the fragment's params bundle under "message", not from the model,
		// and is inserted into the msg_army_arrive pattern.
		String message = params.getString("message");
		messageView.setText(String.format(getString(R.string.msg_army_arrive), message));
	}

	@Override
	public final String getTitle() {
		return getString(R.string.msg_army_arrival);
	}

	@Override
	public void onClick(View view) {
		// The model may not be loaded yet when the user taps, so the click is ignored until it is.
		if (model == null) {
			return;
		}
		onDonationAction(model.holdingId, model.holdingType);
	}

}
