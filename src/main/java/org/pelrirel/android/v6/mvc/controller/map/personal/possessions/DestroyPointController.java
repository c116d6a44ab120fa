/*
 * Loads destroy information for a colony, a military point or a commercial point through
 * MyHoldingDialogService and hands the answer to the dialog's updateCallback. Each show method
 * builds its own one-shot service callback and service, then starts the load with the same name,
 * id and type that it later packs into the holding Bundle. The result reaches updateCallback as a
 * ControllerRequest naming the matching destroy view, together with that same Bundle.
 */
package org.pelrirel.android.v6.mvc.controller.map.personal.possessions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ControllerRequest;
import org.pelrirel.android.v6.mvc.controller.DialogController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService;
import org.pelrirel.android.v6.mvc.view.map.destroy.DestroyColonyView;
import org.pelrirel.android.v6.mvc.view.map.destroy.DestroyCommersialPointView;
import org.pelrirel.android.v6.mvc.view.map.destroy.DestroyMilitaryPointView;

public final class DestroyPointController extends DialogController {
	/**
	 * The parameters are final so the anonymous callback can capture them and rebuild the holding
	 * arguments when the result arrives.
	 */
	public final void showDestroyColonyInfo(final String name, final int id,
			final int type) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(
				listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// A null result or a missing updateCallback ends here, so no dialog is opened; a
				// result of another type would throw ClassCastException at the cast.
				if (updateCallback != null && result != null) {
					Class<DestroyColonyView> viewClass = DestroyColonyView.class;
					Bundle bundle = HoldingController.createHoldingArgs(name,
							id, type);
					ControllerRequest request = new ControllerRequest(viewClass,
							(DestroyColonyEntity) result, bundle);
					// The same Bundle object is both stored in the request and passed alongside
					// it.
					updateCallback.onResult(request, bundle);
				}
			}
		};
		MyHoldingDialogService service = AsyncServiceFactory
				.createAsyncService(MyHoldingDialogService.class,
						serviceCallback);
		service.loadDestroyColonyInfo(name, id, type);
	}

	public final void showDestroyMilitaryPointInfo(final String name,
			final int id, final int type) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(
				listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// Same guard as in the colony case: nothing is shown unless both updateCallback
				// and the result are present.
				if (updateCallback != null && result != null) {
					Class<DestroyMilitaryPointView> viewClass = DestroyMilitaryPointView.class;
					Bundle bundle = HoldingController.createHoldingArgs(name,
							id, type);
					ControllerRequest request = new ControllerRequest(
							viewClass, (DestroyMilitaryPointEntity) result,
							bundle);
					updateCallback.onResult(request, bundle);
				}
			}
		};
		MyHoldingDialogService service = AsyncServiceFactory
				.createAsyncService(MyHoldingDialogService.class,
						serviceCallback);
		service.loadDestroyMillitaryPointInfo(name, id, type);
	}

	public final void showDestroyCommercialPointInfo(final String name,
			final int id, final int type) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(
				listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// Mirrors the other two methods; only the view class, the entity type and the
				// service method differ.
				if (updateCallback != null && result != null) {
					Class<DestroyCommersialPointView> viewClass = DestroyCommersialPointView.class;
					Bundle bundle = HoldingController.createHoldingArgs(name,
							id, type);
					ControllerRequest request = new ControllerRequest(
							viewClass, (DestroyCommersialPointEntity) result,
							bundle);
					updateCallback.onResult(request, bundle);
				}
			}
		};
		MyHoldingDialogService service = AsyncServiceFactory
				.createAsyncService(MyHoldingDialogService.class,
						serviceCallback);
		service.loadDestroyCommersialPointInfo(name, id, type);
	}
}
