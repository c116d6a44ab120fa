/*
 * Shows the alliance treasury's donation list: a header with the alliance's total gold, wood,
 * stone and iron, and one row per member with their donation percentage and per-resource amounts.
 * refreshContent reads the AllianceTreasuryAllDonationsTabEntity model, records the current user's
 * id so bindItem can tint that member's row, and fills the header totals. loadItems hands the
 * member array to the base list. Tapping a member name asks RankingAsyncService for that player,
 * and a RankingPlayersDialogEntity arriving in onResult opens a player dialog whose invite button
 * sends an invite through ProfileAsyncService. The controller is cast to
 * AllianceTreasuryController throughout, so the page works only with that controller.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.DonationCallback;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.TreasuryCallback;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceAllDonationsView extends TabPage implements HoldingController.Callback {

	/**
	 * Id of the signed-in user, copied from the model in refreshContent. bindItem compares each
	 * row's member id against it, so it stays 0 until the first refresh.
	 */
	private int currentUserId;

	/**
	 * Off for this page: no pull gesture reloads the donations. No base class has a pull-to-refresh,
	 * so nothing else reads it.
	 */
	private boolean mUsePullToRefresh;

	/**
	 * Header total views, found in onViewReady and filled in refreshContent. Row layouts reuse the
	 * same ids, but these four come from the page view.
	 */
	private TextView goldCountText;
	private TextView woodCountText;
	private TextView stoneCountText;
	private TextView ironCountText;
	
	@Override
	public final void bindItem(View convertView, int position, Object listItem) {
		// Rows are the AllianceMembersItem objects that loadItems returns, so this cast holds for
		// every position.
		final AllianceTreasuryAllDonationsTabEntity.AllianceMembersItem allianceMembersItem = (AllianceTreasuryAllDonationsTabEntity.AllianceMembersItem) listItem;

		// A recycled row keeps its old background, so both branches set a color: a gold tint for
		// the current user's row and transparent for all others.
		if (allianceMembersItem.id == currentUserId) {
			convertView.setBackgroundColor(getResources().getColor(R.color.BackgroundTransparentGold));
		} else {
			convertView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		}

		TextView allianceMemberNameTextView = (TextView) convertView.findViewById(R.id.donation_player_name);
		allianceMemberNameTextView.setText(allianceMembersItem.name);
		// The member id is stored as the tag (autoboxed to Integer) so the click handler can read
		// it back.
		allianceMemberNameTextView.setTag(allianceMembersItem.id);
		ViewUtils.makeClickableColored(getActivity(), allianceMemberNameTextView, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is read from the view's tag, which is set on every bind, so a recycled
				// row opens the member it currently shows.
				AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
						new DonationCallback((AllianceTreasuryController) controller, ((AllianceTreasuryController) controller).listener, (Integer) v.getTag()))
						.openPlayer((Integer) v.getTag());
			}
		}, true);

		TextView donationPercentTextView = (TextView) convertView.findViewById(R.id.donation_player_percent);
		donationPercentTextView.setText(allianceMembersItem.donationPercentage);

		AllianceTreasuryAllDonationsTabEntity.AllianceMembersItem.Resources resources = allianceMembersItem.resources;

		TextView woodUserdAmountTextView = (TextView) convertView.findViewById(R.id.wood_count);
		showResourceAmount(resources.wood, woodUserdAmountTextView);

		TextView ironUsedAmountTextView = (TextView) convertView.findViewById(R.id.iron_count);
		showResourceAmount(resources.iron, ironUsedAmountTextView);

		TextView stoneUsedAmountTextView = (TextView) convertView.findViewById(R.id.stone_count);
		showResourceAmount(resources.stone, stoneUsedAmountTextView);

		TextView goldUsedAmountTextView = (TextView) convertView.findViewById(R.id.gold_count);
		showResourceAmount(resources.gold, goldUsedAmountTextView);
	}

	/**
	 * Formats a member's per-resource amount with NumberFormatter. It does the same as
	 * showTotalResourceAmount, which serves the header.
	 */
	private static void showResourceAmount(long amount, TextView textField) {
		String formattedAmount = NumberFormatter.formatNumber(amount);
		textField.setText(formattedAmount);
	}

	@Override
	public final String getEmptyText() {
		// Text the base list shows when loadItems yields no members.
		return getStringSafely(R.string.alliance_tresury_all_donations_empty);
	}

	@Override
	public final int getItemLayoutId(int position) {
		return R.layout.list_item_alliance_treasury_all_donations;
	}

	@Override
	public final int getHeaderLayoutId() {
		// Header inflated above the list. Its gold_count, wood_count, stone_count and iron_count
		// views hold the alliance totals.
		return R.layout.component_resources_compressed_layout;
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		mUsePullToRefresh = false;

		((AllianceTreasuryController) controller).updateCallback = this;

		// The header views are looked up once here. refreshContent writes to them, so it must not
		// run before onViewReady.
		goldCountText = (TextView) view.findViewById(R.id.gold_count);
		woodCountText = (TextView) view.findViewById(R.id.wood_count);
		stoneCountText = (TextView) view.findViewById(R.id.stone_count);
		ironCountText = (TextView) view.findViewById(R.id.iron_count);
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final void refreshContent() {
		// Taken before the base refresh, because bindItem reads currentUserId when rows are bound.
		currentUserId = ((AllianceTreasuryAllDonationsTabEntity) model).userId;
		
		super.refreshContent();

		// allianceResources is dereferenced without a check, so the model must always carry it.
		AllianceTreasuryAllDonationsTabEntity.AllianceResources allianceResources = ((AllianceTreasuryAllDonationsTabEntity) model).allianceResources;

		showTotalResourceAmount(allianceResources.wood, woodCountText);
		showTotalResourceAmount(allianceResources.stone, stoneCountText);
		showTotalResourceAmount(allianceResources.iron, ironCountText);
		showTotalResourceAmount(allianceResources.gold, goldCountText);
	}

	private static void showTotalResourceAmount(long amount, TextView textView) {
		String formattedAmount = NumberFormatter.formatNumber(amount);
		textView.setText(formattedAmount);
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle args) {
		// Every result first clears the loading indicator and notifies the page. Only a
		// RankingPlayersDialogEntity leads to further work; any other result stops here.
		hideLoadingIndicator();
		notifyPageChanged();

		if (result instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity rankingPlayersDialogEntity = (RankingPlayersDialogEntity) result;
			// The dialog's SocialController reports to the hosting activity, which must implement
			// Controller.ControllerListener or this cast throws ClassCastException.
			SocialController socialController = (SocialController) ControllerFactory.createDialogController(RankingPlayerDialog.class);
			socialController.listener = (Controller.ControllerListener) getActivity();
			ButtonDialog playerDialog = DialogFactory.createConfiguredEntityDialog(RankingPlayerDialog.class, rankingPlayersDialogEntity, socialController, args, null);
			playerDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
				@Override
				public void onClosed() {
					enableRootView();
				}
			});
			playerDialog.listener = new ButtonDialog.ButtonClickListener() {
				@Override
				public void onButtonClick(ButtonDialog dialog, Bundle extras, int buttonId) {
					// Only button id 2 is handled. It reads the player's id from the extras under
					// "userId", sends an invite with a TreasuryCallback, and then dismisses. Other
					// buttons do nothing in this listener.
					if (buttonId == 2) {
						int inviteUserId = extras.getInt("userId");
						AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
								new TreasuryCallback((AllianceTreasuryController) controller, ((AllianceTreasuryController) controller).listener)).invite(inviteUserId);
						dialog.dismiss();
					}
				}
			};
			playerDialog.show(getFragmentManager(), "playerDialog");
		}
	}

	@Override
	public final Object[] loadItems() {
		AllianceTreasuryAllDonationsTabEntity.AllianceMembersItem[] allianceMembersItems = ((AllianceTreasuryAllDonationsTabEntity) model).allianceMembers;

		// A null or empty member list hides the totals header. The array is still returned as it
		// is, null included, for the base list to handle.
		if (allianceMembersItems == null || allianceMembersItems.length == 0) {
			hideHeader();
		}

		return allianceMembersItems;
	}
}
