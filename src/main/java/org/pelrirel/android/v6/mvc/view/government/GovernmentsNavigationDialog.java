/*
 * Shows a dialog with an info text and two buttons, close and go there, on top of ButtonDialog.
 * newInstance passes the title, layout and button setup through the arguments bundle, but hands
 * the text and listener over as plain fields; onContentReady finds the text view, which
 * onCreateView then fills.
 */
package org.pelrirel.android.v6.mvc.view.government;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.kingdomsonline.android.cafebazaar.R;

public final class GovernmentsNavigationDialog extends ButtonDialog {
    private TextView infoTextView;
    private String text;

    public static GovernmentsNavigationDialog newInstance(String text, ButtonClickListener listener) {
        GovernmentsNavigationDialog dialog = new GovernmentsNavigationDialog();
        dialog.text = text;
        dialog.listener = listener;
        Bundle args = new Bundle();
        args.putInt("title_txt_id", R.string.dialog_title_default);
        args.putInt("layout_r_id", R.layout.dialog_governments_navigation);
        args.putInt("negative_btn_txt_id", R.string.close);
        args.putBoolean("negative_bnt", true);
        args.putInt("positive_bnt_txt_id", R.string.go_there);
        args.putBoolean("positive_bnt", true);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onContentReady(View view) {
        super.onContentReady(view);

        infoTextView = (TextView) view.findViewById(R.id.governments_info_text_view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The text is kept only in a field, not in the arguments, so a dialog recreated by the
        // system has it null and dismisses itself. The text view must already have been found by
        // onContentReady during super.onCreateView.
        if (text == null) {
            dismiss();
        } else {
            infoTextView.setText(text);
        }
        return rootView;
    }
}
