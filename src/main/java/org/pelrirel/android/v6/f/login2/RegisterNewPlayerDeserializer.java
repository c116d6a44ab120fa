/*
 * Turns the new-player registration response into a RegisterNewPlayerEntity. Scalar fields come
 * from the top level, a downloads list is parsed element by element into
 * VillageEntity.DownloadItem objects, and an optional ChooseRealmEntity.ViewConfig is built from
 * the nested "viewConfig" object. The download keys live in static fields that the anonymous
 * parser reads for every element.
 */
package org.pelrirel.android.v6.f.login2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public final class RegisterNewPlayerDeserializer extends EntityParser {
	/**
	 * These names are static but not final, so any assignment to one changes the key that every
	 * later parse looks up, across all instances.
	 */
	static String moduleKey = "module";
	static String imagePackIdKey = "image_pack_id";
	static String versionKey = "version";
	static String filesizeKey = "filesize";
	static String pathKey = "path";
	static String updateKey = "update";

	@Override
	public final BaseEntity createEntity(JsonObject obj, Type type, JsonDeserializationContext context) {
		RegisterNewPlayerEntity entity = new RegisterNewPlayerEntity();
		entity.success = getBoolean(obj, "success");
		entity.rulesId = getInt(obj, "rulesId");
		entity.realmLanguage = getString(obj, "realmLanguage");
		// The overall size is read as a long, while each download's "filesize" below is kept as a
		// string.
		entity.totalSize = getLong(obj, "totalSize");
		entity.downloads = getArray(obj, "downloads", new ElementParser<VillageEntity.DownloadItem>() {
			@Override
			public VillageEntity.DownloadItem parseElement(JsonElement element) {
				JsonObject downloadObj = element.getAsJsonObject();
				VillageEntity.DownloadItem item = new VillageEntity.DownloadItem();
				item.module = getString(downloadObj, moduleKey);
				item.imagePackId = getString(downloadObj, imagePackIdKey);
				item.version = getString(downloadObj, versionKey);
				item.fileSize = getString(downloadObj, filesizeKey);
				item.path = getString(downloadObj, pathKey);
				item.update = getBoolean(downloadObj, updateKey);
				return item;
			}
		});
		ChooseRealmEntity.ViewConfig viewConfig = null;
		JsonObject viewConfigObj = getObject(obj, "viewConfig");
		// viewConfig stays null when the response has no "viewConfig" object, so readers of
		// entity.viewConfig must handle null.
		if (viewConfigObj != null) {
			viewConfig = new ChooseRealmEntity.ViewConfig();
			viewConfig.village = getInt(viewConfigObj, "village");
			viewConfig.peopleFaces = getInt(viewConfigObj, "people_faces");
			viewConfig.developments = getInt(viewConfigObj, "developments");
			viewConfig.globalMap = getInt(viewConfigObj, "global_map");
			viewConfig.units = getInt(viewConfigObj, "units");
			// The JSON key is "quest" even though the field is quests.
			viewConfig.quests = getInt(viewConfigObj, "quest");
			viewConfig.tutorial = getInt(viewConfigObj, "tutorial");
			viewConfig.animationView = getInt(viewConfigObj, "animation_view");
		}
		entity.viewConfig = viewConfig;
		return entity;
	}
}
