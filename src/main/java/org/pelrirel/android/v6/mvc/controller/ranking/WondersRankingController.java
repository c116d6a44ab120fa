/*
 * Opens the wonders ranking through AsyncServiceCallbackForView, with the view class chosen by
 * whoever builds the callback. Before the superclass handles the result, the callback sets the
 * entity's selectedWonderId to 1.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

/**
 * Adds no fields or methods. All behaviour comes from BaseController; the nested
 * WondersViewCallback opens the wonders ranking.
 */
public final class WondersRankingController extends BaseController {
	public static final class WondersViewCallback extends AsyncServiceCallbackForView {
		final WondersRankingController controller;

		public WondersViewCallback(WondersRankingController controller, Controller.ControllerListener controllerListener, Class clas) {
			super(controllerListener, clas);
			this.controller = controller;
		}

		/**
		 * The result must be a RankingWondersEntity: a null result throws NullPointerException and
		 * any other type throws ClassCastException. Setting selectedWonderId before calling super
		 * means the view receives the preset selection.
		 */
		@SuppressWarnings("unchecked")
		public <E extends Serializable> void onServiceResult(E result) {
			((RankingWondersEntity) result).selectedWonderId = 1;
			super.onServiceResult(result);
		}
	}
}
