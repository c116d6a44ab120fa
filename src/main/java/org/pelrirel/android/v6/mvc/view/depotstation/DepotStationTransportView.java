/*
 * Lists the player's holdings with their wood, iron and stone stock and remaining transport
 * capacity, and offers two ways to send resources: a per-row button that opens
 * TransportResourcesView for that holding, and footer shortcuts that send one resource type, or
 * all of them, in a single tap. onViewReady registers this page as the controller's update
 * callback, shows the footer, looks up the four shortcut buttons and attaches one shared click
 * listener to them. Before a shortcut starts an async send mission, it checks the matching
 * has-to-send flag on the model. When the model comes from a distant holding, the three
 * single-resource shortcuts are hidden. A feature-lock listener locks or unlocks the footer for
 * the SHORTCUTS reward.
 */
package org.pelrirel.android.v6.mvc.view.depotstation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.featurelock.LockStateBase;
import org.pelrirel.android.v6.featurelock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.missions.DepotStationTransportController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.depotstation.DepotStationTransportAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

@SuppressWarnings("unused")
public class DepotStationTransportView extends
		TabPage<DepotStationTransportEntity, DepotStationTransportController, DepotStationTransportEntity.HoldingsItem> implements
		HoldingController.Callback {

	/**
	 * Sets the footer layout, which holds the four shortcut buttons that onViewReady looks up by
	 * id.
	 */
	public DepotStationTransportView() {
		super();
		baseFooterLayout = R.layout.footer_depot_station_transport;
	}

	@Override
	public void bindItem(View cellView, int position,
			DepotStationTransportEntity.HoldingsItem item) {
		// Final copy so the anonymous click listener below can capture this row's holding.
		final DepotStationTransportEntity.HoldingsItem holding = item;

		((TextView) cellView.findViewById(R.id.depot_station_transport_province_name))
				.setText(holding.name);

		final DepotStationTransportEntity.HoldingsItem.Resources resources = holding.resources;
		setValueText(cellView, resources.wood, R.id.depot_station_transport_wood);
		setValueText(cellView, resources.iron, R.id.depot_station_transport_iron);
		setValueText(cellView, resources.stone, R.id.depot_station_transport_stone);

		// Capacity is capped to the int range before formatting
		long capacity = holding.capacity;
		((TextView) cellView.findViewById(R.id.depot_station_transport_capacity_left_value))
				.setText(NumberFormatter.formatObject((int) (capacity > Integer.MAX_VALUE ?
						Integer.MAX_VALUE : capacity)));

		((Button) cellView.findViewById(R.id.depot_station_transport_button))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Asks the controller's listener to open TransportResourcesView, passing
						// this row's holding in the request.
						playSound();
						controller.listener.onResult(new ViewRequest<>(
								TransportResourcesView.class, holding));
					}
				});
	}

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);
		controller.updateCallback = this;
		prepareViews();

		// The buttons must be found before setFooterListeners dereferences them; refreshContent
		// and the lock listener also read these fields, so they stay null until onViewReady has
		// run.
		woodButton = (ImageButton) view.findViewById(R.id.depot_station_footer_wood);
		ironButton = (ImageButton) view.findViewById(R.id.depot_station_footer_iron);
		stoneButton = (ImageButton) view.findViewById(R.id.depot_station_footer_stone);
		allButton = (ImageButton) view.findViewById(R.id.depot_station_footer_all);

		setFooterListeners();
	}

	/**
	 * Shows the footer with the send shortcuts whose buttons onViewReady looks up next.
	 */
	private void prepareViews() {
		showFooter();
	}

	/**
	 * Runs while the list is empty: with no holding listed there is nothing to send, so the
	 * shortcut footer is hidden.
	 */
	private void prepareEmptyView() {
		hideFooter();
	}

	/**
	 * One shared listener serves all four buttons and tells them apart by view id; it is attached
	 * again when the shortcuts lock is lifted.
	 */
	private void setFooterListeners() {
		woodButton.setOnClickListener(footerClickListener);
		ironButton.setOnClickListener(footerClickListener);
		stoneButton.setOnClickListener(footerClickListener);
		allButton.setOnClickListener(footerClickListener);
	}

	@Override
	public void refreshContent() {
		// Visibility is only changed once holdings are loaded; the all button stays visible in
		// both branches, so a distant holding can still send everything at once.
		if (model.holdings != null) {
			if (model.isFromDistantHolding) {
				woodButton.setVisibility(View.GONE);
				ironButton.setVisibility(View.GONE);
				stoneButton.setVisibility(View.GONE);
			} else {
				woodButton.setVisibility(View.VISIBLE);
				ironButton.setVisibility(View.VISIBLE);
				stoneButton.setVisibility(View.VISIBLE);
			}

		}
		// The base refresh runs after the button visibility has been settled.
		super.refreshContent();
	}

	@Override
	public void onResult(Bundle bundle) {
		super.onResult(bundle);
		// Coming back with a result reloads the transport data through the controller's service.
		controller.getTransportService().loadTransport();
	}

	private View.OnClickListener footerClickListener = new ViewClickListener() {

		@Override
		public void onViewClick(View v) {
			// These defaults also apply to an unrecognised id, so such a tap sends "all" without
			// checking hasAnyResourceToSend.
			String resourceType = "all";
			boolean hasResourcesToSend = true;
			switch (v.getId()) {
				case R.id.depot_station_footer_wood:
					animateFooterButton(woodButton);
					resourceType = "wood";
					hasResourcesToSend = model.hasWoodToSend;
					break;
				case R.id.depot_station_footer_iron:
					animateFooterButton(ironButton);
					resourceType = "iron";
					hasResourcesToSend = model.hasIronToSend;
					break;
				case R.id.depot_station_footer_stone:
					animateFooterButton(stoneButton);
					resourceType = "stone";
					hasResourcesToSend = model.hasStoneToSend;
					break;
				case R.id.depot_station_footer_all:
					animateFooterButton(allButton);
					resourceType = "all";
					hasResourcesToSend = model.hasAnyResourceToSend;
					break;
				default:
					break;
			}

			// A mission is requested only when the model's flag says there is something to send;
			// otherwise a notice dialog is shown and no request is made.
			if (hasResourcesToSend) {
				AsyncServiceFactory.createAsyncService(DepotStationTransportAsyncService.class,
						new DepotStationTransportController.SendMissionCallback(controller, controller.listener, params)).sendMission(resourceType);
			} else {
				DialogFactory.createTextNoticeDialog(getString(R.string.no_resources_for_transportation)).show
						(getFragmentManager(), "depot_station_no_resources_dialog");
			}
		}

		// Shrinks the button to 70% over 70 ms, then restores it to full size over 70 ms. The weak
		// reference keeps the listener from holding the button alive. The restore step clears the
		// listener so its own end does not start the restore again.
		private void animateFooterButton(ImageButton button) {
			final WeakReference<ImageButton> reference = new WeakReference<>(button);
			button.animate().scaleX(0.7f).scaleY(0.7f)
					.setDuration(70).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					if (reference != null && reference.get() != null) {
						reference.get().animate().scaleX(1)
								.scaleY(1).setDuration(70).setListener(null).start();
					}
				}
			}).start();
		}
	};

	@Override
	public void updateEmptyView() {
		// Hides the shortcut footer before the base class shows the empty state.
		prepareEmptyView();
		super.updateEmptyView();
	}

	@Override
	public String getEmptyText() {
		// The busy message is shown only when holdings were loaded but every depot station is
		// busy; a null holdings array falls through to the no-provinces text.
		if (model.allDepotStationsBusy && model.holdings != null) {
			return getString(R.string.depot_station_busy);
		}
		return getString(R.string.depot_station_transport_no_provinces);
	}

	@Override
	public <E extends Serializable, C extends Controller> void onResult(
			Object model, Bundle bundle) {
		// Only entity results are handled: their messages are shown, then personal missions are
		// reloaded.
		if (model != null && model instanceof BaseEntity) {
			showEntityMessages((BaseEntity) model);
			AsyncServiceFactory.createAsyncService(
					MissionsPersonalService.class,
					new DepotStationTransportController.PersonalMissionsCallback(controller, controller.listener)).loadPersonalMissions();
		}
	}

	private static void setValueText(View cellView, long value, int resId) {
		((TextView) cellView.findViewById(resId)).setText(NumberFormatter.formatObject(value));
	}

	@Override
	public DepotStationTransportEntity.HoldingsItem[] loadItems() {
		// Kept in step with getEmptyText: in the all-busy case the list is emptied, so the busy
		// message is what appears.
		if (model.allDepotStationsBusy && model.holdings != null) {
			return null;
		}
		return model.holdings;
	}

	@Override
	public int getItemLayoutId(int viewType) {
		return R.layout.list_item_depot_station_transport;
	}

	@Override
	public boolean isRefreshing2() {
		return true;
	}

	@Override
	public boolean isHiddenWhenCovered() {
		return true;
	}

	@Override
	public LockStateListener createFeatureLockManager() {
		return new ShortcutsLockListener();
	}

	/**
	 * Assigned in onViewReady; null before that.
	 */
	ImageButton woodButton;
	ImageButton stoneButton;
	ImageButton ironButton;
	ImageButton allButton;

	/**
	 * Reacts only to the SHORTCUTS reward, and changes nothing while the page is detached.
	 */
	final class ShortcutsLockListener extends LockStateBase {

		@Override
		public void applyLock(LevelsReward reward,
				GlobalData.LockedFeatureInfo lockInfo, boolean shouldLock) {

			// Other rewards are ignored, and nothing changes while the page is detached.
			if (reward == LevelsReward.SHORTCUTS &&
					!isDetached()) {
				applyLockToImageButton(woodButton, shouldLock);
				applyLockToImageButton(ironButton, shouldLock);
				applyLockToImageButton(stoneButton, shouldLock);
				applyLockToImageButton(allButton, shouldLock);

				// The padlock circle in the footer is locked and unlocked together with the
				// buttons.
				View circleOverlay = baseViewFooter.findViewById(R.id.padlock_circle);
				setViewLocked(circleOverlay, shouldLock);

				// Locking hands the buttons and the overlay to the lock dialog; unlocking puts
				// footerClickListener back on all four buttons.
				if (shouldLock) {
					showLockDialog(reward, lockInfo, getFragmentManager(),
							woodButton, ironButton, stoneButton, allButton, circleOverlay);
				} else {
					setFooterListeners();
				}
			}
		}

		@Override
		public void refresh() {
		}

		@Override
		public LevelsReward[] loadRewards() {
			// Only SHORTCUTS is subscribed, which matches the reward check in applyLock.
			return new LevelsReward[] {
					LevelsReward.SHORTCUTS
			};
		}
	}
}
