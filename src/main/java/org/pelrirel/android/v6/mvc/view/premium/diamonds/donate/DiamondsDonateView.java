/*
 * Shows a screen for donating diamonds to a national team, chosen from a picker, with the amount
 * set on a slider. The framework calls onViewReady to bind the widgets and refreshContent to fill
 * them from the model. The nationalTeams array that refreshContent stores is what the donate click
 * later reads, so a click before the first refresh has no teams to pick from. A click sends the
 * team id and slider value through an async service whose callback goes back to the controller.
 */
package org.pelrirel.android.v6.mvc.view.premium.diamonds.donate;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.premium.diamonds.donate.DiamondsDonateController;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.donate.DiamondsDonationAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class DiamondsDonateView extends BaseViewFragment<DiamondsDonateEntity, DiamondsDonateController> implements
		View.OnClickListener {

	private TextView firstPartText;
	private TextView secondPartText;
	protected PickerView picker;
	protected CustomSlider slider;
	/**
	 * Holds the teams in the same order as the picker items, so a picker index is also an index
	 * into this array.
	 */
	protected DiamondsDonateEntity.NationalTeamsItem[] nationalTeams;
	private Button donateButton;
	protected TextView diamondsCountView;

	/**
	 * Builds a footer with a single donate button and makes the footer visible.
	 */
	@Override
	public final void inflateFooter(LayoutInflater inflater, final ViewGroup container) {
		super.inflateFooter(inflater, container);

		FragmentActivity context = getActivity();
		donateButton = new IOButton(context);
		// Fixed id 17, which onClick checks to tell the donate button apart from other clicked
		// views.
		donateButton.setId(17);
		donateButton.setText(getString(R.string.premium_diamonds_donate_button));
		donateButton.setOnClickListener(this);
		ArrayList<View> views = new ArrayList<>(1);
		views.add(donateButton);
		TwoColumnsLayout twoColumnsLayout = new TwoColumnsLayout(context);
		twoColumnsLayout.setViews(views);
		baseViewFooter.addView(twoColumnsLayout);
		baseViewFooter.setVisibility(View.VISIBLE);
		super.inflateFooter(inflater, container);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_premium_diamonds_donate;
	}

	/**
	 * Fills the widgets from the model; it needs onViewReady to have bound every view first.
	 */
	@Override
	public final void refreshContent() {
		int availableDiamonds = model.availableDiamonds;
		String formattedDiamonds = NumberFormatter.formatObject(availableDiamonds);
		String firstText = getString(R.string.premium_diamonds_donate_info_first_part);
		// The formatted diamond count goes into the first info string's placeholder, so the text
		// always matches the balance shown below the slider.
		firstText = LocaleUtil.format(firstText, formattedDiamonds);
		firstPartText.setText(firstText);

		// Copied into a field because onClick maps the selected picker index back to a team id.
		nationalTeams = model.nationalTeams;
		String[] items = new String[nationalTeams.length];
		for (int i = 0; i < nationalTeams.length; i++) {
			items[i] = nationalTeams[i].name;
		}
		picker.setItems(items);
		// Slider range is 0 to the full balance and starts at 0, so a donation must be chosen on
		// purpose; with 250 diamonds the slider spans 0..250 and the count label reads the
		// formatted 250.
		slider.setMaxValue(availableDiamonds);
		slider.setValue(0);
		String formattedAvailableDiamonds = NumberFormatter.formatObject(availableDiamonds);
		diamondsCountView.setText(formattedAvailableDiamonds);
	}

	/**
	 * Only binds views and sets static label text; the data-driven text is left to refreshContent.
	 */
	@Override
	public final void onViewReady(View rootView) {
		firstPartText = (TextView) rootView.findViewById(R.id.first_part_txt);
		secondPartText = (TextView) rootView.findViewById(R.id.second_part_txt);
		String secondText = getString(R.string.premium_diamonds_donate_info_second_part);
		secondPartText.setText(secondText);

		TextView label = (TextView) rootView.findViewById(R.id.number_picker_label);
		label.setText(getString(R.string.premium_diamonds_donate_national_team_lbl));
		picker = (PickerView) rootView.findViewById(R.id.number_picker);

		label = (TextView) rootView.findViewById(R.id.slider_label);
		label.setText(getString(R.string.premium_diamonds_donate_diamonds_to_donate_lbl));
		slider = (CustomSlider) rootView.findViewById(R.id.slider);
		// The count label sits inside the slider's own layout, so it is looked up on the slider
		// and not on the root view.
		diamondsCountView = (TextView) slider.findViewById(R.id.diamonds_count);
	}

	@Override
	public final String getTitle() {
		return getString(R.string.premium_diamonds_donate_title);
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public void onClick(View v) {
		playSound();
		// Any other view id falls through and only plays the sound.
		if (v.getId() == 17) {
			int selectedValueIndex = picker.getSelectedValueIndex();
			// Picker index i picks nationalTeams[i], whose name was items[i] in refreshContent.
			int nationId = nationalTeams[selectedValueIndex].id;
			int points = slider.getValue();
			// A new service and callback are built on each click; the callback takes the
			// controller and its listener so the result goes back to this screen's controller.
			DiamondsDonationAsyncService diamondsDonationAsyncService = AsyncServiceFactory
					.createAsyncService(DiamondsDonationAsyncService.class, new DiamondsDonateController.DonateCallback(controller,
							controller.listener));
			diamondsDonationAsyncService.donate(nationId, points);
		}
	}
}
