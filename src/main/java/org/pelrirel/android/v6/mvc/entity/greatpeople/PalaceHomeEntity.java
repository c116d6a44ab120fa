/*
 * Two flags for the palace home: whether the tutorial is running and whether the archive is
 * available.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PalaceHomeEntity extends BaseEntity {

	private static final long serialVersionUID = 6768259990482140049L;

	public boolean inTutorial;
	public boolean isArchiveAvailable;
}
