/*
 * Declares profile calls with codes 58000 to 58007, each taking one int identifier. The two loads
 * and addToCourt return ProfileTabEntity, cancelMarriage returns PendingEntity, and the four court
 * actions return a MessageEntity from the map entity package.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.profile;

import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.ProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ProfileAsyncService extends AsyncService {

	@ServiceMethod("58000")
	ProfileTabEntity loadPendingToCourtPersonProfile(@Param("personId") int personId);

	/**
	 * loadProfile labels its id generalId, while every other call here labels it personId.
	 */
	@ServiceMethod("58001")
	ProfileTabEntity loadProfile(@Param("generalId") int generalId);

	@ServiceMethod("58002")
	MessageEntity assassinateEmperor(@Param("personId") int personId);

	@ServiceMethod("58003")
	MessageEntity makeHeir(@Param("personId") int personId);

	@ServiceMethod("58004")
	MessageEntity leaveCourt(@Param("personId") int personId);

	@ServiceMethod("58005")
	MessageEntity exileFromCourt(@Param("personId") int personId);

	@ServiceMethod("58006")
	PendingEntity cancelMarriage(@Param("personId") int personId);

	@ServiceMethod("58007")
	ProfileTabEntity addToCourt(@Param("personId") int personId);
}
