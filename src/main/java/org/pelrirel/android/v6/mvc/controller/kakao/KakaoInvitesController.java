/*
 * Loads one tab of the Kakao friends view by tab id and hands each result to a ServiceCallback
 * built with that same id.
 */
package org.pelrirel.android.v6.mvc.controller.kakao;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.kakao.KakaoService;
import org.pelrirel.android.v6.mvc.view.kakao.KakaoFriendsView;

public final class KakaoInvitesController extends ViewControllerBase<KakaoFriendsView> {

    public KakaoInvitesController() {
        super(KakaoFriendsView.class);
    }

    @Override
    public final void loadTab(int id) {
        switch (id) {
            case 0:
                AsyncServiceFactory.createAsyncService(KakaoService.class, new ViewControllerBase.ServiceCallback(0))
                        .loadInvites(String.valueOf(ReleaseConfigurations.currentStore.code));
                break;
            case 1:
                // Tab 1 is answered at once with an empty RequestResultEntity, and any id other
                // than 0 or 1 loads nothing.
                new ViewControllerBase.ServiceCallback(1).onServiceResult(new RequestResultEntity());
                break;
        }
    }
}
