package org.pelrirel.android.v6.mvc.controller.holding;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Set;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerRequest;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.alliance2.AllianceProfileController;
import org.pelrirel.android.v6.mvc.entity.map.WorldBossMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.AllyVassalEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.EnemyVassalEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.MyVassalEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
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
import org.pelrirel.android.v6.mvc.view.map.WorldBossMapDialog;
import org.pelrirel.android.v6.mvc.view.map.allyenemyholding.AllyEnemyHoldingActionsDialog;
import org.pelrirel.android.v6.mvc.view.map.allyenemyholding.AllyEnemyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.map.holding.MyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView;
import org.pelrirel.android.v6.mvc.view.map.holding.UnderConstructionDialog;
import org.pelrirel.android.v6.mvc.view.map.possessions.AllianceCastleMapDialog;
import org.pelrirel.android.v6.mvc.view.map.possessions.AllianceCastlesView;
import org.pelrirel.android.v6.mvc.view.map.possessions.BarbarianCampMapDialog;
import org.pelrirel.android.v6.mvc.view.map.possessions.NpcDialog;
import org.pelrirel.android.v6.mvc.view.map.possessions.RallyPointDialog;
import org.pelrirel.android.v6.mvc.view.map.search.BarbarianFastSearchFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTabsView;
import org.pelrirel.android.v6.mvc.view.map.terrain.TerrainDetailDialog;
import org.pelrirel.android.v6.mvc.view.map.vassal.AllyVassalMapDialog;
import org.pelrirel.android.v6.mvc.view.map.vassal.EnemyVassalMapDialog;
import org.pelrirel.android.v6.mvc.view.map.vassal.MyVassalMapDialog;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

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
				new AllianceCastleCallback(this, listener, holdingId, x, y)).loadAllianceCastle(holdingId, x, y);
	}

	public void showAllyMuster(String holdingId, int x, int y) {
		AsyncServiceFactory.createAsyncService(AllyEnemyService.class,
				new RallyPointCallback(this, listener, holdingId, x, y)).loadRallyPoint(holdingId, x, y);
	}

	public void showNpc(String holdingId, int x, int y, String subId) {
		AsyncServiceFactory.createAsyncService(AllyEnemyService.class,
				new NpcCallback(this, listener, holdingId, x, y, subId)).loadNpc(holdingId, x, y);
	}

	public void showBarbarianCamp(String holdingId, int x, int y, String subId) {
		AsyncServiceFactory.createAsyncService(AllyEnemyService.class,
				new BarbarianCampCallback(this, listener, holdingId, x, y, subId)).loadBarbarianCamp(holdingId, x, y);
	}

	public void showWorldBossDetails(String holdingId, int x, int y) {
		AsyncServiceFactory.createAsyncService(AllyEnemyService.class,
				new WorldBossCallback(this, listener, holdingId, x, y)).loadWorldBoss(holdingId, x, y);
	}

	public void showTerrain(String holdingId, int x, int y) {
		AsyncServiceFactory.getTerrainService(new TerrainCallback(this, listener, holdingId, x, y)).load(x, y);
	}

	public void showMyVassal(String holdingId, int x, int y) {
		AsyncServiceFactory.getVassalService(new MyVassalCallback(this, listener, holdingId, x, y))
				.loadMyVassal(holdingId, x, y);
	}

	public void showAllyVassal(String holdingId, int x, int y) {
		AsyncServiceFactory.getVassalService(new AllyVassalCallback(this, listener, holdingId, x, y))
				.loadAllyVassal(holdingId, x, y);
	}

	public void showEnemyVassal(String holdingId, int x, int y) {
		AsyncServiceFactory.getVassalService(new EnemyVassalCallback(this, listener, holdingId, x, y))
				.loadEnemyVassal(holdingId, x, y);
	}

	/**
	 * Opens the village view of the current village.
	 */
	public void villageCurrent() {
		AsyncServiceFactory.createAsyncService(VillageAsyncService.class, new VillageCallback(this, listener))
				.loadCurrentVillage();
	}

	/**
	 * Loads the map images (and the key for the global map replies); the result goes to
	 * updateCallback.
	 */
	public void loadMapImages() {
		AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class, new GlobalMapCallback(this, listener))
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

	/**
	 * Opens AllianceCastleMapDialog for the captured holding id and coordinates. A null result or a
	 * missing updateCallback shows nothing. The bundle holds only the base holding keys, without a type.
	 */
	public static final class AllianceCastleCallback extends AbstractAsyncServiceCallback {

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (controller.updateCallback != null && result != null) {
				Bundle bundle = HoldingController.createHoldingArgs(holdingId, x, y);
				ControllerRequest<AllianceCastleEntity> request = new ControllerRequest<AllianceCastleEntity>(
						AllianceCastleMapDialog.class, (AllianceCastleEntity) result, bundle);
				controller.updateCallback.onResult(request, bundle);

			}
		}

		final HoldingController controller;

		final String holdingId;

		final int x;

		final int y;

		public AllianceCastleCallback(HoldingController controller, org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener, String holdingId, int x, int y) {
			super(controllerlistener);
			this.controller = controller;
			this.holdingId = holdingId;
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * Opens RallyPointDialog for the captured holding id and coordinates. A null result or a missing
	 * updateCallback shows nothing. The bundle holds only the base holding keys.
	 */
	public static final class RallyPointCallback extends AbstractAsyncServiceCallback {

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (controller.updateCallback != null && result != null) {
				Bundle bundle = HoldingController.createHoldingArgs(holdingId, x, y);
				ControllerRequest<RallyPointEntity> request = new ControllerRequest<RallyPointEntity>(
						RallyPointDialog.class, (RallyPointEntity) result, bundle);
				controller.updateCallback.onResult(request, bundle);
			}
		}

		final HoldingController controller;

		final String holdingId;

		final int x;

		final int y;

		public RallyPointCallback(HoldingController controller, org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener, String holdingId, int x, int y) {
			super(controllerlistener);
			this.controller = controller;
			this.holdingId = holdingId;
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * Opens NpcDialog. Unlike the plain holding dialogs, its bundle also carries "subId", and nothing
	 * is shown for a null result.
	 */
	public static final class NpcCallback extends AbstractAsyncServiceCallback {

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (controller.updateCallback != null && result != null) {
				Bundle bundle = HoldingController.createHoldingSubArgs(holdingId, x, y, subId);
				ControllerRequest<NpcEntity> request = new ControllerRequest<NpcEntity>(NpcDialog.class,
						(NpcEntity) result, bundle);
				controller.updateCallback.onResult(request, bundle);
			}
		}

		final HoldingController controller;

		final String holdingId;

		final int x;

		final int y;

		final String subId;

		/**
		 * Both ids are Strings, so passing holdingId and subId in each other's place would silently
		 * swap them.
		 */
		public NpcCallback(HoldingController controller, org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener, String holdingId, int x, int y, String subId) {
			super(controllerlistener);
			this.controller = controller;
			this.holdingId = holdingId;
			this.x = x;
			this.y = y;
			this.subId = subId;
		}
	}

	/**
	 * Opens BarbarianCampMapDialog. Its bundle also carries "subId", and a null result or a missing
	 * updateCallback shows nothing.
	 */
	public static final class BarbarianCampCallback extends AbstractAsyncServiceCallback {

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (controller.updateCallback != null && result != null) {
				Bundle bundle = HoldingController.createHoldingSubArgs(holdingId, x, y, subId);
				ControllerRequest<BarbarianCampEntity> request = new ControllerRequest<BarbarianCampEntity>(
						BarbarianCampMapDialog.class, (BarbarianCampEntity) result, bundle);
				controller.updateCallback.onResult(request, bundle);
			}
		}

		final HoldingController controller;

		final String holdingId;

		final int x;

		final int y;

		final String subId;

		/**
		 * Both ids are Strings, so passing holdingId and subId in each other's place would silently
		 * swap them.
		 */
		public BarbarianCampCallback(HoldingController controller, org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener, String holdingId, int x, int y, String subId) {
			super(controllerlistener);
			this.controller = controller;
			this.holdingId = holdingId;
			this.x = x;
			this.y = y;
			this.subId = subId;
		}
	}

	/**
	 * Opens WorldBossMapDialog for the captured holding id and coordinates. A null result or a missing
	 * updateCallback shows nothing. The bundle holds only the base holding keys.
	 */
	public static final class WorldBossCallback extends AbstractAsyncServiceCallback {

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (controller.updateCallback != null && result != null) {
				Bundle bundle = HoldingController.createHoldingArgs(holdingId, x, y);
				ControllerRequest<WorldBossMapEntity> request = new ControllerRequest<WorldBossMapEntity>(
						WorldBossMapDialog.class, (WorldBossMapEntity) result, bundle);
				controller.updateCallback.onResult(request, bundle);
			}
		}

		final HoldingController controller;

		final String holdingId;

		final int x;

		final int y;

		public WorldBossCallback(HoldingController controller, org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener, String holdingId, int x, int y) {
			super(controllerlistener);
			this.controller = controller;
			this.holdingId = holdingId;
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * Opens VillageFragment with the loaded VillageEntity and no holding bundle. Only callback is
	 * checked, so a null result still produces a request.
	 */
	public static final class VillageCallback extends AbstractAsyncServiceCallback {

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				ViewRequest<VillageEntity> request = new ViewRequest<VillageEntity>(VillageFragment.class,
						(VillageEntity) result);
				callback.onResult(request);
			}
		}

		final HoldingController controller;

		public VillageCallback(HoldingController controller, org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener) {
			super(controllerlistener);
			this.controller = controller;
		}
	}

	/**
	 * Passes the raw result to the owning controller's updateCallback with a null bundle. It runs only when
	 * both callback and updateCallback are set, and result may be null.
	 */
	public static final class GlobalMapCallback extends AbstractAsyncServiceCallback {

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null && controller.updateCallback != null) {
				controller.updateCallback.onResult(result, null);
			}
		}

		final HoldingController controller;

		public GlobalMapCallback(HoldingController controller, org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener) {
			super(controllerlistener);
			this.controller = controller;
		}
	}

	/**
	 * Opens TerrainDetailDialog for the captured holding id and coordinates. A null result or a
	 * missing updateCallback shows nothing. No "holdingType" is added to the bundle.
	 */
	public static final class TerrainCallback extends AbstractAsyncServiceCallback {

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (controller.updateCallback != null && result != null) {
				Bundle bundle = HoldingController.createHoldingArgs(holdingId, x, y);
				ControllerRequest<TerrainEntity> request = new ControllerRequest<TerrainEntity>(
						TerrainDetailDialog.class, (TerrainEntity) result, bundle);
				controller.updateCallback.onResult(request, bundle);
			}
		}

		final HoldingController controller;

		final String holdingId;

		final int x;

		final int y;

		public TerrainCallback(HoldingController controller, org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener, String holdingId, int x, int y) {
			super(controllerlistener);
			this.controller = controller;
			this.holdingId = holdingId;
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * Opens MyVassalMapDialog for the captured holding id and coordinates. A null result or a missing
	 * updateCallback shows nothing. The bundle holds only the base holding keys.
	 */
	public static final class MyVassalCallback extends AbstractAsyncServiceCallback {

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (controller.updateCallback != null && result != null) {
				Bundle bundle = HoldingController.createHoldingArgs(holdingId, x, y);
				ControllerRequest<MyVassalEntity> request = new ControllerRequest<MyVassalEntity>(
						MyVassalMapDialog.class, (MyVassalEntity) result, bundle);
				controller.updateCallback.onResult(request, bundle);
			}
		}

		final HoldingController controller;

		final String holdingId;

		final int x;

		final int y;

		public MyVassalCallback(HoldingController controller, org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener, String holdingId, int x, int y) {
			super(controllerlistener);
			this.controller = controller;
			this.holdingId = holdingId;
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * Opens AllyVassalMapDialog for the captured holding id and coordinates. A null result or a
	 * missing updateCallback shows nothing. The bundle holds only the base holding keys.
	 */
	public static final class AllyVassalCallback extends AbstractAsyncServiceCallback {

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (controller.updateCallback != null && result != null) {
				Bundle bundle = HoldingController.createHoldingArgs(holdingId, x, y);
				ControllerRequest<AllyVassalEntity> request = new ControllerRequest<AllyVassalEntity>(
						AllyVassalMapDialog.class, (AllyVassalEntity) result, bundle);
				controller.updateCallback.onResult(request, bundle);
			}
		}

		final HoldingController controller;

		final String holdingId;

		final int x;

		final int y;

		public AllyVassalCallback(HoldingController controller, org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener, String holdingId, int x, int y) {
			super(controllerlistener);
			this.controller = controller;
			this.holdingId = holdingId;
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * Opens EnemyVassalMapDialog for the captured holding id and coordinates. A null result or a
	 * missing updateCallback shows nothing. The bundle holds only the base holding keys.
	 */
	public static final class EnemyVassalCallback extends AbstractAsyncServiceCallback {

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (controller.updateCallback != null && result != null) {
				Bundle bundle = HoldingController.createHoldingArgs(holdingId, x, y);
				ControllerRequest<EnemyVassalEntity> request = new ControllerRequest<EnemyVassalEntity>(
						EnemyVassalMapDialog.class, (EnemyVassalEntity) result, bundle);
				controller.updateCallback.onResult(request, bundle);
			}
		}

		final HoldingController controller;

		final String holdingId;

		final int x;

		final int y;

		public EnemyVassalCallback(HoldingController controller, org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener, String holdingId, int x, int y) {
			super(controllerlistener);
			this.controller = controller;
			this.holdingId = holdingId;
			this.x = x;
			this.y = y;
		}
	}
}
