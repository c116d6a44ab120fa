/*
 * Read-only view of one army unit's stats, which DeploymentView passes around and reads to fill
 * its move slider and info dialog.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.deployment;

public interface DeploymentUnit {

    String getId();

    String getTitle();
    
    int getRank();
    
    int getTier();

    String getDescription();

    int getAttack();

    int getHitPoints();

    double getSpeed();

    int getCarryingCapacity();

    double getPillageStrength();

    double getUpkeep();

}
