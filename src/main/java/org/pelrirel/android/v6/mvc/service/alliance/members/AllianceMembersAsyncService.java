/*
 * Declares the alliance member requests. They load the member list, one member's armies, economy,
 * battles, available positions and groups, and the player's own group. They also assign, unassign,
 * change position, expel, leave and apply for leader. The loads reply with their own entity types;
 * the actions reply with a plain message entity.
 */
package org.pelrirel.android.v6.mvc.service.alliance.members;

import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AvailablePositionsEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceMembersAsyncService extends AsyncService {

	/**
	 * This overload and the one below share method id 51200. Only this one sends an id key,
	 * because the other declares no Param.
	 */
	@ServiceMethod("51200")
	AllianceMembersEntity loadMembers(@Param("id") int id);

	/**
	 * Same server method as the overload above, but params carries no id key.
	 */
	@ServiceMethod("51200")
	AllianceMembersEntity loadMembers();

	@ServiceMethod("51201")
	MessageEntity assign(@Param("userId") int userId,
			@Param("commanderId") int commanderId);

	/**
	 * These member lookups take userId as a String, while assign and loadGroups take it as an int;
	 * each value is sent as given.
	 */
	@ServiceMethod("51202")
	AllianceMemberAmiesEntity loadArmies(@Param("userId") String userId);

	@ServiceMethod("51203")
	MessageEntity changePosition(@Param("userId") String userId,
			@Param("newPositionId") int newPositionId);

	@ServiceMethod("51204")
	AllianceMemberEconomyEntity loadUserEconomy(@Param("userId") String userId);

	@ServiceMethod("51205")
	AllianceMemberBattlesEntity loadBattles(@Param("userId") String userId,
			@Param("page") int page);

	@ServiceMethod("51206")
	AvailablePositionsEntity availablePositions(@Param("userId") String userId);

	@ServiceMethod("51207")
	AllianceMemberAssignToGroupEntity loadGroups(@Param("userId") int userId);

	/**
	 * unassign identifies the member under the key memberId, not userId.
	 */
	@ServiceMethod("51208")
	MessageEntity unassign(@Param("memberId") int memberId);

	@ServiceMethod("51209")
	AllianceMemberGroupsEntity loadMyGroup();

	/**
	 * expelMember identifies the member by name rather than by id.
	 */
	@ServiceMethod("51210")
	MessageEntity expelMember(@Param("memberName") String memberName);

	@ServiceMethod("51211")
	MessageEntity leave();

	@ServiceMethod("51212")
	MessageEntity applyForLeader();
}
