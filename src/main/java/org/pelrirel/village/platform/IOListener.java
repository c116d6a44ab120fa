/*
 * Callbacks for village events (load, resume, building timer and tap, tint end, disposal), plus a
 * request for a building-name texture.
 */
package org.pelrirel.village.platform;

import com.badlogic.gdx.graphics.Texture;

public interface IOListener {
    void onVillageLoaded();

    boolean onVillageResume();

    void onBuildingTimerFinished(int id, boolean notReadyBuild);

    void onBuildingTap(int id);

    void onTintEnd();

    Texture requestBuildingName(int id, int hqLvl);

    void willDispose();
}
