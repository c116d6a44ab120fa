/*
 * Runs the scouting map-search tab: a type picker chooses what to search for, a countdown shows
 * when the next scouting report is due, and a button opens the espionage screen. The picked
 * position is kept in tabType and used twice. It first chooses the filter option sent to the
 * controller, and the bind overrides later use it to change how each result row is drawn.
 * refreshContent reads report info from the tab model and either shows a timestamp or starts a
 * countdown. The countdown manager is created once and reused on later refreshes.
 */
package org.pelrirel.android.v6.mvcfork.mapsearch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView2;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;
import org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.ImageUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class MapSearchScoutingView extends GlobalMapSearchView implements CountdownManager.TickListener {

	@Override
	public void onViewReady(View details) {
		super.onViewReady(details);
		// typeEdit and the scouting button share clickListener, which branches on the view id.
		typeEdit = details.findViewById(R.id.type_edit);
		typeEdit.setLongClickable(false);
		typeEdit.setOnClickListener(clickListener);
		timerText = details.findViewById(R.id.timer);
		scoutingButton = details.findViewById(R.id.scouting);
		scoutingButton.setOnClickListener(clickListener);
	}

	EditText typeEdit;

	@Override
	public void onTimerFinished(int timerId) {
		// No action needed.
	}

	private TextView timerText;

	private CountdownManager countdown;

	private Button scoutingButton;

	/**
	 * Position picked in the type list: 0 special resources, 1 colonies, 2 military posts, 3 trade
	 * posts, 4 rally point. It stays 0 until a choice is made, so rows bind as special resources
	 * by default.
	 */
	private int tabType;

	ViewClickListener clickListener = new ViewClickListener() {
		@Override
		public void onViewClick(View view) {
			int id = view.getId();
			if (id == R.id.type_edit) {
				String[] items = new String[]{
						getStringSafely(R.string.special_resources),
						getStringSafely(R.string.colonies),
						getStringSafely(R.string.military_posts),
						getStringSafely(R.string.trade_posts),
						getStringSafely(R.string.rally_point),
				};
				showSelectionDialog(getStringSafely(R.string.select_type), items, typeEdit);
			} else if (id == R.id.scouting) {
				MapSearchController searchController = (MapSearchController) controller;
				Bundle bundle = new Bundle();
				bundle.putInt("arg_selected_tab", 2);
				// Loads the scouting tab through an async service whose callback targets
				// EspionageView2 through the controller's listener, with arg_selected_tab set to 2
				// in its bundle.
				AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new AsyncServiceCallbackForView(searchController.listener, EspionageView2.class, bundle)).loadScoutingTab();
			}
		}
	};

	@Override
	public int getFooterLayoutId() {
		return R.layout.view_map_search_scouting_footer;
	}

	@Override
	public int getHeaderLayoutId() {
		return R.layout.view_map_search_scouting_forked;
	}

	@Override
	public void refreshContent() {
		MapSearchTabScoutingEntity entity = (MapSearchTabScoutingEntity) model;
		MapSearchTabScoutingEntity.ReportsInfo reportsInfo = entity.reportsInfo;
		if (reportsInfo != null) {
			int timer = reportsInfo.timeToNextReport;
			// With no wait left, the last report's timestamp is shown, or the not-available text
			// when that timestamp is null.
			if (timer <= 0) {
				String timeStamp = reportsInfo.lastReportTimestamp;
				if (timeStamp == null) {
					timerText.setText(R.string.not_available);
				} else {
					timerText.setText(timeStamp);
				}
			} else {
				// The manager is created on the first positive wait, and scheduleTick runs only at
				// creation, so later refreshes reuse the running manager.
				if (countdown == null) {
					countdown = new CountdownManager(this);
					countdown.scheduleTick();
				}
				final int LAST_REPORT_TIME = 1;
				// Removing timer id 1 first keeps just one countdown entry on timerText; without
				// it each refresh would add another.
				countdown.removeTimer(LAST_REPORT_TIME);
				// timeToNextReport is in seconds and the entry takes milliseconds, so 90 becomes
				// 90000.
				CountdownManager.CountdownEntry countdownEntry = new CountdownManager.CountdownEntry(timer * 1000, LAST_REPORT_TIME, timerText);
				countdown.addTimer(countdownEntry);
			}
		} else {
			timerText.setText(R.string.not_available);
		}
	}

	@Override
	public Object[] loadItems() {
		return searchResults;
	}

	@Override
	protected void bindAvatar(View view, MapSearchByFilterEntity.SearchResultsItem item) {
		// A special-resource row with an image id uses the global-map image named from that id, so
		// id 3 gives special_resource/special_resource_3.png. It is shown in mainImage with the
		// avatar hidden.
		if (tabType == 0 && item.specialResImageId != null) {
			String avatarPath = ImageUtil.getGlobalMapPath(String.format("special_resource/special_resource_%1$s.png", item.specialResImageId));
			mainImage.setImageBitmap(loadBitmap(avatarPath));
			avatarImage.setVisibility(View.INVISIBLE);
			mainImage.setVisibility(View.VISIBLE);
		} else if (tabType == 4) {
			avatarImage.setVisibility(View.VISIBLE);
			mainImage.setVisibility(View.INVISIBLE);
			avatarImage.setImageResourceId(R.drawable.img_avatar_alliance_big);
			// Apply the profile frame mask to the alliance avatar.
			URLImageView avatar = avatarImage;
			Bitmap avatarBitmap = BitmapFactory.decodeResource(avatar.getResources(), R.drawable.img_avatar_alliance_big);
			Bitmap maskBitmap = BitmapFactory.decodeResource(avatar.getResources(), R.drawable.img_frame_mask_profile_small);
			avatar.maskImage.setMaskBitmap(avatarBitmap, maskBitmap, R.drawable.img_frame_mask_profile_small);
		} else {
			super.bindAvatar(view, item);
		}
	}

	@Override
	protected void bindName(View view, MapSearchByFilterEntity.SearchResultsItem item) {
		ColonTextView nameText = view.findViewById(R.id.name);
		// Special-resource rows hide the name label but still set nameValue directly.
		if (tabType == 0) {
			nameText.setVisibility(View.GONE);
			nameValue.setText(item.name);
		} else {
			nameText.setVisibility(View.VISIBLE);
			super.bindName(view, item);
		}
	}

	@Override
	protected void bindPoints(View view, MapSearchByFilterEntity.SearchResultsItem item) {
		// INVISIBLE, not GONE, keeps the level row's space, so the row layout stays the same
		// across types.
		if (tabType == 0) {
			levelLabel.setVisibility(View.INVISIBLE);
			levelValue.setVisibility(View.INVISIBLE);
		} else {
			levelLabel.setVisibility(View.VISIBLE);
			levelValue.setVisibility(View.VISIBLE);
			super.bindPoints(view, item);
		}
	}

	@Override
	protected void bindAlliance(View view, MapSearchByFilterEntity.SearchResultsItem item) {
		// Special-resource rows reuse the type row to show bonuses in place of the alliance.
		if (tabType == 0) {
			typeLabel.setText(R.string.bonuses);
			typeValue.setText(item.bonus);
		} else {
			super.bindAlliance(view, item);
		}
	}

	@Override
	protected void onSelectionPicked(EditText edit, PickerDialogValue value) {
		tabType = value.position;
		edit.setText(value.label);
		SearchParams params = new SearchParams();
		params.filter = 6;
		// Options do not follow list order: position 4 (rally point) sends 15, while colonies,
		// military posts and trade posts send 16, 17 and 18. Picking military posts, for example,
		// sends filter 6 with option 17 and shows the military-post icon.
		switch (tabType) {
			case 0:
				holdingTypeResId = 0;
				params.option = 14;
				break;
			case 1:
				holdingTypeResId = R.drawable.img_side_menu_provincies_number_1;
				params.option = 16;
				break;
			case 2:
				holdingTypeResId = R.drawable.img_side_menu_military_post;
				params.option = 17;
				break;
			case 3:
				holdingTypeResId = R.drawable.img_side_menu_trade_post;
				params.option = 18;
				break;
			case 4:
				holdingTypeResId = R.drawable.img_side_menu_rally_point;
				params.option = 15;
				break;
			default:
				break;
		}
		((MapSearchController) controller).searchIndependent2(3, new SearchParams[]{params});
	}
}
