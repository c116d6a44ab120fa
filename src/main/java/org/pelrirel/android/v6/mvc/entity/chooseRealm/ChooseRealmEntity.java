/*
 * Holds the realm selection data: realms in maintenance, newly opened realms, the player's own
 * realms and realms of watched players, plus GDPR actions. Each realm kind has its own nested
 * LanguageInfo, each with an int version and a code. PlayerRealmsItem and WatchedPlayersRealmsItem
 * both implement IPlayerRealm, so avatar, silence, ban, block and vacation state read the same way
 * from either. ViewConfig is also used by CalendarEntity's Realm.
 */
package org.pelrirel.android.v6.mvc.entity.chooseRealm;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ChooseRealmEntity extends BaseEntity {

	private static final long serialVersionUID = 1126296024647708888L;
	public RealmsInMaintenanceItem[] realmsInMaintenance;
	public NewRealmsItem[] newRealms;
	public PlayerRealmsItem[] playerRealms;
	public WatchedPlayersRealmsItem[] watchedPlayersRealms;
	public GDPRActions gdprActions;

	/**
	 * A realm under maintenance, with its restart date; unlike the other realm kinds it has no
	 * view configuration.
	 */
	public static class RealmsInMaintenanceItem implements Serializable {

		private static final long serialVersionUID = -9186864521181542397L;
		public String name;
		public String dateRestarted;
		public boolean isNewRealm;
		public boolean isLegacyRealm;
		public int id;
		/**
		 * speed is a String in every realm kind here, while CalendarEntity.Realm keeps it as an
		 * int.
		 */
		public String speed;
		public String loginUrl;
		public int rulesId;
		public LanguageInfo languageInfo;

		/**
		 * Each realm kind declares its own LanguageInfo type, so the four are not interchangeable
		 * even though their fields match.
		 */
		public static class LanguageInfo implements Serializable {

			private static final long serialVersionUID = 8373843771345149715L;
			public int version;
			public String code;
		}
	}

	/**
	 * A newly opened realm with its start date and view configuration.
	 */
	public static class NewRealmsItem implements Serializable {

		private static final long serialVersionUID = 775285669295611543L;
		public String name;
		public String dateStarted;
		public boolean isNewRealm;
		public boolean isLegacyRealm;
		public int id;
		public String speed;
		public String loginUrl;
		public int rulesId;
		public ViewConfig viewConfig;
		public LanguageInfo languageInfo;

		public static class LanguageInfo implements Serializable {

			private static final long serialVersionUID = 3014844564158151823L;
			public int version;
			public String code;
		}
	}

	/**
	 * A realm the player has an account on. The IPlayerRealm getters expose only account state and
	 * the avatar, while name, speed, loginUrl and lastLogin are read as fields.
	 */
	public static class PlayerRealmsItem implements Serializable, IPlayerRealm {

		private static final long serialVersionUID = 4568987252181963087L;
		public String name;
		public boolean isNewRealm;
		public boolean isLegacyRealm;
		public int id;
		public String speed;
		public String loginUrl;
		public int rulesId;
		public boolean hasAvatar;
		public String lastLogin;
		public boolean isSilenced;
		public boolean isBanned;
		public boolean isBlocked;
		public boolean isRealmEnded;
		public boolean isInVacationMode;
		public String avatarUrl;
		public boolean isAvatarBlocked;
		public ViewConfig viewConfig;
		public LanguageInfo languageInfo;

		public static class LanguageInfo implements Serializable {

			private static final long serialVersionUID = -662565039237500804L;
			public int version;
			public String code;
		}

		@Override
		public final boolean hasAvatar() {
			return hasAvatar;
		}

		@Override
		public final String getAvatarUrl() {
			return avatarUrl;
		}

		@Override
		public final boolean isSilenced() {
			return isSilenced;
		}

		@Override
		public final boolean isBanned() {
			return isBanned;
		}

		@Override
		public final boolean isBlocked() {
			return isBlocked;
		}

		@Override
		public final boolean isAvatarBlocked() {
			return isAvatarBlocked;
		}

		@Override
		public final boolean isInVacationMode() {
			return isInVacationMode;
		}
	}

	/**
	 * Realm of a watched player, with the fields of PlayerRealmsItem plus playerId, userId and
	 * userName. The two are separate classes, so a field added to one is not present in the other.
	 */
	public static class WatchedPlayersRealmsItem implements Serializable, IPlayerRealm {

		private static final long serialVersionUID = -8026480677722450751L;
		public String name;
		public boolean isNewRealm;
		public boolean isLegacyRealm;
		public int id;
		public String speed;
		public int playerId;
		public String loginUrl;
		public int rulesId;
		public boolean hasAvatar;
		public String lastLogin;
		public boolean isSilenced;
		public boolean isBanned;
		public boolean isBlocked;
		public boolean isRealmEnded;
		public boolean isInVacationMode;
		public String userName;
		public String avatarUrl;
		public boolean isAvatarBlocked;
		public ViewConfig viewConfig;
		public LanguageInfo languageInfo;
		public int userId;

		public static class LanguageInfo implements Serializable {

			private static final long serialVersionUID = 9032750334435721465L;
			public int version;
			public String code;
		}

		@Override
		public final boolean hasAvatar() {
			return hasAvatar;
		}

		@Override
		public final String getAvatarUrl() {
			return avatarUrl;
		}

		@Override
		public final boolean isSilenced() {
			return isSilenced;
		}

		@Override
		public final boolean isBanned() {
			return isBanned;
		}

		@Override
		public final boolean isBlocked() {
			return isBlocked;
		}

		@Override
		public final boolean isAvatarBlocked() {
			return isAvatarBlocked;
		}

		@Override
		public final boolean isInVacationMode() {
			return isInVacationMode;
		}
	}

	/**
	 * GDPR follow-up values as parsed: whether an email must be sent, the terms of use text and
	 * deleteAfter as a long.
	 */
	public static class GDPRActions implements Serializable {

		private static final long serialVersionUID = -4172982052906410469L;
		public boolean hasToSendEmail;
		public String termsOfUse;
		public long deleteAfter;
	}

	/**
	 * Plain integer settings, one per view area; this class assigns them no meaning or range.
	 */
	public static class ViewConfig implements Serializable {

		private static final long serialVersionUID = -8068071896368013007L;
		public int globalMap;
		public int quests;
		public int village;
		public int animationView;
		public int peopleFaces;
		public int tutorial;
		public int units;
		public int developments;
	}
}
