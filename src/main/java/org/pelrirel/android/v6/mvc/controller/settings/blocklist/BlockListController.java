/*
 * Holds the callback for the block-list service. When the service answers, the callback casts the
 * result to BlockListEntity, wraps it in a ViewRequest for BlockListItemView and passes it to the
 * inherited callback. Nothing happens while that callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.settings.blocklist;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.blocklist.BlockListItemView;

/**
 * The {@link org.pelrirel.android.v6.mvc.controller.Controller} class for
 * "Block List" screen.
 * 
 */
public final class BlockListController extends BaseController {

	/**
	 * Service callback that opens the {@link BlockListItemView} with the loaded
	 * {@link BlockListEntity}.
	 */
	public static final class BlockListCallback extends AbstractAsyncServiceCallback {

		final BlockListController controller;

		public BlockListCallback(BlockListController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// The cast runs before onResult. A result of any other Serializable type throws
				// ClassCastException here, and the view request is never sent.
				ViewRequest request = new ViewRequest<>(
						BlockListItemView.class, (BlockListEntity) result);
				callback.onResult(request);
			}
		}
	}
}
