package org.pelrirel.android.v6.mvc.controller.settings.blocklist;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.blocklist.BlockListItemView;

/**
 * Service callback that opens the {@link BlockListItemView} with the loaded
 * {@link BlockListEntity}.
 */
public final class BlockListController$1 extends AbstractAsyncServiceCallback {

	final BlockListController controller;

	/**
	 * The listener goes to the base class, and the controller is only stored.
	 */
	public BlockListController$1(BlockListController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	/**
	 * Because of the cast, any non-null result that is not a BlockListEntity throws
	 * ClassCastException. With no callback set, nothing is cast or opened.
	 */
	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(
					BlockListItemView.class, (BlockListEntity) result);
			callback.onResult(request);
		}
	}
}
