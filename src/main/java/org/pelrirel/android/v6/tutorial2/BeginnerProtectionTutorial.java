/*
 * Runs the beginner-protection tutorial step on the village by showing a protection dialog. Its
 * main button asks for confirmation through BeginnerProtectionDialogListener, while its neutral
 * button or a dismissal ends the step with protection off. Confirming ends the step with
 * protection on and sets dialogShown, after which this instance never shows the dialog again. Both
 * endings first log tutorial step 12.
 */
package org.pelrirel.android.v6.tutorial2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.HashMap;

import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.base.TutorialBeginnerProtectionDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.kingdomsonline.android.cafebazaar.R;

public final class BeginnerProtectionTutorial extends TutorialStepAction {
	/**
	 * Set only by completeStepConfirmed; once it is true, showProtectionDialog returns at once.
	 */
	boolean dialogShown;

	@Override
	public final void showVillageStep(TutorialData data, final VillageFragment village, boolean isPreviousCompleted) {
		showProtectionDialog((UserTutorialStep) data, village);
	}

	void showProtectionDialog(final UserTutorialStep step, final BaseViewFragment<? extends Serializable, ? extends Controller> view) {
		if (dialogShown) {
			return;
		}

		// Opens a confirmation dialog over the same view; its listener either confirms or calls
		// showProtectionDialog again to bring this dialog back.
		View.OnClickListener emperorClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle messageBundle = new Bundle();
				messageBundle.putInt("msg_txt_id", R.string.tutorial_beginner_protection_confirmation_msg);
				DialogFactory.createTypedDialog(DialogScreen.DialogType.CONFIRMATION, messageBundle, new BeginnerProtectionDialogListener(BeginnerProtectionTutorial.this, view, step))
						.show(view.getFragmentManager(), "beginner_protection_confirmation_dialog");
			}
		};
		View.OnClickListener neutralClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				completeStep(view);
			}
		};
		// A dismissal by any means also ends the step with protection off, so the neutral button
		// and a dismissal can each reach completeStep.
		DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				completeStep(view);
			}
		};
		TutorialBeginnerProtectionDialog.newInstance(view.getString(R.string.tutorial_title), emperorClickListener, neutralClickListener, dismissListener)
				.show(view.mCallbackSafeFragmentManager, "beginner_protection_dialog");
	}

	/**
	 * Ends the step with protection off; a village view stays open and any other view is closed.
	 * The event goes to AppLovinTracker only when the current store is GAME_OF_EMPERORS.
	 */
	static void completeStep(BaseViewFragment view) {
		AppsFlyerLogger.logTutorialStep(12);
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
			new HashMap<>().put("tutorialStep", 12);
			new DefaultConfig();
			AppLovinTracker.trackEvent("Tut12", null);
		}
		view.activateBeginnerProtection(false);
		if (!(view instanceof VillageFragment)) {
			view.closeView();
		}
	}

	/**
	 * Unlike completeStep, this turns protection on and leaves the view open;
	 * BeginnerProtectionDialogListener closes it right afterwards.
	 */
	void completeStepConfirmed(BaseViewFragment view) {
		AppsFlyerLogger.logTutorialStep(12);
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
			new HashMap<>().put("tutorialStep", 12);
			new DefaultConfig();
			AppLovinTracker.trackEvent("Tut12", null);
		}
		dialogShown = true;
		view.activateBeginnerProtection(true);
	}

	@Override
	protected final void onStepShown(TutorialData data, VillageFragment villageView) {
	}
}
