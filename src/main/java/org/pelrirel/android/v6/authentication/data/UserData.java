package org.pelrirel.android.v6.authentication.data;

import java.io.Serializable;

/**
 * A partner-platform user: sent with partner logins and registrations, and listed as a friend to
 * invite.
 */
public class UserData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String username;
	public String password;
	public String token;
	/** 1 when the login continues a guest account registered as registeredUserName. */
	public int isGuest;
	public String registeredUserName;
	/** 1 when the user accepted the partner's terms. */
	public int accepted;
	public String playerId;
	public String avatarUrl;
	public String avatarUrlBig;
	/** Name and language sent when the partner user registers a game account. */
	public String playerName;
	public String language;
}
