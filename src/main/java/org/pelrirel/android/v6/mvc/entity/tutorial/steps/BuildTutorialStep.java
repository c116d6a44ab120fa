/*
 * Adds to the village-building step a building id, a purpose string, and flags for whether the
 * build has started and finished.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

public class BuildTutorialStep extends VillageBuildingTutorialStep {
    private static final long serialVersionUID = -4372635129880201695L;

    public int buildingId;
    public String buildingPurpose;
    public boolean buildStarted;
    public boolean buildFinished;
}
