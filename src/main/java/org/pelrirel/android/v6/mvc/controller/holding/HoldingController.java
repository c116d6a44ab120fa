package org.pelrirel.android.v6.mvc.controller.holding;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Set;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerRequest;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.alliance2.AllianceProfileController;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.InfluenceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.allyEnemyHolding.AllyEnemyService;
import org.pelrirel.android.v6.mvc.service.map.bookmarks.BookmarksAsyncService;
import org.pelrirel.android.v6.mvc.service.map.personal.possesions.MyHoldingDialogService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.service.map.vassal.VassalTributeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.chat.ChatFragment;
import org.pelrirel.android.v6.mvc.view.map.allyenemyholding.AllyEnemyHoldingActionsDialog;
import org.pelrirel.android.v6.mvc.view.map.allyenemyholding.AllyEnemyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.map.holding.MyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView;
import org.pelrirel.android.v6.mvc.view.map.holding.UnderConstructionDialog;
import org.pelrirel.android.v6.mvc.view.map.possessions.AllianceCastlesView;
import org.pelrirel.android.v6.mvc.view.map.search.BarbarianFastSearchFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTabsView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;

/**
 * Loads holding data through async services and hands each result to updateCallback. Most results go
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
	 * Loads the player's own holding. On success it asks updateCallback to open MyHoldingDialog with
	 * the holding id, the coordinates and the type.
	 */
	public void showMyHolding(final int holdingType, final String holdingId, final int x, final int y) {

		AbstractAsyncServiceCallback serviceCallback =
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// Nothing is delivered when updateCallback is missing or the service returned
						// null, so a failed load opens no dialog.
						if (updateCallback != null && result != null) {
							Bundle bundle = createHoldingArgs(holdingId, x, y);
							// createHoldingArgs does not set "holdingType", so this put is the
							// only source of that key for the dialog.
							bundle.putInt("holdingType", holdingType);
							ControllerRequest<MyHoldingDialogEntity> request =
									new ControllerRequest<MyHoldingDialogEntity>(MyHoldingDialog.class,
											(MyHoldingDialogEntity) result, bundle);
							// The same bundle is both the request's arguments and the second
							// parameter, so both see identical keys.
							updateCallback.onResult(request, bundle);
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
						if (updateCallback != null && result != null) {
							Bundle bundle = createHoldingArgs(holdingId, x, y);
							bundle.putInt("holdingType", holdingType);
							ControllerRequest<AllyEnemyHoldingsEntity> request =
									new ControllerRequest<AllyEnemyHoldingsEntity>(AllyEnemyHoldingDialog.class,
											(AllyEnemyHoldingsEntity) result, bundle);
							updateCallback.onResult(request, bundle);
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
						if (updateCallback != null && result != null) {
							Bundle bundle = createHoldingArgs(holdingId, x, y);
							bundle.putInt("holdingType", holdingType);
							ControllerRequest<AllyEnemyHoldingsEntity> request =
									new ControllerRequest<AllyEnemyHoldingsEntity>(AllyEnemyHoldingActionsDialog.class,
											(AllyEnemyHoldingsEntity) result, bundle);
							updateCallback.onResult(request, bundle);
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
				// This path requires callback as well as updateCallback, and it does not check result,
				// so updateCallback can receive null here.
				if (callback != null) {
					if (updateCallback != null) {
						updateCallback.onResult(result, null);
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
						if (updateCallback != null && result != null) {
							Bundle bundle = createHoldingArgs(holdingId, x, y);
							bundle.putInt("holdingType", holdingType);
							ControllerRequest<UnderConstructionEntity> request =
									new ControllerRequest<UnderConstructionEntity>(UnderConstructionDialog.class,
											(UnderConstructionEntity) result, bundle);
							updateCallback.onResult(request, bundle);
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
				if (updateCallback != null && result != null) {
					// updateCallback gets the release result before the map reload starts. The reload
					// only happens when the release returned non-null.
					updateCallback.onResult(result, null);
					loadGlobalMap(pointsOfInterest);
				}
			}
		};
		
		AsyncServiceFactory.createAsyncService(VassalTributeAsyncService.class, serviceCallback).freeVassal(vassalPlayerId);
	}

	/**
	 * The tile dialogs of the global map. Each loads its entity and, through the callback named
	 * after its dialog, asks updateCallback to open that dialog with the holding id and
	 * coordinates (NPCs and barbarian camps also get "subId").
	 */
	public void showAllyCastles(String holdingId, int x, int y) {
		AsyncServiceFactory.createAsyncService(AllyEnemyService.class,
				new HoldingController$2(this, listener, holdingId, x, y)).loadAllianceCastle(holdingId, x, y);
	}

	public void showAllyMuster(String holdingId, int x, int y) {
		AsyncServiceFactory.createAsyncService(AllyEnemyService.class,
				new HoldingController$3(this, listener, holdingId, x, y)).loadRallyPoint(holdingId, x, y);
	}

	public void showNpc(String holdingId, int x, int y, String subId) {
		AsyncServiceFactory.createAsyncService(AllyEnemyService.class,
				new HoldingController$4(this, listener, holdingId, x, y, subId)).loadNpc(holdingId, x, y);
	}

	public void showBarbarianCamp(String holdingId, int x, int y, String subId) {
		AsyncServiceFactory.createAsyncService(AllyEnemyService.class,
				new HoldingController$5(this, listener, holdingId, x, y, subId)).loadBarbarianCamp(holdingId, x, y);
	}

	public void showWorldBossDetails(String holdingId, int x, int y) {
		AsyncServiceFactory.createAsyncService(AllyEnemyService.class,
				new HoldingController$6(this, listener, holdingId, x, y)).loadWorldBoss(holdingId, x, y);
	}

	public void showTerrain(String holdingId, int x, int y) {
		AsyncServiceFactory.getTerrainService(new HoldingController$13(this, listener, holdingId, x, y)).load(x, y);
	}

	public void showMyVassal(String holdingId, int x, int y) {
		AsyncServiceFactory.getVassalService(new HoldingController$14(this, listener, holdingId, x, y))
				.loadMyVassal(holdingId, x, y);
	}

	public void showAllyVassal(String holdingId, int x, int y) {
		AsyncServiceFactory.getVassalService(new HoldingController$15(this, listener, holdingId, x, y))
				.loadAllyVassal(holdingId, x, y);
	}

	public void showEnemyVassal(String holdingId, int x, int y) {
		AsyncServiceFactory.getVassalService(new HoldingController$16(this, listener, holdingId, x, y))
				.loadEnemyVassal(holdingId, x, y);
	}

	/**
	 * Opens the village view of the current village.
	 */
	public void villageCurrent() {
		AsyncServiceFactory.createAsyncService(VillageAsyncService.class, new HoldingController$11(this, listener))
				.loadCurrentVillage();
	}

	/**
	 * Loads the map images (and the key for the global map replies); the result goes to
	 * updateCallback.
	 */
	public void loadMapImages() {
		AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class, new HoldingController$12(this, listener))
				.loadMapImages();
	}

	/**
	 * The map toolbar actions. Chat opens at once with args (its preselected tab, or null); the
	 * others load their entity and open the view named with it.
	 */
	public void viewChat(Bundle args) {
		listener.onResult(new ViewRequest<Serializable>(ChatFragment.class, null, args));
	}

	public void messages() {
		AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class,
				new AsyncServiceCallbackForView(listener, MessagesHomeView.class)).load();
	}

	public void influenceCastlesList() {
		AsyncServiceFactory.createAsyncService(InfluenceCastlesAsyncService.class,
				new AsyncServiceCallbackForView(listener, AllianceCastlesView.class)).load();
	}

	public void bookmarks() {
		AsyncServiceFactory.createAsyncService(BookmarksAsyncService.class,
				new AsyncServiceCallbackForView(listener, BookmarksView.class)).loadPersonalBookmarks();
	}

	/**
	 * Loads the given page of the barbarian fast search; the sort order also goes to the fragment
	 * as "order".
	 */
	public void loadBarbarianDetails(int page, String sortOrder) {
		Bundle bundle = new Bundle();
		bundle.putString("order", sortOrder);
		AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class,
				new AsyncServiceCallbackForView(listener, BarbarianFastSearchFragment.class, bundle))
				.loadFastSearch(page, sortOrder);
	}

	public void mapSearch() {
		AsyncServiceFactory.createAsyncService(MapSearchTabDetailsService.class,
				new AsyncServiceCallbackForView(listener, MapSearchTabsView.class)).mapSearchDetails(true);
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
