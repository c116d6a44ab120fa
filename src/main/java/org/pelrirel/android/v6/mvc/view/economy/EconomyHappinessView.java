/*
 * Shows happiness figures for the economy tab: two lists of named modifiers (daily and today) plus
 * the current, 24-hour, average and time-to-max values. onViewReady binds each list to a
 * ModifierAdapter that holds the list itself. refreshContent then refills those lists in place
 * from the model and notifies the adapters. Signed values in rows and in the 24-hour field share
 * setModifierText, so the same colour rule applies everywhere.
 */
package org.pelrirel.android.v6.mvc.view.economy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.economy.EconomyHappinessController;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class EconomyHappinessView extends TabFragment<EconomyHappinessEntity, EconomyHappinessController> {
	private ListView dailyModifiersList;
	/**
	 * Each adapter keeps a reference to this list, not a copy, so it must be cleared and refilled
	 * rather than replaced.
	 */
	private List<Modifier> dailyModifiers;
	private ModifierAdapter dailyAdapter;
	private ListView todayModifiersList;
	private List<Modifier> todayModifiers;
	private ModifierAdapter todayAdapter;
	private TextView currentHappinessText;
	private TextView happiness24hText;
	private TextView averageHappinessText;
	private TextView timeLeftText;

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		dailyModifiersList = (ListView) view.findViewById(R.id.economy_daily_happiness_modifiers_lv);
		dailyModifiersList.setVisibility(View.VISIBLE);
		dailyModifiers = new ArrayList<>();
		dailyAdapter = new ModifierAdapter(dailyModifiers);
		dailyModifiersList.setAdapter(dailyAdapter);

		todayModifiersList = (ListView) view.findViewById(R.id.economy_today_happiness_modifiers_lv);
		todayModifiersList.setVisibility(View.VISIBLE);
		todayModifiers = new ArrayList<>();
		todayAdapter = new ModifierAdapter(todayModifiers);
		todayModifiersList.setAdapter(todayAdapter);

		currentHappinessText = (TextView) view.findViewById(R.id.economy_current_happiness);
		happiness24hText = (TextView) view.findViewById(R.id.economy_happiness_24h);
		averageHappinessText = (TextView) view.findViewById(R.id.economy_average_happiness);
		timeLeftText = (TextView) view.findViewById(R.id.economy_time_left_until_max_happiness);
	}

	/**
	 * Zero is shown plain in the default colour, a positive value gets a '+' and green (5 shows
	 * "+5"), and a negative value keeps its own sign in red (-3 shows "-3"). The '>= 0' branch
	 * only ever sees values above zero, because zero is handled first.
	 */
	private void setModifierText(int pX, TextView textView) {
		textView.setText(String.valueOf(pX));
		if (pX == 0) {
			textView.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
		} else if (pX >= 0) {
			textView.setText(String.format("+%d", pX));
			textView.setTextColor(getResources().getColor(R.color.TextColorGreen));
		} else {
			textView.setTextColor(getResources().getColor(R.color.TextColorRed));
		}
	}

	@Override
	public final void refreshContent() {
		dailyModifiers.clear();
		// Adding these items to a List of Modifier compiles only because the entity item types
		// implement Modifier. A null array leaves the list empty.
		EconomyHappinessEntity.DailyModifiersItem[] modifiers = model.dailyModifiers;
		if (modifiers != null) {
			Collections.addAll(dailyModifiers, modifiers);
		}
		dailyAdapter.notifyDataSetChanged();

		todayModifiers.clear();
		EconomyHappinessEntity.TodayModifiersItem[] todayModifiersList = model.todayModifiers;
		if (todayModifiersList != null) {
			Collections.addAll(todayModifiers, todayModifiersList);
		}
		todayAdapter.notifyDataSetChanged();

		int happiness = model.currentHappiness;
		int maxHappiness = model.maxHappiness;
		String text = String.format(getString(R.string.economy_current_happiness), happiness, maxHappiness);
		currentHappinessText.setText(text);

		int value = model.happinessBalanceFor24h;
		setModifierText(value, happiness24hText);

		// The int cast drops any fractional part, so 7.9 would display as 7.
		value = (int) model.averageHappiness;
		averageHappinessText.setText(String.valueOf(value));

		// Scales timeLeft by 1000 for formatDuration, so 90 becomes 90000 milliseconds.
		long millis = model.timeLeft * 1000;
		// A zero time while happiness is still below its maximum means no estimate can be given,
		// so "not available" is shown. Zero at the maximum formats as a zero duration.
		if (millis == 0 && model.currentHappiness < model.maxHappiness) {
			text = getString(R.string.not_available);
		} else {
			text = TimeUtil.formatDuration(millis, false);
		}
		timeLeftText.setText(text);
	}

	@Override
	public final boolean isRefreshing2() {
		return true;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_economy_happiness;
	}

	final class ModifierAdapter extends BaseAdapter {
		List<Modifier> modifiers;

		public ModifierAdapter(List<Modifier> modefiers) {
			super();
			this.modifiers = modefiers;
		}

		@Override
		public int getCount() {
			return modifiers.size();
		}

		@Override
		public Object getItem(int i) {
			return modifiers.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0, so row ids carry no meaning here.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup parent) {
			// Reuses the recycled row view and only inflates a new one when none is offered.
			if (view == null) {
				view = getActivity().getLayoutInflater().inflate(R.layout.list_item_economy_happiness, null);
			}
			Modifier modifier = modifiers.get(i);
			TextView textView = (TextView) view.findViewById(R.id.economy_modifier_lbl);
			textView.setText(modifier.getModifierName());

			textView = (TextView) view.findViewById(R.id.economy_modifier);
			int value = modifier.getModifierValue();
			setModifierText(value, textView);

			return view;
		}

		@Override
		public boolean isEnabled(int position) {
			// Rows are display-only and cannot be selected or clicked.
			return false;
		}
	}

	/**
	 * Common view of daily and today modifier items, so one adapter can render both lists.
	 */
	public interface Modifier {
		int getModifierValue();

		String getModifierName();
	}
}
