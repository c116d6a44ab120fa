/*
 * Shows two mail-consent check boxes, a reward text and a claim button, and sends the checked
 * consent ids to the GDPR service when claim is pressed. onViewReady binds the widgets.
 * refreshContent copies the model's privacy settings into the boxes and the reward text. Check
 * changes keep the claim button in step with the boxes. onClick disables the screen and sends
 * agreeSettings through an AgreeSettingsCallback. onResult then shows the messages and either
 * closes the screen or restores the controls.
 */
package org.pelrirel.android.v6.mvc.view.privacy;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.gdpr.GdprPrivacyController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.MarketingEntity;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PrivacySettingsWidget;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.gdpr.GDPRService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Screen for opting in to marketing mail and claiming the reward that comes with it. onViewReady makes
 * the controller report back here, so agreeSettings results arrive in onResult.
 */
public class MarketingView extends BaseViewFragment<MarketingEntity, GdprPrivacyController> implements View.OnClickListener,
		CheckBox.OnCheckedChangeListener, HoldingController.Callback {

	private CheckBox gameRelatedCheckBox;
	private CheckBox thirdPartyCheckBox;
	private IOButton claimButton;
	private TextView rewardInfoText;
	private TextView rewardAmountText;

	@Override
	public final String getTitle() {
		return getString(R.string.marketing_title);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.marketing_layout;
	}

	@Override
	protected final boolean hasTitleBar() {
		return true;
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public final void onViewReady(View view) {
		gameRelatedCheckBox = (CheckBox) view.findViewById(R.id.cb_game_related);
		gameRelatedCheckBox.setOnCheckedChangeListener(this);
		thirdPartyCheckBox = (CheckBox) view.findViewById(R.id.cb_third_party);
		thirdPartyCheckBox.setOnCheckedChangeListener(this);
		claimButton = (IOButton) view.findViewById(R.id.claim);
		claimButton.setOnClickListener(this);
		// Claim starts disabled. It is enabled only while at least one box is checked, whether set
		// by refreshContent or by the user.
		claimButton.setEnabled(false);

		rewardInfoText = (TextView) view.findViewById(R.id.reward_info);
		rewardAmountText = (TextView) view.findViewById(R.id.reward_amount);
		controller.updateCallback = this;
	}

	@Override
	public final void refreshContent() {
		PrivacySettingsWidget privacySettings = model.privacySettingsWidget;
		// With no settings widget nothing is filled in, so the boxes stay unchecked and claim
		// stays disabled.
		if (privacySettings != null) {
			PrivacySettingsWidget.SettingItem gameRelated = privacySettings.mailGameRelatedSettings;
			PrivacySettingsWidget.SettingItem thirdParty = privacySettings.mailThirdPartySettings;

			// The check listeners are already attached, so these calls also run onCheckedChanged
			// when a box's state actually changes.
			gameRelatedCheckBox.setChecked(gameRelated.value);
			thirdPartyCheckBox.setChecked(thirdParty.value);

			// Set directly as well, because onCheckedChanged fires only on a change, not when a
			// box keeps its state.
			claimButton.setEnabled(gameRelated.value || thirdParty.value);

			int hoursIncome = privacySettings.hoursIncome;
			rewardInfoText.setText(getString(R.string.marketing_second_info, hoursIncome));
			// The hour count is placed between two spaces by the pattern.
			rewardAmountText.setText(LocaleUtil.format(" %d ", new Object[]{hoursIncome}));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both boxes are read, not just isChecked, because the event covers one box only.
		// Unchecking third party while game related stays checked keeps claim enabled.
		claimButton.setEnabled(gameRelatedCheckBox.isChecked() || thirdPartyCheckBox.isChecked());
	}

	@Override
	public void onClick(View v) {
		// Progress is shown and controls disabled before the id check. Every path that sends no
		// request must undo this with enableRootView and hideProgress.
		setLoadingVisible(true);
		disableRootView();
		if (v.getId() == R.id.claim) {
			// Ids are added in a fixed order, so both boxes checked gives [3, 8].
			ArrayList<Integer> settingIds = new ArrayList<>();
			if (gameRelatedCheckBox.isChecked()) {
				// setting id: receive mail for game related news
				settingIds.add(3);
			}

			if (thirdPartyCheckBox.isChecked()) {
				// setting id: receive mail from third parties
				settingIds.add(8);
			}
			// Claim is normally disabled with both boxes unchecked, but a click that still arrives
			// with an empty list must restore the screen here.
			if (settingIds.size() > 0) {
				// The screen stays disabled with progress showing until the result reaches
				// onResult.
				AsyncServiceFactory.createAsyncService(GDPRService.class,
						new GdprPrivacyController.AgreeSettingsCallback(controller, controller.listener))
						.agreeSettings(settingIds);
			} else {
				enableRootView();
				setLoadingVisible(false);
			}
		} else {
			enableRootView();
			setLoadingVisible(false);
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle extras) {
		// Results of any other type, null included, are ignored and leave the screen as it is.
		if (result != null && result instanceof RequestResultEntity) {
			RequestResultEntity resultEntity = (RequestResultEntity) result;
			showEntityMessages(resultEntity);
			if (resultEntity.success) {
				// On success the controls are not re-enabled, because the screen is closed.
				closeView();
			} else {
				enableRootView();
				setLoadingVisible(false);
			}
		}
	}
}
