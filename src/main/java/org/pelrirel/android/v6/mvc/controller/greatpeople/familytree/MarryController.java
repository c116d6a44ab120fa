/*
 * Starts marriage-related service calls and turns their results into view requests.
 * marryAndShowFamilyTree chains two asynchronous calls. doMarry runs first, and a family-tree load
 * starts only after its result arrives while a listener is still set. The load's FamilyTreeEntity
 * becomes a FamilyTreeEmperorView request. openMarryWith makes a single call, and
 * MarryControllerCallback handles its result. Both methods pass the caller's bundle along to the
 * view request.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeEmperorView;

public final class MarryController extends BaseProfileController {
	/**
	 * n and n2 go straight to doMarry. The marriage result e is never read and serves only as the
	 * trigger for the reload.
	 */
	public final void marryAndShowFamilyTree(final int n, final int n2, final Bundle bundle) {
		AsyncServiceFactory.createAsyncService(MarryAsyncService.class, new AbstractAsyncServiceCallback(this.listener) {
			@Override
			public final <E extends Serializable> void onServiceResult(final E e) {
				// The inner callback is built from this.callback, so the reloaded tree reports to
				// the same listener. If that listener is already null, the second request never
				// starts.
				if (this.callback != null) {
					// once married, reload the family tree and show it
					AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(this.callback) {
						@Override
						public final <T extends Serializable> void onServiceResult(final T t) {
							if (this.callback != null) {
								final FamilyTreeEntity familyTreeEntity = (FamilyTreeEntity)t;
								// bundle is the method parameter, captured by both anonymous
								// classes, so the caller's bundle reaches the emperor view.
								this.callback.onResult(new ViewRequest<>(FamilyTreeEmperorView.class, familyTreeEntity, bundle));
							}
						}
					}).loadFamilyTree();
				}
			}
		}).doMarry(n, n2);
	}

	/**
	 * Loads the marriage candidates for personId; MarryControllerCallback opens MarryPersonView
	 * with them and the given bundle.
	 */
	public final void openMarryWith(final int personId, final Bundle bundle) {
		// A new MarryControllerCallback is created per call, so concurrent calls keep their own
		// bundles.
		AsyncServiceFactory.createAsyncService(MarryAsyncService.class,
				new MarryControllerCallback(this, this.listener, bundle)).openMarry(personId);
	}
}
