/*
 * Shows an alliance member's troop trainings: province with a type icon, unit name, count, and a
 * status that is pending, a countdown, or trained. As an expiring-item list page,
 * bindItem(Serializable, long) writes each item's remaining time back into timeLeft and
 * isItemEnabled keeps only items with time left. When an item expires, onExpired re-runs onResult
 * with params, which reloads the member's armies through an ArmiesCallback. onViewHidden marks the
 * adapter inactive.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ExpiringItemList;
import org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMemberSelectionController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity.TrainingsItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.view.base.TabListPage;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceMemberTrainingsView extends TabListPage {

	private TextView userNameView;

	@Override
	public final void onViewReady(View view) {
		// Set before the base setup runs.
		enabled = false;
		super.onViewReady(view);
		hideDivider();
	}


	@Override
	public final void refreshContent() {
		super.refreshContent();
		String userName = ((AllianceMemberAmiesEntity) model).userName;
		// userNameView is assigned in onHeaderCreated, so the header must exist before this
		// refresh.
		userNameView.setText(userName);
	}

	@Override
	public final void onHeaderCreated(View header) {
		userNameView = (TextView) header.findViewById(R.id.member_training_user_name);
	}

	@Override
	public final int getHeaderLayoutId() {
		return R.layout.header_alliance_member_traings;
	}

	@Override
	public final Object[] loadItems() {
		return ((AllianceMemberAmiesEntity) model).trainings;
	}

	@Override
	public final void bindItem(View view, int position, Object item) {
		TrainingsItem tainingsItem = (TrainingsItem) item;
		TextView provinceView = (TextView) view.findViewById(R.id.training_province);
		provinceView.setText(tainingsItem.province);
		// The icon goes on the start side: the left drawable for left-to-right text, the right
		// drawable for right-to-left text.
		int typeIcon = IconResolver.getTopbarIconWithFallback(tainingsItem.type);
		if(!LocaleUtil.rtl){
			provinceView.setCompoundDrawablesWithIntrinsicBounds(typeIcon, 0, 0, 0);
		}else {
			provinceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, typeIcon, 0);
		}
		((TextView) view.findViewById(R.id.training_unit)).setText(tainingsItem.name);
		((TextView) view.findViewById(R.id.training_count)).setText(NumberFormatter.formatObject(tainingsItem.count));
		TextView statusView = (TextView) view.findViewById(R.id.training_status);
		// Pending takes precedence: its timeLeft is not consulted.
		if (tainingsItem.isPending) {
			statusView.setText(getStringSafely(R.string.alliance_members_training_pending));
		} else {
			int timeLeft = tainingsItem.timeLeft;
			if (timeLeft > 0) {
				// timeLeft is multiplied by 1000 before formatting; 90 becomes 90000.
				statusView.setText(TimeUtil.formatDurationWithHours(timeLeft * 1000, true));
			} else {
				// A timeLeft of zero or below shows as trained.
				statusView.setText(getStringSafely(R.string.alliance_members_training_trained));
			}
		}
	}

	/**
	 * Stores the remaining time, narrowed to int, into the item, so the next bind of its row shows
	 * the updated countdown.
	 */
	@Override
	public final void bindItem(Serializable item, long remainingTime) {
		((TrainingsItem) item).timeLeft = (int) remainingTime;
	}

	@Override
	public final boolean isItemEnabled(Serializable item) {
		// An item is enabled only while its timeLeft is above zero.
		return ((TrainingsItem) item).timeLeft > 0;
	}

	@Override
	public final long getItemId(Serializable item) {
		return ((TrainingsItem) item).timeLeft;
	}

	@Override
	public final int getItemLayoutId(int viewType) {
		return R.layout.item_alliance_member_tainings;
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final void onExpired(Object object) {
		// When no params are set, an expiry causes no reload.
		if (params != null) {
			onResult(params);
		}
	}

	@Override
	public final void onResult(Bundle bundle) {
		super.onResult(bundle);
		// The key is checked on the incoming bundle, but the id itself is read from params;
		// onExpired passes params as the bundle, so both refer to the same values there.
		if (params != null && bundle.containsKey("userId")) {
			String userId = params.getString("userId");
			AllianceMemberSelectionController selectionController = (AllianceMemberSelectionController) controller;
			AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class,
					new AllianceMemberSelectionController.ArmiesCallback(selectionController, selectionController.listener, userId)).loadArmies(userId);
		}
	}

	@Override
	public final void onViewHidden() {
		super.onViewHidden();
		// The adapter may not exist yet; when it does, it is marked inactive when this page is
		// hidden.
		if (adapter != null) {
			((ExpiringItemList) adapter).active = false;
		}
	}
}
