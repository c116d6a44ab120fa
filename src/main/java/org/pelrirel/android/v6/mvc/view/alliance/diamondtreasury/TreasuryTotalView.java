/*
 * Lists each alliance member's total donated and drawn diamonds under a header row. refreshContent
 * takes the members from the model and hides the header when there are none. When every member has
 * zero for both totals, it also drops the array before reloading, so the list shows nothing.
 * onViewReady installs the fragment as the actions controller's updateCallback. onResult shows
 * each result's entity messages and opens a player dialog for profile results. Names with a
 * positive user id are underlined and open that member through the controller.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity.MembersItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class TreasuryTotalView extends BaseListFragment implements
		HoldingController.Callback {

	private MembersItem[] members;

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		hideDivider();
		((AllianceDiamondsTreasuryActionsController) controller).updateCallback = this;
	}

	@Override
	public final int getHeaderLayoutId() {
		return R.layout.list_item_alliance_diamonds_treasury_total_header;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
		// members is assigned after super.refreshContent(), so the explicit reload() below is what
		// makes the list read the new array.
		members = (((AllianceDiamondTreasuryTotalEntity) model).members);

		if (members == null || members.length == 0) {
			hideHeader();
		} else {
			// The list is cleared when no member has donated or drawn anything
			boolean allDiamondsAre0 = true;
			// The loop stops at the first member with a nonzero total. For example, with totals
			// (0,0) and (0,5) it breaks at the second member and keeps the list.
			for (int i = 0; i < members.length; i++) {
				if (members[i].amountDonated != 0
						|| members[i].amountDrawn != 0) {
					allDiamondsAre0 = false;
					break;
				}
			}
			if (allDiamondsAre0) {
				hideHeader();
				// With members null, loadItems returns null until the next refresh.
				members = null;
			}
			reload();
		}
	}

	@Override
	public final int getItemLayoutId(int position) {
		return R.layout.list_item_alliance_diamonds_treasury_total;
	}

	@Override
	public final Object[] loadItems() {
		return members;
	}

	@Override
	public final void bindItem(View view, int position, Object item) {
		final MembersItem membersItem = (MembersItem) item;
		TextView player = (TextView) view.findViewById(R.id.player);
		player.setText(membersItem.name);
		final int userId = membersItem.userId;
		// Only a positive id becomes clickable. Other rows show a plain name.
		if (userId > 0) {
			player.setPaintFlags(player.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
			player.setTextColor(getResources().getColor(R.color.ClickablePlayerColor));
			player.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					playSound();
					((AllianceDiamondsTreasuryActionsController) controller)
							.openMemberPlayer(userId);
				}
			});
		}
		TextView donated = (TextView) view.findViewById(R.id.donated);
		int amountDoneated = membersItem.amountDonated;
		NumberFormatter.setFormattedText(donated, amountDoneated);
		TextView drawn = (TextView) view.findViewById(R.id.drawn);
		int amountDrawn = membersItem.amountDrawn;
		NumberFormatter.setFormattedText(drawn, amountDrawn);
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.alliance_dimonds_treasury_total_title);
	}

	@Override
	public final String getEmptyText() {
		return getStringSafely(R.string.diamond_log_empty_text);
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(
			Object result, Bundle extras) {
		hideLoadingIndicator();
		// Every result is cast to BaseEntity before any type check, so a result of another type
		// throws ClassCastException here.
		showEntityMessages((BaseEntity) result);
		// Only profile results get further handling. Any other entity only has its messages shown.
		if (result instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity rpde = (RankingPlayersDialogEntity) result;
			BaseController controller = (SocialController) ControllerFactory
					.createDialogController(RankingPlayerDialog.class);
			controller.listener = (Controller.ControllerListener) getActivity();
			DialogFactory.createConfiguredEntityDialog(
					RankingPlayerDialog.class, rpde, controller, extras, null)
					.show(getFragmentManager(), "playerDialog");
		}
	}
}
