/*
 * Final step of annexing a province. It shows terrain, bonuses, costs and owned resources through
 * the AnnexProvinceScreen getters, along with how many free people the player has and how many
 * must be sent. onViewReady adds a single annex button in a footer. refreshContent fills the
 * population texts and caps the input with an IntegerRangeWatcher. onClick checks the entered
 * number against the model, then starts the annex request through the async service using the
 * coordinates and terrain data in params.
 */
package org.pelrirel.android.v6.mvc.view.map.annex2;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.custom.watcher.IntegerRangeWatcher;
import org.pelrirel.android.v6.dialog.ButtonDialog.DismissCallback;
import org.pelrirel.android.v6.mvc.controller.annex.AnnexController;
import org.pelrirel.android.v6.mvc.controller.annex.AnnexPersonalMessageCallback;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.ResourceAmounts;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.map.annex.AnnexProvinceScreen;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class AnnexProvinceView extends AnnexProvinceScreen<AnnexProvinceEntity, AnnexController> implements
		OnClickListener {

	private TextView populationInfoText;
	private EditText populationInput;
	private TextView freePopulationText;
	/**
	 * Kept so refreshContent can detach the previous watcher before adding a new one; otherwise
	 * each refresh would stack another watcher with an older limit.
	 */
	private IntegerRangeWatcher textWatcher;

	@Override
	public final String getTitle() {
		return getString(R.string.map_annex_province_title);
	}

	@Override
	public final void onViewReady(View root) {
		super.onViewReady(root);
		freePopulationText = (TextView) root.findViewById(R.id.free_population_value);
		populationInput = (EditText) root.findViewById(R.id.population_to_send_input);
		populationInfoText = (TextView) root.findViewById(R.id.population_to_send_info);
		TwoColumnsLayout buttonsLayout = new TwoColumnsLayout(getActivity());
		setFooterView(buttonsLayout);
		List buttons = new ArrayList(2);
		acceptButton = new IOButton(getActivity());
		// id checked in onClick
		acceptButton.setId(11);
		acceptButton.setText(getString(R.string.map_annex));
		acceptButton.setOnClickListener(this);
		buttons.add(acceptButton);
		buttonsLayout.setViews(buttons);
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
		// An optional title in params replaces the default one.
		String title = params.getString("title");
		if (title != null)
			setTitleText(title);
		int freePopulation = model.freePopulation;
		freePopulationText.setText(NumberFormatter.formatObject(freePopulation));
		// Free population is shown red when it is below the required amount; an equal amount
		// counts as enough.
		boolean freePopulationEnough = model.freePopulation >= model.requiredFreePopulation;
		if (freePopulationEnough) {
			freePopulationText.setTextColor(ContextCompat.getColor(getActivity(), R.color.TextColorInDefaultBackground));
		} else {
			freePopulationText.setTextColor(ContextCompat.getColor(getActivity(), R.color.TextColorRed));

		}
		String populationInfo = getStringSafely(R.string.annex_population_to_send_info);
		int requiredPopulation = model.requiredFreePopulation;
		int maxPopulationToSend = model.maxPopulationToSend;
		populationInfoText
				.setText(LocaleUtil.format(populationInfo, requiredPopulation, maxPopulationToSend));
		int maxInputValue;
		// The input cap is the smaller of free population and the maximum to send. For example,
		// 120 free and 200 max gives 120, while 500 free and 200 max gives 200.
		if (freePopulation >= maxPopulationToSend) {
			maxInputValue = maxPopulationToSend;
		} else {
			maxInputValue = freePopulation;
		}
		if (textWatcher != null) {
			populationInput.removeTextChangedListener(textWatcher);
		}
		textWatcher = new IntegerRangeWatcher(maxInputValue);
		populationInput.addTextChangedListener(textWatcher);
	}

	@Override
	public final Bundle getViewArguments() {
		return params;
	}

	@Override
	public void onClick(View v) {
		playSound();
		switch (v.getId()) {
		case 11:
			Bundle args = params;
			int x = args.getInt("x");
			int y = args.getInt("y");
			int terrainId = args.getInt("terrainId");
			int modifierId = args.getInt("modifierId");
			int specialResourceId = args.getInt("specialResourceId");
			String populationInfo = getStringSafely(R.string.annex_population_to_send_info);
			int requiredPopulation = model.requiredFreePopulation;
			int maxPopulationToSend = model.maxPopulationToSend;
			int freePopulation = model.freePopulation;
			String peopleToSendText = populationInput.getText().toString();
			// Empty input is treated as 0 so parseInt gets a number. That 0 then fails the check
			// below whenever any people are required.
			if (peopleToSendText.equals("")) {
				peopleToSendText = "0";
			}
			int peopleToSend = Integer.parseInt(peopleToSendText);
			// Checked before the entered amount, since no input can help when free population is
			// already short. Closing the error resets the padding through androidBug5497Workaround
			// when one is set.
			if (freePopulation < requiredPopulation) {
				showErrorWithCallback(getString(R.string.annex_not_enough_population), new DismissCallback() {
					@Override
					public final void onClosed() {
						if (androidBug5497Workaround != null) {
							androidBug5497Workaround.resetPadding(AnnexProvinceView.this);
						}
					}
				});
				return;
			}

			// Only the lower bound is checked here; the upper limit comes from the watcher set in
			// refreshContent. The error reuses the info text with both numbers formatted.
			if (peopleToSend < requiredPopulation) {
				showErrorDialog(LocaleUtil.format(populationInfo,
						NumberFormatter.formatObject(requiredPopulation),
						NumberFormatter.formatObject(maxPopulationToSend)));
				return;
			}

			hideKeyboard(populationInput);
			AnnexController controller = this.controller;
			// The result goes to AnnexPersonalMessageCallback, which gets the controller, its
			// listener and the coordinates. No screen is opened directly here.
			AsyncServiceFactory.getAnnexLoadService(new AnnexPersonalMessageCallback(controller, controller.listener, x, y))
					.annex(x, y, modifierId, terrainId, specialResourceId, peopleToSend);
			break;
		case 13:
			closeView();
			break;
		default:
			break;
		}
	}

	@Override
	public final boolean hasSpecialResource() {
		return model.hasSpecialResourceBonus;
	}

	@Override
	public final String getSpecialResourceName() {
		return model.specialResource.name;
	}

	@Override
	public final String getSpecialResourceDescription() {
		return model.specialResource.description;
	}

	@Override
	public final int getSpecialResourceIconId() {
		return model.specialResource.nameId;
	}

	@Override
	public final String getTerrainDescription() {
		return model.terrainType;
	}

	@Override
	public final ListItem[] getBonuses() {
		return model.terrainBonuses;
	}

	@Override
	public final ResourceAmounts getProvinceCosts() {
		return model.requiredResources;
	}

	@Override
	public final AnnexProvinceEntity.Resources getOwnedResources() {
		return model.resources;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_map_annex_province_final_step;
	}
}
