/*
 * Lets the vassal tribute screen page through a list of vassal ids and run tribute actions on the
 * shown vassal. The overridden onSaveState and onRestoreState read param_vassal_id from the bundle
 * and find it in PelriRelV6App.getSelectedIdArray(). They write the neighbouring id back and
 * reload through loadVassal, which opens VassalTributeView with that same bundle. collectTribute2
 * reports through updateCallback, and freeVassal re-shows the vassal entity it was given.
 * annexVassal either returns to the tribute view with the service messages or opens the annex
 * dispatcher.
 */
package org.pelrirel.android.v6.mvc.controller.vassal;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.VassalTributeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.found.FoundOptionsService;
import org.pelrirel.android.v6.mvc.service.map.vassal.VassalTributeAsyncService;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexScreenDispatcherView;
import org.pelrirel.android.v6.mvc.view.map.vassal.VassalTributeView;

/**
 * Steps through the ids returned by PelriRelV6App.getSelectedIdArray() and sends tribute,
 * collect and free requests through VassalTributeAsyncService.
 */
public final class VassalTributeController extends BaseController {
	// Moves to the vassal after the current one, wrapping around to the first.
	@Override
	public final void onSaveState(Bundle bundle) {
		// With ids 4, 7, 9 and current 9, index stops at 2, the last slot, so nextId wraps to 4;
		// current 4 gives 7. A missing key reads as 0 through Bundle.getInt.
		int vassalId = bundle.getInt("param_vassal_id");
		int[] vassalIds = PelriRelV6App.getSelectedIdArray();
		// With no list or only one id there is nowhere to move, so the bundle is left as is and
		// nothing loads.
		if ((vassalIds == null) || (vassalIds.length <= 1))
			return;
		// If the current id is not in the array the loop runs out, nextId stays 0, and 0 is
		// written and loaded.
		int nextId = 0;
		int index = 0;
		while (index < vassalIds.length) {
			if (vassalId != vassalIds[index]) {
				++index;
				continue;
			}
			if (index == vassalIds.length - 1)
				nextId = vassalIds[0];
			else
				nextId = vassalIds[(index + 1)];
			break;
		}
		bundle.putInt("param_vassal_id", nextId);
		loadVassal(bundle, nextId);
	}

	// Moves to the vassal before the current one, wrapping around to the last.
	@Override
	public final void onRestoreState(Bundle bundle) {
		int vassalId = bundle.getInt("param_vassal_id");
		int[] vassalIds = PelriRelV6App.getSelectedIdArray();
		if ((vassalIds == null) || (vassalIds.length <= 1))
			return;
		int previousId = 0;
		int index = 0;
		while (index < vassalIds.length) {
			if (vassalId != vassalIds[index]) {
				++index;
				continue;
			}
			// With ids 4, 7, 9 and current 4, index 0 wraps to 9; current 9 gives 7.
			if (index == 0)
				previousId = vassalIds[(vassalIds.length - 1)];
			else
				previousId = vassalIds[(index - 1)];
			break;
		}
		bundle.putInt("param_vassal_id", previousId);
		loadVassal(bundle, previousId);
	}

	/**
	 * The bundle already holds the new param_vassal_id and goes to VassalTributeView with the
	 * loaded entity.
	 */
	private void loadVassal(final Bundle bundle, final int vassalId) {
		AsyncServiceFactory
				.createAsyncService(VassalTributeAsyncService.class,
						new AbstractAsyncServiceCallback(this.listener) {
							@Override
							public final <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									ViewRequest viewRequest = new ViewRequest(
											VassalTributeView.class,(VassalTributeEntity) result, bundle);
									callback.onResult(viewRequest);
								}
							}
						}).load(vassalId);
	}

	/**
	 * The result goes to updateCallback with null as the second argument, so no new view is
	 * requested.
	 */
	public final void collectTribute2(int vassalId, boolean fromOpenedScreen) {
		AsyncServiceFactory
				.createAsyncService(VassalTributeAsyncService.class,new AbstractAsyncServiceCallback(this.listener) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							updateCallback.onResult(result, null);
						}
					}
				}
				).collectTribute(vassalId,
				fromOpenedScreen);
	}

	public final void freeVassal(int vassalId,final VassalTributeEntity vassalEntity) {
		AsyncServiceFactory
				.createAsyncService(VassalTributeAsyncService.class,
						new AbstractAsyncServiceCallback(this.listener) {
							@Override
							public final <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									// The answer's messages and error are copied onto the passed
									// vassalEntity only when it carries messages. That entity, not
									// the answer, is what VassalTributeView shows, with no bundle
									// attached.
									VassalTributeEntity entity = (VassalTributeEntity) result;
									if (entity.messages != null) {
										vassalEntity.messages = entity.messages;
										vassalEntity.error = entity.error;
									}
									ViewRequest viewRequest = new ViewRequest(
											VassalTributeView.class,
											vassalEntity);
									callback.onResult(viewRequest);
								}
							}
						}).freeVassalOpennedFromVillage(vassalId);
	}

	/**
	 * Asks for the annex options at the vassal's coordinates (x and y in the bundle); the bundle
	 * goes on to the next view.
	 */
	public final void annexVassal(VassalTributeEntity vassalEntity, Bundle bundle) {
		AsyncServiceFactory.createAsyncService(FoundOptionsService.class,
				new AnnexInformationCallback(this, listener, vassalEntity, bundle))
				.loadAnnexInformation(bundle.getInt("x"), bundle.getInt("y"),
						!bundle.getBoolean("opened_from_village"));
	}

	public static final class AnnexInformationCallback extends AbstractAsyncServiceCallback {
		final VassalTributeController controller;
		final VassalTributeEntity vassalEntity;
		final Bundle requestBundle;

		public AnnexInformationCallback(
				VassalTributeController controller,
				Controller.ControllerListener listener,
				VassalTributeEntity vassalEntity,
				Bundle requestBundle) {
			super(listener);
			this.controller = controller;
			this.vassalEntity = vassalEntity;
			this.requestBundle = requestBundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (this.callback != null) {
				BaseEntity entity = (BaseEntity) result;
				// hasMessages() is checked first, so messages[0] is read only then. A first
				// message of any type other than 1 copies the messages onto the vassal entity and
				// returns to VassalTributeView through the controller's listener. Otherwise the
				// result must be an AnnexScreenDispatcherEntity.
				if ((entity.hasMessages())
						&& (entity.messages[0].type != 1)) {
					this.vassalEntity.messages = entity.messages;
					this.controller.listener
							.onResult(new ViewRequest(
									VassalTributeView.class,
									this.vassalEntity,
									this.requestBundle));
				} else {
					ViewRequest viewRequest = new ViewRequest(
							AnnexScreenDispatcherView.class,
							(AnnexScreenDispatcherEntity) result,
							this.requestBundle);
					this.callback.onResult(viewRequest);
				}
			}
		}
	}
}
