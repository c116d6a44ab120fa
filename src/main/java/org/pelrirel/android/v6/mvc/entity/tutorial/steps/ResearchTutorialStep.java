/*
 * Adds a purpose string and an array of boxed research ids to the village-building step.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

public class ResearchTutorialStep extends VillageBuildingTutorialStep {
    private static final long serialVersionUID = 836027131755181536L;

    public String researchPurpose;
    public Integer[] researchIds;
}
