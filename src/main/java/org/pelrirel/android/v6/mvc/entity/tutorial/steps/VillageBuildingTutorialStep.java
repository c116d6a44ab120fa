/*
 * Base of every step type shown here except UserTutorialStep, adding the boxed integer array
 * villageArrows to TutorialData.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;

public class VillageBuildingTutorialStep extends TutorialData {
    private static final long serialVersionUID = -4055103015419446173L;

    public Integer[] villageArrows;
}
