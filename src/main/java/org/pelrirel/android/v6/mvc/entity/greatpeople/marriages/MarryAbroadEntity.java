/*
 * Carries one flag reporting whether sending succeeded.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.marriages;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MarryAbroadEntity extends BaseEntity {

	private static final long serialVersionUID = 4373983368336930327L;
	public boolean isSuccessfullySent;
}
