/*
 * Lets the player enter a name for a new alliance and passes it to the controller when the create
 * button is pressed. An input filter limits typing to letters, digits and underscores, and the
 * soft keyboard is asked to stay visible. Loading starts in onCreate through controller.loadData.
 * Once the model reports success, refreshContent asks the controller to load the alliance. A
 * returned result reloads the data.
 */
package org.pelrirel.android.v6.mvc.view.alliance.createalliance;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import org.pelrirel.android.v6.mvc.controller.alliance.home.AllianceCreateController;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class CreateAllianceView extends
        BaseViewFragment<CreateAllianceEntity, AllianceCreateController> {

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.create_alliance);
    }

    @Override
    public final void onViewReady(final View view) {
        createButton = (Button) view.findViewById(R.id.create_alliance_button);
        createButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                // The listener reads nameInput only at click time, so it does not matter that
                // nameInput is assigned after the listener is set.
                String name = nameInput.getText().toString();
                controller.createAlliance(name);
            }

        });

        nameInput = (EditText) view.findViewById(R.id.create_alliance_name);
        // Only letters, digits and underscores are allowed in the alliance name
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start,
                    int end, Spanned dest, int dstart, int dend) {
                // Deletions pass, because start equals end and the loop does not run. Returning ""
                // drops the whole inserted chunk if any one char fails, so pasting "ab-c" inserts
                // nothing rather than "abc". Returning null keeps the input as typed.
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (!Character.isLetterOrDigit(c) && (c != '_')) {
                        return "";
                    }
                }
                return null;
            }
        };
        nameInput.setFilters(new InputFilter[] { filter });

        // Asks for the keyboard to be shown whenever this window gains focus.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public final void refreshContent() {
        // Until the model reports success, a refresh does nothing.
        if (model.success) {
            controller.loadAlliance();
        }
    }

    @Override
    public final void onCreate(Bundle result) {
        super.onCreate(result);
        controller.loadData();
    }

    /**
     * Returned to from the create/join page that loadData opens over this screen: that page stands
     * for this one, so the return goes on to the main view.
     */
    @Override
    public final void onResult(Bundle args) {
        super.onResult(args);
        reloadData();
    }

    EditText nameInput;
    private Button createButton;

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_create_alliance;
    }
}
