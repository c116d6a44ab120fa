package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.MarryPersonView;

/**
 * Wraps a MarryEntity result in a MarryPersonView request, passing on the bundle given to the
 * constructor.
 */
public final class MarryPersonViewCallback extends AbstractAsyncServiceCallback {
	final FamilyTreeController this$0;
	final Bundle val$bundle;

	public MarryPersonViewCallback(final FamilyTreeController familyTreeController, final ControllerListener controllerListener, final Bundle val$bundle) {
		super(controllerListener);
		this.this$0 = familyTreeController;
		this.val$bundle = val$bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(final E e) {
		// With no callback set, the result is dropped silently.
		if (this.callback != null) {
			// Throws ClassCastException if the result is not a MarryEntity.
			final MarryEntity marryEntity = (MarryEntity)e;
			this.callback.onResult(new ViewRequest<>(MarryPersonView.class, marryEntity, this.val$bundle));
		}
	}
}
