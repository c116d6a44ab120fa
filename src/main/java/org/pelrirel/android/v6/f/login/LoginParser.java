/*
 * Parses a login response into a LoginEntity. It reads the success flag, hint, registered user
 * name and just-registered flag, then the downloads list, total size, an optional view
 * configuration and the new-realm flag. Download entries and the view config are decoded exactly
 * as in GuestRegisterParser, with the same key strings held in this class's own constants.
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
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public final class LoginParser extends EntityParser {

    static String moduleKey = "module";
    static String imagePackIdKey = "image_pack_id";
    static String versionKey = "version";
    static String fileSizeKey = "filesize";
    static String pathKey = "path";
    static String updateKey = "update";
    /**
     * Only the user-name key is private; the download keys are package-private statics read
     * unqualified from the anonymous parser.
     */
    private static String registeredUserNameKey = "registeredUserName";

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        final LoginEntity entity = new LoginEntity();
        entity.success = getBoolean(jsonObject, "success");
        entity.hint = getString(jsonObject, "hint");
        entity.registeredUserName = getString(jsonObject, registeredUserNameKey);
        entity.justRegistered = getBoolean(jsonObject, "justRegistered");
        entity.downloads = getArray(jsonObject, "downloads", new JsonHelper.ElementParser<VillageEntity.DownloadItem>() {
            @Override
            public VillageEntity.DownloadItem parseElement(JsonElement jsonElement) {
                // Gson's getAsJsonObject throws IllegalStateException for an entry that is not a
                // JSON object, so each entry of "downloads" must be an object.
                JsonObject downloadObject = jsonElement.getAsJsonObject();
                VillageEntity.DownloadItem download = new VillageEntity.DownloadItem();
                download.module = getString(downloadObject, moduleKey);
                download.imagePackId = getString(downloadObject, imagePackIdKey);
                download.version = getString(downloadObject, versionKey);
                download.fileSize = getString(downloadObject, fileSizeKey);
                download.path = getString(downloadObject, pathKey);
                download.update = getBoolean(downloadObject, updateKey);
                return download;
            }
        });
        entity.totalSize = getLong(jsonObject, "totalSize");
        JsonObject viewConfigObj = getObject(jsonObject, "viewConfig");
        // As in GuestRegisterParser, the ViewConfig is created only when "viewConfig" was found,
        // and entity.viewConfig is otherwise null.
        ChooseRealmEntity.ViewConfig viewConfig = viewConfigObj != null ? new ChooseRealmEntity.ViewConfig() : null;
        if (viewConfigObj != null) {
            viewConfig.village = getInt(viewConfigObj, "village");
            viewConfig.peopleFaces = getInt(viewConfigObj, "people_faces");
            viewConfig.developments = getInt(viewConfigObj, "developments");
            viewConfig.globalMap = getInt(viewConfigObj, "global_map");
            viewConfig.units = getInt(viewConfigObj, "units");
            // "quest" maps to quests and "animation_view" to animationView; the JSON keys differ
            // from the field names, so renaming either side needs the matching string here changed
            // too.
            viewConfig.quests = getInt(viewConfigObj, "quest");
            viewConfig.tutorial = getInt(viewConfigObj, "tutorial");
            viewConfig.animationView = getInt(viewConfigObj, "animation_view");
        }
        entity.viewConfig = viewConfig;
        entity.isNewRealm = getBoolean(jsonObject, "isNewRealm");

        return entity;
    }
}
