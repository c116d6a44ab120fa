/*
 * Opens any requested realm info tab by building a service callback for that tab id and firing it
 * at once with a null result.
 */
package org.pelrirel.android.v6.mvc.controller.village2;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.view.realminfo.RealmInfoFragment;

public final class VillageDetailsController extends
		ViewControllerBase<RealmInfoFragment> {
    public VillageDetailsController() {
		super(RealmInfoFragment.class);
	}

	@Override
	public final void loadTab(int viewId) {
        // Every viewId is passed through unchecked, including negative ones.
        ServiceCallback serviceCallback = new ServiceCallback(viewId);
		serviceCallback.onServiceResult(null);
	}

}
