/*
 * Reads the help home JSON into a HelpHomeEntity: a how-to-play string plus the hasAskPlayer and
 * hasAskCM flags, each copied from the top-level object by the inherited getString and getBoolean
 * helpers.
 */
package org.pelrirel.android.v6.f.help;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;

public final class HelpHomeParser extends EntityParser
{
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext erer)
	{
		HelpHomeEntity entity = new HelpHomeEntity();
		entity.howToPlayUrl = getString(jsonObject, "howToPlayUrl");
		entity.hasAskPlayer = getBoolean(jsonObject, "hasAskPlayer");
		entity.hasAskCM = getBoolean(jsonObject, "hasAskCM");
		return entity;
	}
}
