/*
 * Loads one tree tab of TechTreeTabsFragment from TechTreeAsyncService, with treeType chosen at
 * creation by one of two factories.
 */
package org.pelrirel.android.v6.mvc.controller.techTree.tree;

import android.util.Log;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase.ServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.techTree.TechTreeAsyncService;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeTabsFragment;

public final class TechTreeTabController extends
		ViewControllerBase<TechTreeTabsFragment> {

	/**
	 * Set to 1 or 2 by the factories and passed as the first argument of every tree load.
	 */
	private int treeType;

	public static TechTreeTabController forDevelopmentTree() {
		return new TechTreeTabController(1);
	}

	public static TechTreeTabController forResearchTree() {
		return new TechTreeTabController(2);
	}

	/**
	 * Private constructors force creation through the factories, so treeType is never left at its
	 * default of 0.
	 */
	private TechTreeTabController() {
		super(TechTreeTabsFragment.class);
	}

	private TechTreeTabController(int treeType) {
		this();
		this.treeType = treeType;
	}

	@Override
	public void loadTab(int targetIndex) {
		Log.d("test", "changeTab() targetIndex = " + String.valueOf(targetIndex));
		// Tab index i requests tree i + 1; for example, tab 1 on a research controller calls
		// loadDevelopmentAndResearchTree(2, 2).
		switch (targetIndex) {
			case 0:
				Log.d("test", "loadEconomyTree()");
				AsyncServiceFactory.createAsyncService(TechTreeAsyncService.class, new ServiceCallback(0))
						.loadDevelopmentAndResearchTree(treeType, 1);
				break;
			case 1:
				Log.d("test", "loadMilitaryTree()");
				AsyncServiceFactory.createAsyncService(TechTreeAsyncService.class, new ServiceCallback(1))
						.loadDevelopmentAndResearchTree(treeType, 2);
				break;
			// Other indexes only log and request nothing.
			default:
				break;
		}
	}
}
