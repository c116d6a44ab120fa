/*
 * Declares the system-message calls: loading the system list and a category page, marking messages
 * read, opening each kind of system message by messageId, answering babysit and alliance
 * invitations, and alliance war actions. Codes run from 61900 to 61918 in declaration order. Each
 * open call returns an entity specific to its kind of message.
 */
package org.pelrirel.android.v6.mvc.service.messages.system;

import org.pelrirel.android.v6.mvc.entity.ConfirmationMessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBreakDynastyPeaceEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MessagesSystemAsyncService extends AsyncService {

	/** The first page of a message category; pages are numbered from 1. */
	int[] PAGE_FIRST = {1};

	@ServiceMethod("61900")
	MessagesSystemBabysitInvitationEntity respondToBabysitInvitation(@Param("messageId") int messageId,
			@Param("isAgreed") boolean isAgreed);

	@ServiceMethod("61901")
	MessagesSystemAllianceInvitationEntity respondToAllianceInvitation(@Param("messageId") int messageId,
			@Param("isAgreed") boolean isAgreed);

	/**
	 * id selects the category and page selects the page within it, numbered as PAGE_FIRST
	 * describes.
	 */
	@ServiceMethod("61902")
	MessagesSystemCategoryEntity openSystemCategoryMessages(@Param("id") int id,
			@Param("page") int page);

	/**
	 * Unlike the single-message calls, this one takes an int action code with a batch of Integer
	 * values. It returns the whole MessagesSystemEntity rather than an entity for one kind of
	 * message.
	 */
	@ServiceMethod("61903")
	MessagesSystemEntity markAsRead(@Param("action") int action,
			@Param("params") Integer[] params);

	/**
	 * loadSystemMessages and loadSystem at the end both take no arguments and return
	 * MessagesSystemEntity, but under different codes, 61904 and 61918.
	 */
	@ServiceMethod("61904")
	MessagesSystemEntity loadSystemMessages();

	@ServiceMethod("61905")
	MessagesSystemArmyMovePartSuccessEntity openMoveArmy(@Param("messageId") int messageId);

	@ServiceMethod("61906")
	MessagesSystemExpansionEntity openExpansion(@Param("messageId") int messageId);

	@ServiceMethod("61907")
	MessagesSystemAllianceInvitationEntity openAllianceInvitation(@Param("messageId") int messageId);

	@ServiceMethod("61908")
	StartFreeWarEntity loadFreeWar(@Param("messageId") int messageId);

	@ServiceMethod("61909")
	MessagesSystemAllianceArmyArrivalEntity openAllianceArmyArrival(@Param("messageId") int messageId);

	@ServiceMethod("61910")
	MessagesSystemUnsuccessfulDynastyEspionageEntity loadUnsuccessfulDynastyEspionage(@Param("messageId") int messageId);

	@ServiceMethod("61911")
	MessagesSystemArmyArrivalEntity openArmyArrival(@Param("messageId") int messageId);

	@ServiceMethod("61912")
	MessagesSystemAutomobilizedArmyEntity openAutomobilizedArmy(@Param("messageId") int messageId);

	/**
	 * This is the only open call that needs more than messageId: userId and inviteId are sent
	 * alongside it.
	 */
	@ServiceMethod("61913")
	MessagesSystemBabysitInvitationEntity openBabysitInvitation(@Param("messageId") int messageId,
			@Param("userId") int userId,
			@Param("inviteId") int inviteId);

	@ServiceMethod("61914")
	MessagesSystemAllianceDonationEntity openAllianceDonation(@Param("messageId") int messageId);

	/**
	 * Although named like an action, this call still takes only a messageId and returns an entity
	 * for its kind of message.
	 */
	@ServiceMethod("61915")
	MessagesSystemBreakDynastyPeaceEntity breakDynastyPeace(@Param("messageId") int messageId);

	/**
	 * declareWar and getConfirmationMsg are keyed by allianceId rather than messageId.
	 * getConfirmationMsg returns a ConfirmationMessageEntity, and declareWar returns a
	 * MessageEntity.
	 */
	@ServiceMethod("61916")
	MessageEntity declareWar(@Param("allianceId") int allianceId);

	@ServiceMethod("61917")
	ConfirmationMessageEntity getConfirmationMsg(@Param("allianceId") int allianceId);

	@ServiceMethod("61918")
	MessagesSystemEntity loadSystem();
}
