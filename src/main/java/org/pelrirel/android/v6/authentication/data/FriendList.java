package org.pelrirel.android.v6.authentication.data;

import java.io.Serializable;

/**
 * One page of the player's partner-platform friends and the total number of friends.
 */
public class FriendList implements Serializable {

	private static final long serialVersionUID = 1L;

	public int totalFriendsCount;
	public UserData[] friends;
}
