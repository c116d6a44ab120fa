/*
 * Supplies image id, level, name and optional description for one skill row.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

public interface SkillInfo {
    int getImageId();

    int getTalentLevel();

    String getName();

    String getDescription();
}
