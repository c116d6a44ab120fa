package org.pelrirel.android.v6.mvc.controller.throne;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.thronehall.army.ThroneHallArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.battles.ThroneHallBattlesAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.economy.ThroneHallEconomyCurrentHoldingAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.evolution.ThroneHallEvolutionAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.specialresources.ThroneHallSpecialResourcesAsyncService;

/**
 * The throne hall menu loads; ThroneHallController$1 to $5 each hold an instance of it and open
 * the matching view with the result.
 */
public final class ThroneHallController extends BaseController {

	public final void loadEconomyCurrentHolding() {
		AsyncServiceFactory.createAsyncService(ThroneHallEconomyCurrentHoldingAsyncService.class,
				new ThroneHallController$1(this, listener)).load();
	}

	public final void loadArmyHoldings() {
		AsyncServiceFactory.createAsyncService(ThroneHallArmyAsyncService.class,
				new ThroneHallController$2(this, listener)).loadTabs();
	}

	public final void loadBattles(int pageNumber) {
		AsyncServiceFactory.createAsyncService(ThroneHallBattlesAsyncService.class,
				new ThroneHallController$3(this, listener)).load(pageNumber);
	}

	public final void loadSpecialResources() {
		AsyncServiceFactory.createAsyncService(ThroneHallSpecialResourcesAsyncService.class,
				new ThroneHallController$4(this, listener)).load();
	}

	public final void loadEvolution(String category) {
		AsyncServiceFactory.createAsyncService(ThroneHallEvolutionAsyncService.class,
				new ThroneHallController$5(this, listener)).load(category);
	}
}
