/*
 * Result of registering a new player: a success flag, realm language, rules id, download items, a
 * view config and a total size, like the guest registration result.
 */
package org.pelrirel.android.v6.mvc.entity.login.register;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public class RegisterNewPlayerEntity extends BaseEntity {

    private static final long serialVersionUID = 8793768540081491201L;
    public boolean success;
    public String realmLanguage;
    public int rulesId;
    public VillageEntity.DownloadItem[] downloads;
    public ChooseRealmEntity.ViewConfig viewConfig;
    public long totalSize;


}
