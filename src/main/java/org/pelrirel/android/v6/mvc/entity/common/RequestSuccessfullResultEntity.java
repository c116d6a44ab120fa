package org.pelrirel.android.v6.mvc.entity.common;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * As from the server response
 * 
 */
public class RequestSuccessfullResultEntity extends BaseEntity {
	/**
	 * Fixed so serialized copies stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = -1455378238185555330L;
	/**
	 * If the request was successfully sent to the server
	 */
	public boolean isSuccessfull;

}
