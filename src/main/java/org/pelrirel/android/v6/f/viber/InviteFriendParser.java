/*
 * Builds an InviteFriendEntity from an invite-list page: friends from inviteFriendList, the
 * isLastPage flag, optional invite progress parsed through InviteProgressParser, and a wood, iron,
 * stone and gold reward. A missing invite list becomes an empty array and missing progress leaves
 * that field unset. A missing reward node still yields a reward object.
 */
package org.pelrirel.android.v6.f.viber;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;

public final class InviteFriendParser extends EntityParser {

	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		InviteFriendEntity inviteFriendEntity = new InviteFriendEntity();
		// Gson's getAsJsonArray returns null for an absent key, and the ternary below turns that
		// null into an empty array.
		JsonArray inviteFriendListNode = jsonObject.getAsJsonArray("inviteFriendList");
		// parseArray is given a raw ElementParser that returns Serializable, so this cast holds
		// only if the array parseArray returns has InviteEntity as its runtime type.
		inviteFriendEntity.inviteEntities = inviteFriendListNode == null ? new InviteFriendEntity.InviteEntity[] {}
				: (InviteFriendEntity.InviteEntity[]) parseArray(inviteFriendListNode,
						new JsonHelper.ElementParser() {
							@Override
							public Serializable parseElement(JsonElement element) {
								if(element == null) {
									return null;
								}
								InviteFriendEntity.InviteEntity inviteEntity = new InviteFriendEntity.InviteEntity();
								JsonObject inviteObj = element.getAsJsonObject();
								// The JSON key friendId fills the viberId field.
								inviteEntity.viberId = getString(inviteObj, "friendId");
								inviteEntity.name = getString(inviteObj, "name");
								inviteEntity.avatarUrl = getString(inviteObj, "avatarUrl");
								return inviteEntity;
							}
						});
		inviteFriendEntity.isLastPage = getBoolean(jsonObject, "isLastPage");

		JsonObject inviteProgressNode = jsonObject.getAsJsonObject("inviteProgress");
		if (inviteProgressNode != null) {
			// A new InviteProgressParser is created only to call its protected parseInviteProgress
			// helper, which this class can reach because both share a package.
			inviteFriendEntity.inviteProgress = new InviteProgressParser().parseInviteProgress(inviteProgressNode);
		}

		// The reward object is created and assigned on every call, so invitationReward is never
		// null. Without an invitationReward node, its fields keep whatever values a new
		// InvitationReward has.
		InviteFriendEntity.InvitationReward reward = new InviteFriendEntity.InvitationReward();
		JsonObject invitationRewardNode = jsonObject.getAsJsonObject("invitationReward");
		if (invitationRewardNode != null) {
			reward.wood = getLong(invitationRewardNode, "wood");
			reward.iron = getLong(invitationRewardNode, "iron");
			reward.stone = getLong(invitationRewardNode, "stone");
			reward.gold = getLong(invitationRewardNode, "gold");
		}
		inviteFriendEntity.invitationReward = reward;
		return inviteFriendEntity;
	}
}
