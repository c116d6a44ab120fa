/*
 * Loads one evolution category per tab for ThroneHallEvolutionFragment. The tab index picks a
 * category string, and one ThroneHallEvolutionAsyncService request reports back through a
 * ServiceCallback built from that index.
 */
package org.pelrirel.android.v6.mvc.controller.throne.evolution;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.thronehall.evolution.ThroneHallEvolutionAsyncService;
import org.pelrirel.android.v6.mvc.view.thronehall.evolution.ThroneHallEvolutionFragment;

public final class ThroneHallEvolutionController extends
		ViewControllerBase<ThroneHallEvolutionFragment> {

	public ThroneHallEvolutionController() {
		super(ThroneHallEvolutionFragment.class);
	}

	@Override
	public final void loadTab(int id) {
		// The service is created before the switch, so a request is made even when the index is
		// unknown.
		ThroneHallEvolutionAsyncService throneHallEvolutionService = AsyncServiceFactory
				.createAsyncService(ThroneHallEvolutionAsyncService.class,
						new ServiceCallback(id));
		String category;
		switch (id) {
		case 0:
			category = "economic";
			break;
		case 1:
			category = "military";
			break;
		case 2:
			category = "trade";
			break;
		case 3:
			category = "other";
			break;
		default:
			// For example, id 4 reaches here, and load then receives null.
			category = null;
			break;
		}
		throneHallEvolutionService.load(category);
	}
}
