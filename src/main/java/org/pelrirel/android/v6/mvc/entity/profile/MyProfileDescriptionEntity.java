/*
 * Serializable holder for the player's own avatar and profile description, with ban flags and
 * whether each can be reported.
 */
package org.pelrirel.android.v6.mvc.entity.profile;

import java.io.Serializable;

public class MyProfileDescriptionEntity implements Serializable {
	private static final long serialVersionUID = -3572236565468564353L;

	public boolean isAvatarBanned;
	public boolean hasAvatar;
	public String imageUrl;
	public String description;
	public boolean canReportAvatar; // whether player can report 
	public boolean canReportDescription;

	private int userId;
	private boolean isDescriptionBanned;
}
