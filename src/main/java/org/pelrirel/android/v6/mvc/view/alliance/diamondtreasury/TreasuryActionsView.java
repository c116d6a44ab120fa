/*
 * Shows the alliance diamond treasury counts and lets the user draw or donate diamonds with two
 * sliders, plus two footer buttons that load the member totals and the diamond log. onViewReady
 * binds the widgets to fields and attaches one shared click listener. refreshContent then copies
 * the model's counts into the labels and slider maxima, so it depends on those fields being bound
 * first. onPostInflate builds the footer buttons. The listener branches on view id: the slider
 * buttons call the controller's actions service, and the footer buttons start async services whose
 * callbacks get the controller and its listener.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsController;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.DiamondLogCallback;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.TotalCallback;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class TreasuryActionsView
		extends
		TabFragment<AllianceDiamondTreasuryActionsTabEntity, AllianceDiamondsTreasuryActionsController> {

	private TextView availableText;
	private TextView quotaText;
	private TextView drawCountText;
	CustomSlider drawSlider;
	private Button drawButton;
	private TextView donateCountText;
	CustomSlider donateSlider;
	CheckBox anonymousCheckBox;
	private Button donateButton;

	{
		// The initializer runs during construction, so the two-column footer layout is chosen
		// before any inflation. onPostInflate relies on it by casting the view with id
		// footer_views to TwoColumnsLayout.
		baseFooterLayout = R.layout.footer_two_columns;
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		availableText = (TextView) view
				.findViewById(R.id.treasury_available_diamonds);
		quotaText = (TextView) view.findViewById(R.id.treasury_quota_diamonds);

		drawSlider = (CustomSlider) view
				.findViewById(R.id.treasury_draw_diamonds_slider);
		// The count label is looked up inside the slider, not the root view. Both sliders hold a
		// view with id diamonds_count, and a root lookup would return only the first match.
		drawCountText = (TextView) drawSlider.findViewById(R.id.diamonds_count);
		drawButton = (Button) view.findViewById(R.id.treasury_draw_diamonds_btn);
		// Both action buttons share clickListener, which tells them apart by view id.
		drawButton.setOnClickListener(clickListener);
		donateSlider = (CustomSlider) view
				.findViewById(R.id.treasury_donate_diamonds_slider);
		donateCountText = (TextView) donateSlider
				.findViewById(R.id.diamonds_count);
		anonymousCheckBox = (CheckBox) view
				.findViewById(R.id.treasury_anonymois_checkbox);
		donateButton = (Button) view
				.findViewById(R.id.treasury_donate_diamonds_btn);
		donateButton.setOnClickListener(clickListener);
	}

	@Override
	public final void refreshContent() {
		// Each slider's maximum comes from the model, and its count label shows that maximum
		// rather than the slider's current value. For example, diamondsLeftToDraw of 40 gives a
		// draw slider capped at 40 and a label reading 40.
		setDiamondsText(model.allianceDiamonds, availableText);
		setDiamondsText(model.diamondsQuota, quotaText);
		int drawLeft = model.diamondsLeftToDraw;
		drawSlider.setMaxValue(drawLeft);
		setDiamondsText(drawLeft, drawCountText);
		int donateAvailable = model.availableDiamonds;
		donateSlider.setMaxValue(donateAvailable);
		setDiamondsText(donateAvailable, donateCountText);
	}

	/**
	 * The int counts widen to long here and are boxed, because formatObject takes an object.
	 */
	private static void setDiamondsText(long diamonds, TextView textView) {
		textView.setText(NumberFormatter.formatObject(Long.valueOf(diamonds)));
	}


	@Override
	public final void onPostInflate(LayoutInflater layoutInflater,
			ViewGroup baseFragmentLayout) {
		super.onPostInflate(layoutInflater, baseFragmentLayout);
		List buttons = new LinkedList<>();
		// Footer button ids, matched in the click listener
		final int totalBtnId = 1;
		final int diamondLogBtnId = 2;
		// The buttons are built with the hosting activity as their context, so this runs only
		// after the fragment is attached.
		Button totalBtn = new IOButton(getActivity());
		totalBtn.setText(getString(R.string.alliance_dimonds_treasury_actions_total_btn));
		totalBtn.setId(totalBtnId);
		totalBtn.setOnClickListener(clickListener);
		buttons.add(totalBtn);
		Button diamondLogBtn = new IOButton(getActivity());
		diamondLogBtn.setText(getString(R.string.alliance_dimonds_treasury_actions_diamond_log_btn));
		diamondLogBtn.setId(diamondLogBtnId);
		diamondLogBtn.setOnClickListener(clickListener);
		buttons.add(diamondLogBtn);
		((TwoColumnsLayout) baseFragmentLayout.findViewById(R.id.footer_views))
				.setViews(buttons);
	}

	/**
	 * Field initializers run at construction, so this listener already exists when onViewReady and
	 * onPostInflate attach it, even though it is declared below them.
	 */
	private ViewClickListener clickListener = new ViewClickListener() {
		@Override
		public void onViewClick(View v) {
			switch (v.getId()) {
			case R.id.treasury_draw_diamonds_btn: {
				int diamonds = drawSlider.getValue();
				// A zero selection only shows a message. Nothing is sent, and the slider is left
				// as it is.
				if (diamonds == 0) {
					showMessage(getString(R.string.alliance_dimonds_treasury_actions_nothing_selected));
					return;
				}
				// The slider goes back to 0 before the request is sent. A second tap before the
				// next refresh then reads 0 and only shows the nothing-selected message.
				drawSlider.setValue(0);
				controller.getActionsService().draw(diamonds);
			} break;
			case R.id.treasury_donate_diamonds_btn: {
				int diamonds = donateSlider.getValue();
				if (diamonds == 0) {
					showMessage(getString(R.string.alliance_dimonds_treasury_actions_nothing_selected));
					return;
				}
				// The checkbox is read before the request and is not cleared, so the anonymous
				// choice carries over to the next donation.
				boolean anonymous = anonymousCheckBox.isChecked();
				donateSlider.setValue(0);
				controller.getActionsService().donate(diamonds, anonymous);
			} break;
			// Total button: a new async service loads the totals, with results going to
			// TotalCallback.
			case 1: {
				AllianceDiamondsTreasuryActionsController actionsController = controller;
				AsyncServiceFactory.createAsyncService(
						AllianceDiamondsTreasuryActionsService.class,
						new TotalCallback(
								actionsController, actionsController.listener)).loadTotal();
			} break;
			// The log is requested from page 1, the same start page that
			// TreasuryDiamondLogView.getStartPage returns.
			case 2: {
				AllianceDiamondsTreasuryActionsController actionsController = controller;
				AsyncServiceFactory.createAsyncService(
						AllianceDiamondsTreasuryActionsService.class,
						new DiamondLogCallback(
								actionsController, actionsController.listener)).loadDiamondsLog(1);
			} break;
			}
		}
	};

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_alliance_diamonds_treasury_actions_tab;
	}

}
