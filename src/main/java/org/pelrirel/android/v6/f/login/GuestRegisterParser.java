/*
 * Parses a guest-registration response into a GuestRegisterEntity with the success flag and
 * account fields, a list of download descriptors, an optional view configuration, the total size
 * and the new-realm flag. The download and view-config mapping matches LoginParser field for
 * field, using its own copy of the key constants. Keeping the two response formats aligned
 * therefore means editing both parsers.
 */
package org.pelrirel.android.v6.f.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.GuestRegisterEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public final class GuestRegisterParser extends EntityParser {
    /**
     * Key names for the fields of each download entry, read by the anonymous parser below through
     * the class name.
     */
    static String moduleKey = "module";
    static String imagePackIdKey = "image_pack_id";
    static String versionKey = "version";
    static String fileSizeKey = "filesize";
    static String pathKey = "path";
    static String updateKey = "update";

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        final GuestRegisterEntity entity = new GuestRegisterEntity();
        entity.success = getBoolean(jsonObject, "success");
        entity.registeredUserName = getString(jsonObject, "registeredUserName");
        entity.realmLanguage = getString(jsonObject, "realmLanguage");
        entity.rulesId = getInt(jsonObject, "rulesId");
        // Each "downloads" element becomes a VillageEntity.DownloadItem; version and filesize are
        // kept as strings and only "update" is read as a boolean.
        entity.downloads = getArray(jsonObject, "downloads", new JsonHelper.ElementParser<VillageEntity.DownloadItem>() {
            @Override
            public VillageEntity.DownloadItem parseElement(JsonElement jsonElement) {
                JsonObject downloadObject = jsonElement.getAsJsonObject();
                VillageEntity.DownloadItem download = new VillageEntity.DownloadItem();
                download.module = GuestRegisterParser.getString(downloadObject, GuestRegisterParser.moduleKey);
                download.imagePackId = GuestRegisterParser.getString(downloadObject, GuestRegisterParser.imagePackIdKey);
                download.version = GuestRegisterParser.getString(downloadObject, GuestRegisterParser.versionKey);
                download.fileSize = GuestRegisterParser.getString(downloadObject, GuestRegisterParser.fileSizeKey);
                download.path = GuestRegisterParser.getString(downloadObject, GuestRegisterParser.pathKey);
                download.update = GuestRegisterParser.getBoolean(downloadObject, GuestRegisterParser.updateKey);
                return download;
            }
        });
        JsonObject viewConfigObj = getObject(jsonObject, "viewConfig");
        // When getObject gives null, viewConfig stays null, so the entity tells a missing config
        // apart from one whose values are all zero.
        ChooseRealmEntity.ViewConfig viewConfig = viewConfigObj != null ? new ChooseRealmEntity.ViewConfig() : null;
        if (viewConfigObj != null) {
            viewConfig.village = getInt(viewConfigObj, "village");
            viewConfig.peopleFaces = getInt(viewConfigObj, "people_faces");
            viewConfig.developments = getInt(viewConfigObj, "developments");
            viewConfig.globalMap = getInt(viewConfigObj, "global_map");
            viewConfig.units = getInt(viewConfigObj, "units");
            // The JSON key here is the singular "quest" while the field is quests; the other keys
            // use snake_case, for example "people_faces" feeds peopleFaces.
            viewConfig.quests = getInt(viewConfigObj, "quest");
            viewConfig.tutorial = getInt(viewConfigObj, "tutorial");
            viewConfig.animationView = getInt(viewConfigObj, "animation_view");
        }
        entity.viewConfig = viewConfig;
        entity.totalSize = getLong(jsonObject, "totalSize");
        entity.isNewRealm = getBoolean(jsonObject, "isNewRealm");
        return entity;
    }
}
