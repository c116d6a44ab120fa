/*
 * Hosts the holdings view as a child fragment in a height-limited dialog and acts as that view's
 * listener. updateVillage stores a new village entity, forwards it to the view and copies personal
 * holdings into app-wide state. onResume replays the stored entity to the view only when some tab
 * has data. Actions from the view either update the village through the controller or load a
 * vassal tribute, then close the dialog, and onDetach clears the framework's child fragment
 * manager by reflection.
 */
package org.pelrirel.android.v6.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.lang.reflect.Field;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.view.SizeLimitedRelativeLayout;
import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.h.navigation.QuestArrowHelper;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.vassal.VassalTributeAsyncService;
import org.pelrirel.android.v6.mvc.view.map.vassal.VassalTributeView;
import org.pelrirel.android.v6.mvc.view.village.HoldingsView;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class VillageHoldingsDialog extends
		EntityDialog<VillageEntity, OverviewController> implements
		HoldingsView.HoldingsListener {

	private View contentView2;
	private View tabsLayout;
	/**
	 * While this is null, areHoldingsAvailable returns false, so onResume skips the view.
	 */
	private VillageEntity.Holdings holdings;
	/**
	 * Recreated in every onCreateView, and updateVillage skips forwarding while it is null.
	 */
	private HoldingsView holdingsView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		holdingsView = new HoldingsView();
		// A null entity leaves model unset, so the view then depends on a later onDataLoaded call.
		if (entity != null) {
			holdingsView.model = entity;
		}
		holdingsView.listener = this;
		// A click whose id is location_close dismisses the dialog, and the close icon wired below
		// has that id.
		listener = new ButtonDialog.ButtonClickListener() {
			@Override
			public void onButtonClick(ButtonDialog dialog, Bundle fragmentArgs,
									  int buttonId) {
				if (buttonId == R.id.location_close) {
					VillageHoldingsDialog.this.dismiss();
				}
			}
		};
		final View dialogView = inflater.inflate(R.layout.dialog_holdings,
				container);
		tabsLayout = dialogView.findViewById(R.id.tabs_holdings_layout);
		contentView2 = dialogView.findViewById(R.id.holdingsContent);
		ImageView buttonClose = (ImageView) dialogView
				.findViewById(R.id.location_close);
		buttonClose.setOnClickListener(this);
		final SizeLimitedRelativeLayout rootLayout = (SizeLimitedRelativeLayout) dialogView;
		// Capped at 60% of the screen height, so a 1280 px tall screen gives 768 px.
		int maxHeight = (int) (DisplayUtils.getScreenHeight(getActivity()) * 0.6F);
		rootLayout.setMaxHeightPx(maxHeight);
		rootLayout.requestLayout();

		// Touches not taken by a child reach the root, and if its id is holdings_root the dialog
		// dismisses.
		rootLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (view.getId() == R.id.holdings_root) {
					VillageHoldingsDialog.this.dismiss();
					return true;
				}
				return false;
			}
		});

		// The tab strip consumes all its touches, so they never reach the root's dismiss handler.
		tabsLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});
		// The holdings view is added through the child fragment manager into the holdingsContent
		// container, so it is attached to this dialog rather than to the activity.
		FragmentManager fragmentManager = getChildFragmentManager();
		if (!holdingsView.isAdded()) {
			fragmentManager.beginTransaction().add(R.id.holdingsContent,
					holdingsView, "holdings_view_tag").commit();
		}
		// Window settings apply only when the dialog and its window exist. On tablets the dialog is
		// pinned to the left edge with a dimension offset, and the close icon is forced visible.
		if (getDialog() != null && getDialog().getWindow() != null) {
			Window window = getDialog().getWindow();
			window.getAttributes().windowAnimations = R.style.DialogAnimationsMain;
			if (DisplayUtils.isTablet(getActivity())) {
				window.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				final WindowManager.LayoutParams params = window.getAttributes();
				params.x = getResources().getDimensionPixelOffset(
						R.dimen.main_screen_dialog_offset_left);
				window.setAttributes(params);
				ImageView close = (ImageView) dialogView
						.findViewById(R.id.location_close);
				close.setVisibility(View.VISIBLE);
			}
		}
		return dialogView;
	}

	/**
	 * This replaces the entity and copies personal holdings into app-wide state. entity,
	 * entity.holdings and holdings.personal must be non-null. Provinces are passed without a null
	 * check, while the other arrays are skipped when null. This is the only place the holdings
	 * field used by onResume is set.
	 */
	public void updateVillage(VillageEntity entity) {
		this.entity = entity;
		holdings = this.entity.holdings;
		// Before onCreateView the entity is only stored, and onResume later passes it on if the
		// holdings have data.
		if (holdingsView != null) {
			holdingsView.onDataLoaded(entity);
		}
		VillageEntity.Holdings.Personal personalHoldings = entity.holdings.personal;
		PelriRelV6App.addPersonalProvinces(personalHoldings.provinces);
		VillageEntity.Holdings.Personal.ColoniesItem[] personalColonies = personalHoldings.colonies;
		if (personalColonies != null) {
			PelriRelV6App.addPersonalColonies(personalColonies);
		}
		VillageEntity.Holdings.Personal.VassalsItem[] vassals = personalHoldings.vassals;
		if (vassals != null) {
			for (VillageEntity.Holdings.Personal.VassalsItem item : vassals) {
				// Each vassal id is added as a selected id, and then the vassal count is passed to
				// setPendingVillageId, so three vassals pass 3.
				PelriRelV6App.addSelectedId(item.id);
			}
			PelriRelV6App.setPendingVillageId(vassals.length);
		}
		VillageEntity.Holdings.Personal.TradePostsItem[] tradePosts = personalHoldings.tradePosts;
		if (tradePosts != null) {
			PelriRelV6App.addTradePosts(tradePosts);
		}
		VillageEntity.Holdings.Personal.MilitaryPostsItem[] militaryPosts = personalHoldings.militaryPosts;
		if (militaryPosts != null) {
			PelriRelV6App.addMilitaryPosts(militaryPosts);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Nothing is sent to the view when no tab has data, so an empty holdings payload leaves
		// the view as it was.
		boolean areHoldingsAvailable = areHoldingsAvailable();
		if (!areHoldingsAvailable) {
			return;
		}
		// holdingsView is non-null here once onCreateView has run.
		holdingsView.onDataLoaded(entity);
	}

	/**
	 * Returns true when any personal or alliance tab has data. Personal provinces count only with
	 * two or more entries, while vassals, colonies, trade posts and military posts count with one.
	 * On the alliance side, the hidden-holdings flag or any castle or rally point counts. For
	 * example, one province and nothing else gives false, while two provinces give true.
	 */
	private boolean areHoldingsAvailable() {
		VillageEntity.Holdings.Personal personalHoldings = null;
		VillageEntity.Holdings.Alliance allianceHoldings = null;
		if (holdings != null) {
			personalHoldings = holdings.personal;
		}
		if (personalHoldings != null) {
      /* Check if some of the other tabs has data. */
			VillageEntity.Holdings.Personal.ProvincesItem[] provincesItems = personalHoldings.provinces;
			boolean hasPersonalProvinces = provincesItems != null
					&& provincesItems.length > 1;
			VillageEntity.Holdings.Personal.VassalsItem[] vassalsItems = personalHoldings.vassals;
			boolean hasPersonalVassals = vassalsItems != null
					&& vassalsItems.length > 0;
			VillageEntity.Holdings.Personal.ColoniesItem[] coloniesItems = personalHoldings.colonies;
			boolean hasPersonalColonies = coloniesItems != null
					&& coloniesItems.length > 0;
			VillageEntity.Holdings.Personal.TradePostsItem[] tradePostsItems = personalHoldings.tradePosts;
			boolean hasPersonalTradePosts = tradePostsItems != null
					&& tradePostsItems.length > 0;
			VillageEntity.Holdings.Personal.MilitaryPostsItem[] militaryPostsItems = personalHoldings.militaryPosts;
			boolean hasPersonalMilitaryPosts = militaryPostsItems != null
					&& militaryPostsItems.length > 0;
			if (hasPersonalProvinces || hasPersonalVassals || hasPersonalColonies
					|| hasPersonalTradePosts || hasPersonalMilitaryPosts) {
				return true;
			}
		}
		if (holdings != null) {
			allianceHoldings = holdings.alliance;
		}
		if (allianceHoldings != null) {
			/* Check if some of the other tabs has data. */
			boolean hasAllianceHoldings = holdings.hasHiddenAllianceHoldings;
			VillageEntity.Holdings.Alliance.CastlesItem[] castlesItems = allianceHoldings.castles;
			boolean hasAllianceCastles = castlesItems != null
					&& castlesItems.length > 0;
			VillageEntity.Holdings.Alliance.RallyPointsItem[] rallyItems = allianceHoldings.rallyPoints;
			boolean hasAllianceRallies = rallyItems != null
					&& rallyItems.length > 0;
			if (hasAllianceCastles || hasAllianceRallies || hasAllianceHoldings) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		/* Reset the child fragment manager through reflection. */
		Field childFragmentManager;
		// A missing or inaccessible field makes detach throw a RuntimeException.
		try {
			childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public Bundle notifyCloseCallbacks() {
		// Returns a bundle whose only entry sets "no_frame" to true.
		Bundle b = new Bundle();
		b.putBoolean("no_frame", true);
		return b;
	}

	/**
	 * Quest data is cleared whenever the navigation count is positive. A confirmed action updates
	 * the village through the controller. Otherwise the vassal tribute for id is loaded with
	 * "opened_from_village" set. Either way, dismiss() runs last.
	 */
	@Override
	public void onAction(int id, int position, boolean confirm) {
		if (NavigationState.getInstance().location > 0) {
			QuestArrowHelper.clearQuestData();
		}
		if (confirm) {
			controller.updateVillage(id, position, confirm, null);
		} else {
			// The tribute load uses the controller, its listener, the VassalTributeView class and
			// the "opened_from_village" flag. The service is started with the action's id, and
			// position is not used in this branch.
			OverviewController overviewController = controller;
			Bundle bundle = new Bundle();
			bundle.putBoolean("opened_from_village", true);
			AsyncServiceFactory.createAsyncService(VassalTributeAsyncService.class,
					new OverviewController.VassalTributeCallback(overviewController, overviewController.listener,
							VassalTributeView.class, bundle)).load(id);
		}
		dismiss();
	}

}
