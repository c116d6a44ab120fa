/*
 * Lists war income entries, one row per warIncome item, each showing the enemy alliance, the
 * income amounts and a button to collect it. Tapping an enemy alliance with a positive id shows
 * the loading indicator and asks the ranking service for that alliance. onResult opens an alliance
 * ranking dialog when a RankingAlliancesDialogEntity arrives. The receive button sends the war id
 * and an income type to the wars service. onViewReady registers the page as the wars controller's
 * updateCallback, and the row listeners cast the shared controller to that type.
 */
package org.pelrirel.android.v6.mvc.view.alliance.wars;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.wars.AllianceWarsDetailsController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.AllianceWarsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.wars.AllianceWarsAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class WarIncomeView extends TabPage implements HoldingController.Callback {

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		((AllianceWarsDetailsController) controller).updateCallback = this;
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(
			Object modelObject, Bundle viewBundle) {
		// Every result first notifies the page change and shows the entity's messages. The dialog
		// opens only for the alliance lookup result type.
		notifyPageChanged();
		showEntityMessages((BaseEntity) modelObject);
		if (modelObject instanceof RankingAlliancesDialogEntity) {
			RankingAlliancesDialogEntity returnEntity = (RankingAlliancesDialogEntity) modelObject;
			AllianceMembersController membersController = (AllianceMembersController) ControllerFactory
					.createDialogController(AllianceRankingDialog.class);
			// The dialog's controller reports to the hosting activity, which must implement
			// ControllerListener or this cast fails.
			membersController.listener = (Controller.ControllerListener) getActivity();
			ButtonDialog dialog = DialogFactory
					.createConfiguredEntityDialog(AllianceRankingDialog.class,
							returnEntity, membersController, viewBundle, null);
			// Closing the dialog re-enables the page through enableRootView.
			dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
				@Override
				public void onClosed() {
					enableRootView();
				}
			});
			dialog.show(getFragmentManager(), "playerDialog");
		}
	}

	@Override
	public final Object[] loadItems() {
		return ((AllianceWarsEntity) model).warIncome;
	}

	@Override
	public final int getItemLayoutId(int position) {
		return R.layout.list_item_war_income;
	}

	@Override
	public final void bindItem(View view, int position, Object item) {
		final AllianceWarsEntity.WarIncomeItem warIncomeItem = (AllianceWarsEntity.WarIncomeItem) item;
		TextView enemyAlliance = (TextView) view
				.findViewById(R.id.wars_enemy_value);
		enemyAlliance.setText(warIncomeItem.enemyAlliance.name);
		final int allianceId = warIncomeItem.enemyAlliance.id;
		// Only alliances with an id above zero are underlined and clickable. Any other id leaves
		// the name as plain text.
		if (allianceId > 0) {
			enemyAlliance
					.setPaintFlags(enemyAlliance.getPaintFlags()
							| Paint.UNDERLINE_TEXT_FLAG);
			enemyAlliance
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							showLoadingIndicator();
							AllianceWarsDetailsController warsController = (AllianceWarsDetailsController) controller;
							// The listener captures allianceId, and the same id goes both to the
							// callback and to openAlliance.
							AsyncServiceFactory.createAsyncService(
									RankingAsyncService.class,
									new AllianceWarsDetailsController.EnemyAllianceCallback(warsController,
											warsController.listener, allianceId))
									.openAlliance(allianceId);
						}
					});
		}
		TextView woodTreasury = (TextView) view
				.findViewById(R.id.wars_income_wood_treasury);
		TextView ironGold = (TextView) view
				.findViewById(R.id.wars_income_iron_gold);
		// Gold above zero means a treasury payout: the first field shows the treasury label and
		// the second shows the gold amount with the gold icon. Otherwise the two fields hold wood
		// and iron, each with its icon.
		if (warIncomeItem.income.gold > 0) {
			woodTreasury.setText(getStringSafely(R.string.wars_for_treasury));
			long value = warIncomeItem.income.gold;
			if (LocaleUtil.rtl) {
				// In right-to-left locales the icon goes on the left of the text, otherwise on the
				// right.
				ironGold.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.img_res_gold, 0, 0, 0);
			} else {
				ironGold.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.img_res_gold, 0);
			}
			ironGold.setText(NumberFormatter.formatObject(value));
		} else {
			woodTreasury.setText(NumberFormatter.formatObject(warIncomeItem
					.income.wood));
			ironGold.setText(NumberFormatter.formatObject(warIncomeItem
					.income.iron));
			if (LocaleUtil.rtl) {
				woodTreasury.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.img_res_wood, 0, 0, 0);
				ironGold.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.img_res_iron, 0, 0, 0);
			} else {
				woodTreasury.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.img_res_wood, 0);
				ironGold.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.img_res_iron, 0);
			}
		}
		final int warID = warIncomeItem.warId;
		// The type follows the same test as the display: gold 500 gives 1 and gold 0 gives 2. This
		// keeps the request in line with what the row shows.
		final int incomeType = warIncomeItem.income.gold > 0 ? 1 : 2;
		Button receiveIncome = (Button) view
				.findViewById(R.id.wars_income_receive_button);
		receiveIncome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AllianceWarsDetailsController warsController = (AllianceWarsDetailsController) controller;
				AsyncServiceFactory.createAsyncService(AllianceWarsAsyncService.class,
						new AllianceWarsDetailsController.ReceiveIncomeCallback(warsController, warsController.listener))
						.receiveIncome(warID, incomeType);
			}
		});
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}
}
