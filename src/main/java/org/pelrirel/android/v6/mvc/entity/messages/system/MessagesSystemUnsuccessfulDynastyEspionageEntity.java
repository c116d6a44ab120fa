/*
 * Holds an unsuccessful dynasty espionage message with the user's name and id and an error message
 * field.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemUnsuccessfulDynastyEspionageEntity extends BaseEntity {
	private static final long serialVersionUID = 638080937623532250L;
	public String userName;
	public int userId;
	public String errorMessage;
}
