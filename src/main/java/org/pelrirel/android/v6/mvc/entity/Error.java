/*
 * Error carried in a response; its presence alone makes hasError true.
 */
package org.pelrirel.android.v6.mvc.entity;

import java.io.Serializable;

public class Error implements Serializable {

	private static final long serialVersionUID = 3460246849722732833L;
	public String message;
	public String code;
}
