/*
 * Holds an array of notification settings, each an int type paired with a boolean value. A
 * separate flag tells whether unregistering is allowed.
 */
package org.pelrirel.android.v6.mvc.entity.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class OtherSettingsEntity extends BaseEntity {

    private static final long serialVersionUID = 2147295687341695517L;
    public NotificationsItem[] notifications;
    public boolean canUnregister;

    public static class NotificationsItem implements Serializable {
        private static final long serialVersionUID = 3198449900358687942L;
        public int type;
        public boolean value;
    }
}
