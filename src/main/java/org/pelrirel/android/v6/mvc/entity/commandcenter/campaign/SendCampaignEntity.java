/*
 * Carries one success flag on top of what BaseEntity already holds.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.campaign;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SendCampaignEntity extends BaseEntity {
	private static final long serialVersionUID = -8651578487588322055L;
	public boolean success;
}
