/*
 * Builds a SendCampaignEntity from the response object by overriding EntityParser's createEntity;
 * only the "success" flag is read.
 */
package org.pelrirel.android.v6.gson.commandcenter.campaign;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;

/**
 * Reads the outcome of sending a campaign.
 */
public class SendCampaignParser extends EntityParser<SendCampaignEntity> {

    @Override
    protected SendCampaignEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        // Each call makes a new entity, so parsed results share no state between responses.
        SendCampaignEntity entity = new SendCampaignEntity();
        entity.success = getBoolean(json, "success");
        return entity;
    }
}
