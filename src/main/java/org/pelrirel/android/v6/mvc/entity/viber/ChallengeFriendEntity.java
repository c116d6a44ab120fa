/*
 * Holds one page of FriendItem entries, each with a name, avatar URL, friend id and level stored
 * as strings, plus an isLastPage flag.
 */
package org.pelrirel.android.v6.mvc.entity.viber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ChallengeFriendEntity extends BaseEntity {

	public boolean isLastPage;

	public FriendItem[] friends;

	public static class FriendItem implements Serializable {

		public String name;

		public String avatarUrl;

		public String friendId;

		public String ioLevel;
	}
}
