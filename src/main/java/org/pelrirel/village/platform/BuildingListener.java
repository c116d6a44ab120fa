package org.pelrirel.village.platform;

import com.badlogic.gdx.graphics.Texture;

/**
 * Callbacks a building makes to the village that holds it.
 */
public interface BuildingListener {
    void onTimerFinished(int id, boolean isFinished);

    void onTintStart(int buildingId);

    void onTintEnd(int buildingId);

    Texture requestBuildingName(int buildingId, int buildingType);
}
