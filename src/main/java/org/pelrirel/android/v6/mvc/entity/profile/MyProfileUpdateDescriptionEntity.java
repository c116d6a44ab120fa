/*
 * Holds the result of updating the profile description: the avatar and description ban flags and
 * the stored image URL and text.
 */
package org.pelrirel.android.v6.mvc.entity.profile;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MyProfileUpdateDescriptionEntity extends BaseEntity {
	private static final long serialVersionUID = -6511601334543547999L;

	public boolean isAvatarBanned;
	public boolean isDescriptionBanned;
	public String imageUrl;
	public String description;	
}
