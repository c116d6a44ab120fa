package org.pelrirel.android.v6.mvc.entity.chooseRealm;

/**
 * A realm the player has a village in (own or watched): what the realm list shows about the
 * player's avatar and account state.
 */
public interface IPlayerRealm {
	boolean hasAvatar();

	String getAvatarUrl();

	boolean isSilenced();

	boolean isBanned();

	boolean isBlocked();

	boolean isAvatarBlocked();

	boolean isInVacationMode();
}
