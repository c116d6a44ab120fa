/*
 * Result of a guest registration: a success flag, the assigned user name, realm language and rules
 * id, a new-realm flag, download items, a view config and a total size.
 */
package org.pelrirel.android.v6.mvc.entity.login;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public class GuestRegisterEntity extends BaseEntity {

    public boolean success;
    public String registeredUserName;
    public String realmLanguage;
    public int rulesId;
    public boolean isNewRealm;
    public VillageEntity.DownloadItem[] downloads;
    public ChooseRealmEntity.ViewConfig viewConfig;
    public long totalSize;
}
