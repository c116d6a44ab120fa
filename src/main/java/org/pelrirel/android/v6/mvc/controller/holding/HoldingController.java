package org.pelrirel.android.v6.mvc.controller.holding;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Set;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerRequest;
import org.pelrirel.android.v6.mvc.controller.alliance2.AllianceProfileController;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.allyEnemyHolding.AllyEnemyService;
import org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService;
import org.pelrirel.android.v6.mvc.service.map.vassal.VassalTributeAsyncService;
import org.pelrirel.android.v6.mvc.view.map.allyenemyholding.AllyEnemyHoldingActionsDialog;
import org.pelrirel.android.v6.mvc.view.map.allyenemyholding.AllyEnemyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.map.holding.MyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.map.holding.UnderConstructionDialog;

/**
 * Loads holding data through async services and hands each result to listener5. Most results go
 * out as a ControllerRequest that names the dialog to open, together with its argument bundle.
 */
public final class HoldingController extends AllianceProfileController {

	/**
	 * Receives the outcome of a load. The bundle is null for results that carry no holding
	 * arguments, such as a global map reload or a vassal release.
	 */
	public interface Callback {
		<E extends Serializable, C extends Controller> void onResult(Object result, Bundle bundle);
	}

	/**
	 * Loads the player's own holding. On success it asks listener5 to open MyHoldingDialog with
	 * the holding id, the coordinates and the type.
	 */
	public void showMyHolding(final int holdingType, final String holdingId, final int x, final int y) {

		AbstractAsyncServiceCallback serviceCallback =
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// Nothing is delivered when listener5 is missing or the service returned
						// null, so a failed load opens no dialog.
						if (listener5 != null && result != null) {
							Bundle bundle = createHoldingArgs(holdingId, x, y);
							// createHoldingArgs does not set "holdingType", so this put is the
							// only source of that key for the dialog.
							bundle.putInt("holdingType", holdingType);
							ControllerRequest<MyHoldingDialogEntity> request =
									new ControllerRequest<MyHoldingDialogEntity>(MyHoldingDialog.class,
											(MyHoldingDialogEntity) result, bundle);
							// The same bundle is both the request's arguments and the second
							// parameter, so both see identical keys.
							listener5.onResult(request, bundle);
						}
					}
				};
		AsyncServiceFactory.createAsyncService(MyHoldingDialogService.class, serviceCallback).
				load(holdingId, x, y);
	}
	
	/**
	 * Same flow as showMyHolding, but it goes through AllyEnemyService and opens
	 * AllyEnemyHoldingDialog.
	 */
	public void showAllyEnemyHolding(final int holdingType, final String holdingId, final int x, final int y) {
		AbstractAsyncServiceCallback serviceCallback =
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (listener5 != null && result != null) {
							Bundle bundle = createHoldingArgs(holdingId, x, y);
							bundle.putInt("holdingType", holdingType);
							ControllerRequest<AllyEnemyHoldingsEntity> request =
									new ControllerRequest<AllyEnemyHoldingsEntity>(AllyEnemyHoldingDialog.class,
											(AllyEnemyHoldingsEntity) result, bundle);
							listener5.onResult(request, bundle);
						}
					}
				};
		AsyncServiceFactory.createAsyncService(AllyEnemyService.class, serviceCallback).
				load(holdingId, x, y);
	}

	/**
	 * Uses the same service and entity as showAllyEnemyHolding; only the dialog class differs.
	 */
	public void showEnemyHolding(final int holdingType, final String holdingId, final int x, final int y) {
		AbstractAsyncServiceCallback serviceCallback =
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (listener5 != null && result != null) {
							Bundle bundle = createHoldingArgs(holdingId, x, y);
							bundle.putInt("holdingType", holdingType);
							ControllerRequest<AllyEnemyHoldingsEntity> request =
									new ControllerRequest<AllyEnemyHoldingsEntity>(AllyEnemyHoldingActionsDialog.class,
											(AllyEnemyHoldingsEntity) result, bundle);
							listener5.onResult(request, bundle);
						}
					}
				};
		AsyncServiceFactory.createAsyncService(AllyEnemyService.class, serviceCallback).
				load(holdingId, x, y);
	}
	
	/**
	 * Reloads the global map for the given points of interest and forwards the raw result with a
	 * null bundle.
	 */
	public void loadGlobalMap(final Set<Integer> pointsOfInterest) {
		AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class, new AbstractAsyncServiceCallback(listener) {
			
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// This path requires callback as well as listener5, and it does not check result,
				// so listener5 can receive null here.
				if (callback != null) {
					if (listener5 != null) {
						listener5.onResult(result, null);
					}
				}
			}
		}).load(pointsOfInterest);
	}


	/**
	 * Uses the same service as showMyHolding, but calls loadUnderConstructionInfo and opens
	 * UnderConstructionDialog.
	 */
	public void showUnderConstruction(final int holdingType, final String holdingId, final int x, final int y) {
		AbstractAsyncServiceCallback serviceCallback =
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (listener5 != null && result != null) {
							Bundle bundle = createHoldingArgs(holdingId, x, y);
							bundle.putInt("holdingType", holdingType);
							ControllerRequest<UnderConstructionEntity> request =
									new ControllerRequest<UnderConstructionEntity>(UnderConstructionDialog.class,
											(UnderConstructionEntity) result, bundle);
							listener5.onResult(request, bundle);
						}
					}
				};
		AsyncServiceFactory.createAsyncService(MyHoldingDialogService.class, serviceCallback).
				loadUnderConstructionInfo(holdingId, x, y);
	}

	public void releaseVassal(int vassalPlayerId, final Set<Integer> pointsOfInterest) {
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (listener5 != null && result != null) {
					// listener5 gets the release result before the map reload starts. The reload
					// only happens when the release returned non-null.
					listener5.onResult(result, null);
					loadGlobalMap(pointsOfInterest);
				}
			}
		};
		
		AsyncServiceFactory.createAsyncService(VassalTributeAsyncService.class, serviceCallback).freeVassal(vassalPlayerId);
	}

	/**
	 * Builds the shared keys "holdingId", "x" and "y" that every holding dialog here receives.
	 * Renaming a key changes what all of them get.
	 */
	public static Bundle createHoldingArgs(String holdingId, int x, int y) {
		Bundle holdingArgs = new Bundle();
		holdingArgs.putString("holdingId", holdingId);
		holdingArgs.putInt("x", x);
		holdingArgs.putInt("y", y);
		return holdingArgs;
	}
	
	/**
	 * Adds "subId" on top of the base keys. For example, ("h1", 3, 7, "s2") yields holdingId "h1",
	 * x 3, y 7 and subId "s2".
	 */
	public static Bundle createHoldingSubArgs(String holdingId, int x, int y, String subId) {
		Bundle holdingArgs = createHoldingArgs(holdingId, x, y);
		holdingArgs.putString("subId", subId);
		return holdingArgs;
	}
}
