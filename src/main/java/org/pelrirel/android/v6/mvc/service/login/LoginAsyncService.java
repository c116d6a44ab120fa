/*
 * Declares login and registration requests as an AsyncService interface, from terms loading
 * through password, partner, guest and third-party sign-in, each bound to a ServiceMethod code
 * with Param keys. Guest registration and guest login both send the supported view map. The three
 * third-party sign-ins share one code and differ in their payload and signWith value. The nested
 * user-data bean is the payload for the last of them.
 */
package org.pelrirel.android.v6.mvc.service.login;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.entity.huawei.HuaweiUserData;
import org.pelrirel.android.v6.mvc.entity.login.GuestRegisterEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;
import org.pelrirel.android.v6.mvc.entity.stats.PlayerStatsGoogle;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface LoginAsyncService extends AsyncService {

	/**
	 * Distinct partner ids, one to ten. As interface fields they are implicitly public static
	 * final, so values compiled into callers change only when those callers are rebuilt.
	 */
	int PARTNER_FACEBOOK = 1;
	int PARTNER_ODNK = 2;
	int PARTNER_ODNK_ARAB = 3;
	int PARTNER_VK = 4;
	int PARTNER_Y8 = 5;
	int PARTNER_YAHOO = 6;
	int PARTNER_XIAOMI = 7;
	int PARTNER_CAFEBAZAAR = 8;
	int PARTNER_FACEBOOK_BT = 9;
	int PARTNER_VIBER = 10;

	@ServiceMethod("31101")
	TermsOfUseEntity loadTerms();

	@ServiceMethod("101")
	LoginEntity login(
			@Param("username") String username,
			@Param("password") String password);

	@ServiceMethod("1015")
	LoginEntity partnerLogin(@Param("userData") UserData userData,
	                         @Param("partnerId") int partnerId);

	/**
	 * The map is nested, with outer keys mapping to inner key-value maps, and is sent whole under
	 * supportedViews.
	 */
	@ServiceMethod("1017")
	GuestRegisterEntity guestRegister(@Param("supportedViews") Map<String, Map<String, String>> map);

	@ServiceMethod("1018")
	VillageEntity guestLogin(
			@Param("username") String username,
			@Param("supportedViews") Map<String, Map<String, String>> map);

	/**
	 * The three sign-in methods below share this code; argument order differs, with signWith first
	 * only in the last one.
	 */
	@ServiceMethod("10170")
	LoginEntity googleSignIn(@Param("token") String token,
			                 @Param("signWith") String signType,
			                 @Param("playerStats") PlayerStatsGoogle playerStats);

	@ServiceMethod("10170")
	LoginEntity huaweiSignIn(@Param("userData")HuaweiUserData userData,
							 @Param("signWith") String partnerName);

	@ServiceMethod("10170")
	LoginEntity kakaoSignIn(@Param("signWith") String partnerName,
	                        @Param("userData")KakaoUserData userData);

	/**
	 * Plain serializable bean: every field stays null until its setter runs, and there is no
	 * constructor that requires any of them.
	 */
	class KakaoUserData implements Serializable{
		private static final long serialVersionUID = 5856548357376371175L;
		private String playerId;
		private String token;
		private String username;
		private String imageUrl;
		private String countryISO;

		public String getPlayerId() {
			return playerId;
		}

		public void setPlayerId(String playerId) {
			this.playerId = playerId;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getCountryISO() {
			return countryISO;
		}

		public void setCountryISO(String countryISO) {
			this.countryISO = countryISO;
		}
	}
}
