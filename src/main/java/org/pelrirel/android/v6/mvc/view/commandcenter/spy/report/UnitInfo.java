/*
 * Unit data for a spy report; the unit list reads only getType for its image and getCount.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

public interface UnitInfo {
    String getType();

    int getCount();

    String getTitle();

    int getAttack();

    int getHitPoints();

    double getSpeed();

    int getCarryingCapacity();

    double getUpkeep();

    double getPillageStrength();

    String getDescription();
}
