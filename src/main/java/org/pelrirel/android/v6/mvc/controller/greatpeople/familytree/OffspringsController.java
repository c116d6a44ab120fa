/*
 * Requests descendant data from the family-tree service and shows it in DescendantsFragment. Each
 * method builds a fresh anonymous callback bound to the controller's listener and captures the
 * caller's bundle before starting the load. The data comes back later through onServiceResult, not
 * as a return value, so callers learn of it only via the listener.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.view.familytree.DescendantsFragment;

public final class OffspringsController extends BaseProfileController {
	/**
	 * n is passed to openOffsprings as is.
	 */
	public final void showOffsprings(final int n, final Bundle bundle) {
		AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(this.listener) {
			@Override
			public final <E extends Serializable> void onServiceResult(final E e) {
				// A result whose listener is already null is dropped. A non-OffspringsEntity
				// result throws ClassCastException at the cast.
				if (this.callback != null) {
					final OffspringsEntity offspringsEntity = (OffspringsEntity)e;
					this.callback.onResult(new ViewRequest<>(DescendantsFragment.class, offspringsEntity, bundle));
				}
			}
		}).openOffsprings(n);
	}

	/**
	 * Handles the result like showOffsprings, but both n and n2 go to openOtherOffsprings.
	 */
	public final void showOtherOffsprings(final int n, final int n2, final Bundle bundle) {
		AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(this.listener) {
			@Override
			public final <E extends Serializable> void onServiceResult(final E e) {
				// The same null-callback guard and OffspringsEntity cast apply here, and the
				// bundle captured from this call is attached.
				if (this.callback != null) {
					final OffspringsEntity offspringsEntity = (OffspringsEntity)e;
					this.callback.onResult(new ViewRequest<>(DescendantsFragment.class, offspringsEntity, bundle));
				}
			}
		}).openOtherOffsprings(n, n2);
	}
}
