/*
 * A privacy screen with an agreement box, two mail-setting boxes and a footer with export and
 * erase buttons. A mail-box click goes straight to controller.changeSetting. The export button
 * opens either a cancel-export dialog or an email dialog, and either one calls the GDPR service.
 * The erase button and the agreement box run a chain of confirmation dialogs through
 * onDialogConfirmed and handleErase. That chain ends in a password dialog or eraseAccountData,
 * with pendingAction shared along the way. Controller results come back to onResult, which logs
 * out or restores the controls.
 */
package org.pelrirel.android.v6.mvc.view.privacy;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.gdpr.GdprController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.PrivacyEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.gdpr.GDPRService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.login.EmailInputDialog;
import org.pelrirel.android.v6.util.ClassNames;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class PrivacyView extends BaseViewFragment<PrivacyEntity, GdprController> implements View.OnClickListener,
		HoldingController.Callback {

	private CheckBox gameRelatedCheckBox;
	private CheckBox thirdPartyCheckBox;
	/**
	 * Set by the erase button and the agreement box, and cleared by the last step of handleErase
	 * and by any decline. When it is false at that last step, handleErase sends setting 1 as false
	 * instead of erasing.
	 */
	private boolean pendingAction;

	@Override
	public final String getTitle() {
		return getString(R.string.privacy);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_privacy;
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
		controller.updateCallback = this;
		CheckBox agreeCheckBox = (CheckBox) view.findViewById(R.id.agree_checkbox);
		agreeCheckBox.setOnClickListener(this);

		// A CheckBox toggles itself before its click listener runs. This listener re-checks it at
		// once, so the box never stays unchecked, yet onClick still opens the disagree dialog.
		CompoundButton.OnCheckedChangeListener preventUncheck = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				buttonView.setChecked(true);
			}
		};
		agreeCheckBox.setOnCheckedChangeListener(preventUncheck);

		gameRelatedCheckBox = (CheckBox) view.findViewById(R.id.mail_for_game_related_checkbox);
		gameRelatedCheckBox.setOnClickListener(this);

		thirdPartyCheckBox = (CheckBox) view.findViewById(R.id.mail_for_third_party_checkbox);
		thirdPartyCheckBox.setOnClickListener(this);

		setContentLayout(R.layout.privacy_footer);
		// The export and erase buttons belong to the footer layout, not to view.
		final IOButton exportDataBtn = (IOButton) baseViewFooter.findViewById(R.id.export_data_btn);
		IOButton erasedDataBtn = (IOButton) baseViewFooter.findViewById(R.id.erase_data_btn);
		erasedDataBtn.setOnClickListener(this);
		exportDataBtn.setOnClickListener(this);

		showFooter();
	}

	@Override
	public final void refreshContent() {
		PrivacyEntity.PrivacySettings privacySettings = model.settings;
		// The game-related box mirrors accountDeletion.enabled, and the third-party box mirrors
		// marketing.enabled.
		boolean gameRelatedValue = privacySettings.accountDeletion.enabled;
		gameRelatedCheckBox.setChecked(gameRelatedValue);

		boolean thirdPartyValue = privacySettings.marketing.enabled;
		thirdPartyCheckBox.setChecked(thirdPartyValue);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mail_for_game_related_checkbox:
				// The click arrives after the toggle, so isChecked is the value the user asked
				// for. Ticking the box sends (3, true).
				CheckBox gameRelatedCheckbox = (CheckBox) v;
				// setting id: receive mail for game related news
				controller.changeSetting(3, gameRelatedCheckbox.isChecked());
				break;
			case R.id.mail_for_third_party_checkbox:
				CheckBox thirdPartyCheckBox = (CheckBox) v;
				// setting id: receive mail from third parties
				controller.changeSetting(8, thirdPartyCheckBox.isChecked());
				break;
			case R.id.export_data_btn:
				// When an export can still be cancelled, the dialog shows its request date and
				// offers a cancel button instead of starting a new export.
				if (model.canCancel) {
					Bundle bundle = new Bundle();
					bundle.putInt("title_txt_id", R.string.dialog_title_notice);
					String info1 = getString(R.string.export_info_1);
					String info2 = getString(R.string.export_info_2);
					bundle.putString("msg_txt", LocaleUtil.format(info1, new Object[]{model.requestDate}) + "\n\n" + info2);
					bundle.putBoolean("negative_bnt", true);
					bundle.putInt("negative_btn_txt_id", R.string.cancel_export);
					ButtonDialog cancelDialog = DialogFactory.createDialog(bundle, new ButtonDialog.ButtonClickListener() {
						@Override
						public void onButtonClick(ButtonDialog sender, Bundle extras, int requestCode) {
							// 112 is the negative button, the only one this dialog enables. Only
							// that button sends the cancel request and dismisses.
							if (requestCode == 112) {
								AsyncServiceFactory.createAsyncService(GDPRService.class,
										new GdprController.CancelExportCallback(controller, controller.listener)).cancelExportPrivateData();
								sender.dismiss();
							}
						}
					});
					cancelDialog.show(mCallbackSafeFragmentManager, ClassNames.simpleNameOf(this.getClass()));
				} else {
					Bundle extras = new Bundle();
					extras.putInt("title_txt_id", R.string.dialog_title_notice);
					extras.putString("info_txt_key", LocaleUtil.format(getString(R.string.send_data_export), new Object[]{model.exportDataDays}));
					extras.putString("additional_txt_key", getString(R.string.send_data_confirmation));
					extras.putInt("additional_txt_size_sp", 14);
					extras.putBoolean("positive_bnt", true);
					extras.putInt("positive_bnt_txt_id", R.string.yes);
					extras.putBoolean("negative_bnt", true);
					extras.putInt("negative_btn_txt_id", R.string.no);
					// The dialog is prefilled with the account's stored email.
					EmailInputDialog emailDialog = EmailInputDialog.newInstance(extras, model.email);
					emailDialog.listener = new ButtonDialog.ButtonClickListener() {
						@Override
						public void onButtonClick(ButtonDialog sender, Bundle extras, int requestCode) {
							switch (requestCode) {
								// 111 is the positive "yes" button and 112 the negative "no"
								// button.
								case 111:
									String mail = extras.getString("entered_mail");
									AsyncServiceFactory.createAsyncService(GDPRService.class,
											new GdprController.ExportDataCallback(controller, controller.listener)).exportPrivateData(mail);
									// falls through: the dialog is dismissed after the export request
								case 112:
									sender.dismiss();
									break;
								default:
									break;
							}
						}
					};
					emailDialog.show(mCallbackSafeFragmentManager, ClassNames.simpleNameOf(this.getClass()));
				}
				break;
			case R.id.erase_data_btn:
				// The erase button enters one step later than the agreement box and goes straight
				// to the warning dialog. The agreement box path runs info dialog, then warning
				// dialog, then the final step.
				pendingAction = true;
				handleErase(true);
				break;
			case R.id.agree_checkbox:
				pendingAction = true;
				Bundle extras = new Bundle();
				extras.putBoolean("show_warning", true);
				String txt1 = getString(R.string.terms_disagree_info_1);
				String txt2 = getString(R.string.terms_disagree_info_2);
				showConfirmationDialog(txt1 + "\n\n" + txt2, extras);
				break;
		}
	}

	@Override
	public final void onDialogConfirmed(ButtonDialog dialog) {
		// The show_warning flag stored by whichever dialog was confirmed picks the next step. True
		// leads to the warning dialog, false to the final step.
		Bundle extras = dialog.getExtras();
		boolean showWarning = extras.getBoolean("show_warning");
		handleErase(showWarning);
	}

	private void handleErase(boolean showWarning) {
		if (!showWarning) {
			// At the final step an account with a password must confirm it first. Without a
			// password the erase request goes out directly.
			if (pendingAction && model.hasPassword) {
				showPasswordDialog();
			} else if (pendingAction) {
				controller.eraseAccountData(null);
			} else {
				// setting id: account deletion
				controller.changeSetting(1, false);
			}
			// Cleared so that a later confirmation cannot start a second erase.
			pendingAction = false;
			return;
		}
		Bundle extras = new Bundle();
		extras.putBoolean("show_warning", false);
		String txt1 = getString(R.string.terms_disagree_warn_1);
		String txt2 = getString(R.string.terms_disagree_warn_2);
		showConfirmationDialog(txt1 + "\n\n" + txt2, extras);
	}

	private void showPasswordDialog() {
		PasswordDialog passwordDialog = PasswordDialog.newInstance(new PasswordDialog.PasswordCallback() {
			@Override
			public void onPasswordEntered(String password) {
				// An empty password sends nothing, and the screen is disabled only when a request
				// really goes out.
				if (password != null && !password.equals("")) {
					disableRootView();
					setLoadingVisible(true);
					controller.eraseAccountData(password);
				}
			}
		});
		passwordDialog.show(mCallbackSafeFragmentManager, "PasswordDialog");
	}

	@Override
	public final void onDialogDeclined(ButtonDialog dialog) {
		// Declining at any stage ends the chain, so a stray later confirmation falls through to
		// the setting change.
		pendingAction = false;
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle extras) {
		// instanceof is false for null, so null results are ignored.
		if (result instanceof RequestResultEntity) {
			RequestResultEntity resultEntity = (RequestResultEntity) result;
			showEntityMessages(resultEntity);

			// Only a successful result whose extras carry the logout flag logs out. Every other
			// result, including failures, restores the controls.
			boolean logout = extras.getBoolean("do_logout");
			if (resultEntity.success && logout) {
				super.logout(false);
			} else {
				enableRootView();
				setLoadingVisible(false);
			}
		}
	}
}
