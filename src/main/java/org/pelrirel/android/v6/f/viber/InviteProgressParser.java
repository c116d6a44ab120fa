/*
 * Parses invite progress: the current step, the count of accepted invitations, and a steps array.
 * Each step carries a step number, chest type, reward value and claimed flag. createEntity only
 * delegates to parseInviteProgress, which InviteFriendParser and RankingParser also call directly
 * on their nested inviteProgress object.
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
import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;

public final class InviteProgressParser extends EntityParser {

	@Override
	public BaseEntity createEntity(final JsonObject jsonObject, final Type type, final JsonDeserializationContext context) {
		return parseInviteProgress(jsonObject);
	}

	/**
	 * The caller must pass a non-null object, because a null jsonObject reaches
	 * jsonObject.getAsJsonArray below, which throws NullPointerException.
	 */
	protected InviteProgressEntity parseInviteProgress(final JsonObject jsonObject) {

		final InviteProgressEntity progressEntity = new InviteProgressEntity();
		progressEntity.currentStep = getInt(jsonObject, "currentStep");
		progressEntity.acceptedInvitationCount = getInt(jsonObject, "acceptedInvitationCount");

		final JsonArray stepsNode = jsonObject.getAsJsonArray("steps");
		// A missing steps key yields an empty Step array rather than null.
		progressEntity.steps = stepsNode == null ? new InviteProgressEntity.Step[0]
				: (InviteProgressEntity.Step[]) parseArray(stepsNode, new JsonHelper.ElementParser() {

					@Override
					public Serializable parseElement(final JsonElement element) {

						// A null element becomes a null entry in the steps array instead of a
						// Step.
						if (element == null) {
							return null;
						}
						final InviteProgressEntity.Step step = new InviteProgressEntity.Step();
						final JsonObject stepObject = element.getAsJsonObject();
						step.step = getInt(stepObject, "step");
						step.chestTypeId = getInt(stepObject, "chestTypeId");
						step.reward = getInt(stepObject, "reward");
						step.isRewardClaimed = getBoolean(stepObject, "isRewardClaimed");
						return step;
					}
				});

		return progressEntity;
	}
}
