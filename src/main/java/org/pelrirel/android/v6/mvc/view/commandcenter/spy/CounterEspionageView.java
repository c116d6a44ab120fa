/*
 * Tab that lists holdings, each with the alliances and users infiltrating it, and lets each
 * infiltration be countered. refreshContent rebuilds the list from model.holdings. Each holding
 * gets a header with its label, defending spy count and counter espionage level, followed by one
 * card per infiltrating alliance and then one per infiltrating user. A card's button leads to
 * counterEspionage, through a confirmation dialog when the infiltration is enabled.
 * counterEspionage starts the async request only if the holding has defending spies and otherwise
 * shows a message. onCreate must run before refreshContent, because the rows are inflated with the
 * inflater it stores.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageBaseController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageBaseViewCallback;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.CounterEspionageAsyncService;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.map.possessions.CastleConstants;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class CounterEspionageView extends TabFragment<CounterEspionageEntity, EspionageBaseController> {

	private LinearLayout holdingsLayout;
	private TextView emptyView;
	private LayoutInflater layoutInflater;

	/**
	 * Reassigned from the model on every refresh.
	 */
	private CounterEspionageEntity.HoldingsItem[] holdings;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so it exists before refreshContent inflates the rows.
		layoutInflater = getActivity().getLayoutInflater();
	}

	@Override
	public final void onViewReady(View view) {
		holdingsLayout = (LinearLayout) view.findViewById(R.id.counter_espionage_layout);
		emptyView = (TextView) view.findViewById(R.id.counter_espionage_empty);
	}

	/**
	 * Maps the holding's type code to a display label. Types 1 and 2 share the province prefix, 22
	 * gives the castle name for the number with no prefix, and an unknown type gives an empty
	 * string, which becomes an empty header and an empty name in the message.
	 */
	private String getHoldingLabel(CounterEspionageEntity.HoldingsItem item) {

		int type = item.type;
		int number = item.number;

		switch (type) {
		case 1:
		case 2:
			return formatHoldingLabel(getStringSafely(R.string.command_center_counter_espionage_province), number);
		case 3:
			return formatHoldingLabel(getStringSafely(R.string.colony), number);
		case 4:
			return formatHoldingLabel(getStringSafely(R.string.trade_post), number);
		case 6:
			return formatHoldingLabel(getStringSafely(R.string.vassal), number);
		case 5:
			return formatHoldingLabel(getStringSafely(R.string.military_post), number);
		case 21:
			return formatHoldingLabel(getStringSafely(R.string.command_center_counter_espionage_rally_point), number);
		case 22:
			return CastleConstants.getCastleName(number);
		default:
			return "";
		}
	}

	/**
	 * For example, prefix "Colony" with number 3 gives "Colony: 3", assuming the formatter renders
	 * 3 as "3".
	 */
	private static String formatHoldingLabel(String prefix, int number) {
		return prefix + ": " + NumberFormatter.formatObject(number);
	}

	/**
	 * Adds one card per infiltration to parent, and isAlliance chooses the name label. Cards are
	 * inflated with no parent, so the XML root's layout params are not applied and the parent's
	 * default params are used.
	 */
	private void addInfiltrations(ViewGroup parent, final CounterEspionageEntity.HoldingsItem item, EspionageTabCounts[] infiltrations, boolean isAlliance) {
		for (int j = 0; j < infiltrations.length; j++) {
            /* Add card */
			View cardView = layoutInflater.inflate(R.layout.list_item_counter_espionage, null);

            /* Add values */
			final EspionageTabCounts infiltration = infiltrations[j];
			((TextView) cardView.findViewById(R.id.counter_espionage_name_lbl)).setText(isAlliance ? getStringSafely(R.string.command_center_counter_espionage_alliance) : getStringSafely(R.string.command_center_counter_espionage_name));
			((TextView) cardView.findViewById(R.id.counter_espionage_name)).setText(infiltration.getTitle());
			((TextView) cardView.findViewById(R.id.counter_espionage_spies)).setText(NumberFormatter.formatObject(infiltration.getScoutCount()));
			((TextView) cardView.findViewById(R.id.counter_espionage_enemy_level)).setText(String.valueOf(infiltration.getMissionCount()));

			/* Add btn */
			Button button = (Button) cardView.findViewById(R.id.counter_espionage_btn);
			// Each listener captures its own holding and infiltration, so a click acts on that
			// card's entry.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The root view is disabled before either path below.
					disableRootView();
					if (infiltration.isEnabled()) {
						// Enabled infiltrations need confirmation, and counterEspionage runs only
						// when the dialog's button is clicked; the message is formatted with the
						// infiltration's title.
						ButtonDialog confirmationDialog = DialogFactory.createOneButtonDialog(
								null,
								String.format(getStringSafely(R.string.command_center_counter_espionage_dynastic_marriage_msg), infiltration.getTitle()),
								R.string.command_center_counter_espionage,
								new ButtonDialog.ButtonClickListener() {
									@Override
									public void onButtonClick(ButtonDialog dialog, Bundle argsBundle, int buttonId) {
										counterEspionage(item, infiltration);
									}
								}
						);
						confirmationDialog.show(getFragmentManager(), "dialog");
					} else {
						counterEspionage(item, infiltration);
					}
				}
			});

			parent.addView(cardView);
		}
	}

	/* Starts the counter espionage, or tells that the holding has no defensive spies */
	private void counterEspionage(CounterEspionageEntity.HoldingsItem item, EspionageTabCounts infiltration) {
		// The check uses the holding's defending spy count, not the infiltration's counts; at zero
		// or below no request is sent.
		if (item.defendingSpyCount > 0) {
			// These two values are what doCounterEspionage receives as its id and type id.
			int id = infiltration.getCounterSpyCount();
			int typeId = infiltration.getSpyCount();
			AsyncServiceFactory.createAsyncService(CounterEspionageAsyncService.class,
					new EspionageBaseViewCallback(controller, controller.listener))
					.doCounterEspionage(id, typeId);
			return;
		}
		String label = getHoldingLabel(item);
		// Colons are removed for the message, so "Colony: 3" becomes "Colony 3", and a label
		// without a colon passes unchanged.
		String holdingName = label.contains(":") ? label.replaceAll(":", "") : label;
		showMessage(String.format(getStringSafely(R.string.command_center_counter_espionage_no_defensive_spies), holdingName));
	}

	@Override
	public final void refreshContent() {
		// Clearing first keeps repeated refreshes from stacking rows.
		holdingsLayout.removeAllViews();
		holdings = model.holdings;
		// Only a null array shows the empty view; an empty array hides it and adds no rows.
		if (holdings != null) {
			emptyView.setVisibility(View.GONE);
			ViewGroup parent = holdingsLayout;
			for (int i = 0; i < holdings.length; i++) {
				CounterEspionageEntity.HoldingsItem item = holdings[i];
				// A 30dp spacer goes between holdings and never before the first one.
				if (i > 0) {
					View separator = new View(getActivity());
					separator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(30F)));
					parent.addView(separator);
				}
				/* Add header */
				View headerView = layoutInflater.inflate(R.layout.list_item_counter_espionage_group, null);
				((TextView) headerView.findViewById(R.id.counter_espionage_holding_name)).setText(getHoldingLabel(item));
				((TextView) headerView.findViewById(R.id.counter_espionage_defensive_spies)).setText(NumberFormatter.formatObject(item.defendingSpyCount));
				((TextView) headerView.findViewById(R.id.counter_espionage_level)).setText(String.valueOf(item.counterEspionageLevel));
				parent.addView(headerView);

				/* Add card(s) */
				if (item.infiltratedAlliances != null) {
					addInfiltrations(parent, item, item.infiltratedAlliances, true);
				}
				if (item.infiltratedUsers != null) {
					addInfiltrations(parent, item, item.infiltratedUsers, false);
				}
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_counter_espionage;
	}
}
