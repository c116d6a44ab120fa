/*
 * Widget entity for a privacy-settings reward, tagged PIVACY_SETTINGS_REWARD in its constructor.
 * It holds an hours-income value, a claim flag and two SettingItem records. Each SettingItem has
 * an id, a boolean value, a category id and a version.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class PrivacySettingsWidget extends VillageWidget {

    private static final long serialVersionUID = 6807887820754655638L;
    public int hoursIncome;
    public boolean canClaim;
    public SettingItem mailGameRelatedSettings;
    public SettingItem mailThirdPartySettings;

    public PrivacySettingsWidget() {
        this.setWidgetType(Type.PIVACY_SETTINGS_REWARD);
    }

    public static class SettingItem implements Serializable {
        private static final long serialVersionUID = -1978583975084012945L;
        public int id;
        public boolean value;
        public int categoryId;
        public int version;
    }
}
