/*
 * Builds the body of a button dialog that lists the victim names of one aggressor. onCreateView
 * lets the parent class build the dialog, reads the AggressorsItem stored under the "victims"
 * argument and puts one padded TextView per name into a vertical LinearLayout. It then adds that
 * list to the view_to_insert_non_scrollable container and makes the container visible.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.aggressors;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * @description Dialog used to display the victims of the current Aggressors item
 */
public class AggressorVictimsDialog extends ButtonDialog {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup victimsLayout = (ViewGroup) contentView.findViewById(R.id.view_to_insert_non_scrollable);
        // This is the whole serialized item, not just its names; AggressorsFragment puts it under
        // this key when its victims footer button is pressed.
        AggressorsEntity.AggressorsItem aggressor = (AggressorsEntity.AggressorsItem) this.getArguments().get("victims");

        // One params object is shared by the list and by every row.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final LinearLayout victimsList = new LinearLayout(getActivity());
        victimsList.setLayoutParams(lp);
        victimsList.setOrientation(LinearLayout.VERTICAL);
        victimsList.setPadding(newButton(14), 0, newButton(14), 0);

        // Rows follow the order of the victims array, one row per entry, duplicates included.
        for (String victimName : aggressor.victims) {
            TextView tv = new TextView(getActivity());
            tv.setLayoutParams(lp);
            tv.setPadding(0, newButton(5), 0, newButton(5));
            tv.setText(victimName);
            victimsList.addView(tv);
        }

        victimsLayout.addView(victimsList);
        victimsLayout.setVisibility(View.VISIBLE);
        return contentView;
    }

    // Converts dp to pixels.
    private static int newButton(int dp) {
        // Scales by the system display density and truncates the result: at density 1.5, 5 dp
        // gives 7.5 and so 7 px, and 14 dp gives 21 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
