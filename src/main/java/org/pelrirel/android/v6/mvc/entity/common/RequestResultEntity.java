package org.pelrirel.android.v6.mvc.entity.common;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * As from the server response
 *
 */
public class RequestResultEntity extends BaseEntity {

	/**
	 * If the request was successfully sent to the server
	 */
	public boolean success;
	
}
