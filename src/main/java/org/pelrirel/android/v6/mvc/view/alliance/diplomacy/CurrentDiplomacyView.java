/*
 * Lists the alliance's current relations to other alliances, one inflated row per item. It lets
 * members with rights change a relation through a picker dialog or open alliance search from the
 * footer. refreshContent loads the AllianceDiplomacyCurrentEntity when it is not yet the model;
 * otherwise it rebuilds the container from that entity. Relation-4 rows that are not yet active
 * get a countdown whose end reloads the list. Timers are cleared before each reload or rebuild,
 * and the root view disabled before loads and dialogs is re-enabled after a rebuild or when a
 * dialog closes.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyCurrentController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.mapsearch.SearchAlliancesView;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * The view which shows the different types of relations to other alliances.
 */
public class CurrentDiplomacyView extends TabFragment<AllianceDiplomacyCurrentEntity, DiplomacyCurrentController> implements CountdownManager.TickListener, HoldingController.Callback {

	/**
	 * Holds countdowns keyed by row index for inactive relation-4 rows; onTimerFinished is its
	 * listener callback.
	 */
	private CountdownManager relationsHelper;
	/**
	 * Reads the alliance id from the name view's tag, which refreshContent sets.
	 */
	ViewClickListener clickListener = new AllianceNameViewClickListener(CurrentDiplomacyView.this);
	private LinearLayout container;

	@Override
	public final void onViewReady(View view) {
		disableRootView();
		controller.updateCallback = CurrentDiplomacyView.this;
		// Null until this runs; updateTitle, onCovered and onResult check for that, while
		// refreshContent and onTimerFinished rely on it being set.
		relationsHelper = new CountdownManager(this);
		// Rows are added to this layout by refreshContent, which also empties it at the start of
		// each rebuild.
		container = (LinearLayout) view.findViewById(R.id.alliance_diplomacy_current);
		TwoColumnsLayout bottomContainer = new TwoColumnsLayout(getActivity());
		List<View> views = new ArrayList<View>();
		Button searchAlliances = new IOButton(getActivity());
		searchAlliances.setText(getString(R.string.alliance_diplomacy_search));
		searchAlliances.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disableRootView();
				Bundle bundle = new Bundle();

				// The button asks the controller's listener for SearchAlliancesView with this
				// bundle. It lives in the footer, which refreshContent shows only when
				// model.hasRights is true.
				bundle.putInt("search_alliances_from", 3);

				ViewRequest request = new ViewRequest<>(SearchAlliancesView.class, null, bundle);
				controller.listener.onResult(request);
			}
		});
		views.add(searchAlliances);
		bottomContainer.setViews(views);
		setFooterView(bottomContainer);
	}

	@Override
	public final void updateTitle() {
		super.updateTitle();
		// Before onViewReady nothing is reloaded here; after it, every title update clears timers
		// and reloads the list.
		if (relationsHelper != null) {
			relationsHelper.clear();
			controller.loadCurrentDiplomacy();
		}
	}

	@Override
	public final void onTimerFinished(int id) {
		// Any finished countdown, whatever its id, clears all timers and reloads the whole list.
		relationsHelper.clear();
		controller.loadCurrentDiplomacy();
	}

	@Override
	public final void onCovered() {
		// Timers are cleared while the page is covered; the guard covers a call made before
		// onViewReady.
		if (relationsHelper != null) {
			relationsHelper.clear();
		}
		super.onCovered();
	}

	@Override
	public final void onResult(Bundle b) {
		super.onResult(b);
		if (relationsHelper != null) {
			relationsHelper.clear();
		}
		// The reload happens even when relationsHelper is still null; only the clearing is
		// skipped.
		controller.loadCurrentDiplomacy();
	}

	@Override
	public final void refreshContent() {
		// Until the entity is the model, only a load is started, with input left disabled.
		if (!(model instanceof AllianceDiplomacyCurrentEntity)) {
			disableRootView();
			controller.loadCurrentDiplomacy();
			return;
		}
		relationsHelper.clear();
		container.removeAllViews();

		if (model.hasRights) {
			showFooter();
		} else {
			hideFooter();
		}


		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		AllianceDiplomacyCurrentEntity.AlliancesItem items[] = model.alliances;
		// A null array shows a centered notice; an empty array adds no rows and no notice.
		if (items == null) {
			TextView noItemsView = new TextView(getActivity());
			noItemsView.setText(getString(R.string.alliance_diplomacy_no_relations));
			noItemsView.setGravity(Gravity.CENTER);
			container.addView(noItemsView);
			container.setGravity(Gravity.CENTER);
			enableRootView();
			return;
		}
		for (int i = 0; i < items.length; i++) {
			View view = inflater.inflate(R.layout.list_item_diplomacy_current, null);
			AllianceDiplomacyCurrentEntity.AlliancesItem item = items[i];
			TextView allianceName = (TextView) view.findViewById(R.id.diplomacy_current_alliance_name);
			allianceName.setText(item.name);
			// This tag is a boxed Integer that AllianceNameViewClickListener unboxes; ids of 0 or
			// less make the click do nothing.
			allianceName.setTag(item.id);
			ViewUtils.makeClickableColored(getActivity(), allianceName, clickListener, false);
			TextView standingView = (TextView) view.findViewById(R.id.diplomacy_current_standing_tv);
			String standingText = ViewUtils.getAllianceRelationText(item.relationId, getActivity(), item.isActive);
			int color = ViewUtils.getAllianceRelationColor(item.relationId, getActivity());
			standingView.setText(standingText);
			standingView.setTextColor(color);
			boolean admin = model.hasRights;

			TextView time = (TextView) view.findViewById(R.id.diplomacy_current_time);
			Button actionButton = (Button) view.findViewById(R.id.diplomacy_current_set_standing);
			// Multiplying by the long 1000L keeps large values from overflowing int; for example,
			// startIn 90 gives 90000.
			long startingIn = item.startIn * 1000L;
			final int relationId = item.relationId;
			boolean active = item.isActive;

			// Relation-4 rows never show the button. Inactive ones get a countdown keyed by row
			// index only when startIn is positive, and active ones show endDate. For other
			// relations, only admins get the button; for non-admins, the layout's default
			// visibility stays.
			if (relationId == 4) {
				actionButton.setVisibility(View.GONE);
				time.setVisibility(View.VISIBLE);
				if (!active) {
					// Removing before adding keeps at most one timer per row index.
					relationsHelper.removeTimer(i);
					if (startingIn > 0) {
						relationsHelper.addTimer(new CountdownManager.CountdownEntry(startingIn, i, time));
					}
				} else {
					time.setText(item.endDate);
				}
			} else {
				if (admin) {
					time.setVisibility(View.GONE);
					actionButton.setVisibility(View.VISIBLE);
					final String allianceName2 = item.name;
					final int relationId2 = item.relationId;
					final int allianceId = item.id;
					// The listener captures this row's id, name and relation, so the picker opens
					// for the row that was tapped.
					actionButton.setOnClickListener(new StandingClickListener(CurrentDiplomacyView.this, allianceId, allianceName2, relationId2));
				}
			}
			container.addView(view);
		}
		// Re-enables input disabled before the load or a dialog, in both the empty and the filled
		// case.
		enableRootView();
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object modelObject, Bundle modelBundle) {
		notifyPageChanged();
		showEntityMessages((BaseEntity) modelObject);
		if (modelObject instanceof RankingAlliancesDialogEntity) {
			RankingAlliancesDialogEntity model = (RankingAlliancesDialogEntity) modelObject;
			// The hosting activity must implement Controller.ControllerListener, or this cast
			// throws.
			BaseController controller = (AllianceMembersController) ControllerFactory.createDialogController(AllianceRankingDialog.class);
			controller.listener = (Controller.ControllerListener) getActivity();
			ButtonDialog buttonDialog = DialogFactory.createConfiguredEntityDialog(
					AllianceRankingDialog.class, model, controller, modelBundle, null);
			buttonDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
				@Override
				public void onClosed() {
					enableRootView();
				}
			});
			buttonDialog.show(getFragmentManager(), "playerDialog");
		}
	}

	/**
	 * The picker offers relation ids 0 through valueCount-1, each named by ViewUtils. A relationId
	 * below 2 gives three choices (0 to 2); anything else gives five. For example, relationId 3
	 * yields values 0 to 4, and the current relationId is passed to the picker.
	 */
	void showStandingPicker(int allianceId, String allianceName, int relationId) {
		// declare an array of values
		int valueCount;
		if (relationId < 2) {
			valueCount = 3;
		} else {
			valueCount = 5;
		}
		PickerDialogValue[] values = new PickerDialogValue[valueCount];
		for (int i = 0; i < valueCount; i++) {
			String t = ViewUtils.getAllianceRelationName(i, getActivity());
			values[i] = new PickerDialogValue(t, i);
		}
		ButtonDialog buttonDialog = DialogFactory.createPickerDialog(
				allianceName, R.string.alliance_diplomacy_set, values,
				relationId, new PickerResultListener(this, allianceId));
		buttonDialog.addCloseCallback(new PickerDismissCallback(this));
		buttonDialog.show(getFragmentManager(), "AllianceDiplomacy");
	}


	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		// The layout must contain alliance_diplomacy_current, which onViewReady casts to
		// LinearLayout.
		return R.layout.view_alliance_diplomacy_current;
	}
}
