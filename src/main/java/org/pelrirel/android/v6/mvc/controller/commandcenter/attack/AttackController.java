/*
 * Turns attack arguments from a Bundle into async service calls and sends each result either to a
 * view, as a ViewRequest through the listener's callback, or to the inherited updateCallback
 * together with the original bundle. startAttack, startAttackStep2, startVassalTurn and
 * startResourceCampAttack first check the bundle. Each returns false without starting a request
 * when a check fails, and true once a request has been sent. Unit types and counts come in two
 * parallel arrays that are paired by index into AttackerArmy objects, either inline or through
 * buildAttackerArmies. The anonymous callbacks close over the bundle passed to their method. The
 * static nested callbacks carry their bundle or entity in fields instead.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.attack;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.tracking.WizzoEventCache;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackStep2AsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterHomeView;
import org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsFragment;
import org.pelrirel.android.v6.mvc.view.itemdialog.HotOffersView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackStep2View;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

public final class AttackController extends BaseProfileController {
	@Override
	public final void openProfile(int personId, boolean primaryFlag, boolean secondaryFlag, boolean tertiaryFlag) {
		// The flag goes into the inherited extras before delegating, so it is already there when
		// the base openProfile runs.
		extras.putBoolean("from_attack_step_2", true);
		super.openProfile(personId, primaryFlag, secondaryFlag, tertiaryFlag);
	}

	@Override
	public final void onSaveState(Bundle bundle) {
		// The bundle ends with reset_attack set and no step 2 marker. The next attack data is then
		// shown in AttackView with this same bundle, through createAttackService.
		bundle.putBoolean("reset_attack", true);
        bundle.remove("from_attack_step_2");
        createAttackService(bundle).loadNext();
	}

	@Override
	public final void onRestoreState(Bundle bundle) {
        bundle.remove("from_attack_step_2");
        bundle.putBoolean("reset_attack", true);
		// Prepares the bundle the same way as onSaveState, with the two steps in the opposite
		// order but the same result, then calls loadPrevious with the literal "prev" instead of
		// loadNext.
		createAttackService(bundle).loadPrevious("prev");
	}

	/**
	 * Only builds the service and does not start a load; the caller picks the load method. The
	 * result is cast to AttackEntity and shown in AttackView with the given bundle.
	 */
	public final AttackAsyncService createAttackService(final Bundle bundle) {
        return AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E serializable) {
                // If no view callback is attached when the result arrives, the result is dropped.
                if (callback != null) {
                    ViewRequest request = new ViewRequest<>(
                            AttackView.class, (AttackEntity) serializable, bundle);
                    callback.onResult(request);
                }
            }
        });
	}

    /**
     * Pairs the selected unit types with their counts and asks AttackStep2AsyncService for step 2,
     * which is shown in AttackStep2View with this bundle. Returns false for a missing key, unit
     * arrays of different lengths, or a non-numeric aggressor target id.
     */
    public final boolean startAttackStep2(final Bundle bundle) {
		// All five base keys are required, plus at least one of attack_type, attack_holding_type
		// or from_aggressors. With from_aggressors alone, the holding type falls back to getInt's
		// default, e.g. 0.
		final boolean hasRequiredData = bundle.containsKey("attack_target_id")
				&& bundle.containsKey("attack_general_id") && bundle.containsKey("attack_from_global_map")
				&& bundle.containsKey("selected_units_army_type") && bundle.containsKey("selected_units_army_count")
				&& (bundle.containsKey("attack_type") || bundle.containsKey("attack_holding_type")
						|| bundle.containsKey("from_aggressors"));
		if (!hasRequiredData) {
			return false;
		} else {
			String targetId = bundle.getString("attack_target_id");
			int generalId = bundle.getInt("attack_general_id");
			// attack_holding_type takes precedence when both type keys are present.
			int holdingType = bundle.containsKey("attack_holding_type") ?
					bundle.getInt( "attack_holding_type") : bundle.getInt("attack_type");
			final boolean attackFromGlobalMap = bundle.getBoolean(
					"attack_from_global_map");
			final String[] units = bundle.getStringArray(
					"selected_units_army_type");
			final int[] counts = bundle.getIntArray("selected_units_army_count");
            // The array is sized from counts. If the type array has a different length, the method
            // returns false before filling it.
            AttackerArmy[] playerTroops = new AttackerArmy[counts.length];
            if (units.length != counts.length) {
                return false;
            } else {
                // Pairing by index: types {"a","b"} with counts {10,5} gives two armies, type a
                // with count 10 and type b with count 5.
                for (int i = 0; i < playerTroops.length; i++) {
                    AttackerArmy army = new AttackerArmy();
                    army.count = counts[i];
                    army.type = units[i];
                    playerTroops[i] = army;
                }

                AttackStep2AsyncService service = AsyncServiceFactory.createAsyncService(
                        AttackStep2AsyncService.class,
                        new AbstractAsyncServiceCallback(listener) {
                            @Override
                            public final <E extends Serializable> void onServiceResult(E serializable) {
                                if (callback != null) {
                                    ViewRequest request = new ViewRequest<>(
                                            AttackStep2View.class,
                                            (AttackStep2Entity) serializable, bundle);
                                    callback.onResult(request);
                                }
                            }
                        });
                // Aggressor targets arrive as a string, but this service call needs an int. A
                // non-numeric id such as "x12" returns false after the service object exists but
                // before any load starts.
                if (bundle.containsKey("from_aggressors")) {
                    int targetIdNumber = 0;
                    try {
                        targetIdNumber = Integer.parseInt(targetId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return false;
                    }
                    service.loadAttackStep2(
                            targetIdNumber, generalId, holdingType, attackFromGlobalMap, playerTroops);
                } else {
                    // Other targets keep the string id unchanged.
                    service.loadAttackStep2WithTarget(
                            targetId, generalId, holdingType, attackFromGlobalMap, playerTroops);
                }
                return true;
            }
        }
    }

	/**
	 * Sends the vassal request with the same arguments and checks as startAttack. On a result it
	 * may first report a tracking event, then passes the raw result and the bundle to
	 * updateCallback.
	 */
	public final boolean startVassalTurn(final Bundle bundle) {
		if (hasMissingAttackArgs(bundle)) {
			return false;
		} else {
			String targetId = bundle.getString("attack_target_id");
			// Only one of the two type keys is required, so the absent one reads as 0.
			int holdingType = bundle.getInt("attack_holding_type");
			int attackType = bundle.getInt("attack_type");
			int generalId = bundle.getInt("attack_general_id");
			int selectedFormationId = bundle.getInt("selected_formation_id");
			// This key is not required, so receivedItems is null when it is absent and is passed
			// on as is.
			int[] receivedItems = bundle.getIntArray("bundle_key_imperial_items");
			AttackerArmy[] units = buildAttackerArmies(bundle);
			if (units == null) {
				return false;
			} else {
				AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public final <E extends Serializable> void onServiceResult(E serializable) {
								if (serializable != null && serializable instanceof BaseEntity) {
									final BaseEntity entity = (BaseEntity) serializable;
									// A result qualifies when hasError is false and its first
									// message is missing, null or of a type other than 3. For
									// example, an empty messages array passes, while
									// messages[0].type == 3 blocks the report.
									boolean sendEventData = ReleaseConfigurations.currentStore
											.equals(ReleaseConfigurations.Store.KINGDOMS);
									// Kingdoms store: report the pending DAILY_RAID event once, for holding type 9 without an error result
									if (sendEventData && WizzoEventCache.eventsByName != null && holdingType == 9
											&& !entity.hasError() && (entity.messages == null || entity.messages.length == 0
											|| entity.messages[0] == null || entity.messages[0].type != 3)) {
										if (WizzoEventCache.eventsByName.containsKey("DAILY_RAID")
												&& WizzoEventCache.trackingEnabled) {
											// remove both fetches the event and takes it out of
											// the shared cache. A later qualifying result
											// therefore finds no DAILY_RAID entry and sends
											// nothing.
											EventEntity.Event attackOrRaidEvent = WizzoEventCache.eventsByName.remove("DAILY_RAID");
											if (attackOrRaidEvent != null) {
												WizzoEventCache.trackAction("DAILY_RAID");
												ArrayList<EventEntity.Event> events = new ArrayList<>();
												events.add(attackOrRaidEvent);
												WizzoEventCache.sendTrackedData(events);
											}
										}
									}
								}

								// Runs whether or not the tracking branch ran, including for null
								// or non-BaseEntity results.
								AttackController.this.updateCallback.onResult(serializable, bundle);
							}
						});
				service.turnIntoVassal(targetId, holdingType, attackType, generalId, selectedFormationId,
						units, receivedItems);
				return true;
			}
		}
	}

	/**
	 * True when the general id, target id, formation id or either unit array is absent, or when
	 * neither type key is present. Because && binds tighter than ||, the last two tests form one
	 * group.
	 */
	private static boolean hasMissingAttackArgs(Bundle bundle) {
		return !bundle.containsKey("attack_general_id") || !bundle.containsKey("attack_target_id")
				|| !bundle.containsKey("selected_formation_id") || !bundle.containsKey("selected_units_army_type")
				|| !bundle.containsKey("selected_units_army_count")
				|| !bundle.containsKey("attack_type") && !bundle.containsKey("attack_holding_type");
	}

	/**
	 * Uses the same checks and argument reading as startVassalTurn, but calls attack and passes
	 * the result straight to updateCallback with the bundle, with no tracking.
	 */
	public final boolean startAttack(final Bundle bundle) {
		if (hasMissingAttackArgs(bundle)) {
			return false;
		} else {
			String targetId = bundle.getString("attack_target_id");
			int holdingType = bundle.getInt("attack_holding_type");
			int attackType = bundle.getInt("attack_type");
			int generalId = bundle.getInt("attack_general_id");
			int selectedFormationId = bundle.getInt("selected_formation_id");
			int[] receivedItems = bundle.getIntArray("bundle_key_imperial_items");
			AttackerArmy[] units = buildAttackerArmies(bundle);
			if (units == null) {
				return false;
			} else {
				AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public final <E extends Serializable> void onServiceResult(E serializable) {
								AttackController.this.updateCallback.onResult(serializable, bundle);
							}
						});
				service.attack(targetId, holdingType, attackType, generalId, selectedFormationId,
						units, receivedItems);
				return true;
			}
		}
	}

	/**
	 * Runs the shared key check, but only the target id, the depot status and the units are sent.
	 */
	public final boolean startResourceCampAttack(final Bundle bundle) {
		if (hasMissingAttackArgs(bundle)) {
			return false;
		} else {
			String targetId = bundle.getString("attack_target_id");
			// This key is not checked for presence, so a missing key reads as 0 and returns false,
			// the same as an explicit 0.
			int resourceDepotStatus = bundle.getInt("resource_depot_status");
			if (resourceDepotStatus == 0) {
				return false;
			} else {
				AttackerArmy[] units = buildAttackerArmies(bundle);
				if (units == null) {
					return false;
				} else {
					AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
							new AbstractAsyncServiceCallback(listener) {
								@Override
								public final <E extends Serializable> void onServiceResult(E serializable) {
									AttackController.this.updateCallback.onResult(serializable, bundle);
								}
							});
					service.attackResourceCamp(targetId, resourceDepotStatus, units);
					return true;
				}
			}
		}
	}

	/**
	 * Returns null unless both arrays exist and have equal length, and callers treat null as
	 * failure. Two empty arrays give an empty, non-null array, which callers accept.
	 */
	private static AttackerArmy[] buildAttackerArmies(Bundle bundle) {
		AttackerArmy[] units = null;
		String[] unitTypes = bundle.getStringArray("selected_units_army_type");
		int[] unitCounts = bundle.getIntArray("selected_units_army_count");
		if (unitTypes != null && unitCounts != null && unitTypes.length == unitCounts.length) {
			units = new AttackerArmy[unitCounts.length];
			for (int i = 0; i < units.length; i++) {
				AttackerArmy unit = new AttackerArmy();
				unit.count = unitCounts[i];
				unit.type = unitTypes[i];
				units[i] = unit;
			}
		}
		return units;
	}

	/**
	 * Loads AttackView for another general without checking any keys. A missing attack_general_id
	 * reads as 0.
	 */
	public final void startNewGeneral(final Bundle bundle) {
		int generalId = bundle.getInt("attack_general_id");

		int bossType = 0;
		int holdingType = 0;
		boolean isBossGeneral = bundle.containsKey("attack_boss_type");
		// The boss variant is chosen only when attack_boss_type is present and nonzero. An
		// explicit boss type of 0 falls back to loadNewGeneral.
		if (isBossGeneral) {
			bossType = bundle.getInt("attack_boss_type", 0);
			holdingType = bundle.getInt("attack_holding_type", 0);
		}
		
		AttackAsyncService service = AsyncServiceFactory.createAsyncService(
				AttackAsyncService.class, new AbstractAsyncServiceCallback(listener) {
			@Override
            public final <E extends Serializable> void onServiceResult(E serializable) {
                if (callback != null) {
                    ViewRequest request = new ViewRequest<>(
                            AttackView.class, (AttackEntity) serializable, bundle);
                    callback.onResult(request);
                }
            }
		});

		if (bossType == 0) {
			service.loadNewGeneral(generalId);
		} else {
			service.loadNewGeneralWithBoss(generalId, bossType, holdingType);
		}
	}

	@Override
	public final void loadHotOffers2() {
		// The result goes to AsyncServiceCallbackForView with HotOffersView as its target view,
		// and no bundle is built here.
		ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(
				ImperialItemsAsyncService.class, new AsyncServiceCallbackForView(listener, HotOffersView.class));
		service.loadHotOffers();
	}

	/**
	 * Shows an AttackEntity result in AttackView with the bundle given at construction, as the
	 * callback from createAttackService does.
	 */
	public static final class AttackViewCallback extends AbstractAsyncServiceCallback {
		final AttackController controller;
		final Bundle bundle;

		public AttackViewCallback(AttackController controller,
				Controller.ControllerListener listener, Bundle bundle) {
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			if (callback != null) {
				ViewRequest request = new ViewRequest<>(
						AttackView.class, (AttackEntity) serializable, bundle);
				callback.onResult(request);
			}
		}
	}

	/**
	 * Merges an imperial items result into an existing AttackEntity and shows that entity again in
	 * AttackView.
	 */
	public static final class ImperialItemsCallback extends AbstractAsyncServiceCallback {
		final AttackController controller;
		final AttackEntity attackEntity;
		final Bundle bundle;

		public ImperialItemsCallback(AttackController controller,
				Controller.ControllerListener listener, AttackEntity attackEntity,
				Bundle bundle) {
			super(listener);
			this.controller = controller;
			this.attackEntity = attackEntity;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			if (callback != null) {
				ImperialItemsBaseEntity entity = (ImperialItemsBaseEntity) serializable;
				// The entity is changed in place. Its earlier messages, items and diamond count
				// are overwritten, and any other holder of the same object sees the new values.
				attackEntity.messages = entity.messages;
				attackEntity.imperialItems = entity.imperialItems;
				attackEntity.availableDiamonds = entity.availableDiamonds;
				ViewRequest request = new ViewRequest<>(
						AttackView.class, attackEntity, bundle);
				callback.onResult(request);
			}
		}
	}

	/**
	 * Shows an AggressorsEntity result in AggressorsFragment without a bundle.
	 */
	public static final class AggressorsCallback extends AbstractAsyncServiceCallback {
		final AttackController controller;

		public AggressorsCallback(AttackController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			if (callback != null) {
				ViewRequest request = new ViewRequest<>(
						AggressorsFragment.class, (AggressorsEntity) serializable);
				callback.onResult(request);
			}
		}
	}

	/**
	 * Shows a CommandCenterEntity result in CommandCenterHomeView without a bundle.
	 */
	public static final class CommandCenterCallback extends AbstractAsyncServiceCallback {
		final AttackController controller;

		public CommandCenterCallback(AttackController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			if (callback != null) {
				ViewRequest request = new ViewRequest<>(
						CommandCenterHomeView.class, (CommandCenterEntity) serializable);
				callback.onResult(request);
			}
		}
	}

	public static final class AllianceMissionsCallback extends AbstractAsyncServiceCallback {
		final AttackController controller;
		final Bundle bundle;

		public AllianceMissionsCallback(AttackController controller,
				Controller.ControllerListener listener, Bundle bundle) {
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			if (callback != null) {
				// Writes into the bundle given at construction rather than a copy, so the tab
				// value stays in that shared object after the view request.
				bundle.putInt("arg_selected_tab", 1);
				ViewRequest request = new ViewRequest<>(
						MissionsFragment.class, serializable, bundle);
				callback.onResult(request);
			}
		}
	}

	/**
	 * Same as AllianceMissionsCallback except that no tab is set, so MissionsFragment receives the
	 * bundle unchanged and the result uncast.
	 */
	public static final class MissionsCallback extends AbstractAsyncServiceCallback {
		final AttackController controller;
		final Bundle bundle;

		public MissionsCallback(AttackController controller,
				Controller.ControllerListener listener, Bundle bundle) {
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			if (callback != null) {
				ViewRequest request = new ViewRequest<>(
						MissionsFragment.class, serializable, bundle);
				callback.onResult(request);
			}
		}
	}
}
