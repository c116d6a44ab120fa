/*
 * Read-only contract for a calculator item. Unlike the tree interfaces, it does not extend
 * Serializable.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.caclulator;

public interface TechCalcItemModel {
    String getName();

    int getId();

    int getCurrentLevel();

    int getMaxLevel();

    String getPurpose();
}
