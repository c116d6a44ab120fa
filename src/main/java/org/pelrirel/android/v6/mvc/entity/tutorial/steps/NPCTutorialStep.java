/*
 * Adds to the village-building step an NPCData reference and three progress flags: mobilization
 * done, attack going and report available.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;

public class NPCTutorialStep extends VillageBuildingTutorialStep {
    private static final long serialVersionUID = -4407258418453353111L;

    public NPCData npc;
    public boolean mobilizationDone;
    public boolean attackIsGoing;
    public boolean reportAvailable;
}
