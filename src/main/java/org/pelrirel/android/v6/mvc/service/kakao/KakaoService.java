/*
 * Declares one call, loadInvites, under code 58300. It takes a storeCode string and returns a
 * KakaoInviteEntity.
 */
package org.pelrirel.android.v6.mvc.service.kakao;

import org.pelrirel.android.v6.mvc.entity.kakao.KakaoInviteEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface KakaoService extends AsyncService {

	@ServiceMethod("58300")
	KakaoInviteEntity loadInvites(@Param("storeCode") String storeCode);
}
