/*
 * Shows the recruit screen for one unit type in a barracks: its stats, the resources available,
 * and a slider that chooses how many units to hire. onViewReady binds the widgets and adds a hire
 * button to the footer, so it has to run before refreshContent or any slider change touches those
 * fields. refreshContent fills the texts from the model and sets the slider's limits. Slider
 * changes arrive in onValueChanged through SliderListeners and recompute the cost texts. The hire
 * button either calls hireUnits directly or first shows a confirmation dialog with an estimated
 * group count. hireUnits sends the hire request through the recruit service, with a HireCallback
 * carrying the model. updateTutorialState and applyTutorialData share the isInTutorial flag: the
 * first sets it, and the second shows a tutorial step only while it is true.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksRecruitUnitController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.settings.OtherSettingsView;
import org.pelrirel.android.v6.mvcfork.barracks.BarracksRecruitView2;
import org.pelrirel.android.v6.tutorial.TutorialManager;
import org.pelrirel.android.v6.listeners.ClickListeners;
import org.pelrirel.android.v6.listeners.SliderListeners;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

@ViewForked(BarracksRecruitView2.class)
@SuppressLint("ResourceAsColor")
public class BarracksRecruitUnitView extends BarracksBaseView implements
		CustomSlider.OnSliderValueChangedListener {
	/**
	 * Public, created in code in onViewReady rather than taken from the layout. Its label is
	 * switched between hire and move-and-hire in onValueChanged.
	 */
	public Button hireButton;
	private TextView unitsPerGroupText;
	private TextView woodAmountText;
	private TextView ironAmountText;
	private ImageButton unitIcon;
	private TextView unitName;
	private TextView neededWoodText;
	private TextView neededIronText;
	private TextView populationPriceText;
	private TextView woodPriceText;
	private TextView ironPriceText;
	protected CustomSlider slider;
	private TextView rightAlignedText;
	private TextView upkeepText;
	private TextView hoursPerGroupText;
	private TextView vacanciesText;

	private TextView attackText;
	private TextView speedText;
	private TextView pillageStrengthText;
	private TextView hitPointsText;
	private TextView carryingCapacityText;
	private TextView upkeepValueText;
	private TextView unitTypeLabel;
	private TextView unitDescriptionText;

	@Override
	public final void applyTutorialData(Serializable entity) {
		// The tutorial step comes from the global data carried by the entity, not from the view's
		// current model.
		BarracksRecruitUnitEntity model = (BarracksRecruitUnitEntity) entity;
		if (isInTutorial) {
			TutorialData tutorialData = model.globalData.tutorialData;
			TutorialManager tutorialManager = TutorialManager.getInstance();
			tutorialManager.showStep(tutorialData, this);
		}
	}

	@Override
	public final void updateTutorialState(Serializable result) {
		BarracksRecruitUnitEntity entity = (BarracksRecruitUnitEntity) result;
		// Sets the flag that applyTutorialData later checks.
		isInTutorial = entity.isInTutorial;
	}

	@Override
	public void onValueChanged(int value) {
		// Every cost text is recomputed from the per-unit amounts times the slider value, so the
		// texts always reflect the current count.
		BarracksRecruitEntity.GroupsItem.UnitsItem unit = ((BarracksRecruitUnitEntity) model).unit;
		updatePrice(value, unit.wood, woodPriceText);
		updatePrice(value, unit.iron, ironPriceText);
		int population = unit.population;
		// Population is an int, so it is multiplied exactly without rounding. For example, 3
		// population per unit at value 4 shows 12.
		setPriceText(populationPriceText, population * value);
		updatePrice(value, unit.upkeep, upkeepText);

		int maxToTrain = unit.maxToTrain;
		boolean sufficientResources = unit.isSufficientResources;

		// Insufficient resources are marked only when the slider sits exactly at maxToTrain. Each
		// later change resets the price colors through setPriceText.
		if (value == maxToTrain && !sufficientResources) {
			markRedResources(unit.insufficientResourceTypes);
		}

		// Choosing more units than maxFromProvince switches the label to move-and-hire. Equal or
		// fewer shows the plain hire label.
		boolean isExceeding = value > unit.maxFromProvince;
		if (isExceeding) {
			hireButton.setText(R.string.barracks_button_move_and_hire);
		} else {
			hireButton.setText(R.string.barracks_button_hire);
		}
	}

	@Override
	protected final TextView getResourceView(Integer resourceType) {
		TextView view = null;
		switch (resourceType) {
		case 1:
			view = woodPriceText;
			break;
		case 2:
			view = ironPriceText;
			break;
		case 3:
			view = populationPriceText;
			break;
		}
		return view;
	}

	private void updatePrice(int value, double amount, TextView textView) {
		double val = value * amount;
		// Fractional costs are rounded half up. For example, 3 units at 12.5 wood gives 37.5,
		// shown as 38.
		long price = Math.round(val);
		setPriceText(textView, price);
	}

	private void setPriceText(TextView view, long price) {
		String text = NumberFormatter.formatObject(price);
		view.setText(text);
		// Resets the color to the default text color on every update, which clears any red marking
		// left by markRedResources.
		ViewUtils
				.setTextColorFromResources(getResources(), view, R.color.TextColorInDefaultBackground);
	}

	@Override
	public void onResult(Bundle data) {
		super.onResult(data);
		// A null result, or one without this key, gets only the base handling. The key is removed
		// from params, not from data, so a later reload does not see it again.
		if (data != null && data.containsKey("from_barracks_training_view")) {
			params.remove("from_barracks_training_view");
			// The reload parameters are rebuilt from the model's barracks type, with
			// "barrack_type" set to 1, before the base class reloads the data.
			params.putInt("barrack_id",
					((BarracksRecruitUnitEntity) model).barracksType);
			params.putInt("barrack_type", 1);
			super.reloadData();
		}
	}

	@Override
	public final String getTitle() {
		return getString(R.string.recruit);
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_barracks_recruit_unit;
	}

	@Override
	public final void onViewReady(View view) {
		unitsPerGroupText = (TextView) view.findViewById(R.id.units_per_group);
		woodAmountText = (TextView) view.findViewById(R.id.woodAmount);
		ironAmountText = (TextView) view.findViewById(R.id.ironAmount);
		unitIcon = (ImageButton) view.findViewById(R.id.recruit_unit_icon);
		unitName = (TextView) view.findViewById(R.id.recruit_unit_name);
		neededWoodText = (TextView) view.findViewById(R.id.recruit_unit_needed_wood);
		neededIronText = (TextView) view.findViewById(R.id.recruit_unit_needed_iron);
		populationPriceText = (TextView) view.findViewById(R.id.recruit_unit_price_population);
		woodPriceText = (TextView) view.findViewById(R.id.recruit_unit_price_wood);
		ironPriceText = (TextView) view.findViewById(R.id.recruit_unit_price_iron);
		slider = (CustomSlider) view.findViewById(R.id.recruit_unit_slider);
		SliderListeners sliderListeners = new SliderListeners(this);
		// The same listener object is also stored as a tag on the slider under LISTENER_KEY.
		slider.setOnSliderValueChangedListener(sliderListeners);
		slider.setTag(R.id.LISTENER_KEY, sliderListeners);
		rightAlignedText = (TextView) view.findViewById(R.id.right_aligned_text_view);
		upkeepText = (TextView) view.findViewById(R.id.recruit_unit_upkeep);
		hoursPerGroupText = (TextView) view.findViewById(R.id.recruit_unit_hours_per_group);
		vacanciesText = (TextView) view.findViewById(R.id.unit_vacancies);

		attackText = (TextView) view.findViewById(R.id.recruit_unit_attack_value);
		speedText = (TextView) view.findViewById(R.id.recruit_unit_speed_value);
		pillageStrengthText = (TextView) view.findViewById(R.id.recruit_unit_pillage_strength_value);
		hitPointsText = (TextView) view.findViewById(R.id.recruit_unit_hit_points_value);
		carryingCapacityText = (TextView) view.findViewById(R.id.recruit_unit_carrying_capacity_value);
		upkeepValueText = (TextView) view.findViewById(R.id.recruit_unit_upkeep_value);
		unitTypeLabel = (TextView) view.findViewById(R.id.recruit_unit_type_label);
		unitDescriptionText = (TextView) view.findViewById(R.id.recruit_unit_description);

		// The footer is shown. Its only content is the
		// hire button added below.
		baseViewFooter.setVisibility(View.VISIBLE);

		// The button is built in code and centered in the footer. Its click listener is also kept
		// as a tag, like the slider's.
		hireButton = new SoundButton(getActivity());
		hireButton.setText(R.string.barracks_button_hire);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		hireButton.setLayoutParams(params);
		ClickListeners clickListeners = new ClickListeners(new ViewClickListener() {

			@Override
			public void onViewClick(View clickedView) {
				if(model != null) {
					// Hiring skips the dialog when the count fits in one training or
					// confirmations are off. Every other case asks for confirmation first.
					if (slider.getValue() <= ((BarracksRecruitUnitEntity) model).unitsPerTraining
							|| !OtherSettingsView.isConfirmationsEnabled()) {
						hireUnits();
					} else {
						// This branch runs only when the slider value is above unitsPerTraining
						// and confirmations are on. The dialog shows an estimated group count.
						int sliderValue = slider.getValue();
						BarracksRecruitEntity.GroupsItem.UnitsItem unit = ((BarracksRecruitUnitEntity) model).unit;
						int availablePopulation = ((BarracksRecruitUnitEntity) model).availableResources.population;
						int unitPopulation = unit.population;
						// Integer math; zero availablePopulation gives 0 groups. For example,
						// unit population 1 with 10 units and 1000 available gives 2000 / 1000 =
						// 2.
						int population = unitPopulation * sliderValue * 200;
						int unitsPerGroup = availablePopulation;
						int groups = unitsPerGroup != 0 ? population / unitsPerGroup : 0;
						int happynessPenaltyToAdd = ((BarracksRecruitUnitEntity) model).additionalHappynessPenalty;
						if(happynessPenaltyToAdd != 0) {
							// With a penalty, the count is split into trainings, and every started
							// training adds the penalty's size. For example, 25 units with 10 per
							// training gives 2.5, rounded up to 3, and a penalty of -2 adds 6
							// groups.
							float floatGroupCount = ((float)sliderValue)/((BarracksRecruitUnitEntity) model).unitsPerTraining;
							
							int wholeGroups = (int)Math.ceil(floatGroupCount);
							groups += wholeGroups * (Math.abs(happynessPenaltyToAdd));
						}
						String code = ((BarracksRecruitUnitEntity) model).unit.id;
						String message;
						// The count message is shown only when groups is positive, the barrack_id
						// parameter is not 25 and the unit code is not "CT". Otherwise the generic
						// message is shown.
						if(groups > 0 && BarracksRecruitUnitView.this.params.getInt("barrack_id") != 25 && !code.equals("CT")) {
							message = String.format(getStringSafely(R.string.barracks_recruit_upgrade_multiple_groups_msg), groups);
						} else {
							message = getStringSafely(R.string.barracks_recruit_upgrade_multiple_groups_msg_2);
						}
						
						ButtonDialog dialog = DialogFactory.createTextConfirmationDialog(message
										, new ButtonDialog.ButtonClickListener() {
											
											@Override
											public void onButtonClick(ButtonDialog sender, Bundle args,
													int clickedButtonId) {
												// Only the button with id 111 hires. Any other
												// button just closes the dialog.
												if(clickedButtonId == 111) {
													hireUnits();
												}
											}
								});
						dialog.show(getFragmentManager(), "TAG");
						// enableRootView runs whenever the dialog closes, whichever button was
						// pressed.
						dialog.addCloseCallback(new ButtonDialog.DismissCallback() {				
							@Override
							public void onClosed() {
								enableRootView();
							}
						});
					}
				}
			}
		});
		hireButton.setOnClickListener(clickListeners);
		hireButton.setTag(R.id.LISTENER_KEY, clickListeners);
		baseViewFooter.addView(hireButton);
	}
	
	protected final void hireUnits() {
		String unitCode = ((BarracksRecruitUnitEntity) model).unit.id;
		// The count is read from the slider when the hire happens, not when the click happened. A
		// value of zero or less shows an error instead of sending a request.
		int unitsCount = slider.getValue();
		int barracksId = ((BarracksRecruitUnitEntity) model).barracksType;
		if (unitsCount > 0) {
			BarracksRecruitUnitController controller = (BarracksRecruitUnitController) this.controller;
			// These locals shadow the model and params fields. The request bundle carries only
			// barrack_id.
			BarracksRecruitUnitEntity model = (BarracksRecruitUnitEntity) this.model;
			Bundle params = new Bundle();
			params.putInt("barrack_id", barracksId);
			// The callback gets the controller's listener, the current model and the bundle, and
			// the hire call sends barracks id, unit code and count.
			AsyncServiceFactory.getRecruitService(new BarracksRecruitUnitController.HireCallback(controller, controller.listener, model, params)).hire(barracksId, unitCode, unitsCount);
		} else {
			String errorMessage = getStringSafely(R.string.barracks_hire_error_message);
			ButtonDialog errorDialog = DialogFactory
					.createTextErrorDialog(errorMessage);
			errorDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
				@Override
				public void onClosed() {
					// As with the confirmation dialog, closing the error dialog re-enables the
					// root view.
					enableRootView();
				}
			});
			errorDialog.show(getFragmentManager(), "ErrorMessage");
		}
	}

	@Override
	public final void refreshContent() {
		BarracksRecruitEntity.AvailableResources availableResources = ((BarracksRecruitUnitEntity) model).availableResources;
		String wood = NumberFormatter.formatObject(availableResources.wood);
		woodAmountText.setText(wood);
		String iron = NumberFormatter.formatObject(availableResources.iron);
		ironAmountText.setText(iron);

		BarracksRecruitEntity.GroupsItem.UnitsItem unit = ((BarracksRecruitUnitEntity) model).unit;
		String unitCode = unit.id;
		// Tags the root view with the unit code.
		getView().setTag(unitCode);

		Bitmap unitIconBitmap = ImageUtil.getUnitBitmap(getActivity(),
				unit.id, false);
		unitIcon.setImageDrawable(new RecyclableBitmapDrawable(getResources(),
				unitIconBitmap));
		String name = unit.name;
		unitName.setText(name);
		String neededWood = NumberFormatter.formatObject(unit.wood);
		neededWoodText.setText(neededWood);
		String neededIron = NumberFormatter.formatObject(unit.iron);
		neededIronText.setText(neededIron);
		float trainingTimePerGroup = unit.trainingTimePerGroup;
		// The per-group training time is shown through formatTrainingTime, not NumberFormatter.
		hoursPerGroupText.setText(formatTrainingTime(trainingTimePerGroup));

		int availableUnits = ((BarracksRecruitUnitEntity) model).availableUnits;

		String available = NumberFormatter.formatObject(availableUnits);
		vacanciesText.setText(available);
		String format = getStringSafely(R.string.recruit_groups_units_number);
		// The groups text combines the available trainings and the units per training in one
		// localized format string.
		String unitsPerGroup = LocaleUtil.format(format,
				((BarracksRecruitUnitEntity) model).availableTrainings,
				((BarracksRecruitUnitEntity) model).unitsPerTraining);
		unitsPerGroupText.setText(unitsPerGroup);
		// The cost texts are reset to "0" here instead of being recomputed from the current slider
		// value. They update again on the next slider change.
		populationPriceText.setText("0");
		woodPriceText.setText("0");
		ironPriceText.setText("0");
		upkeepText.setText("0");
		// The slider limits are set after the texts. Subclasses can override updateMaxValues
		// because it is not final.
		updateMaxValues(unit);

		attackText.setText(NumberFormatter.formatObject(unit.attack));
		speedText.setText(NumberFormatter.formatObject(unit.speed));
		pillageStrengthText.setText(NumberFormatter.formatObject(unit.pillageStrength));
		hitPointsText.setText(NumberFormatter.formatObject(unit.hitPoints));
		carryingCapacityText.setText(NumberFormatter.formatObject(unit.carryingCapacity));
		upkeepValueText.setText(NumberFormatter.formatObject(unit.upkeep));
		unitTypeLabel.setText(unit.name);
		unitDescriptionText.setText(unit.description);
	}

	protected void updateMaxValues(
			BarracksRecruitEntity.GroupsItem.UnitsItem unit) {
		int availableUnits = ((BarracksRecruitUnitEntity) model).availableUnits;
		// The slider gets two limits: its max value is availableUnits, and its actual max value is
		// the unit's maxToTrain. The right-aligned text shows availableUnits.
		slider.setMaxValue(availableUnits);
		int maxToTrain = unit.maxToTrain;
		slider.setActualMaxValue(maxToTrain);
		String text = NumberFormatter.formatObject(availableUnits);
		rightAlignedText.setText(text);
	}

}
