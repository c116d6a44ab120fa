/*
 * Shows a paged list of one alliance member's battles, colouring each side's name green for the
 * winner and red for the loser, and opens a military report when a row is tapped. onViewReady
 * reads the member from params, turns paging on, registers this view as the stats controller's
 * update callback and creates the item list. refreshContent replaces that list from the model,
 * while each page requested by loadPage2 comes back through onResult and is appended. loadItems
 * hands the accumulated list to the base list as an array.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersStatsController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController.Callback;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity.BattlesItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.view.EndlessListFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceMemberBattlesView extends EndlessListFragment implements Callback {

	/**
	 * Copied from the entity's isLastPage in both refreshContent and onResult, so it always
	 * reflects the most recently received page.
	 */
	private boolean lastPage;
	/**
	 * Holds battles across pages: refreshContent empties and refills it from the model, onResult
	 * only appends to it.
	 */
	private List<BattlesItem> battleItems;
	private String userName;
	private String userId;
	private TextView memberNameView;

	@Override
	public final void onViewReady(View view) {
		// Both values are read as strings; userId is passed unchanged to every loadBattles
		// request.
		userName = params.getString("userName");
		userId = params.getString("userId");
		pagingEnabled = true;
		super.onViewReady(view);
		((AllianceMembersStatsController) controller).updateCallback = this;
		battleItems = new ArrayList<>();
	}

	@Override
	public final void refreshContent() {
		// Clearing first makes the model's battles replace any pages appended earlier instead of
		// being added after them.
		battleItems.clear();
		BattlesItem[] items = ((AllianceMemberBattlesEntity) model).battles;
		// A null battles array leaves the list empty rather than failing in Arrays.asList.
		if (items != null) {
			battleItems.addAll(Arrays.asList(items));
		}
		lastPage = ((AllianceMemberBattlesEntity) model).isLastPage;
		super.refreshContent();
	}

	@Override
	public final void loadPage2(int page) {
		// The requested page number goes straight to loadBattles; the reply is delivered to a
		// BattlesPageCallback built from this controller and its listener.
		AllianceMembersStatsController statsController = (AllianceMembersStatsController) controller;
		AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class,
				new AllianceMembersStatsController.BattlesPageCallback(statsController, statsController.listener)).loadBattles(userId, page);
	}

	// no further pages are requested once the last page has arrived
	@Override
	public final boolean isLoading() {
		return lastPage;
	}

	@Override
	public final void onHeaderCreated(View header) {
//		find assign to label
		header.findViewById(R.id.colonTextView1).setVisibility(View.GONE);
//		find member upper name
		memberNameView = (TextView) header.findViewById(R.id.current_member);
//		update user name
		memberNameView.setText(userName);

		header.findViewById(R.id.header_divider).setVisibility(View.VISIBLE);
	}

	@Override
	public final void bindItem(View view, int position, Object item) {
		BattlesItem battlesItem = (BattlesItem) item;

		TextView participantsView = (TextView) view.findViewById(R.id.battle_participants);
		// The text is always "attacker attacks defender", so the defender's name ends the string;
		// for "Ann attacks Bob" the defender starts at 15 - 3 = 12.
		String participants = String.format("%s attacks %s", battlesItem.attackerName, battlesItem.defenderName);
		Resources resources = getResources();
		int winnerColor = resources.getColor(R.color.TextColorGreen);
		int loserColor = resources.getColor(R.color.TextColorRed);
		SpannableString termToBeSpanned = new SpannableString(participants);
		// The winner flag decides which colour each name gets: attacker green and defender red
		// here.
		if (battlesItem.isAttackerWinner) {
			colorName(battlesItem.attackerName, participants, winnerColor, termToBeSpanned, 0);
			// The search starts where the defender's name begins at the end of the text, so a
			// defender with the attacker's name is still found in its own place. For
			// "Ann attacks Ann" the attacker span is 0..3 and the defender span is 12..15.
			colorName(battlesItem.defenderName, participants, loserColor, termToBeSpanned, participants.length() - battlesItem.defenderName.length());
		} else {
			// Defender won: the attacker is coloured red and the defender green.
			colorName(battlesItem.attackerName, participants, loserColor, termToBeSpanned, 0);
			colorName(battlesItem.defenderName, participants, winnerColor, termToBeSpanned, participants.length() - battlesItem.defenderName.length());
		}
		participantsView.setText(termToBeSpanned);
		((TextView) view.findViewById(R.id.battle_date)).setText(battlesItem.date);
	}

	@Override
	public final void onItemClicked(View v, int position, Object item) {
		BattlesItem battlesItem = (BattlesItem) item;
		// The id arrives as a string; a value that is not a decimal integer makes parseInt throw
		// NumberFormatException before any request is made.
		int id = Integer.parseInt(battlesItem.id);
		AllianceMembersStatsController statsController = (AllianceMembersStatsController) controller;
		Bundle bundle = new Bundle();
		// The same id goes both into the bundle handed to the callback and into the report
		// request.
		bundle.putInt("military_report_id", id);
		AsyncServiceFactory.createAsyncService(MilitaryReportResultAsyncService.class,
				new AllianceMembersStatsController.MilitaryReportCallback(statsController, statsController.listener, bundle)).loadMilitaryReportResult(id);
	}

	@Override
	public final int getHeaderLayoutId() {
		return R.layout.header_assign_to_groupe;
	}

	@Override
	public final int getItemLayoutId(int viewType) {
		return R.layout.item_member_battle;
	}

	@Override
	public final int getStartPage() {
		// Pages are numbered from 1.
		return 1;
	}

	@Override
	public final Object[] loadItems() {
		// Copies the list into a BattlesItem array, so later appends do not change an array
		// already handed out.
		return battleItems.toArray(new BattlesItem[battleItems.size()]);
	}

	@Override
	public final int getItemsPerPage() {
		// 10 battles per page.
		return 10;
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.alliance_members_battles_title);
	}

	/**
	 * Finds player in participants starting at pos and colours the characters from the match start
	 * up to start plus the name's length; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
	 * edge uncoloured. It returns the same SpannableString it was given, after adding the span.
	 */
	private static SpannableString colorName(String player, String participants, int color, SpannableString termToBeSpanned, int pos) {
		int beginIndex = participants.indexOf(player, pos);
		int endIndex = beginIndex + player.length();
		termToBeSpanned.setSpan(new ForegroundColorSpan(color), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return termToBeSpanned;
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle headers) {
		// The loading indicator is hidden even when the result is null; a null result leaves the
		// list and lastPage untouched.
		hideLoadingIndicator();
		if (result != null) {
			AllianceMemberBattlesEntity entity = (AllianceMemberBattlesEntity) result;
			showEntityMessages(entity);
			lastPage = entity.isLastPage;
			BattlesItem[] items = entity.battles;
			if (items != null) {
				// Appended, not replaced, so earlier pages stay visible above the new one.
				battleItems.addAll(Arrays.asList(items));
			}
			reload();
		}
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		// Returns false, so this view is not hidden when another view covers it.
		return false;
	}
}
