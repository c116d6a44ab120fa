/*
 * Maps a flat JSON object with email and isConfirmed fields onto a new ContactUsEntity through the
 * inherited getString and getBoolean helpers, with no nested data read.
 */
package org.pelrirel.android.v6.f.help;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsEntity;

public final class ContactUsParser extends EntityParser
{
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext erer)
	{
		ContactUsEntity entity = new ContactUsEntity();
		entity.email = getString(jsonObject, "email");
		entity.isConfirmed = getBoolean(jsonObject, "isConfirmed");
		return entity;
	}
}
