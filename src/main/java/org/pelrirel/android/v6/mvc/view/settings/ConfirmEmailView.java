/*
 * Settings screen for verifying the account e-mail. A text watcher and refreshConfirmState keep
 * the confirm button in step with whether the field holds a valid address, and a click sends one
 * confirmation request. refreshContent shows either the reward already earned or the form with the
 * current address and the reward hours. The static confirmationSent flag, once set, overrides the
 * button state for every instance of this view.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.settings2.ConfirmEmailController;
import org.pelrirel.android.v6.mvc.controller.settings2.ConfirmEmailCallback;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.ConfirmEmailAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.TextHelper;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class ConfirmEmailView extends BaseViewFragment<ConfirmEmailEntity,ConfirmEmailController> {
	/*** FIELDS ***/
	EditText newEmailField;
	private TextView emailNotValidMsg;
	private IOButton confirmButton;
	/**
	 * Static, so once a confirmation is sent the flag holds across instances of this view for the
	 * life of the process.
	 */
	static boolean confirmationSent;

	private TextView rewardHours;
	private TextView rewardInfo;
	private TextView confirmedReward;
	private View confirmLayout;

	private View resultLayout;

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.verify_email);
	}

	@Override
	public void onViewReady(View v) {
		
		confirmLayout = v.findViewById(R.id.confirm_email_layout);
		resultLayout = v.findViewById(R.id.confirm_email_result_layout);
		newEmailField = (EditText) v.findViewById(R.id.confirm_new_email_et);
		newEmailField.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// A valid address turns the button on and hides the hint. Non-blank invalid text
				// turns the button off and shows the hint. Empty or blank text turns the button
				// off and hides the hint.
				if (s != null && TextHelper.isValidEmail(s.toString())) {
					setConfirmButtonEnabled(true);
					emailNotValidMsg.setVisibility(View.INVISIBLE);
				} else if (s != null && !s.toString().trim().equals("")) {
					setConfirmButtonEnabled(false);
					emailNotValidMsg.setVisibility(View.VISIBLE);
				} else {
					setConfirmButtonEnabled(false);
					emailNotValidMsg.setVisibility(View.INVISIBLE);
				}
			}
		});
		emailNotValidMsg = (TextView) v.findViewById(R.id.email_not_valid_msg);
		final IOButton confirmButton = (IOButton) v.findViewById(R.id.confirm_new_email_bt);
		confirmButton.setOnClickListener(clickListener);
		this.confirmButton = confirmButton;
		// Starts disabled until the model or typing supplies a valid address.
		setConfirmButtonEnabled(false);

		rewardHours = (TextView) v.findViewById(R.id.reward_hours);
		rewardInfo = (TextView) v.findViewById(R.id.reward_info);
		confirmedReward = (TextView) v.findViewById(R.id.confirmed_reward);

	}

	ViewClickListener clickListener = new ViewClickListener() {

		@Override
		public final void onViewClick(View v) {
			int id = v.getId();
			if (id == R.id.confirm_new_email_bt) {
				String email = newEmailField.getText().toString();
				// After one send, further clicks only show the verification notice and send
				// nothing.
				if (confirmationSent) {
					showMessage(getStringSafely(R.string.verification_email));
				} else if (TextHelper.isValidEmail(email)) {
					// The flag is set before the request starts, so a second quick click cannot
					// send again.
					confirmationSent = true;
					setConfirmButtonEnabled(false);
					AsyncServiceFactory.createAsyncService(ConfirmEmailAsyncService.class, new ConfirmEmailCallback(controller, controller.listener)).confirmNewEmail(email);
				} else {
					showErrorDialog(getStringSafely(R.string.confirm_new_email_failure_message));
				}
			}

		}
	};

	@Override
	public void refreshContent() {
		ConfirmEmailEntity data = this.model;
		String email = data.email;
		
		// Any message of these types skips both layouts, but the loader is still hidden and the
		// button refreshed below.
		if (!hasMessageOfType(data, new int[]{3, 5, 6, 7, 9})) {

			if (data.isConfirmed) {
				resultLayout.setVisibility(View.VISIBLE);
				confirmLayout.setVisibility(View.GONE);
				confirmedReward.setText(getString(R.string.verified_email_reward, data.hoursIncome));

			} else {

				// Setting the text fires the watcher, which updates the button and hint for the
				// loaded address.
				newEmailField.setText(email, TextView.BufferType.EDITABLE);
				resultLayout.setVisibility(View.GONE);
				confirmLayout.setVisibility(View.VISIBLE);
				// The address can be edited and long-clicked only when hasChangeEmail is set.
				ViewUtils.setEditable(newEmailField, data.hasChangeEmail);
				newEmailField.setLongClickable(data.hasChangeEmail);

				String stringToDisplay = LocaleUtil.format(" %d ", data.hoursIncome);
				rewardHours.setText(stringToDisplay);
				rewardInfo.setText(getString(R.string.verify_email_step_3_4, data.hoursIncome));
			}

		}
		onModelDisplayed();
		// Runs on both branches, so the button always follows the field's current text after a
		// refresh.
		refreshConfirmState();
	}

	/**
	 * The model is on screen: the host's loading indicator ends.
	 */
	private void onModelDisplayed() {
		hideLoadingIndicator();
	}

	/**
	 * The confirm button follows the e-mail now in the field, as the field's watcher sets it.
	 */
	private void refreshConfirmState() {
		setConfirmButtonEnabled(TextHelper.isValidEmail(newEmailField.getText().toString()));
	}

	public final void setConfirmButtonEnabled(boolean isEnabled) {
		// Once sent, the button stays clickable so clicks reach the notice in the listener, but it
		// shows the inactive background and isEnabled is ignored.
		if (confirmationSent) {
			confirmButton.setEnabled(true);
			confirmButton.setBackgroundResource(R.drawable.img_button_inactive_small);
		} else {
			confirmButton.setBackgroundResource(R.drawable.button_default_selector_small);
			confirmButton.setEnabled(isEnabled);
		}
	}

	@Override
	public boolean hasTitleBar() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_confirm_email;
	}
}
