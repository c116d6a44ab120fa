/*
 * Declares the profile screen's asynchronous calls, ids 64300 to 64307. They load your own or
 * another player's profile, edit the description, list avatars, and send invites or reports.
 * Results come back as profile entities, an avatar entity or a generic RequestResultEntity.
 * AvatarsEntity is imported from the mvcfork package rather than mvc.
 */
package org.pelrirel.android.v6.mvc.service.profile;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileUpdateDescriptionEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvcfork.entity.profile.AvatarsEntity;

public interface ProfileAsyncService extends AsyncService {

	@ServiceMethod("64300")
	MyProfileTabEntity loadMyProfile();

	@ServiceMethod("64301")
	RequestResultEntity invite(@Param("userId") int userId);

	/**
	 * Returns the same MyProfileTabEntity type as loadMyProfile, here for the player given by
	 * enemyId.
	 */
	@ServiceMethod("64302")
	MyProfileTabEntity loadOtherProfile(@Param("enemyId") int enemyId);

	@ServiceMethod("64303")
	MyProfileTabEntity updateDescription(@Param("descriptionText") String descriptionText);

	/**
	 * A description report carries both a category id and the id of the reported description.
	 */
	@ServiceMethod("64304")
	RequestResultEntity reportDescription(@Param("categoryId") int categoryId,
			@Param("descriptionId") int descriptionId);

	@ServiceMethod("64305")
	AvatarsEntity loadAvatars(@Param("type") int type);

	@ServiceMethod("64306")
	MyProfileUpdateDescriptionEntity removeAvatarAlliance(@Param("remove") boolean remove);

	@ServiceMethod("64307")
	RequestResultEntity reportPlayerInChat(@Param("id") int id);
}
