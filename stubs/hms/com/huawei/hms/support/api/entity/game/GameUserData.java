// Stand-in for com.huawei.hms.support.api.entity.game.GameUserData (Huawei Mobile Services),
// which the build cannot use. Only the getters the app calls.
package com.huawei.hms.support.api.entity.game;

public class GameUserData {
	private String displayName;
	private String gameAuthSign;
	private Integer isAuth;
	private String playerId;
	private Integer playerLevel;
	private String ts;

	public String getDisplayName() {
		return displayName;
	}

	public String getGameAuthSign() {
		return gameAuthSign;
	}

	public Integer getIsAuth() {
		return isAuth;
	}

	public String getPlayerId() {
		return playerId;
	}

	public Integer getPlayerLevel() {
		return playerLevel;
	}

	public String getTs() {
		return ts;
	}
}
