/*
 * Maps the results of premium service calls to the view that should show them. Every nested
 * callback takes the controller and a listener, which it hands to AbstractAsyncServiceCallback.
 * All but VaultCallback also take a Bundle. When the result arrives, onServiceResult casts the
 * Serializable to one entity type, except in DiamondsTransferCallback. It wraps the view class,
 * the entity and, where present, the bundle in a ViewRequest for the inherited callback. The
 * callbacks share no state with each other; each keeps only what its constructor received.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.FortyEightHoursIncomeView;
import org.pelrirel.android.v6.mvc.view.premium.HolidayProtectionView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumView;
import org.pelrirel.android.v6.mvc.view.premium.ResourceCasketsView;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;
import org.pelrirel.android.v6.mvc.view.premium.VacationModView;
import org.pelrirel.android.v6.mvc.view.premium.VaultView;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.donate.DiamondsDonateView;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferTabsView;

/**
 * Has no methods of its own. Each nested callback opens one premium view.
 */
public final class PremiumMainController extends BaseController
{

	/**
	 * Opens DiamondsDonateView with a DiamondsDonateEntity and the bundle given at construction.
	 */
	public static final class DiamondsDonateCallback extends AbstractAsyncServiceCallback
	{
		final PremiumMainController controller;
		/**
		 * The reference is handed to the ViewRequest constructor as it is, with no copy or null
		 * check at this level. The same holds for the bundle field of every sibling callback.
		 */
		final Bundle bundle;

		public DiamondsDonateCallback(PremiumMainController controller, Controller.ControllerListener listener, Bundle bundle)
		{
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result)
		{
			// When no inherited callback is set, the result is discarded and nothing is opened.
			if(callback != null)
			{
				// Any result that is not a DiamondsDonateEntity throws a ClassCastException here,
				// before the request reaches the callback.
				callback.onResult(new ViewRequest(DiamondsDonateView.class, (DiamondsDonateEntity) result, bundle));
			}
		}
	}

	/**
	 * Opens PremiumHomeView with a PremiumHomeEntity and the stored bundle.
	 */
	public static final class PremiumHomeCallback extends AbstractAsyncServiceCallback
	{
		final PremiumMainController controller;
		final Bundle bundle;

		public PremiumHomeCallback(PremiumMainController controller, Controller.ControllerListener listener, Bundle bundle)
		{
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result)
		{
			if(callback != null)
			{
				callback.onResult(new ViewRequest(PremiumHomeView.class, (PremiumHomeEntity) result, bundle));
			}
		}
	}

	/**
	 * This is the only callback in this class without a bundle. It uses the two-argument
	 * ViewRequest constructor, just as VaultController.VaultCallback does.
	 */
	public static final class VaultCallback extends AbstractAsyncServiceCallback
	{
		final PremiumMainController controller;

		public VaultCallback(PremiumMainController controller, Controller.ControllerListener listener)
		{
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result)
		{
			if(callback != null)
			{
				callback.onResult(new ViewRequest(VaultView.class, (VaultEntity) result));
			}
		}
	}

	/**
	 * Opens DiamondsTransferTabsView with the raw result and the stored bundle.
	 */
	public static final class DiamondsTransferCallback extends AbstractAsyncServiceCallback
	{
		final PremiumMainController controller;
		final Bundle bundle;

		public DiamondsTransferCallback(PremiumMainController controller, Controller.ControllerListener listener, Bundle bundle)
		{
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result)
		{
			if(callback != null)
			{
				// No cast is applied, so a Serializable of any type is forwarded as the entity.
				// Unlike its siblings, this callback cannot throw a ClassCastException at this
				// point.
				callback.onResult(new ViewRequest(DiamondsTransferTabsView.class, result, bundle));
			}
		}
	}

	/**
	 * Opens VacationModView with a VacantionModEntity and the bundle.
	 * VacationModeController.VacationSettingsCallback opens the same view without a bundle.
	 */
	public static final class VacationModeCallback extends AbstractAsyncServiceCallback
	{
		final PremiumMainController controller;
		final Bundle bundle;

		public VacationModeCallback(PremiumMainController controller, Controller.ControllerListener listener, Bundle bundle)
		{
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result)
		{
			if(callback != null)
			{
				callback.onResult(new ViewRequest(VacationModView.class, (VacantionModEntity) result, bundle));
			}
		}
	}

	/**
	 * Opens HolidayProtectionView with a HolidayProtectionEntity and the stored bundle.
	 */
	public static final class HolidayProtectionCallback extends AbstractAsyncServiceCallback
	{
		final PremiumMainController controller;
		final Bundle bundle;

		public HolidayProtectionCallback(PremiumMainController controller, Controller.ControllerListener listener, Bundle bundle)
		{
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result)
		{
			if(callback != null)
			{
				callback.onResult(new ViewRequest(HolidayProtectionView.class, (HolidayProtectionEntity) result, bundle));
			}
		}
	}

	/**
	 * Opens PremiumView, but casts the result to PremiumActivateExtendEntity, not to an entity
	 * named after the view.
	 */
	public static final class PremiumCallback extends AbstractAsyncServiceCallback
	{
		final PremiumMainController controller;
		final Bundle bundle;

		public PremiumCallback(PremiumMainController controller, Controller.ControllerListener listener, Bundle bundle)
		{
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result)
		{
			if(callback != null)
			{
				callback.onResult(new ViewRequest(PremiumView.class, (PremiumActivateExtendEntity) result, bundle));
			}
		}
	}

	/**
	 * Opens PremiumBuyDiamondsView with a PremiumBuyDiamondsEntity and the stored bundle.
	 */
	public static final class BuyDiamondsCallback extends AbstractAsyncServiceCallback
	{
		final PremiumMainController controller;
		final Bundle bundle;

		public BuyDiamondsCallback(PremiumMainController controller, Controller.ControllerListener listener, Bundle bundle)
		{
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result)
		{
			// Unlike the guarded siblings, callback is dereferenced directly. It must therefore be
			// non-null when the result arrives, or a NullPointerException is thrown.
			callback.onResult(new ViewRequest(PremiumBuyDiamondsView.class, (PremiumBuyDiamondsEntity) result, bundle));
		}
	}

	/**
	 * Targets the same view and entity as IncomeBoostController.TenHoursIncomeCallback, and also
	 * forwards the bundle.
	 */
	public static final class TenHoursIncomeCallback extends AbstractAsyncServiceCallback
	{
		final PremiumMainController controller;
		final Bundle bundle;

		public TenHoursIncomeCallback(PremiumMainController controller, Controller.ControllerListener listener, Bundle bundle)
		{
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result)
		{
			if(callback != null)
			{
				callback.onResult(new ViewRequest(TenHoursIncomeView.class, (TenHoursIncomeEntity) result, bundle));
			}
		}
	}

	/**
	 * Targets the same view and entity as IncomeBoostController.FortyEightHoursIncomeCallback, and
	 * also forwards the bundle.
	 */
	public static final class FortyEightHoursIncomeCallback extends AbstractAsyncServiceCallback
	{
		final PremiumMainController controller;
		final Bundle bundle;

		public FortyEightHoursIncomeCallback(PremiumMainController controller, Controller.ControllerListener listener, Bundle bundle)
		{
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result)
		{
			if(callback != null)
			{
				callback.onResult(new ViewRequest(FortyEightHoursIncomeView.class, (FortyEightHoursIncomeEntity) result, bundle));
			}
		}
	}

	/**
	 * Opens ResourceCasketsView with the bundle. Both callbacks in ResourceCasketsController open
	 * the same view without one.
	 */
	public static final class ResourceCasketsCallback extends AbstractAsyncServiceCallback
	{
		final PremiumMainController controller;
		final Bundle bundle;

		public ResourceCasketsCallback(PremiumMainController controller, Controller.ControllerListener listener, Bundle bundle)
		{
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result)
		{
			if(callback != null)
			{
				// A result that is not a ResourceCasketsEntity throws a ClassCastException before
				// the guarded callback is invoked.
				callback.onResult(new ViewRequest(ResourceCasketsView.class, (ResourceCasketsEntity) result, bundle));
			}
		}
	}
}
