/*
 * Shows a missing-requirements dialog that lists lacking resources and records in selectedResource
 * which one is missing most. A shop button is added unless the tutorial is running. If nothing is
 * missing and no gold button is asked for, nothing is added and selectedResource keeps its earlier
 * value.
 */
package org.pelrirel.android.v6.mvcfork.resourcebar;

import android.view.Gravity;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.view.build.MissingRequirementsDialog;
import org.kingdomsonline.android.cafebazaar.R;

public final class ResourceBarView extends MissingRequirementsDialog {
    // Resource that is missing the most: 0 wood, 1 iron, 2 stone, 3 gold
    public int selectedResource;

    @Override
    public final void addMissingResources(LinearLayout container, long wood, long stone, long iron, long gold, boolean appendGoldButton) {
        // Any positive amount lists all four resources in the order wood, stone, iron, gold.
        if (gold > 0 || iron > 0 || stone > 0 || wood > 0) {
            addTitle(container, getInsufficientMessage());
            addResourceRow(container, wood, R.drawable.img_res_wood, false);
            addResourceRow(container, stone, R.drawable.img_res_stone, false);
            addResourceRow(container, iron, R.drawable.img_res_iron, false);
            addResourceRow(container, gold, R.drawable.img_res_gold, false);
            long max = Math.max(Math.max(wood, iron), Math.max(stone, gold));
            // Ties favour gold, then stone, then iron, then wood; for example, wood 50, stone 50,
            // iron 10 and gold 0 give max 50, which does not match gold but does match stone, so
            // the result is 2.
            selectedResource = max == gold ? 3 : max == stone ? 2 : max == iron ? 1 : 0;
            addShopButton(container);
        } else if (appendGoldButton) {
            addTitle(container, getInsufficientMessage());
            addResourceRow(container, gold, R.drawable.img_res_gold, true);
            selectedResource = 3;
            addShopButton(container);
        }
    }

    private void addShopButton(LinearLayout container) {
        // No shop button is added during the tutorial.
        if (!inTutorial) {
            IOButton okButton = new IOButton(getActivity());
            // 1001 identifies the shop button in the click handler
            okButton.setId(1001);
            okButton.setText(R.string.shop);
            okButton.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            int m = getResources().getDimensionPixelOffset(R.dimen.dp5);
            // Equal dp5 margins on every side keep the centred button apart from the rows above
            // it.
            params.setMargins(m, m, m, m);
            okButton.setLayoutParams(params);
            container.addView(okButton);
        }
    }
}
