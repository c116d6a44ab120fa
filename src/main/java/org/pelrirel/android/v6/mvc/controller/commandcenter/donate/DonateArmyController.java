/*
 * Sends an army donation and chooses where the reply goes. The reply is a MessageEntity. If
 * BaseViewFragment.hasBlockingMessage reports true, the reply goes back through updateCallback.
 * Otherwise alliance missions are loaded, and MissionsFragment is opened with the server message
 * in its bundle. The two requests run strictly in sequence: the missions load starts only inside
 * the donation reply.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.donate;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

public final class DonateArmyController extends BaseController {

	/**
	 * armyId and the armies array are handed unchanged to DonateArmyAsyncService.donateArmy, and
	 * the result arrives asynchronously in the callback below.
	 */
	public final void donateArmy2(String armyId, @Param("army") DonateArmyAsyncService.Army[] armies) {
		DonateArmyAsyncService service = AsyncServiceFactory.createAsyncService(DonateArmyAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {

					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						// Declared final so that the nested missions callback can still put this
						// message into its bundle after the second request returns.
						final MessageEntity serverMessageEntity = (MessageEntity) entity;

						if (BaseViewFragment.hasBlockingMessage(serverMessageEntity)) {
							DonateArmyController.this.updateCallback.onResult(entity, null);
						} else {
							// Otherwise open the alliance missions tab together with the server message
							MissionsPersonalService service = AsyncServiceFactory.createAsyncService(
									MissionsPersonalService.class,
									new AbstractAsyncServiceCallback(DonateArmyController.this.listener) {

										@Override
										public <M extends Serializable> void onServiceResult(M entity) {
											// This is checked only when the missions reply
											// arrives. If callback is null by then, the donation
											// has already gone through but nothing is shown.
											if (callback != null) {
												Bundle bundle = new Bundle();
												// On this path hasAlliance is always true. The
												// move-army callbacks instead read it from the
												// missions reply or from the app state.
												bundle.putBoolean("hasAlliance", true);
												bundle.putSerializable("serverMessage", serverMessageEntity);
												// Tab 1 is selected, and fromDonateArmy marks where
												// the screen was opened from, for MissionsFragment
												// to read.
												bundle.putInt("arg_selected_tab", 1);
												bundle.putString("fromDonateArmy", "yes");
												ViewRequest<M> request = new ViewRequest<>(
														MissionsFragment.class, entity, bundle);
												callback.onResult(request);
											}
										}
									});
							service.loadAllianceMissions();
						}
					}
				});
		service.donateArmy(armyId, armies);
	}

}
