/*
 * Legend dialog for a chart tab: it shows one row per line name, each with a check box tinted in
 * that line's colour, and lets the user toggle which lines are shown. It reads the names, colours
 * and current visibility from its arguments, flips the visibility array in place as boxes are
 * pressed, and hands that same array back through getExtras.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.evolution;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.kingdomsonline.android.cafebazaar.R;

public class LegendDialog extends ButtonDialog {
    /**
     * Visibility flags taken from the arguments; row i reads and flips slot i, so the array must
     * be at least as long as the list of names.
     */
    boolean[] checkedStates;

    @Override
    public void onContentReady(View contentView) {
        super.onContentReady(contentView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        final String[] descriptions = arguments.getStringArray("strings");
        int[] colors = arguments.getIntArray("colors");

        TwoColumnsLayout checkBoxHolder = (TwoColumnsLayout) view.findViewById(R.id.checkboxes_holder);
        checkedStates = arguments.getBooleanArray("checkedCheckBoxes");
        List<View> checkBoxesWithText = new ArrayList<>();
        // One inflated row per name; the colour array must have at least as many entries as there
        // are names.
        for (int i = 0; i < descriptions.length; i++) {
            RelativeLayout checkBoxWithTextRow = (RelativeLayout) ((LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.evolution_check_box_with_text, null);
            final ImageButton button = (ImageButton) checkBoxWithTextRow
                    .findViewById(R.id.check_box);
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored flag is flipped first and the mark is then redrawn from it, so
                    // the array and the mark on screen agree.
                    checkedStates[index] = !checkedStates[index];
                    updateCheckMark(index, button);
                }
            });
            // The check box background must be a GradientDrawable for this cast; its fill is set
            // to the line's colour.
            GradientDrawable background = (GradientDrawable) button.getBackground();
            background.setColor(colors[i]);
            TextView lineText = (TextView) checkBoxWithTextRow
                    .findViewById(R.id.text_view);
            lineText.setText(descriptions[i]);
            updateCheckMark(index, button);
            checkBoxesWithText.add(checkBoxWithTextRow);
        }
        checkBoxHolder.setViews(checkBoxesWithText);
    }

    private void updateCheckMark(int i, ImageButton button) {
        if (checkedStates[i]) {
            button.setImageDrawable(getResources().getDrawable(R.drawable.check_mark));
        } else {
            button.setImageDrawable(null);
        }
    }

    /**
     * Builds the base arguments: a neutral button labelled with the ok string, the dialog title
     * and the scrollable content layout. Callers add the legend data to the returned bundle.
     */
    public static Bundle notifyCloseCallbacks() {
        Bundle dialogArgs = new Bundle();
        dialogArgs.putInt("neutral_btn_txt_id", R.string.ok);
        dialogArgs.putBoolean("neutral_btn", true);
        dialogArgs.putInt("title_txt_id", R.string.evolution_legend_dialog_title);
        dialogArgs.putInt("layout_r_id_scrollable", R.layout.evolution_legend_dialog_layout);
        return dialogArgs;
    }

    @Override
    public Bundle getExtras() {
        Bundle extras = new Bundle();
        // Returns the same array the rows toggle, under the key the chart tab reads back in its
        // button listener.
        extras.putBooleanArray("checkedCheckBoxes", checkedStates);
        return extras;
    }
}
