/*
 * Requests colony founding data from the found-load service and routes each reply to a view.
 * showTerrainsBonuses always targets FoundModifiersView with the caller's bundle.
 * showFoundColonyResume targets FoundColonyView, or goes back to GlobalMapView at x and y when the
 * reply carries messages.
 */
package org.pelrirel.android.v6.mvc.controller.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundModifiersView;

public final class FoundColonyController extends BaseController {
	
	/**
	 * viewArgs is final so the callback can attach the caller's bundle to the reply. x, y and
	 * terrainType are only forwarded to the service.
	 */
	public final void showTerrainsBonuses(int x, int y, int terrainType, final Bundle viewArgs) {
		AsyncServiceFactory.getFoundLoadService(new AbstractAsyncServiceCallback(listener) {
			@SuppressWarnings({ "unchecked", "cast" })
			@Override
			public final <E extends Serializable> void onServiceResult(E t) {
				if (callback != null) {
					// The reply is cast to FoundModifiersEntity; a reply of another type throws
					// here.
					ViewRequest<FoundModifiersEntity> viewRequest = new ViewRequest<FoundModifiersEntity>(
							FoundModifiersView.class, (FoundModifiersEntity) t, viewArgs);
					callback.onResult(viewRequest);
				}
			}
		}).loadTerrainsBonuses(x, y, terrainType);
	}
	
	public final void showFoundColonyResume(final int x, final int y, int terrainType, int type, final Bundle viewArgs) {
		AsyncServiceFactory.getFoundLoadService(new AbstractAsyncServiceCallback(listener) {
			@SuppressWarnings({ "unchecked", "cast" })
			@Override
			public final <E extends Serializable> void onServiceResult(E t) {
				if (callback != null) {
					FoundColonyEntity foundColony = (FoundColonyEntity) t;
					// For example, a reply with one ordinary message and no blocking one still
					// goes to the map view with x and y, and viewArgs is not used.
					if (BaseViewFragment.hasBlockingMessage(foundColony)
							|| foundColony.hasMessages()) {
						Bundle args = new Bundle();
						args.putInt("x", x);
						args.putInt("y", y);
						ViewRequest<FoundColonyEntity> viewRequest = new ViewRequest<FoundColonyEntity>(
								GlobalMapView.class, foundColony, args);
						callback.onResult(viewRequest);
					} else {
						// Only a reply with no messages reaches the colony summary view, and it
						// gets the caller's bundle rather than the coordinates.
						ViewRequest<FoundColonyEntity> viewRequest = new ViewRequest<FoundColonyEntity>(
								FoundColonyView.class, foundColony, viewArgs);
						callback.onResult(viewRequest);
					}
				}
			}
		}).loadFoundColonyResume(x, y, terrainType, type);
	}
}
