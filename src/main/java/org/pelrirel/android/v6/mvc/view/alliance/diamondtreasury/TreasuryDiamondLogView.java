/*
 * Builds an endlessly paged list of alliance treasury diamond log entries. refreshContent seeds
 * the list from the model's members, loadPage2 asks a new async service for a further page, and
 * onResult appends each page that arrives and reloads the list. onViewReady installs the fragment
 * as the actions controller's updateCallback, which is how it can receive onResult calls. An empty
 * or missing page sets a flag that isLoading reports. Rows with action value 2 get the green
 * donated label and every other action gets the red drawn label. Names with a positive user id are
 * underlined and open that player through the controller.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsController;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.ResultCallback;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity.MembersItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.EndlessListFragment;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class TreasuryDiamondLogView extends EndlessListFragment implements
		HoldingController.Callback {
	/**
	 * Rows accumulate here across pages in arrival order. Only refreshContent empties the list.
	 */
	private List<AllianceDiamondTreasuryDiamondLogEntity.MembersItem> logItems = new LinkedList<>();
	/**
	 * Set once a page arrives null or empty and reported through isLoading(). refreshContent()
	 * sets it back to false.
	 */
	private boolean membersMissing;

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		// Paging is turned on after the base setup. The cast that follows requires the controller
		// to be an AllianceDiamondsTreasuryActionsController, or it throws ClassCastException.
		pagingEnabled = true;
		((AllianceDiamondsTreasuryActionsController) controller).updateCallback = this;
	}

	@Override
	public final int getStartPage() {
		// Pages are numbered from 1, matching loadDiamondsLog(1) sent by the log button in
		// TreasuryActionsView.
		return 1;
	}

	@Override
	public final int getItemsPerPage() {
		return 20;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final void refreshContent() {
		// Clearing first makes a refresh replace the rows instead of adding to them. A null
		// members array leaves the list empty, and the flag is reset so isLoading returns false
		// again.
		logItems.clear();
		membersMissing = false;
		AllianceDiamondTreasuryDiamondLogEntity model = (AllianceDiamondTreasuryDiamondLogEntity) this.model;
		MembersItem[] newItems = model.members;
		if(newItems != null) {
			for(MembersItem i : newItems) {
				logItems.add(i);
			}
		}
		// The list is filled before super.refreshContent() so anything it reads through loadItems() sees
		// the new items.
		super.refreshContent();
	}

	@Override
	public final int getItemLayoutId(int position) {
		return R.layout.list_item_alliance_diamond_treasury_diamond_log;
	}

	@Override
	public final Object[] loadItems() {
		// The array is a snapshot of logItems in its current order. Later appends need another
		// reload to show up.
		return logItems
				.toArray(new MembersItem[logItems.size()]);
	}

	@Override
	public final void bindItem(View view, int position, Object item) {
		final MembersItem logItemMember = (MembersItem) item;
		TextView player = (TextView) view
				.findViewById(R.id.diamond_log_player_name);
		player.setText(logItemMember.name);
		// Only a positive user id gets the underline, the clickable color and the click handler.
		// Zero or negative ids show a plain name.
		if (logItemMember.userId > 0) {
			player.setPaintFlags(player.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
			player.setTextColor(getResources().getColor(R.color.ClickablePlayerColor));
			player.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					playSound();
					((AllianceDiamondsTreasuryActionsController) controller)
							.openMemberPlayer(logItemMember.userId);
				}
			});
		}
		TextView label = (TextView) view
				.findViewById(R.id.diamond_log_lbl);
		final int logAction = logItemMember.action;
		int textColor;
		String text;
		// Only action value 2 takes the green donated branch. Every other value, whatever it is,
		// takes the red drawn branch.
		if(logAction == 2) {
			textColor = R.color.TextColorGreen;
			text = getString(R.string.alliance_dimonds_treasury_diamond_log_donated);
		} else {
			textColor = R.color.TextColorRed;
			text = getString(R.string.alliance_dimonds_treasury_diamond_log_drawn);
		}
		// The resource id is swapped for the resolved color, which the amount text below also
		// uses.
		textColor = getResources().getColor(textColor);
		label.setTextColor(textColor);
		label.setText(text);

		TextView count = (TextView) view.findViewById(R.id.diamond_log_count);
		count.setTextColor(textColor);
		count.setText(NumberFormatter.formatObject(Integer.valueOf(logItemMember.amount)));
		TextView time = (TextView) view.findViewById(R.id.diamond_log_time);
		time.setText(logItemMember.date);
	}

	@Override
	public final String getTitle() {
		return getString(R.string.alliance_dimonds_treasury_diamond_log_title);
	}

	@Override
	public final void loadPage2(int page) {
        // Each page request uses a new async service, with ResultCallback receiving the
        // result.
        AllianceDiamondsTreasuryActionsController controller = (AllianceDiamondsTreasuryActionsController) this.controller;
        AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class,
                new ResultCallback(controller, controller.listener)).loadDiamondsLog(page);
	}

	@Override
	public final boolean isLoading() {
		// Returns true only after some page came back null or empty, and stays true until the next
		// refreshContent.
		return membersMissing;
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(
			Object result, Bundle extras) {
		// The indicator is hidden for every result, including types neither branch handles.
		hideLoadingIndicator();
		if (result instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity rpde = (RankingPlayersDialogEntity) result;
			// A profile result opens a RankingPlayerDialog with a new SocialController. The
			// hosting activity must implement Controller.ControllerListener, or the cast throws.
			BaseController controller = (SocialController) ControllerFactory
					.createDialogController(RankingPlayerDialog.class);
			controller.listener = (Controller.ControllerListener) getActivity();
			DialogFactory.createConfiguredEntityDialog(
					RankingPlayerDialog.class, rpde, controller, extras, null)
					.show(getFragmentManager(), "playerDialog");
		} else if (result instanceof AllianceDiamondTreasuryDiamondLogEntity) {
			AllianceDiamondTreasuryDiamondLogEntity model = (AllianceDiamondTreasuryDiamondLogEntity) result;
			showEntityMessages(model);
			// If the entity carries a message of any of these types, the messages are still shown,
			// but nothing is appended and membersMissing is left as it was.
			int[] errorCodes = new int[] { 3, 5, 6, 7, 9 };
			if (BaseViewFragment.hasMessageOfType(model, errorCodes)) {
				return;
			}
			MembersItem[] newItems = model.members;
			if(newItems == null) {
				// A null or empty page stops here without calling reload, so the rows already
				// shown stay as they are.
				membersMissing = true;
				return;
			} else {
				int len = newItems.length;
				if(len == 0) {
					membersMissing = true;
					return;
				}
				// Page items are appended in their received order, as in refresh(). For
				// example, a page a,b,c is added as a,b,c.
				for(int i = 0; i < len; i++) {
					logItems.add(newItems[i]);
				}
			}
			// After appending, reload makes the list read loadItems again. For example, 20 rows
			// plus a page of 5 show 25 rows.
			reload();
		}
	}

	@Override
	public final String getEmptyText() {
		return getStringSafely(R.string.diamond_log_empty_text);
	}
}
