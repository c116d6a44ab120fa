/*
 * Edits an alliance's description in a text field with a live character counter, and saves it
 * through an async service. refreshContent sets the counter template and fills the field from the
 * model's HTML, and every text change then updates the counter. Save sends the field's plain text
 * through AllianceDescriptionEditAsyncService, using an EditForwardCallback that wraps the
 * controller and its listener. onResult hides the loading indicator and shows the returned
 * messages. When a message of type 1 is present, it also flags the change for the returning view
 * and reloads.
 */
package org.pelrirel.android.v6.mvc.view.alliance.description;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.description.AllianceDescriptionEditController;
import org.pelrirel.android.v6.mvc.controller.alliance.description.EditForwardCallback;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEditEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.AllianceDescriptionEditAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceDescriptionEditView
        extends
        BaseViewFragment<AllianceDescriptionEditEntity, AllianceDescriptionEditController>
        implements HoldingController.Callback {

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.alliance_description_edit);
    }

    @Override
    public final void onViewReady(final View view) {
        // Registers this view, as a HoldingController.Callback, on the controller before any save
        // can be made.
        controller.updateCallback = this;

        descriptionEdit = (EditText) view
                .findViewById(R.id.edit_description_edit_text);
        descriptionEdit.setSelected(false);

        descriptionEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                updateCounter();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable text) {

            }
        });

        saveButton = (Button) view.findViewById(R.id.edit_description_button);
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                // getText().toString() drops the spans that refreshContent built from HTML, so the
                // text sent is plain.
                String description = descriptionEdit.getText().toString();
                AllianceDescriptionEditController allianceDescriptionEditController = controller;
                // A new service and callback are built on each click, and the controller's
                // listener is read at click time.
                AsyncServiceFactory.createAsyncService(
                        AllianceDescriptionEditAsyncService.class,
                        new EditForwardCallback(
                                allianceDescriptionEditController,
                                allianceDescriptionEditController.listener))
                        .doDescriptionEdit(description);
            }
        });

        counterText = (TextView) view
                .findViewById(R.id.edit_description_value);

        // A focusable container can take focus itself, so focus does not have to rest on the edit
        // field.
        viewContainer.setFocusable(true);
        viewContainer.setFocusableInTouchMode(true);

    }

    @Override
    public final void refreshContent() {
        // The template must be set before the setText call below, because setText fires
        // onTextChanged, and that calls updateCounter, which formats with maxSymbolsText.
        maxSymbolsText = getStringSafely(R.string.alliance_description_max_symbols);
        Spanned description = ViewUtils
                .toSpannedHtml(model.description);
        descriptionEdit.setText(description);
        updateCounter();
    }

    final void updateCounter() {
        // Counts the Java chars of the current text, so "Hello" passes 5 to the template. A
        // character outside the basic plane counts as two.
        int counter = descriptionEdit.getText().toString().length();
        String text = LocaleUtil.format(maxSymbolsText, counter);
        counterText.setText(text);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(
            Object result, Bundle bundle) {
        hideLoadingIndicator();

        if (result instanceof BaseEntity) {
            BaseEntity entity = (BaseEntity) result;
            showEntityMessages(entity);
            // Any other result only hides the indicator and shows its messages, with no reload and
            // no change flag.
            if (BaseViewFragment.hasMessageOfType(entity, new int[] { 1 })) {
                notifyDataChanged();
                reloadData();
            }
        }
    }

    /**
     * Marks the description as changed, so the view this one returns to is restarted with fresh
     * data ("refresh_view" in the arguments getViewArguments hands back).
     */
    private void notifyDataChanged() {
        // Creates the bundle on first use so the flag has a place to be stored.
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("refresh_view", true);
    }

    private TextView counterText;
    private Button saveButton;
    private String maxSymbolsText;

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_alliance_description_edit;
    }

    EditText descriptionEdit;
}
