/*
 * Starts espionage loads and turns each result into a view request. loadEspionageLog2 asks the tab
 * service for the log and opens EspionageView2 with an in-history marker; loadEspionageByType
 * picks a service call from the hold type, the log flag and the barbarian camp id, then opens
 * EspionageView with the caller's extras plus the hold type. Each service gets its callback before
 * the load call, and results are dropped when the inherited callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView2;

public final class EspionageController extends BaseController {
	public void loadEspionageLog2() {
		EspionageTabAsyncService espionageAsyncService = AsyncServiceFactory.createAsyncService(
				EspionageTabAsyncService.class, 
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E data) {
						if(callback != null) {
							final Bundle bundle = new Bundle();
							bundle.putBoolean("in_espionage_history_log", true);
						
							callback.onResult(new ViewRequest<>(
									EspionageView2.class, data, bundle));
						}
					}
				});
		espionageAsyncService.loadEspionageLog(true);
	}
	
	public void loadEspionageByType(final int id, final int holdType, final int barbarianCampId,
			final boolean isEspionageLog, final Bundle extras) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(
				EspionageAsyncService.class, 
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E data) {
						if(callback != null) {
							final Bundle bundle = new Bundle();
							
							// Extras are copied into a new bundle rather than sent directly, so
							// the caller's Bundle is not changed; null extras yield a bundle
							// holding only espHoldType.
							if (extras != null) {
								bundle.putAll(extras);
							}
							
							// Put after putAll, so it overrides any espHoldType key that came in
							// extras.
							bundle.putInt("espHoldType", holdType);
							callback.onResult(new ViewRequest<IEspionageEntity>(
									EspionageView.class, (IEspionageEntity) data, bundle));
						}
					}
				});
		// Hold type 1 loads an alliance, 2 a player or, when barbarianCampId is not 0, a barbarian
		// camp, and 3 an NPC, each with a log variant chosen by isEspionageLog. Any other hold
		// type starts no request, so the callback is never reached.
		switch (holdType) {
		case 1:
			if(isEspionageLog)
				service.loadEspionageAllianceLog(id, isEspionageLog);
			else
				service.loadEspionageAlliance(id);
			break;
		case 2:
			if (barbarianCampId == 0) {//player
				if(isEspionageLog)
					service.loadEspionagePlayerLog(id, isEspionageLog);
				else
					service.loadEspionagePlayer(id);
			}
			else {//barbarian camp
				if(isEspionageLog)
					service.loadEspionageBarbarianCampLog(id, barbarianCampId, isEspionageLog);
				else
					service.loadEspionageBarbarianCamp(id, barbarianCampId);
			}
			break;
		case 3:
			if(isEspionageLog)
				service.loadEspionageNPCLog(id, isEspionageLog);
			else
				service.loadEspionageNPC(id);
			break;
		}
	}
	
}
