/*
 * Destroys a holding through MyHoldingDialogService and then chooses what to show next: the
 * messages through updateCallback, a refreshed current village, personal missions, or a null
 * dialog result. The village reload and the missions load are further async requests started from
 * inside the first reply, so their views arrive after the destroy result. showPersonalMissions
 * serves both as a public entry point and as a step of destroyHolding.
 */
package org.pelrirel.android.v6.mvc.controller.holding2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.DialogController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.util.StringResolver;

public final class HoldingDialogController extends DialogController {
	
	/**
	 * villageText is parsed to a number and compared with the selected village id. bookmarkId is
	 * what the service destroys, and showMissions adds a missions load after the other steps.
	 */
	public final void destroyHolding(final String villageText, final int bookmarkId, final boolean showMissions) {
		AsyncServiceFactory.createAsyncService(MyHoldingDialogService.class,
				new AbstractAsyncServiceCallback(listener) {
					@SuppressWarnings({ "unchecked", "cast" })
					@Override
					public final <E extends Serializable> void onServiceResult(E t) {
						// A null reply or a missing updateCallback ends the flow with nothing
						// shown and no dialog result.
						if (updateCallback != null && t != null) {
							MessageEntity messageEntity = (MessageEntity) t;
							if (BaseViewFragment.hasBlockingMessage(messageEntity) || messageEntity.hasMessages()) {
								updateCallback.onResult(t, null);
							} else if (StringResolver
									.parseNumberIgnoringLetters(villageText) == PelriRelV6App
									.getSelectedVillageId()) {
								// The destroyed holding is the selected village, so that village
								// is reloaded and shown. For example, with showMissions true,
								// VillageFragment is requested first, and the missions load starts
								// only after that request.
								AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(HoldingDialogController.this.listener) {
									@SuppressWarnings("unchecked")
									@Override
									public <E extends Serializable> void onServiceResult(E response) {
										if (callback != null) {
											ViewRequest<VillageEntity> viewRequest = new ViewRequest<VillageEntity>(
													VillageFragment.class, (VillageEntity) response);
											callback.onResult(viewRequest);
											if (showMissions) {
												showPersonalMissions();
											}
										}
									}
								}).loadCurrentVillage();
							} else if (showMissions) {
								// Another village was destroyed and missions were asked for, so
								// the village reload is skipped.
								showPersonalMissions();
							} else {
								// Nothing else to show, so the dialog gets a null result.
								dialog.onResult(null);
							}
						}
					}
				}).destroy(bookmarkId);
	}
	
	/**
	 * Missions are loaded with this controller's listener; if callback is null when the reply
	 * arrives, the reply is dropped.
	 */
	public final void showPersonalMissions() {
		AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new AbstractAsyncServiceCallback(
				listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E response) {
				if (callback != null) {
					// hasAlliance is set from isInAlliance() at the moment the reply arrives.
					boolean isInAlliance = PelriRelV6App.isInAlliance();
					Bundle args = new Bundle();
					args.putBoolean("hasAlliance", isInAlliance);
					ViewRequest<E> viewRequest = new ViewRequest<E>(
							MissionsFragment.class, response, args);
					callback.onResult(viewRequest);
				}
			}
		}).loadPersonalMissions();
	}
}
