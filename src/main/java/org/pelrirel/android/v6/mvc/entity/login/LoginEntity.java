/*
 * Result of a login attempt, with the same download, view config and size fields as guest
 * registration, but a hint and a just-registered flag instead of realm language and rules id.
 */
package org.pelrirel.android.v6.mvc.entity.login;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public class LoginEntity extends BaseEntity {

    private static final long serialVersionUID = -4008607700919144963L;
    public boolean success;
    public String registeredUserName;
    public String hint;
    public boolean justRegistered;
    public boolean isNewRealm;
    public VillageEntity.DownloadItem[] downloads;
    public ChooseRealmEntity.ViewConfig viewConfig;
    public long totalSize;
}
