/*
 * Starts server requests for profiles, villages, alliance rankings and system-message actions, and
 * turns each reply into either a screen to open or a data update. Each public method builds an
 * AbstractAsyncServiceCallback bound to the inherited listener, hands it to AsyncServiceFactory
 * when it creates the service, then calls one load or respond method; the reply arrives later in
 * that callback's onServiceResult. A reply that should open a screen becomes a ViewRequest (view
 * class, entity, optional Bundle) passed to the callback's own callback.onResult. A reply that
 * only refreshes data goes to the controller's updateCallback.onResult with a Bundle or null. The
 * static nested callbacks follow the same two routes for other replies; each keeps a
 * SocialController reference, and some also keep a message id or message text to put in the
 * Bundle.
 */
package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMembersForkView;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsTabsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.capitulation.CapitulationTabFragment;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeEmperorView;
import org.pelrirel.android.v6.mvc.view.familytree.PendingMarriagesFragment;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabsView;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryChestFragment;
import org.pelrirel.android.v6.mvc.view.messagesystem.AllianceRelationsView;
import org.pelrirel.android.v6.mvc.view.messagesystem.ArmyArrivalView;
import org.pelrirel.android.v6.mvc.view.messagesystem.BreakDynastyPeaceView;
import org.pelrirel.android.v6.mvc.view.messagesystem.DonationView;
import org.pelrirel.android.v6.mvc.view.messagesystem.FreeWarView;
import org.pelrirel.android.v6.mvc.view.messagesystem.MessagesSystemAllianceInvitationView;
import org.pelrirel.android.v6.mvc.view.messagesystem.MessagesSystemArmyArrivalView;
import org.pelrirel.android.v6.mvc.view.messagesystem.MessagesSystemArmyMovePartSuccessView;
import org.pelrirel.android.v6.mvc.view.messagesystem.MessagesSystemAutomobilizedArmyView;
import org.pelrirel.android.v6.mvc.view.messagesystem.MessagesSystemBabysitInvitationView;
import org.pelrirel.android.v6.mvc.view.messagesystem.MessagesSystemExpansionView;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportFragment;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/**
 * The listener and updateCallback fields used throughout are not declared here, so they come from
 * BaseController. Every method below reads them when a reply arrives, not when the request is
 * made.
 */
public final class SocialController extends BaseController {
    /**
     * Loads another user's profile by id. The reply is cast to MyProfileTabEntity, so any other
     * reply type throws ClassCastException inside the callback. Its userName becomes the "title"
     * argument, and from_groups is always true.
     */
    @Override
    public final void openProfileTab(final int userId) {
        // The anonymous callback captures userId from the enclosing call, so the id sent to the
        // service is the same one put in the Bundle. There is no null check on callback here,
        // unlike loadVillageView.
        AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(this.listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(final E entity) {
                MyProfileTabEntity profileEntity = (MyProfileTabEntity) entity;
                Bundle args = new Bundle();
                args.putString("title", profileEntity.userName);
                args.putInt("userId", userId);
                args.putBoolean("from_groups", true);
                ViewRequest viewRequest = new ViewRequest<>(ProfileView.class,
                        entity, args);
                this.callback.onResult(viewRequest);
            }
        };

        // The callback has to exist before this line because the factory takes it when it creates
        // the service; loadOtherProfile then starts the request whose reply reaches
        // onServiceResult above.
        AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                callback).loadOtherProfile(userId);
    }

    /**
     * Opens a great person's profile tabs. The four parameters are copied into the Bundle
     * unchanged, and isPendingToCourt also picks which service method runs. For example,
     * showGreatPersonProfile(7, true, false, true) calls loadPendingToCourtPersonProfile(7), and
     * the view receives personId 7 with isPendingToCourt true, isAlive true and isBaby false.
     */
    public final void showGreatPersonProfile(final int personId, final boolean isAlive, final boolean isBaby,
                                             final boolean isPendingToCourt) {
        AbstractAsyncServiceCallback callback =
                new AbstractAsyncServiceCallback(this.listener) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(final E entity) {
                        Bundle args = new Bundle();
                        args.putBoolean("isBaby", isBaby);
                        args.putBoolean("isPendingToCourt", isPendingToCourt);
                        args.putBoolean("isAlive", isAlive);
                        args.putInt("personId", personId);
                        // The entity is passed to ProfileTabsView without a cast, so this method
                        // does not check which profile type came back.
                        ViewRequest viewRequest = new ViewRequest<>(ProfileTabsView.class, entity, args);
                        this.callback.onResult(viewRequest);
                    }
                };
        // The name is written in full because a different ProfileAsyncService, from the profile
        // package, is already imported and used by openProfileTab.
        org.pelrirel.android.v6.mvc.service.greatpeople.profile.ProfileAsyncService profileAsyncService =
                AsyncServiceFactory.createAsyncService(
                        org.pelrirel.android.v6.mvc.service.greatpeople.profile.ProfileAsyncService.class,
                        callback);
        // Both branches use the same service and callback, so the reply always ends in the same
        // ProfileTabsView request whichever endpoint answered.
        if (isPendingToCourt) {
            profileAsyncService.loadPendingToCourtPersonProfile(personId);
        } else {
            profileAsyncService.loadProfile(personId);
        }
    }

    /**
     * Loads the village at map coordinates x and y and opens it in VillageFragment. The reply is
     * cast to VillageEntity, and nothing happens if callback is null when the reply arrives.
     */
    @Override
    public final void loadVillageView(final int x, final int y) {
        AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(this.listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(final E entity) {
                if (this.callback != null) {
                    ViewRequest viewRequest = new ViewRequest<>(VillageFragment.class, (VillageEntity) entity);
                    // clearStack is set after construction but before onResult, so the receiver
                    // sees it set when it handles the request.
                    viewRequest.clearStack = true;
                    this.callback.onResult(viewRequest);
                }
            }
        };
        // The village service comes from the factory's own getter, not from createAsyncService
        // with a class argument as the other requests do.
        AsyncServiceFactory.getVillageAsyncService(callback).load(x, y);
    }

    /**
     * Sends the agree or decline answer for the babysit invitation with this message id. The reply
     * opens no screen; it goes to updateCallback as data with a null Bundle, and only while this
     * callback's callback field is non-null.
     */
    public final void respondToBabysitInvitation2(final int messageId, final boolean isAgreed) {
        AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(this.listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(final E entity) {
                if (this.callback != null) {
                    updateCallback.onResult(entity, null);
                }
            }
        };
        AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, callback)
                .respondToBabysitInvitation(messageId, isAgreed);
    }

    /**
     * Same flow as respondToBabysitInvitation2, but for an alliance invitation: the answer goes to
     * the message-system service and the reply goes to updateCallback with a null Bundle.
     */
    public final void respondToAllianceInvitation2(final int messageId, final boolean isAgreed) {
        AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if (this.callback != null) {
                    updateCallback.onResult(entity, null);
                }
            }
        };
        AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, callback)
                .respondToAllianceInvitation(messageId, isAgreed);
    }

    /**
     * Asks the ranking service for one alliance and passes the reply to updateCallback as data.
     * Unlike the two respond methods there is no callback null check, so updateCallback is called
     * on every reply.
     */
    public final void openAlliance3(final int allianceId) {
        AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                Bundle bundle = new Bundle();
                // allianceId comes from the method parameter, so the update receiver can match the
                // data to the alliance that was asked for. For example, openAlliance3(12) delivers
                // a Bundle with allianceId 12.
                bundle.putInt("allianceId", allianceId);
                updateCallback.onResult(entity, bundle);
            }
        };

        AsyncServiceFactory.createAsyncService(RankingAsyncService.class, callback).openAlliance(allianceId);
    }

    /**
     * The nested callbacks are static, so they do not hold a hidden outer instance; each must be
     * given its controller explicitly, and code that reaches controller.updateCallback depends on
     * that reference being set.
     */
    public static final class CategoryPageCallback extends AbstractAsyncServiceCallback {
    	final SocialController controller;

    	public CategoryPageCallback(final SocialController controller, final Controller.ControllerListener listener) {
    		super(listener);
    		this.controller = controller;
    	}

    	/**
    	 * When callback is set, forwards the reply as data to the controller's updateCallback with
    	 * no Bundle and opens no screen.
    	 */
    	@Override
    	public final <E extends Serializable> void onServiceResult(final E entity) {
    		if (callback != null) {
    			controller.updateCallback.onResult(entity, null);
    		}
    	}
    }

    /**
     * Opens MilitaryReportFragment using a Bundle supplied by the caller. The Bundle is kept by
     * reference, not copied, so putBoolean below also changes the caller's object.
     */
    public static final class MilitaryReportCallback extends AbstractAsyncServiceCallback {
    	final SocialController controller;
    	final Bundle bundle;
	
    	public MilitaryReportCallback(final SocialController controller, final Controller.ControllerListener listener, final Bundle bundle) {
    		super(listener);
    		this.controller = controller;
    		this.bundle = bundle;
    	}
	
    	@Override
    	public final <E extends Serializable> void onServiceResult(final E entity) {
    		if (callback != null) {
    			if (entity instanceof MilitaryReportResultEntity) {
    				bundle.putBoolean("has_generals_tab",
    						((MilitaryReportResultEntity)entity).showGeneralsTab);
    			}
    			final ViewRequest viewRequest = new ViewRequest<>(MilitaryReportFragment.class, entity, bundle);
    			callback.onResult(viewRequest);
    		}
    	}
    }

    /**
     * Opens PendingMarriagesFragment with the reply cast to PendingEntity; a reply of any other
     * type throws ClassCastException, and nothing happens when callback is null.
     */
    public static final class PendingMarriagesCallback extends AbstractAsyncServiceCallback {
    	final SocialController controller;

    	public PendingMarriagesCallback(final SocialController controller, final Controller.ControllerListener listener) {
    		super(listener);
    		this.controller = controller;
    	}
	
    	@Override
    	public final <E extends Serializable> void onServiceResult(final E entity) {
    		if (callback != null) {
    			final ViewRequest viewRequest = new ViewRequest<>(PendingMarriagesFragment.class, (PendingEntity) entity);
    			callback.onResult(viewRequest);
    		}
    	}
    }

    /**
     * Keeps the message id given at construction so it can reach AllianceRelationsView with the
     * relations entity.
     */
    public static final class AllianceRelationsCallback extends AbstractAsyncServiceCallback {
    	final SocialController controller;
    	final int messageId;

    	public AllianceRelationsCallback(final SocialController controller, final Controller.ControllerListener listener, final int messageId) {
    		super(listener);
    		this.controller = controller;
    		this.messageId = messageId;
    	}

    	@Override
    	public final <E extends Serializable> void onServiceResult(final E entity) {
    		if (callback != null) {
    			Bundle bundle = new Bundle();
    			// The key is "message_id", not the "message" used by AllianceInvitationCallback and
    			// OpenBreakDynastyPeaceCallback, so the view must read this exact key.
    			bundle.putInt("message_id", messageId);
    			final ViewRequest viewRequest = new ViewRequest<>(AllianceRelationsView.class,
    					(MessagesSystemAllianceRelationsEntity) entity, bundle);
    			callback.onResult(viewRequest);
    		}
    	}
    }

    /**
     * Opens MessagesSystemExpansionView with the reply cast to MessagesSystemExpansionEntity, and
     * only when callback is set.
     */
    public static final class ExpansionCallback extends AbstractAsyncServiceCallback {
    	final SocialController controller;
	
    	public ExpansionCallback(final SocialController controller, final Controller.ControllerListener listener) {
    		super(listener);
    		this.controller = controller;
    	}
	
    	@Override
    	public final <E extends Serializable> void onServiceResult(final E entity) {
    		if (callback != null) {
    			final ViewRequest viewRequest = new ViewRequest<>(MessagesSystemExpansionView.class,
    					(MessagesSystemExpansionEntity) entity);
    			callback.onResult(viewRequest);
    		}
    	}
    }

    /**
     * Opens FamilyTreeEmperorView with the reply cast to FamilyTreeEntity. The controller
     * reference is stored but not read by this callback.
     */
    public static final class FamilyTreeCallback extends AbstractAsyncServiceCallback {
    	final SocialController controller;
	
    	public FamilyTreeCallback(final SocialController controller, final Controller.ControllerListener listener) {
    		super(listener);
    		this.controller = controller;
    	}
	
    	@Override
    	public final <E extends Serializable> void onServiceResult(final E entity) {
    		if (callback != null) {
    			final ViewRequest viewRequest = new ViewRequest<>(FamilyTreeEmperorView.class, (FamilyTreeEntity) entity);
    			callback.onResult(viewRequest);
    		}
    	}
    }

    /**
     * Opens FreeWarView with the reply cast to StartFreeWarEntity; the request is dropped silently
     * if callback is null.
     */
    public static final class FreeWarCallback extends AbstractAsyncServiceCallback {
    		final SocialController controller;
		
    		public FreeWarCallback(final SocialController controller, final Controller.ControllerListener listener) {
    			super(listener);
    			this.controller = controller;
    		}
		
    		@Override
    		public final <E extends Serializable> void onServiceResult(final E entity) {
    			if (callback != null) {
    				final ViewRequest viewRequest = new ViewRequest<>(FreeWarView.class, (StartFreeWarEntity) entity);
    				callback.onResult(viewRequest);
    			}
    		}
    }

    /**
     * Opens the babysit invitation message view with the reply cast to
     * MessagesSystemBabysitInvitationEntity. Answering that invitation goes through
     * respondToBabysitInvitation2, not through this callback.
     */
    public static final class BabysitInvitationCallback extends AbstractAsyncServiceCallback {
    		final SocialController controller;
		
    		public BabysitInvitationCallback(final SocialController controller, final Controller.ControllerListener listener) {
    			super(listener);
    			this.controller = controller;
    		}
		
    		@Override
    		public final <E extends Serializable> void onServiceResult(final E entity) {
    			if (callback != null) {
    				final ViewRequest viewRequest = new ViewRequest<>(MessagesSystemBabysitInvitationView.class,
    						(MessagesSystemBabysitInvitationEntity) entity);
    				callback.onResult(viewRequest);
    			}
    		}
    }

    /**
     * Opens MessagesSystemAutomobilizedArmyView with the reply cast to
     * MessagesSystemAutomobilizedArmyEntity when callback is set.
     */
    public static final class AutomobilizedArmyCallback extends AbstractAsyncServiceCallback {
    		final SocialController controller;
		
    		public AutomobilizedArmyCallback(final SocialController controller, final Controller.ControllerListener listener) {
    			super(listener);
    			this.controller = controller;
    		}
		
    		@Override
    		public final <E extends Serializable> void onServiceResult(final E entity) {
    			if (callback != null) {
    				final ViewRequest viewRequest = new ViewRequest<>(MessagesSystemAutomobilizedArmyView.class,
    						(MessagesSystemAutomobilizedArmyEntity) entity);
    				callback.onResult(viewRequest);
    			}
    		}
    }

    /**
     * Opens the alliance invitation view and passes along the message id given at construction.
     * The respond action for that message is sent by respondToAllianceInvitation2.
     */
    public static final class AllianceInvitationCallback extends AbstractAsyncServiceCallback {
    		final SocialController controller;
    		final int messageId;
		
    		public AllianceInvitationCallback(final SocialController controller, final Controller.ControllerListener listener, final int messageId) {
    			super(listener);
    			this.controller = controller;
    			this.messageId = messageId;
    		}
		
    		@Override
    		public final <E extends Serializable> void onServiceResult(final E entity) {
    			if (callback != null) {
    				final Bundle args = new Bundle();
    				// Stored as an int under "message". The view has to read the same key with getInt.
    				// AllianceRelationsCallback uses "message_id" for the same kind of value.
    				args.putInt("message", messageId);
    				final ViewRequest viewRequest = new ViewRequest<>(MessagesSystemAllianceInvitationView.class,
    						(MessagesSystemAllianceInvitationEntity) entity, args);
    				callback.onResult(viewRequest);
    			}
    		}
    }

    /**
     * Opens BreakDynastyPeaceView for a MessagesSystemUnsuccessfulDynastyEspionageEntity reply.
     * Like AllianceInvitationCallback, it stores the message id as an int under "message".
     */
    public static final class OpenBreakDynastyPeaceCallback extends AbstractAsyncServiceCallback {
    		final SocialController controller;
    		final int messageId;
		
    		public OpenBreakDynastyPeaceCallback(final SocialController controller, final Controller.ControllerListener listener, final int messageId) {
    			super(listener);
    			this.controller = controller;
    			this.messageId = messageId;
    		}
		
    		@Override
    		public final <E extends Serializable> void onServiceResult(final E entity) {
    			if (callback != null) {
    				final Bundle args = new Bundle();
    				args.putInt("message", messageId);
    				final ViewRequest viewRequest = new ViewRequest<>(BreakDynastyPeaceView.class,
    						(MessagesSystemUnsuccessfulDynastyEspionageEntity) entity, args);
    				callback.onResult(viewRequest);
    			}
    		}
    }

    /**
     * Forwards every reply to updateCallback with no arguments. There is no check on callback here,
     * unlike CategoryPageCallback.
     */
    public static final class BreakDynastyPeaceCallback extends AbstractAsyncServiceCallback {
    		final SocialController controller;
		
    		public BreakDynastyPeaceCallback(final SocialController controller, final Controller.ControllerListener listener) {
    			super(listener);
    			this.controller = controller;
    		}
		
    		/**
    		 * Both controller and its updateCallback are dereferenced without a guard, so both
    		 * must be non-null by the time a reply arrives.
    		 */
    		@Override
    		public final <E extends Serializable> void onServiceResult(final E entity) {
    			controller.updateCallback.onResult(entity, null);
    		}
    }

    /**
     * Sends a player's data to updateCallback together with the user id given at construction,
     * under the same "userId" key that openProfileTab puts in its Bundle.
     */
    public static final class OpenPlayerCallback extends AbstractAsyncServiceCallback {
            final SocialController controller;
            final int userId;
        
            public OpenPlayerCallback(final SocialController controller, final Controller.ControllerListener listener, final int userId) {
                super(listener);
                this.controller = controller;
                this.userId = userId;
            }
        
            @Override
            public final <E extends Serializable> void onServiceResult(final E entity) {
                // All three checks must pass. A null reply, an unset callback or an unset
                // controller.updateCallback each drops the reply without any call.
                if (callback != null && controller.updateCallback != null && entity != null) {
                    final Bundle args = new Bundle();
                    args.putInt("userId", userId);
                    controller.updateCallback.onResult(entity, args);
                }
            }
    }

    /**
     * Forwards every reply to the controller's updateCallback with a null Bundle and no guard, so
     * controller.updateCallback must be set before the reply arrives.
     */
    public static final class BabysitInviteCallback extends AbstractAsyncServiceCallback {
    		final SocialController controller;
		
    		public BabysitInviteCallback(final SocialController controller, final Controller.ControllerListener listener) {
    			super(listener);
    			this.controller = controller;
    		}
		
    		@Override
    		public final <E extends Serializable> void onServiceResult(final E entity) {
    			controller.updateCallback.onResult(entity, null);
    		}
    }

    /**
     * Opens AlliancePollsTabsView with the reply passed uncast, so no type check happens here,
     * unlike the members callback below.
     */
    public static final class AlliancePollsCallback extends AbstractAsyncServiceCallback {
            final SocialController controller;
        
            public AlliancePollsCallback(final SocialController controller, final Controller.ControllerListener listener) {
                super(listener);
                this.controller = controller;
            }
        
            @Override
            public final <E extends Serializable> void onServiceResult(final E entity) {
                if (callback != null) {
                    final ViewRequest viewRequest = new ViewRequest<>(AlliancePollsTabsView.class, entity);
                    callback.onResult(viewRequest);
                }
            }
    }

    /**
     * Opens AllianceMembersForkView with the reply cast to AllianceMembersEntity, and only when
     * callback is set.
     */
    public static final class AllianceMembersCallback extends AbstractAsyncServiceCallback {
            final SocialController controller;
        
            public AllianceMembersCallback(final SocialController controller, final Controller.ControllerListener listener) {
                super(listener);
                this.controller = controller;
            }
        
            @Override
            public final <E extends Serializable> void onServiceResult(final E entity) {
                if (callback != null) {
                    final ViewRequest viewRequest = new ViewRequest<>(AllianceMembersForkView.class,
                            (AllianceMembersEntity) entity);
                    callback.onResult(viewRequest);
                }
            }
    }

    /**
     * Opens InventoryChestFragment with the reply cast to InventoryChestTabEntity. It calls
     * callback.onResult without checking callback first, so callback must be set before a reply
     * arrives.
     */
    public static final class InventoryCallback extends AbstractAsyncServiceCallback {
    	final SocialController controller;
	
    	public InventoryCallback(final SocialController controller, final Controller.ControllerListener listener) {
    		super(listener);
    		this.controller = controller;
    	}
	
    	@Override
    	public final <E extends Serializable> void onServiceResult(final E entity) {
    		final ViewRequest viewRequest = new ViewRequest<>(InventoryChestFragment.class,
    				(InventoryChestTabEntity) entity);
    		callback.onResult(viewRequest);
    	}
    }

    /**
     * Opens the partial army move success view with the reply cast to
     * MessagesSystemArmyMovePartSuccessEntity when callback is set.
     */
    public static final class ArmyMoveCallback extends AbstractAsyncServiceCallback {
    	final SocialController controller;
	
    	public ArmyMoveCallback(final SocialController controller, final Controller.ControllerListener listener) {
    		super(listener);
    		this.controller = controller;
    	}
	
    	@Override
    	public final <E extends Serializable> void onServiceResult(final E entity) {
    		if (callback != null) {
    			final ViewRequest viewRequest = new ViewRequest<>(MessagesSystemArmyMovePartSuccessView.class,
    					(MessagesSystemArmyMovePartSuccessEntity) entity);
    			callback.onResult(viewRequest);
    		}
    	}
    }

    /**
     * Keeps message text given at construction and passes it to ArmyArrivalView with the alliance
     * army arrival entity.
     */
    public static final class AllianceArmyArrivalCallback extends AbstractAsyncServiceCallback {
        final SocialController controller;
        final String message;
    
        public AllianceArmyArrivalCallback(final SocialController controller, final Controller.ControllerListener listener, final String message) {
            super(listener);
            this.controller = controller;
            this.message = message;
        }
    
        @Override
        public final <E extends Serializable> void onServiceResult(final E entity) {
            if (callback != null) {
                final Bundle args = new Bundle();
                // Here "message" holds a String, while AllianceInvitationCallback and
                // OpenBreakDynastyPeaceCallback store an int under the same key. The reading view
                // must use getString.
                args.putString("message", message);
                final ViewRequest viewRequest = new ViewRequest<>(ArmyArrivalView.class,
                        (MessagesSystemAllianceArmyArrivalEntity) entity, args);
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * Opens InventoryChestFragment with the reply entity, the same way InventoryCallback does.
     */
    public static final class LotteryInventoryCallback extends AbstractAsyncServiceCallback {
    	final SocialController controller;
	
    	public LotteryInventoryCallback(final SocialController controller, final Controller.ControllerListener listener) {
    		super(listener);
    		this.controller = controller;
    	}
	
    	/**
    	 * Same precondition as InventoryCallback: callback is dereferenced without a check, so it
    	 * must be set before the reply comes back.
    	 */
    	@Override
    	public final <E extends Serializable> void onServiceResult(final E entity) {
    		final ViewRequest viewRequest = new ViewRequest<>(InventoryChestFragment.class,
    				(InventoryChestTabEntity) entity);
    		callback.onResult(viewRequest);
    	}
    }

    /**
     * Like AllianceArmyArrivalCallback, but for a non-alliance arrival: the same String "message"
     * key, a MessagesSystemArmyArrivalEntity cast and MessagesSystemArmyArrivalView.
     */
    public static final class ArmyArrivalCallback extends AbstractAsyncServiceCallback {
        final SocialController controller;
        final String message;
    
        public ArmyArrivalCallback(final SocialController controller, final Controller.ControllerListener listener, final String message) {
            super(listener);
            this.controller = controller;
            this.message = message;
        }
    
        @Override
        public final <E extends Serializable> void onServiceResult(final E entity) {
            if (callback != null) {
                final Bundle args = new Bundle();
                args.putString("message", message);
                final ViewRequest viewRequest = new ViewRequest<>(MessagesSystemArmyArrivalView.class,
                        (MessagesSystemArmyArrivalEntity) entity, args);
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * Opens DonationView for an alliance donation reply and passes the message text under
     * "message" as a String, so that view reads it with getString as the arrival views do.
     */
    public static final class AllianceDonationCallback extends AbstractAsyncServiceCallback {
        final SocialController controller;
        final String message;
    
        public AllianceDonationCallback(final SocialController controller, final Controller.ControllerListener listener, final String message) {
            super(listener);
            this.controller = controller;
            this.message = message;
        }
    
        @Override
        public final <E extends Serializable> void onServiceResult(final E entity) {
            if (callback != null) {
                final Bundle args = new Bundle();
                args.putString("message", message);
                final ViewRequest viewRequest = new ViewRequest<>(DonationView.class,
                        (MessagesSystemAllianceDonationEntity) entity, args);
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * Opens CapitulationTabFragment with the reply passed uncast. Whatever the reply holds, it
     * always puts the fixed value 1 under arg_selected_tab, so the fragment gets the same tab
     * argument every time.
     */
    public static final class CapitulationHistoryCallback extends AbstractAsyncServiceCallback {
        final SocialController controller;
    
        public CapitulationHistoryCallback(final SocialController controller, final Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }
    
        @Override
        public final <E extends Serializable> void onServiceResult(final E entity) {
            if (callback != null) {
                final Bundle args = new Bundle();
                args.putInt("arg_selected_tab", 1);
                final ViewRequest viewRequest = new ViewRequest<>(
    					CapitulationTabFragment.class, entity, args);
                callback.onResult(viewRequest);
            }
        }
    }
}
