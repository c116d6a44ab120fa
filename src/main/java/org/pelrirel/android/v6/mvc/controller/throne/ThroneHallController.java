/*
 * Each load method creates one throne-hall service through AsyncServiceFactory, gives it its own
 * callback and starts one request. The callback wraps the result in a ViewRequest for the matching
 * view and hands it to callback. EconomyCurrentHoldingCallback is the only callback that checks
 * callback for null first. Army, battles and special-resources results are cast to their entity
 * types before they are wrapped, while the economy and evolution results pass through uncast.
 * Every callback receives the controller's listener, so results go to whoever is listening when
 * the request is made.
 */
package org.pelrirel.android.v6.mvc.controller.throne;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.thronehall.army.ThroneHallArmyEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.battles.ThroneHallBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.specialresources.ThroneHallSpecialResourcesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.thronehall.army.ThroneHallArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.battles.ThroneHallBattlesAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.economy.ThroneHallEconomyCurrentHoldingAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.evolution.ThroneHallEvolutionAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.specialresources.ThroneHallSpecialResourcesAsyncService;
import org.pelrirel.android.v6.mvc.view.throne.army.ThroneHallArmyView;
import org.pelrirel.android.v6.mvc.view.throne.battles.ThroneHallBattlesView;
import org.pelrirel.android.v6.mvc.view.throne.economy.ThroneHallStatisticsView;
import org.pelrirel.android.v6.mvc.view.throne.resources.SpecialResourcesView;
import org.pelrirel.android.v6.mvc.view.thronehall.evolution.ThroneHallEvolutionFragment;

/**
 * The throne hall menu loads; its nested callbacks each hold an instance of it and open the
 * matching view with the result.
 */
public final class ThroneHallController extends BaseController {

	/**
	 * Calls load with no arguments; the result is shown in ThroneHallStatisticsView.
	 */
	public final void loadEconomyCurrentHolding() {
		AsyncServiceFactory.createAsyncService(ThroneHallEconomyCurrentHoldingAsyncService.class,
				new EconomyCurrentHoldingCallback(this, listener)).load();
	}

	/**
	 * Calls loadTabs instead of load; the result is shown in ThroneHallArmyView.
	 */
	public final void loadArmyHoldings() {
		AsyncServiceFactory.createAsyncService(ThroneHallArmyAsyncService.class,
				new ArmyHoldingsCallback(this, listener)).loadTabs();
	}

	/**
	 * pageNumber goes to the service unchanged, and the page that comes back is shown in
	 * ThroneHallBattlesView.
	 */
	public final void loadBattles(int pageNumber) {
		AsyncServiceFactory.createAsyncService(ThroneHallBattlesAsyncService.class,
				new BattlesCallback(this, listener)).load(pageNumber);
	}

	/**
	 * The result is shown in SpecialResourcesView.
	 */
	public final void loadSpecialResources() {
		AsyncServiceFactory.createAsyncService(ThroneHallSpecialResourcesAsyncService.class,
				new SpecialResourcesCallback(this, listener)).load();
	}

	/**
	 * category goes to the service unchanged, and the result is shown in
	 * ThroneHallEvolutionFragment.
	 */
	public final void loadEvolution(String category) {
		AsyncServiceFactory.createAsyncService(ThroneHallEvolutionAsyncService.class,
				new EvolutionCallback(this, listener)).load(category);
	}

	/**
	 * Passes the result on without a cast, and drops it when callback is null.
	 */
	public static final class EconomyCurrentHoldingCallback extends AbstractAsyncServiceCallback {
	    final ThroneHallController controller;

	    public EconomyCurrentHoldingCallback(ThroneHallController controller, Controller.ControllerListener listener) {
	        super(listener);
	        this.controller = controller;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        if (this.callback != null) {
	            this.callback.onResult(new ViewRequest<>(ThroneHallStatisticsView.class, result));
	        }
	    }
	}

	public static final class ArmyHoldingsCallback extends AbstractAsyncServiceCallback {
	    final ThroneHallController controller;

	    public ArmyHoldingsCallback(ThroneHallController controller, Controller.ControllerListener listener) {
	        super(listener);
	        this.controller = controller;
	    }

	    /**
	     * The result must be a ThroneHallArmyEntity, or a ClassCastException is thrown. Unlike
	     * EconomyCurrentHoldingCallback, callback is used without a check, so it must be set when the
	     * result arrives.
	     */
	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        this.callback.onResult(new ViewRequest<>(ThroneHallArmyView.class, (ThroneHallArmyEntity) result));
	    }
	}

	/**
	 * Like ArmyHoldingsCallback, it has no null check on callback and casts the result, here to
	 * ThroneHallBattlesEntity, so a different type throws ClassCastException.
	 */
	public static final class BattlesCallback extends AbstractAsyncServiceCallback {
	    final ThroneHallController controller;

	    public BattlesCallback(ThroneHallController controller, Controller.ControllerListener listener) {
	        super(listener);
	        this.controller = controller;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        this.callback.onResult(new ViewRequest<>(ThroneHallBattlesView.class, (ThroneHallBattlesEntity) result));
	    }
	}

	/**
	 * Casts to ThroneHallSpecialResourcesEntity with no null check on callback, so either a wrong
	 * type or a missing callback makes it throw.
	 */
	public static final class SpecialResourcesCallback extends AbstractAsyncServiceCallback {
	    final ThroneHallController controller;

	    public SpecialResourcesCallback(ThroneHallController controller, Controller.ControllerListener listener) {
	        super(listener);
	        this.controller = controller;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        this.callback.onResult(new ViewRequest<>(SpecialResourcesView.class, (ThroneHallSpecialResourcesEntity) result));
	    }
	}

	/**
	 * Passes the result uncast but calls callback without a null check.
	 */
	public static final class EvolutionCallback extends AbstractAsyncServiceCallback {
	    final ThroneHallController controller;

	    public EvolutionCallback(ThroneHallController controller, Controller.ControllerListener listener) {
	        super(listener);
	        this.controller = controller;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        this.callback.onResult(new ViewRequest<>(ThroneHallEvolutionFragment.class, result));
	    }
	}
}
