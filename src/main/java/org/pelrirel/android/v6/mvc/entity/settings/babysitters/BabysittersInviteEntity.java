/*
 * Carries a flag for whether more babysitters can be invited, and a rules text in the capitalized
 * field Rules.
 */
package org.pelrirel.android.v6.mvc.entity.settings.babysitters;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BabysittersInviteEntity extends BaseEntity {
	private static final long serialVersionUID = -72373929377769011L;
	public boolean canInviteMoreBabysitters;
	public String Rules;
}
