/*
 * Adds to the village-building step an NPCData reference and flags for a mission being sent and
 * arriving.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;

public class SpyNPCTutorialStep extends VillageBuildingTutorialStep {
    private static final long serialVersionUID = 6704038439677126552L;
    public NPCData npc;
    public boolean missionSent;
    public boolean missionArrived;
}
