/*
 * Controls the tabs of WorldBossFragment. loadTab maps tabs 0, 1 and 2 to loadActiveWorldBoss
 * requests with fixed argument pairs. When state is 2, tabs 0 and 1 skip the service and report
 * their index straight to resultCallback. CutShortCallback wraps a WorldBossEntity result in a
 * WorldBossFragment request for the inherited view callback.
 */
package org.pelrirel.android.v6.mvc.controller.worldboss;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.worldboss.WorldBossAsyncService;
import org.pelrirel.android.v6.mvc.view.worldboss.WorldBossFragment;

public final class WorldBossTabController extends ViewControllerBase<WorldBossFragment> {
    /**
     * This field is public and set from outside. Only the value 2 changes loadTab, and only for
     * tabs 0 and 1.
     */
    public int state;

    public WorldBossTabController() {
        super(WorldBossFragment.class);
    }

    @Override
    public final void loadTab(int i) {
        // Tab 0 sends (1, 0), tab 1 sends (2, 1) and tab 2 sends (3, 1). Any other index does
        // nothing.
        switch (i) {
            case 0:
                if (this.state == 2) {
                    // Passes the tab index with null data. If resultCallback is null, nothing
                    // happens and no request is made.
                    if (this.resultCallback != null) {
                        this.resultCallback.onResult(0, null);
                    }
                    return;
                }
                AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class, new ServiceCallback(i)).loadActiveWorldBoss(1, 0);
                break;
            case 1:
                if (this.state == 2) {
                    if (this.resultCallback != null) {
                        this.resultCallback.onResult(1, null);
                    }
                    return;
                }
                AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class, new ServiceCallback(i)).loadActiveWorldBoss(2, 1);
                break;
            case 2:
                // Tab 2 has no state check, so it always goes to the service.
                AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class, new ServiceCallback(i)).loadActiveWorldBoss(3, 1);
                break;
        }
        return;
    }

    public static final class CutShortCallback extends AbstractAsyncServiceCallback {

    	public CutShortCallback(WorldBossTabController worldBossTabController, Controller.ControllerListener controllerListener) {
    		super(controllerListener);
    		this.controller = worldBossTabController;
    	}

    	@Override
    	public final <E extends Serializable> void onServiceResult(E result) {
    		if (callback != null) {
    			// A result that is not a WorldBossEntity throws ClassCastException here. With no
    			// view callback, the result is dropped before the cast.
    			ViewRequest<?> request = new ViewRequest<>(WorldBossFragment.class, (WorldBossEntity) result);
    			callback.onResult(request);
    		}
    	}

    	final WorldBossTabController controller;
    }
}
