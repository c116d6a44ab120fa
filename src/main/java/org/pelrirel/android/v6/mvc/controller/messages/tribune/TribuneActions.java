/*
 * Declares the five actions a tribune-style board controller handles: posting, paging, opening and
 * inviting players.
 */
package org.pelrirel.android.v6.mvc.controller.messages.tribune;

public interface TribuneActions {
	void sendText(String text);

	void loadPage(int selected);

	void openPlayer(int userId);

	void invitePlayer(int userId);

	void loadFirstPage();
}
