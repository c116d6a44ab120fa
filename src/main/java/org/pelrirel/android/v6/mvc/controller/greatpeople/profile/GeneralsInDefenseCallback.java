/*
 * Forwards a generals-in-defense result, cast to GeneralsInDefenseEntity, to GeneralsInDefenseView
 * as a view request without arguments. GeneralGovernorTabController.showGenerals creates it.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GeneralsInDefenseView;

public final class GeneralsInDefenseCallback extends
		AbstractAsyncServiceCallback {
	final GeneralGovernorTabController controller;

	public GeneralsInDefenseCallback(GeneralGovernorTabController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E model) {
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(GeneralsInDefenseView.class,
					(GeneralsInDefenseEntity) model);
			callback.onResult(request);
		}
	}

}
