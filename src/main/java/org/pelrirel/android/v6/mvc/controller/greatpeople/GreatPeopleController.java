/*
 * Starts the asynchronous loads behind the palace home screen and turns each answer into a
 * ViewRequest for the matching view. Each load method builds a service of the given class through
 * AsyncServiceFactory, gives it a new nested callback that wraps the controller's listener, and
 * starts the request at once. When the service answers, the callback's onServiceResult casts the
 * result to that screen's entity type. It pairs the result with the view class, adding a Bundle
 * where one was captured, and passes the request to callback.onResult. Every callback drops the
 * result without error when callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.emperorarchive.EmperorArchiveEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.emperorarchive.EmperorArchiveAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.marriages.MarriagesAsynService;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeEmperorView;
import org.pelrirel.android.v6.mvc.view.greatpeople.EmperorArchiveView;
import org.pelrirel.android.v6.mvc.view.greatpeople.PalaceView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GeneralsInDefenseView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GovernorsView;
import org.pelrirel.android.v6.mvc.view.greatpeople.marriages.MarriagesTabsView;

/**
 * Controller of the palace home: each palace row loads its screen, and its nested
 * callbacks open it with the result.
 */
public final class GreatPeopleController extends BaseController {

	/**
	 * Takes no arguments, and the result reaches MarriagesTabsView through MarriagesCallback
	 * without a cast.
	 */
	public final void loadMarriages() {
		AsyncServiceFactory.createAsyncService(MarriagesAsynService.class,
				new MarriagesCallback(this, listener)).load();
	}

	/**
	 * FamilyTreeCallback captures the bundle, and it travels with the result into the view
	 * request, so whatever the caller put in it reaches FamilyTreeEmperorView.
	 */
	public final void loadFamilyTreeFromPalace(Bundle bundle) {
		AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
				new FamilyTreeCallback(this, listener, bundle)).loadFamilyTree();
	}

	/**
	 * offset goes straight to loadEmperors, and this method does no range check on it.
	 */
	public final void loadArchiveEmperors(int offset) {
		AsyncServiceFactory.createAsyncService(EmperorArchiveAsyncService.class,
				new EmperorArchiveCallback(this, listener)).loadEmperors(offset);
	}

	/**
	 * Generals and governors share GeneralsGovernorsAsyncService, but each call builds its own
	 * service and callback, so two loads in flight still answer to different views.
	 */
	public final void loadGeneralsInDefense() {
		AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
				new GeneralsInDefenseCallback(this, listener)).loadGeneralsInDefense();
	}

	public final void loadGovernors() {
		AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
				new GovernorsCallback(this, listener)).loadGovernors();
	}

	/**
	 * Works like loadFamilyTreeFromPalace: PalaceHomeCallback keeps the bundle and attaches it to
	 * the PalaceView request.
	 */
	public final void loadPalaceHome(Bundle bundle) {
		AsyncServiceFactory.createAsyncService(PalaceHomeAsyncService.class,
				new PalaceHomeCallback(this, listener, bundle)).load();
	}

	/**
	 * Unlike the other callbacks here, this one builds an untyped ViewRequest and passes the
	 * result on without a cast, so any Serializable the service returns is accepted.
	 */
	public static final class MarriagesCallback extends AbstractAsyncServiceCallback {
		public MarriagesCallback(GreatPeopleController controller, Controller.ControllerListener listener) {
			super(listener);
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// A null callback means no receiver is waiting for a view, so the result is discarded
			// instead of raising an error.
			if (callback != null) {
				ViewRequest viewRequest = new ViewRequest(MarriagesTabsView.class, result);
				callback.onResult(viewRequest);
			}
		}
	}

	public static final class FamilyTreeCallback extends AbstractAsyncServiceCallback {
		/**
		 * Holds the Bundle given to loadFamilyTreeFromPalace until the result arrives.
		 */
		final Bundle bundle;

		public FamilyTreeCallback(GreatPeopleController controller, Controller.ControllerListener listener, Bundle p_bundle) {
			super(listener);
			this.bundle = p_bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// The cast throws ClassCastException if the service answers with anything other
				// than a FamilyTreeEntity.
				ViewRequest<FamilyTreeEntity> viewRequest = new ViewRequest<>(FamilyTreeEmperorView.class, (FamilyTreeEntity) result, bundle);
				callback.onResult(viewRequest);
			}
		}
	}

	public static final class EmperorArchiveCallback extends AbstractAsyncServiceCallback {
		public EmperorArchiveCallback(GreatPeopleController controller, Controller.ControllerListener listener) {
			super(listener);
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// Opens EmperorArchiveView with no Bundle, so the offset used for the load does
				// not travel with the request.
				ViewRequest<EmperorArchiveEntity> viewRequest = new ViewRequest<EmperorArchiveEntity>(EmperorArchiveView.class, (EmperorArchiveEntity) result);
				callback.onResult(viewRequest);
			}
		}
	}

	public static final class GeneralsInDefenseCallback extends AbstractAsyncServiceCallback {
		public GeneralsInDefenseCallback(GreatPeopleController controller, Controller.ControllerListener listener) {
			super(listener);
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// The result must be a GeneralsInDefenseEntity, or the cast fails with
				// ClassCastException.
				ViewRequest<GeneralsInDefenseEntity> viewRequest = new ViewRequest<>(GeneralsInDefenseView.class, (GeneralsInDefenseEntity) result);
				callback.onResult(viewRequest);
			}
		}
	}

	public static final class GovernorsCallback extends AbstractAsyncServiceCallback {
		public GovernorsCallback(GreatPeopleController controller, Controller.ControllerListener listener) {
			super(listener);
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// The result must be a GovernorsEntity, or the cast fails with ClassCastException.
				ViewRequest<GovernorsEntity> viewRequest = new ViewRequest<GovernorsEntity>(GovernorsView.class, (GovernorsEntity) result);
				callback.onResult(viewRequest);
			}
		}
	}

	public static final class PalaceHomeCallback extends AbstractAsyncServiceCallback {
		final Bundle bundle;

		public PalaceHomeCallback(GreatPeopleController controller, Controller.ControllerListener listener, Bundle p_bundle) {
			super(listener);
			this.bundle = p_bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// The bundle from loadPalaceHome is added as the third argument, next to the cast
				// PalaceHomeEntity.
				ViewRequest<PalaceHomeEntity> viewRequest = new ViewRequest<PalaceHomeEntity>(PalaceView.class, (PalaceHomeEntity) result, bundle);
				callback.onResult(viewRequest);
			}
		}
	}
}
