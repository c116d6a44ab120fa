/*
 * Models the village screen state as public fields, grouped into nested Serializable holders for
 * resources, widgets, holdings, missions, buildings, downloads and offers. The only logic is
 * small. Presence checks on widget panels and holdings report whether their arrays have entries.
 * Adapters expose holding, mission and building records through the VillageWidgetDetails,
 * VillageTimedWidget, IMissionItem and VillageItem interfaces. getMissions returns the missions
 * field typed as MissionsSummary, and the nested Missions class is one implementation of that
 * interface.
 */
package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.pelrirel.android.v6.mvc.entity.crafting.Totem;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsSummary;
import org.pelrirel.android.v6.mvc.entity.village.widgets.WorldBoss;

/**
 * The village entity. <br />
 */
public class VillageEntity extends MissionsAbstractEntity {
	/**
	 * This class never reads or writes its top-level fields itself; the only code is getMissions
	 * and the helpers in the nested classes.
	 */
	public String   welcomeBackMessage;
	public String   name;
	public String   background;
	/**
	 * Kept as a raw string; no parsing or time-zone handling happens here.
	 */
	public String   serverDate;
	public int      userId;
	public String   guestRegisterMessage;
	public int      villageId;
	public int      villageType;
	public long     totalSize;
	public int      rulesId;
	public int      cityX;
	public int      cityY;
	public int      governmentId;
	public int      newRealmId;

	/**
	 * Each flag is false unless it is set, which is the Java default for a boolean field.
	 */
	public boolean  isNewRealm;
	public boolean  hasItemShop;
	public boolean  hasAlliance;
	public boolean  hasNews;
	public boolean  hasInvites;
	public boolean  hasNewBank;
	public boolean  rateAppShowGoogleRate;
	public boolean  rateAppNoReward;
	public boolean  showActivityLog;
	public boolean  success;
	public boolean  hasReturningEmperor;
	public boolean  hasSecondPurchaseBonus;
	public boolean  canStopVacationMode;
	public boolean  isInVacationMode;
	public boolean  isBannedInChat;
	public boolean  hasNewRealmForPromotion;
	public boolean  hasPoll;
	public boolean  isPollSmallScreen;
	public boolean  hasPollGlow;
	public boolean  forcePollsScreenLoad;
	public boolean  hasAnyBarrackBuilt;
	public boolean  isLocked;
	public boolean  hasChangeRealm;
	public boolean  hasTimelineNotification;
	/**
	 * Its widgetsConfigs and popupsConfigs lead to the Invite, ChangeUsername, PrefilledFields and
	 * ViberConnect holders declared further down.
	 */
	public SignWithPartnerData signWithPartnerData;

	/**
	 * Both panels share the WidgetPanel type; call hasWidgets before reading widgets, because the
	 * array may be null or empty.
	 */
	public WidgetPanel              leftWidgets;
	public WidgetPanel              rightWidgets;
	public SideWidget               dailyMissions;
	public SideWidget               wheelOfFortune;
	public SideWidget               tenHoursIncome;
	public TimelineNotificationData timelineNotificationData;

	/**
	 * Dates and messages here are plain strings with no parsing in this class.
	 */
	public String vacationModeEndDate;
	public String newRealmPromotionMessage;
	public String updateAppMessage;
	public String governmentReminderMessage;

	public RestartEraReward           restartEraReward;
	public TimedDiamonds              timedDiamonds;
	public SimpleResourcesEntity      rateAppReward;
	public ChooseRealmEntity.ViewConfig viewConfig;
	public BottomMenuHint             questHint;
	/**
	 * Both chests share OnlineRewardInfo, so each holds its own timeLeft, canClaim and
	 * onlineRewardId.
	 */
	public OnlineRewardInfo           redChest;
	public OnlineRewardInfo           blueChest;
	public FyberInfo                  fyberInfo;
	public BarbarianSpecialOfferEntity barbarianSpecialOfferEntity;
	public ActsOfRulling              actsOfRulling;

	public Tavern                   tavern;
	public TabBar                   tabBar;
	public Resources                resources;
	public Relics                   newRelics;
	/**
	 * Typed as the MissionsSummary interface, so it can hold the nested Missions class or any
	 * other implementation; getMissions hands it back unchanged.
	 */
	public MissionsSummary          missions;
	public Map<String, String>      availableChats;
	public Holdings                 holdings;
	public AnimationsItem[]         animations;
	public GreatTempleInfo          greatTempleInfo;

	public String                   nomadThreatLevel;

	public int                      unreadMessagesCount;
	/**
	 * Private and without an accessor in this class, unlike the public fields around it.
	 */
	private WorldBoss worldBoss;

	public BuildingsItem[] buildings;

	public DownloadItem[] downloads;

	/**
	 * Final, so subclasses cannot redirect it. It returns null when missions was never set.
	 */
	@Override
	public final MissionsSummary getMissions() {
		return missions;
	}

	public static class Tavern implements Serializable {
		private static final long serialVersionUID = -3786851392451847404L;
		public boolean show;
		public boolean showNotification;
	}

	public static class SideWidget implements Serializable {
		public boolean show;
		public boolean hasNotification;
	}

	/**
	 * The four basic resources are longs, while population and availableDiamonds are ints.
	 * happiness is a separate string alongside the numeric level and trend, and each resource has
	 * its own limit flag.
	 */
	public static class Resources implements Serializable {
		private static final long serialVersionUID = 6377310048069856380L;
		public long gold;
		public long stone;
		public long wood;
		public long iron;
		public int  population;
		public int  availableDiamonds;
		public int  happinessLevel;
		public int  happinessTrend;
		public String happiness;

		public boolean hasPopulation;
		public boolean hasHappiness;
		public boolean maxPopulationEarlyWarning;
		public boolean isPopulationLimitReached;
		public boolean woodLimitReached;
		public boolean goldLimitReached;
		public boolean stoneLimitReached;
		public boolean ironLimitReached;
	}

	public static class TabBar implements Serializable {
		private static final long serialVersionUID = -6385345837767714160L;
		public int sessionLogsCount;
		public int questCount;
		public int messageCount;
		public int chestCount;
		public int babysitterVisitCount;
	}

	/**
	 * list is a concrete ArrayList, and relicsInfo maps string keys to RelicInfo.
	 */
	public static class Relics implements Serializable {
		private static final long serialVersionUID = -581009385161991922L;
		public ArrayList<Relic>		list;
		public Totem				totem;
		public Map<String, RelicInfo>	relicsInfo;
	}

	/**
	 * The has* flags are independent booleans; hasWidgets looks only at the widgets array, not at
	 * these flags.
	 */
	public static class WidgetPanel implements Serializable {
		public WidgetConfig config;
		public boolean hasLimitStartOffer;
		public boolean hasLimitStartOfferNew;
		public boolean hasTournament;
		public boolean hasThreeDaysReward;
		public boolean hasWarChildPromo;
		public boolean hasWorldBoss;
		public VillageWidget[] widgets;

		/**
		 * Null and zero-length arrays both give false. For example, widgets of length 0 returns
		 * false and length 1 returns true.
		 */
		public boolean hasWidgets() {
			return widgets != null && widgets.length > 0;
		}
	}

	public static class WidgetConfig implements Serializable {

		public int widgetStartIndex;
		public int switchSeconds;
		public int initialSwitchSecondsOffset;
	}

	/**
	 * hasHiddenAllianceHoldings is its own flag and is not derived from the alliance arrays.
	 */
	public static class Holdings implements Serializable {

		private static final long serialVersionUID = -5139715384052125481L;
		public boolean	 hasHiddenAllianceHoldings;
		public Personal	 personal;
		public Alliance alliance;

		public static class Alliance implements Serializable {

			private static final long serialVersionUID = -7719629879305921521L;
			public RallyPointsItem[] rallyPoints;
			public CastlesItem[] castles;

			/**
			 * True if either array is non-null with at least one entry. For example, castles null
			 * and rallyPoints of length 2 gives true, while both null or both empty gives false.
			 */
			public boolean hasAllianceHoldings() {
				return (castles != null && castles.length > 0) ||
						(rallyPoints  != null && rallyPoints.length > 0);
			}

			/**
			 * Adapts a castle record to VillageWidgetDetails: the title is name, the level is
			 * army, the count is distance, the index is number and enabled is hasFortress.
			 * isActive is always false.
			 */
			public static class CastlesItem implements Serializable, VillageWidgetDetails {
				private static final long serialVersionUID = 3331384375808438604L;
				public int id;
				public String name;
				public int army;
				public int distance;
				public int number;
				public boolean hasFortress;

				@Override
				public int getId() {
					return id;
				}

				@Override
				public String getTitle() {
					return name;
				}

				@Override
				public int getLevel() {
					return army;
				}

				@Override
				public int getCount() {
					return distance;
				}

				@Override
				public int getIndex() {
					return number;
				}

				@Override
				public boolean isActive() {
					return false;
				}

				@Override
				public boolean isEnabled() {
					return hasFortress;
				}

				/**
				 * A fixed value rather than a field. RallyPointsItem returns 21, and the personal
				 * holding items return values from 1 to 6.
				 */
				@Override
				public int getDuration() {
					return 22;
				}
			}

			/**
			 * Uses the same field mapping as CastlesItem; only getDuration differs, returning 21
			 * instead of 22.
			 */
			public static class RallyPointsItem implements Serializable, VillageWidgetDetails {

				private static final long serialVersionUID = -3537170833620507324L;
				public int id;
				public boolean hasFortress;
				public String name;
				public int army;
				public int distance;
				public int number;

				@Override
				public int getId() {
					return id;
				}

				@Override
				public String getTitle() {
					return name;
				}

				@Override
				public int getLevel() {
					return army;
				}

				@Override
				public int getCount() {
					return distance;
				}

				@Override
				public int getIndex() {
					return number;
				}

				@Override
				public boolean isActive() {
					return false;
				}

				@Override
				public boolean isEnabled() {
					return hasFortress;
				}

				@Override
				public int getDuration() {
					return 21;
				}
			}
		}

		public static class Personal implements Serializable {

			private static final long serialVersionUID = -2690160548580919561L;
			public MilitaryPostsItem[] militaryPosts;
			public ProvincesItem[] provinces;
			public VassalsItem[] vassals;
			public ColoniesItem[] colonies;
			public TradePostsItem[] tradePosts;

			/**
			 * provinces counts only with more than one entry, while the other four arrays need
			 * just one. For example, a single province with all other arrays empty gives false,
			 * and two provinces give true.
			 */
			public boolean hasPersonalHoldings() {
				return (provinces != null && provinces.length > 1) ||
						(colonies != null && colonies.length > 0) ||
						(militaryPosts != null && militaryPosts.length > 0) ||
						(tradePosts != null && tradePosts.length > 0) ||
						(vassals != null && vassals.length > 0);
			}

			/**
			 * Timed-widget adapter: isActive reports isUnderConstruction, getIndex reports number,
			 * and getDuration is a fixed 4.
			 */
			public static class TradePostsItem implements Serializable, VillageTimedWidget {
				private static final long serialVersionUID = 494901601576993119L;
				public int id;
				public boolean isUnderConstruction;
				public int number;

				@Override
				public int getId() {
					return id;
				}

				@Override
				public int getIndex() {
					return number;
				}

				@Override
				public boolean isActive() {
					return isUnderConstruction;
				}

				@Override
				public int getDuration() {
					return 4;
				}
			}

			/**
			 * Same mapping as TradePostsItem, with a fixed duration of 6.
			 */
			public static class VassalsItem implements Serializable, VillageTimedWidget {
				private static final long serialVersionUID = 3243606603496726403L;
				public int id;
				public boolean isUnderConstruction;
				public int number;

				@Override
				public int getId() {
					return id;
				}

				@Override
				public int getIndex() {
					return number;
				}

				@Override
				public boolean isActive() {
					return isUnderConstruction;
				}

				@Override
				public int getDuration() {
					return 6;
				}
			}

			/**
			 * Same mapping as TradePostsItem, with a fixed duration of 3.
			 */
			public static class ColoniesItem implements Serializable, VillageTimedWidget {
				private static final long serialVersionUID = 4031910922978513819L;
				public int id;
				public boolean isUnderConstruction;
				public int number;

				@Override
				public int getId() {
					return id;
				}

				@Override
				public int getIndex() {
					return number;
				}

				@Override
				public boolean isActive() {
					return isUnderConstruction;
				}

				@Override
				public int getDuration() {
					return 3;
				}
			}

			/**
			 * Same mapping as TradePostsItem, with a fixed duration of 5.
			 */
			public static class MilitaryPostsItem implements Serializable, VillageTimedWidget {
				private static final long serialVersionUID = 5735667734800352571L;
				public int id;
				public boolean isUnderConstruction;
				public int number;

				@Override
				public int getId() {
					return id;
				}

				@Override
				public int getIndex() {
					return number;
				}

				@Override
				public boolean isActive() {
					return isUnderConstruction;
				}

				@Override
				public int getDuration() {
					return 5;
				}
			}

			/**
			 * Same mapping as the other personal items, but it also carries isCapital, which
			 * getDuration reads.
			 */
			public static class ProvincesItem implements Serializable, VillageTimedWidget {
				private static final long serialVersionUID = -4429719453373104993L;
				public int id;
				public boolean isCapital;
				public boolean isUnderConstruction;
				public int number;

				@Override
				public int getId() {
					return id;
				}

				@Override
				public int getIndex() {
					return number;
				}

				@Override
				public boolean isActive() {
					return isUnderConstruction;
				}

				@Override
				public int getDuration() {
					// The only personal item whose duration depends on a field: 1 when isCapital
					// is true, otherwise 2.
					return isCapital ? 1 : 2;
				}
			}
		}

	}

	/**
	 * The three placeholder times map in order to the incoming, personal and alliance timers, so
	 * reordering these getters changes which timer each interface slot reports.
	 */
	public static class Missions implements Serializable, MissionsSummary {

        private static final long serialVersionUID = -1056869492888338716L;
        public int incommingAttacks;
        public long personalAttacksTimer;
        public long allianceAttacksTimer;
        public long incomingAttacksTimer;

        /**
         * No method here returns incommingAllianceAttacks; getIncommingAttacks reports only
         * incommingAttacks.
         */
        public int incommingAllianceAttacks;
        public AllianceItem[] alliance;
        public PersonalItem[] personal;

        @Override
        public long getPlaceholderTime1() {
            return incomingAttacksTimer;
        }

        @Override
        public long getPlaceholderTime2() {
            return personalAttacksTimer;
        }

        @Override
        public long getPlaceholderTime3() {
            return allianceAttacksTimer;
        }

        @Override
        public int getIncommingAttacks() {
            return incommingAttacks;
        }

        /**
         * Returns the AllianceItem array itself, typed as IMissionItem[] through array covariance,
         * so callers share it. Storing a PersonalItem into the returned array throws
         * ArrayStoreException.
         */
        @Override
        public IMissionItem[] getAllianceItems() {
            return alliance;
        }

        @Override
        public IMissionItem[] getPersonalItems() {
            return personal;
        }

        /**
         * setTimeLeft is the only mutator on a mission item; it changes the same object held in
         * the personal array, so every holder of that array sees the new value.
         */
        public static class PersonalItem implements Serializable, IMissionItem {

            private static final long serialVersionUID = 2775584190151430224L;
            public int id;
            public String from;
            public String to;
            public int timeLeft;
            public int type;
            public int subType;
            public String tab;
            public int direction;
            /**
             * enemyHoldingType has no getter here and is read only as a field.
             */
            public int enemyHoldingType;
            public boolean isHoldingDestroyed;
            public boolean isOwnMission;

            @Override
            public int getId() {
                return id;
            }

            @Override
            public String getFrom() {
                return from;
            }

            @Override
            public String getTo() {
                return to;
            }

            @Override
            public int getTimeLeft() {
                return timeLeft;
            }

            @Override
            public void setTimeLeft(int timeLeft) {
                this.timeLeft = timeLeft;
            }

            @Override
            public int getType() {
                return type;
            }

            @Override
            public int getSubType() {
                return subType;
            }

            @Override
            public String getTab() {
                return tab;
            }

            @Override
            public int getDirection() {
                return direction;
            }

            @Override
            public boolean isOwnMission() {
                return isOwnMission;
            }

            @Override
            public boolean isHoldingDestroyed() {
                return isHoldingDestroyed;
            }
        }

        public static class AllianceItem implements Serializable, IMissionItem {

            private static final long serialVersionUID = 1845421723756255393L;
            public int id;
            public String from;
            public String to;
            public int timeLeft;
            public int type;
            public int subType;
            public String tab;
            public int direction;
            public boolean isOwnMission;

            @Override
            public int getId() {
                return id;
            }

            @Override
            public String getFrom() {
                return from;
            }

            @Override
            public String getTo() {
                return to;
            }

            @Override
            public int getTimeLeft() {
                return timeLeft;
            }

            @Override
            public void setTimeLeft(int timeLeft) {
                this.timeLeft = timeLeft;
            }

            @Override
            public int getType() {
                return type;
            }

            @Override
            public int getSubType() {
                return subType;
            }

            @Override
            public String getTab() {
                return tab;
            }

            @Override
            public int getDirection() {
                return direction;
            }

            @Override
            public boolean isOwnMission() {
                return isOwnMission;
            }

            /**
             * AllianceItem has no isHoldingDestroyed field, so every alliance item reports false.
             */
            @Override
            public boolean isHoldingDestroyed() {
                return false;
            }
        }
    }

    /**
     * Adapts a building record to VillageItem with getters that return fields directly. timeLeft,
     * view and researchTimeLeft have no getter here and are read as fields.
     */
    public static class BuildingsItem implements Serializable, VillageItem {

		private static final long serialVersionUID = 2592240037079139491L;
		public String stage;
		public boolean isNotClickable;
		public int x;
		public int y;
		public String img;
		/**
		 * level is a string here, so numeric comparisons need parsing first.
		 */
		public String level;
		public long timeLeft;
		public int badgeX;
		public int badgeY;
		public int buildingTypeId;
		public String view;
		public long researchTimeLeft;

		@Override
		public int getBuildingTypeId() {
			return buildingTypeId;
		}

		@Override
		public boolean isNotClickable() {
			return isNotClickable;
		}

		@Override
		public int getX() {
			return x;
		}

		@Override
		public int getY() {
			return y;
		}

		@Override
		public String getImg() {
			return img;
		}

		@Override
		public String getStage() {
			return stage;
		}

		@Override
		public String getLevel() {
			return level;
		}

		@Override
		public int getBadgeX() {
			return badgeX;
		}

		@Override
		public int getBadgeY() {
			return badgeY;
		}
	}

	/**
	 * The field names X and Y are uppercase, unlike x and y in BuildingsItem, so any lookup by
	 * field name must use that case.
	 */
	public static class AnimationsItem implements Serializable {

		private static final long serialVersionUID = 8035246379532810782L;
		public int X;
		public int Y;
		public String src;

	}

	/**
	 * Reached through SignWithPartnerData and holds the Invite holder with its isActive flag and
	 * int version.
	 */
	public static class WidgetsConfigs implements Serializable {
		private static final long serialVersionUID = -2137799615605851837L;
		public Invite invite;
	}

	public static class ActsOfRulling implements Serializable {
		private static final long serialVersionUID = -4335995661104850984L;
		public boolean showNotification;
		public int		actsToStart;
		public long		timeLeft;
	}

	/**
	 * availableDiamonds is a long here but an int in Resources, so copying from this holder to
	 * Resources needs a narrowing cast.
	 */
	public static class BarbarianSpecialOfferEntity implements Serializable {

		public long availableDiamonds;
		public int chestId;
		public int price;
		public int maxMultiplier;
		public long timeLeft;
	}

	public static class Invite implements Serializable {

		private static final long serialVersionUID = 9015967283955543906L;
		public boolean isActive;
		public int     version;
	}

	public static class GreatTempleInfo implements Serializable {
		private static final long serialVersionUID = 4506374858054873471L;
		public int     wood;
		public int     stone;
		public int     gold;
		public int     iron;
		public String  title;
		public String  description;
		public boolean hasRights;
	}

	/**
	 * Reached through SignWithPartnerData; groups the ChangeUsername and ViberConnect holders.
	 */
	public static class PopupsConfigs implements Serializable {

		private static final long serialVersionUID = 7292736310669300817L;

		public ChangeUsername changeUsername;
		public ViberConnect   viberConnect;
	}

	/**
	 * requiredFields is a string array, and prefilledFields currently carries only a username.
	 */
	public static class ChangeUsername implements Serializable {

		private static final long serialVersionUID = 3881625727766007075L;
		public String[] requiredFields;
		public PrefilledFields prefilledFields;
		public boolean hasFields;
		public boolean canBeClosed;
	}

	public static class SignWithPartnerData implements Serializable {

		private static final long serialVersionUID = 1718424404054921354L;
		public String          signWithPartner;
		public boolean         isAvailable;
		public WidgetsConfigs  widgetsConfigs;
		public PopupsConfigs   popupsConfigs;
	}

	public static class PrefilledFields implements Serializable {

		private static final long serialVersionUID = 6531039794565965695L;
		public String username;
	}

	public static class OnlineRewardInfo implements Serializable {

		public int     timeLeft;
		public boolean canClaim;
		public int     onlineRewardId;
	}

	/**
	 * version and fileSize are strings, so comparing or summing them needs parsing first; update
	 * is a separate flag.
	 */
	public static class DownloadItem implements Serializable {

		private static final long serialVersionUID = -4664237842338361077L;
		public String  path;
		public String  version;
		public String  fileSize;
		public String  module;
		public String  imagePackId;
		public boolean update;
	}

	public static class TimedDiamonds implements Serializable {

		private static final long serialVersionUID = -1803884951755733105L;
		/**
		 * timeLeft is an int here but a long in ActsOfRulling, BarbarianSpecialOfferEntity and
		 * BuildingsItem, so converting between them must allow for the narrower range.
		 */
		public int timeLeft;
		public int diamonds;
	}

	public static class BottomMenuHint implements Serializable {

		public String goal;
		public int    id;
		/**
		 * A byte, so only values from -128 to 127 fit.
		 */
		public byte   tab;
		public int    showAfter;
		public int    offlinePush;
	}

	public static class FyberInfo implements Serializable {

		public boolean canView;
		public int     amountCanClaim;
	}

	public static class ViberConnect implements Serializable {

		private static final long serialVersionUID = 3992336904574409319L;
		public boolean hasFields;
		public boolean canBeClosed;
	}

	public static class RestartEraReward implements Serializable {

		private static final long serialVersionUID = -1030219146084897349L;
		public String header;
		public String title;
		public String description;
		/**
		 * items and diamonds are plain counts held alongside the header, title and description
		 * strings.
		 */
		public int    items;
		public int    diamonds;
	}

	public static class TimelineNotificationData implements Serializable {

		private static final long serialVersionUID = -5042942397369315157L;
		public String title;
		public String description;
		/**
		 * type is an int with no constants defined in this class.
		 */
		public int    type;
	}
}
