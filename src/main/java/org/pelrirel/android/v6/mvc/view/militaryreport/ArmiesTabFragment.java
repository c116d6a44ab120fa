/*
 * Shows a battle report's two armies side by side: for each side a colored name, field and siege
 * morale, a grid of units with losses against starting counts, and wood and iron losses, plus a
 * fortress line when its hit points are positive. onViewReady builds the optional simulate footer,
 * looks up the side containers once and creates the listener that opens a unit info dialog.
 * refreshContent then fills those containers from the model, so it depends on onViewReady having
 * run first. Every win or lose color for both sides comes from the single flag
 * model.isAttackerWinner, through getSideColor. The simulate button either closes this view or
 * starts loading the simulator for the report id held in params.
 */
package org.pelrirel.android.v6.mvc.view.militaryreport;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.custom.view.AspectRationFrameLayout;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter4.SimulatorCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter4.SimulatorController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportArmiesEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.stats.MoraleStats;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Report tab whose model is the armies entity; its simulator controller and that controller's
 * listener are handed to the simulator callback in onClick.
 */
public class ArmiesTabFragment extends
		TabFragment<MilitaryReportArmiesEntity, SimulatorController> implements
		View.OnClickListener {
	private TextView attackerName;
	private TextView defenderName;
	private ViewGroup attackerMorale;
	private ViewGroup defenderMorale;
	private ViewGroup attackerArmy;
	private ViewGroup defenderArmy;
	private ViewGroup attackerLosses;
	private ViewGroup defenderLosses;
	private TextView fortressHitPoints;

	private UnitClickListener unitListener;

	/**
	 * onClick recognizes the simulate button only by comparing the clicked view's id with this
	 * value, which is set on the button when it is created.
	 */
	private static final int SIMULATE_ACTION_ID = 3;

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);

		List<View> actions = new ArrayList<>();
		MilitaryReportFragment mrf = (MilitaryReportFragment) getParentFragment();
		// The simulate button is added only when the parent is a MilitaryReportFragment with
		// hasPendingAttack set and the tutorial is not running; a null parent counts as no pending
		// attack.
		boolean isProPlayer = mrf != null && mrf.hasPendingAttack;
		if( isProPlayer && !isInTutorial) {
			Button simButton = new IOButton(getActivity());
			simButton.setText(R.string.simulate);
			simButton.setId(SIMULATE_ACTION_ID);
			simButton.setOnClickListener(this);
			actions.add(simButton);
		}

		// The footer is set and shown only when at least one action was added; otherwise it is
		// hidden explicitly.
		if (actions.size() > 0) {
			TwoColumnsLayout buttonsLayout = new TwoColumnsLayout(getActivity());
			buttonsLayout.setViews(actions);
			setFooterView(buttonsLayout);
			showFooter();
		} else {
			hideFooter();
		}

		attackerName = (TextView) view.findViewById(R.id.attacker_name);
		defenderName = (TextView) view.findViewById(R.id.defender_name);
		attackerMorale = (ViewGroup) view.findViewById(R.id.attacker_moral);
		defenderMorale = (ViewGroup) view.findViewById(R.id.defender_moral);
		attackerArmy = (ViewGroup) view.findViewById(R.id.attacker_army);
		defenderArmy = (ViewGroup) view.findViewById(R.id.defender_army);
		attackerLosses = (ViewGroup) view.findViewById(R.id.attacker_losses);
		defenderLosses = (ViewGroup) view.findViewById(R.id.defender_losses);

		// The listener is created once here and passed to every ArmyAdapter built in setArmy, so
		// unit taps open the dialog only for grids filled after this point.
		unitListener = new UnitClickListener() {
			@Override
			public void onUnitClick(
					MilitaryReportArmiesEntity.ArmiesItem.Army.Unit unit) {
				Bundle args = new Bundle();
				args.putInt("layout_r_id", R.layout.base_info_dialog);
				args.putString("title_txt", unit.name);
				String type = unit.type;
				Bitmap bitmap = ImageUtil.getUnitBitmap(getActivity(), type, false);
				// A mutable copy is put into the dialog arguments, so the dialog gets its own
				// Bitmap object rather than the one ImageUtil returned.
				Bitmap bm = bitmap.copy(bitmap.getConfig(), true);
				args.putParcelable("item_icon_red_id", bm);
				args.putString("item_desc", unit.description);
				// Each stat is passed through LocaleUtil.format with a plain "%s" pattern, so the
				// dialog receives display text rather than numbers.
				args.putString(
						"item_unit_dialog_attack",
						LocaleUtil.format("%s",
								unit.attack));
				args.putString(
						"item_unit_dialog_hit_points",
						LocaleUtil.format("%s", unit.hitPoints));
				args.putString("item_unit_dialog_speed", LocaleUtil.format(
						"%s", unit.speed));
				args.putString("item_unit_dialog_carrying_capacity", LocaleUtil.format(
						"%s", unit.carryingCapacity));
				args.putString("item_unit_dialog_pillage_strength", LocaleUtil.format(
						"%s", unit.pillageStrength));
				args.putString("item_unit_dialog_upkeep",
						LocaleUtil.format("%s", unit.upkeep));

				DialogFactory
						.createDialogOfClass(UnitInfoDialog.class, args, null)
						.show(getFragmentManager(), "dialog");

			}
		};

		fortressHitPoints = (TextView) view
				.findViewById(R.id.fortress_hitpoints);
	}

	@Override
	public void reloadData() {
		// params may not exist yet. The open-village flag is set on every refresh, before
		// super.reloadData() runs.
		if (params == null) {
			params = new Bundle();
		}
		params.putBoolean("arg_open_village_on_refresh", true);
		super.reloadData();
	}

	@Override
	public void refreshContent() {

		// a model carrying any of these codes leaves the view empty
		if (BaseViewFragment.hasMessageOfType(model,
				new int[] { 3, 5, 6, 7, 9 })) {
			viewContainer.removeAllViews();

			return;
		}

		// The label is the localized role word followed by the player name. The attacking side's
		// label is green when isAttackerWinner is true and the defending side's red, and the
		// reverse when it is false, so exactly one side shows as the winner.
		String attString = String.format("%s %s",
				getString(R.string.military_report_attacker), model.attacker.name);
		attackerName.setText(attString);
		int attackerColorId = model.isAttackerWinner ? R.color.TextColorGreen
				: R.color.TextColorRed;
		attackerName.setTextColor(getResources().getColor(attackerColorId));
		String defString = String.format("%s %s",
				getString(R.string.military_report_defender), model.defender.name);
		defenderName.setText(defString);
		int defenderColorId = model.isAttackerWinner ? R.color.TextColorRed
				: R.color.TextColorGreen;
		defenderName.setTextColor(getResources().getColor(defenderColorId));
		// Each helper looks up its views inside the container it is given, so the same child ids
		// serve both sides.
		setMorale(attackerMorale, model.attacker.morale, true);
		setMorale(defenderMorale, model.defender.morale, false);
		setArmy(attackerArmy, model.attacker.army, true);
		setArmy(defenderArmy, model.defender.army, false);
		setLosses(attackerLosses, model.attacker, true);
		setLosses(defenderLosses, model.defender, false);
		
		
		// The fortress line appears only for positive hit points; zero or less hides it with GONE
		// so it takes no space. The level and hit points reach the string resource as strings.
		if(model.fortressHitPoints > 0){
			fortressHitPoints.setVisibility(View.VISIBLE);
			
			String textHP = getString(R.string.military_report_fortress_hit_points, String.valueOf(model.fortressLevel), String.valueOf(model.fortressHitPoints));
			
			fortressHitPoints.setText(textHP);
		}else{
			fortressHitPoints.setVisibility(View.GONE);
		}

	}

	/**
	 * Wood and iron texts are set only when the side, its army and its losses all exist; otherwise
	 * those texts are left as they were, while the color strip is still set.
	 */
	private void setLosses(ViewGroup side, MilitaryReportArmiesEntity.ArmiesItem item, boolean isAttacker) {
		if (item != null && item.army != null && item.army.losses != null) {
			((TextView) side.findViewById(R.id.losses_wood)).setText(NumberFormatter
					.formatObject(item.army.losses.wood));
			((TextView) side.findViewById(R.id.losses_iron)).setText(NumberFormatter
					.formatObject(item.army.losses.iron));
		}

		int colorId = getSideColor(isAttacker);
		side.findViewById(R.id.color_holder).setBackgroundColor(
				getResources().getColor(colorId));
	}

	/**
	 * A side with at least one unit gets a new adapter and a background in its win or lose color;
	 * a null or empty units array hides the grid with GONE.
	 */
	private void setArmy(ViewGroup side, MilitaryReportArmiesEntity.ArmiesItem.Army army, boolean isAttacker) {
		ExpandableHeightGridView grid = (ExpandableHeightGridView) side.findViewById(R.id.army_grid);

		if (army != null && army.units != null && army.units.length > 0) {
			grid.setAdapter(new ArmyAdapter(getContext(), army.units,
					unitListener));

			int colorId = getSideColor(isAttacker);
            grid.setBackgroundColor(getResources().getColor(colorId));
		} else {
			grid.setVisibility(View.GONE);
		}
	}

	/**
	 * With isAttackerWinner false, getSideColor(true) returns MilitaryReportRed and
	 * getSideColor(false) returns MilitaryReportGreen; with it true the two results swap.
	 */
	private int getSideColor(boolean isAttacker) {
		boolean isWinner = isAttacker ? model.isAttackerWinner
				: !model.isAttackerWinner;
		return isWinner ? R.color.MilitaryReportGreen
				: R.color.MilitaryReportRed;
	}

	/**
	 * Fills one side's morale block: the color strip gets the side color, and the field-battle and
	 * siege values are cast to MoraleStats and formatted by formatMorale.
	 */
	private void setMorale(ViewGroup side, MilitaryReportArmiesEntity.ArmiesItem.Morale morale, boolean isAttacker) {
		ViewGroup colorHolder = (ViewGroup) side.findViewById(R.id.color_holder);
		TextView field = (TextView) side.findViewById(R.id.field_amount);
		TextView seige = (TextView) side.findViewById(R.id.siege_amount);

		int colorId = getSideColor(isAttacker);

		colorHolder.setBackgroundColor(getResources().getColor(colorId));
		field.setText(formatMorale((MoraleStats) morale.fieldBattle));
		seige.setText(formatMorale((MoraleStats) morale.fortressSiege));
	}

	/**
	 * The lost amount is negated before formatting, so a stat with lost 120 and start 500 reads
	 * "-120 / 500". The red span runs from 0 to the length of the lost part, so only "-120" is
	 * red.
	 */
	private SpannableString formatMorale(MoraleStats stat) {
		int lost = stat.getLost() * -1;
		String lostString = NumberFormatter.formatObject(lost);
		String totalString = NumberFormatter.formatObject(stat.getStart());
		String fullString = String.format("%s / %s", lostString, totalString);
		SpannableString spannable = new SpannableString(fullString);

        ForegroundColorSpan fgColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.TextColorRed));
		spannable.setSpan(fgColorSpan, 0, lostString.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		return spannable;
	}

	@Override
	public void onClick(View v) {
		// The click sound plays for every click, before the id is checked.
		playSound();

		if (v.getId() == SIMULATE_ACTION_ID) {
			// When params contain the key simulation_battle, the button only closes this view and
			// no simulator request is sent.
			if (params.containsKey("simulation_battle")) {
				closeView();
				return;
			}
			// Bundle.getInt returns 0 for a missing key. The id is passed to the simulator
			// service, whose result goes to a SimulatorCallback built from this fragment's
			// controller and its listener.
			int reportId = params.getInt("military_report_id");
			AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class,
					new SimulatorCallback(controller, controller.listener)).loadSimulator(reportId);
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.view_military_report_armies;
	}

	/**
	 * Always reports that no refresh is in progress.
	 */
	@Override
	public boolean isRefreshing2() {
		return false;
	}

	/**
	 * Passed from the fragment to each ArmyAdapter; a cell calls it with the unit whose image was
	 * tapped.
	 */
	interface UnitClickListener {
		void onUnitClick(MilitaryReportArmiesEntity.ArmiesItem.Army.Unit unit);
	}

	/**
	 * Adapter for one side's unit grid. A cell shows the unit image, the negated lost count in red
	 * followed by a slash, and the starting count in a separate view. getCount returns 0 for a
	 * null array, and getItemId returns 0 for every position.
	 */
	static final class ArmyAdapter extends BaseAdapter {
		private MilitaryReportArmiesEntity.ArmiesItem.Army.UnitsItem[] units;
		private LayoutInflater inflater;
		private UnitClickListener listener;

		public ArmyAdapter(Context context, MilitaryReportArmiesEntity.ArmiesItem.Army.UnitsItem[] units,
				UnitClickListener listener) {
			this.units = units;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.listener = listener;
		}

		@Override
		public int getCount() {
			return units == null ? 0 : units.length;
		}

		@Override
		public Object getItem(final int position) {
			return units[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused as they are, so every view in the cell is set again on
			// each call and no data from an earlier unit remains.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.military_report_army_item, parent, false);
			}

			final MilitaryReportArmiesEntity.ArmiesItem.Army.UnitsItem item = units[position];

			AspectRationFrameLayout imageHolder = (AspectRationFrameLayout)convertView.findViewById(R.id.unit_image_holder);
			imageHolder.setAspectRatio(1.22F);

			ImageView image = (ImageView) convertView
					.findViewById(R.id.unit_image);
			Bitmap bitmap = ImageUtil.getUnitBitmap(parent.getContext(),
					item.unit.type, false);
			image.setImageDrawable(new RecyclableBitmapDrawable(bitmap));

			TextView lost = (TextView) convertView.findViewById(R.id.lost);
			// Same negation as formatMorale: an item with lost 7 and start 30 shows "-7 /" in one
			// view and "30" in the other, with "-7" in red.
			int lostCount = item.lost * -1;
			String lostText = NumberFormatter.formatObject(lostCount);
			String formated = String.format("%s /", lostText);
			SpannableString ss = new SpannableString(formated);

            ForegroundColorSpan fgColorSpan = new ForegroundColorSpan(parent.getResources().getColor(R.color.TextColorRed));
			ss.setSpan(fgColorSpan, 0, lostText.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			lost.setText(ss);
			TextView start = (TextView) convertView
					.findViewById(R.id.starting_count);
			start.setText(NumberFormatter.formatObject(item.start));

			// A new listener is set on every call, capturing this position's item and replacing
			// the one from the recycled cell's earlier use.
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onUnitClick(item.unit);
					}
				}
			});

			return convertView;
		}
	}
}
