/*
 * Turns asynchronous service results for the annex map dialog into screen changes. Each nested
 * callback gets the controller and a ControllerListener, which goes to its superclass; the
 * view-opening callbacks also get a Bundle. In onServiceResult a callback either wraps the result
 * in a ViewRequest for a fixed view class and hands it to the inherited callback, or forwards the
 * raw result to the controller's updateCallback. Every callback does nothing once the inherited
 * callback field is null.
 */
package org.pelrirel.android.v6.mvc.controller.annex2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.DialogController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexScreenDispatcherView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundAnnexDispatcherView;
import org.pelrirel.android.v6.mvc.view.map.foundcommercialpoint.FoundCommersialPointDialog;
import org.pelrirel.android.v6.mvc.view.map.foundmilitarypoint.FoundMilitaryPointDialog;

/**
 * Declares no methods of its own; its nested callbacks keep a reference to it.
 */
public final class AnnexController extends DialogController {

	/**
	 * Reports a bookmark answer by passing it unchanged to the controller's updateCallback, with
	 * null as the second argument, instead of opening a view.
	 */
	public static final class BookmarkCallback extends AbstractAsyncServiceCallback {
		final AnnexController controller;

		public BookmarkCallback(AnnexController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// The result is not cast, so whatever the service returns reaches updateCallback.
			if (this.callback != null)
				this.controller.updateCallback.onResult(result, null);
		}
	}

	/**
	 * Opens AnnexScreenDispatcherView with the service result and the bundle given at
	 * construction.
	 */
	public static final class AnnexInformationCallback extends AbstractAsyncServiceCallback {
		final AnnexController controller;
		final Bundle bundle;

		public AnnexInformationCallback(AnnexController controller,
				Controller.ControllerListener listener,
				Bundle bundle) {
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (this.callback != null) {
				// The cast fixes the expected result type: a non-null result of any other type
				// throws ClassCastException before the view is requested.
				ViewRequest viewRequest = new ViewRequest(
						AnnexScreenDispatcherView.class,
						(AnnexScreenDispatcherEntity) result, this.bundle);
				this.callback.onResult(viewRequest);
			}
		}
	}

	/**
	 * Uses the same AnnexScreenDispatcherEntity cast as AnnexInformationCallback, but opens
	 * FoundAnnexDispatcherView. Any other non-null result type throws ClassCastException. Nothing
	 * happens once callback is null.
	 */
	public static final class FoundColonyCallback extends AbstractAsyncServiceCallback {
		final AnnexController controller;
		final Bundle bundle;

		public FoundColonyCallback(AnnexController controller,
				Controller.ControllerListener listener,
				Bundle bundle) {
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (this.callback != null) {
				ViewRequest viewRequest = new ViewRequest(
						FoundAnnexDispatcherView.class,
						(AnnexScreenDispatcherEntity) result, this.bundle);
				this.callback.onResult(viewRequest);
			}
		}
	}

	/**
	 * Opens FoundCommersialPointDialog; the result must be a FoundCommersialPointEntity or null,
	 * or the cast throws ClassCastException.
	 */
	public static final class CommercialPointCallback extends AbstractAsyncServiceCallback {
		final AnnexController controller;
		final Bundle bundle;

		public CommercialPointCallback(AnnexController controller,
				Controller.ControllerListener listener,
				Bundle bundle) {
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (this.callback != null) {
				ViewRequest viewRequest = new ViewRequest(
						FoundCommersialPointDialog.class,
						(FoundCommersialPointEntity) result, this.bundle);
				this.callback.onResult(viewRequest);
			}
		}
	}

	/**
	 * Same pattern as CommercialPointCallback, but expects a FoundMilitaryPointEntity and opens
	 * FoundMilitaryPointDialog.
	 */
	public static final class MilitaryPointCallback extends AbstractAsyncServiceCallback {
		final AnnexController controller;
		final Bundle bundle;

		public MilitaryPointCallback(AnnexController controller,
				Controller.ControllerListener listener,
				Bundle bundle) {
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (this.callback != null) {
				ViewRequest viewRequest = new ViewRequest(
						FoundMilitaryPointDialog.class,
						(FoundMilitaryPointEntity) result, this.bundle);
				this.callback.onResult(viewRequest);
			}
		}
	}

	/**
	 * Like BookmarkCallback, forwards the raw result to the controller's updateCallback with null
	 * as the second argument.
	 */
	public static final class RallyPointCallback extends AbstractAsyncServiceCallback {
		final AnnexController controller;

		public RallyPointCallback(AnnexController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// Returns early when either the inherited callback or the controller's updateCallback
			// is null, so a missing update listener drops the result.
			if ((this.callback == null)
					|| (this.controller.updateCallback == null))
				return;
			this.controller.updateCallback.onResult(result, null);
		}
	}
}
