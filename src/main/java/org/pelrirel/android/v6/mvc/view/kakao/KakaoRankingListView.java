/*
 * Ranking page, the second tab of KakaoFriendsView: it returns layout id 0, always reports not
 * refreshing, and does nothing on refresh.
 */
package org.pelrirel.android.v6.mvc.view.kakao;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.kakao.KakaoRankingEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;

public final class KakaoRankingListView extends TabFragment<KakaoRankingEntity, Controller>{

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public boolean isRefreshing2() {
		return false;
	}
	
	@Override
	public void refreshContent() {}
}
