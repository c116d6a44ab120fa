/*
 * Adds to the village-building step a map from string keys to unit counts.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import java.util.Map;

public class TrainingTutorialStep extends VillageBuildingTutorialStep {
    private static final long serialVersionUID = 2278714721716105253L;

    public Map<String, Integer> units;
}
