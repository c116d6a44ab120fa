/*
 * Base for dialogs that show an entity through a controller, both assigned directly by the
 * factory. On creation it checks whether the entity carries tutorial data. It shows a loading
 * overlay only when loading lasts longer than 350 ms: setLoadingVisible(true) posts a delayed
 * task, setLoadingVisible(false) cancels that task or dismisses the overlay, and dismissing or
 * cancelling the dialog hides it.
 */
package org.pelrirel.android.v6.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.tutorial.TutorialManager;
import org.pelrirel.android.v6.tutorial2.TutorialStepAction;
import org.pelrirel.android.v6.tutorial2.TutorialSteps;

public abstract class EntityDialog<E extends Serializable, C extends Controller> extends ButtonDialog {

	public E entity;
	public C controller;
	protected boolean hasTutorial;
	private boolean loadingPending;
	private LoadingDialog loadingDialog;
	private Handler handler;

	/**
	 * Does nothing if the fragment was detached, loading already ended, or an overlay is already
	 * shown.
	 */
	private Runnable showLoadingRunnable = new Runnable() {
		@Override
		public void run() {
			if (!isAdded()) {
				return;
			}
			// show when a meaningful amount of time has passed
			// default is 350 ms
			if (loadingPending && loadingDialog == null) {
				loadingDialog = new LoadingDialog();
				if (loadingDialog != null) {
					loadingDialog.setCancelable(false);
					android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
					if (fragmentManager != null) {
						loadingDialog.show(fragmentManager, "loading_dialog");
					}
				}
			}

		}
	};

	// Creation hook: detects whether the entity carries tutorial data.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (entity != null && entity instanceof BaseEntity) {
			GlobalData globalData = ((BaseEntity) entity).globalData;
			if (globalData != null) {
				hasTutorial = globalData.tutorialData != null;
			}
		} else {
			hasTutorial = false;
		}
	}

	/**
	 * Reads hasTutorial, which onCreate sets, so before creation it does nothing unless a subclass
	 * set the flag; the step name is recorded in the manager before the step is shown.
	 */
	public final void showTutorialIfNeeded() {
		if (hasTutorial && entity instanceof BaseEntity) {
			TutorialData tutorialData = ((BaseEntity) entity).globalData.tutorialData;

			TutorialManager tutorialManager = TutorialManager.getInstance();
			if (tutorialData != null && TutorialManager.isVersionValid(tutorialData)) {
				String stepName = tutorialData.stepName;
				TutorialStepAction newStep = TutorialSteps.getStep(stepName);
				if (newStep != null) {
					tutorialManager.lastStepName = stepName;
					newStep.showDialogStep(tutorialData, this);
				}
			}
		}
	}

	/**
	 * Supplies the arguments bundle; createConfiguredEntityDialog calls it once, after entity and
	 * controller are set, and merges caller data into it.
	 */
	public abstract Bundle notifyCloseCallbacks();

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		setLoadingVisible(false);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		setLoadingVisible(false);
	}

	/**
	 * A show request is ignored unless the fragment is added, and a hide request unless it has an
	 * activity; the handler is created lazily on the calling thread's looper.
	 */
	public final void setLoadingVisible(boolean visible) {
		if (visible) {
			if (isAdded()) {
				loadingPending = true;

				if (handler == null) {
					handler = new Handler();
				}
				handler.postDelayed(showLoadingRunnable, 350L);
			}
		} else {
			if (getActivity() != null) {
				loadingPending = false;
				if (handler != null) {
					handler.removeCallbacks(showLoadingRunnable);
				}
				if (loadingDialog != null) {
					try {
						loadingDialog.dismiss();
					} catch (IllegalStateException e) {
						// Dismissing after state was saved throws IllegalStateException, which is
						// logged so that the reference below is still cleared.
						Log.e("dialog", e.getMessage());
					}
					loadingDialog = null;
				}

			}
		}
	}
}
