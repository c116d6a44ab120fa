/*
 * Receives an action on a chest list item and that item's position.
 */
package org.pelrirel.android.v6.mvc.view.ranking2;

public interface ChestActionListener {
    void onChestAction(ChestListView.ItemHolder item, int index);
}
