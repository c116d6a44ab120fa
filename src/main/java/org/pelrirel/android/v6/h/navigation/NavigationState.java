package org.pelrirel.android.v6.h.navigation;

/**
 * Where the active quest wants the player to go, as QuestArrowHelper.storeQuestData saved it from
 * the quest's navigation data. A location of 0 means no quest navigation is active.
 */
public final class NavigationState {

	private static final NavigationState instance = new NavigationState();

	/** The screen or option the quest points at, e.g. 375 for the village menu. */
	public int location;
	public int method;
	/** The item the target screen should pick, e.g. a unit code or "long" for a deposit. */
	public String type;
	public int param;
	/** Index of the active quest. */
	public int index;
	public String message;

	private NavigationState() {
	}

	public static NavigationState getInstance() {
		return instance;
	}

	public static NavigationState get() {
		return instance;
	}
}
