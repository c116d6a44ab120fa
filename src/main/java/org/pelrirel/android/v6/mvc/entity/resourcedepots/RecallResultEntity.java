/*
 * Outcome of a recall request: a success flag and a seconds count stored as a long.
 */
package org.pelrirel.android.v6.mvc.entity.resourcedepots;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RecallResultEntity extends BaseEntity {

	private static final long serialVersionUID = 8878493903191072918L;

	public boolean success;
	public long secondsToRecall;
}
