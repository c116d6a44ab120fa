/*
 * Read-only view of a talent or skill bonus, implemented by TalentsItem and SkillsItem.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport.stats;

public interface BonusStats {

    String getBonus();

    String getName();

    String getDescription();

    int getId();

    int getLevel();
}
