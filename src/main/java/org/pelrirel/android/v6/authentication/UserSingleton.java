package org.pelrirel.android.v6.authentication;

/**
 * The player of the current session: the game's user id, how the player logged in and whether the
 * tutorial is running. A user id of 0 means nobody is logged in yet.
 */
public final class UserSingleton {

	private static final UserSingleton instance = new UserSingleton();

	public int userId;
	public LoginType loginType = LoginType.NORMAL;
	public boolean inTutorial;

	private UserSingleton() {
	}

	public static UserSingleton getInstance() {
		return instance;
	}

	/**
	 * Ways to log in. The value is the login kind the server and the stored preferences use.
	 */
	public enum LoginType {
		/** Game account (username and password) or guest. */
		NORMAL(0),
		FACEBOOK(1),
		/** Odnoklassniki; its Arabic variant (3) is stored and authenticated as this kind. */
		ODNOKLASSNIKI(2),
		ODNOKLASSNIKI_ARABIC(3),
		/** Guest account registered to a name. */
		GUEST(4),
		VKONTAKTE(5),
		/** Viber; the user data comes in the starting intent. */
		VIBER(7),
		/** Facebook through the JoyGame account screen. */
		JOY_GAME_FACEBOOK(9);

		public final int value;

		LoginType(int value) {
			this.value = value;
		}

		/**
		 * NORMAL for a value that names no login kind.
		 */
		public static LoginType fromValue(int value) {
			for (LoginType type : values()) {
				if (type.value == value) {
					return type;
				}
			}
			return NORMAL;
		}

		public static LoginType fromId(int id) {
			return fromValue(id);
		}

		public static LoginType fromCode(int code) {
			return fromValue(code);
		}
	}
}
