/*
 * Adds to the village-building step a map from string keys to required worker counts.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import java.util.Map;

public class HireTutorialStep extends VillageBuildingTutorialStep {
    private static final long serialVersionUID = 2970485411874480477L;

    public Map<String, Integer> requiredWorkers;
}
