package org.pelrirel.android.v6.mvc.entity.viber;

import java.io.Serializable;

/**
 * The body of Viber's on_active_user ping (BaseActivity): the app id, the player's user id and
 * the player's Viber token, written by Gson under these field names.
 */
public class ViberPingEntiy implements Serializable {

	private static final long serialVersionUID = 1L;
	public int app_id;
	public String user_id;
	public String token;
}
