/*
 * Base entity whose subclasses supply a MissionsSummary through getMissions, so callers need not
 * know the concrete entity class.
 */
package org.pelrirel.android.v6.mvc.entity.missions;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public abstract class MissionsAbstractEntity extends BaseEntity {

	private static final long serialVersionUID = 5558979799480592320L;

	public abstract MissionsSummary getMissions();
}
