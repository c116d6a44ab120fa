package org.pelrirel.android.v6.mvc.entity.tutorial;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The reply of the tutorial service calls; the step itself arrives in globalData.tutorialData.
 */
public class TutorialResponseEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
