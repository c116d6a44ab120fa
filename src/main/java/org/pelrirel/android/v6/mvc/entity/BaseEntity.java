/*
 * Base for server response entities with the shared envelope fields; Serializable so they fit the
 * callbacks' result type.
 */
package org.pelrirel.android.v6.mvc.entity;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {

	private static final long serialVersionUID = 4536024857445970987L;
	public String apiVersion;
	public String method;
	public String responseId;
	public Error error;
	public Message[] messages;
	public GlobalData globalData;
	
	public final boolean hasError() {
		return error != null;
	}
	
	/**
	 * An empty array counts the same as null.
	 */
	public final boolean hasMessages() {
		return messages != null && messages.length > 0;
	}
}
