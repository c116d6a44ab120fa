/*
 * Shows a dialog that asks for an email address and enables its positive button only after the
 * text passes TextHelper.isValidEmail. Each edit restarts a 1.5-second delay on a Handler, so the
 * check runs only once typing pauses. A passing check stores the address in the Bundle that
 * getExtras returns. When the fragment is added and visible, the check also recolours the
 * validation message and toggles the button. The validation Runnable is built in onCreateView
 * before the optional initial address is typed in, so that prefill already schedules a check.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.util.TextHelper;
import org.kingdomsonline.android.cafebazaar.R;

public final class EmailInputDialog extends ButtonDialog {
    private EditText emailInput;
    private TextView validationMessage;
    /**
     * Holds the last address that passed validation under "entered_mail"; getExtras returns this
     * same Bundle.
     */
    private Bundle pendingState = new Bundle();
    private Handler handler = new Handler();
    private Runnable validationTask;
    private String initialEmail;

    /**
     * The handler and pending state are also created for an instance the system recreates through
     * the default constructor.
     */
    public static EmailInputDialog newInstance(Bundle extras, String initialEmail) {
        EmailInputDialog dialog = new EmailInputDialog();
        // The caller's extras Bundle is changed in place: the layout id is added before it becomes
        // the fragment arguments.
        extras.putInt("layout_r_id_scrollable", R.layout.email_input_dialog);
        dialog.setArguments(extras);
        dialog.pendingState = new Bundle();
        dialog.handler = new Handler();
        // initialEmail is a plain field and is not put into the arguments, so an instance created
        // through the default constructor has no prefill.
        dialog.initialEmail = initialEmail;
        return dialog;
    }

    private TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (handler != null) {
                // Removing before posting keeps at most one check pending, so a burst of
                // keystrokes gives a single validation 1500 ms after the last change.
                handler.removeCallbacks(validationTask);
                handler.postDelayed(validationTask, 1500);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        Bundle extras = this.getArguments();
        TextView infoText = (TextView) root.findViewById(R.id.email_info);
        infoText.setText(extras.getString("info_txt_key"));
        TextView additionalInfo = (TextView) root.findViewById(R.id.email_note);
        additionalInfo.setText(extras.getString("additional_txt_key"));
        // getInt returns 0 when the key is absent; TextView.setTextSize with a bare number uses
        // sp.
        additionalInfo.setTextSize(extras.getInt("additional_txt_size_sp"));

        emailInput = (EditText) root.findViewById(R.id.email_input);
        emailInput.addTextChangedListener(emailWatcher);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        validationTask = new Runnable() {
            @Override
            public void run() {
                String entered = emailInput.getText().toString();
                if (TextHelper.isValidEmail(entered)) {
                    pendingState.putString("entered_mail", entered);
                    // The check runs 1.5 s after the edit, when the dialog may already be gone, so
                    // the views are touched only while it is added and visible; storing the
                    // address does not depend on this.
                    if (isAdded() && isVisible()) {
                        validationMessage.setTextColor(getResources().getColor(R.color.TextColorGreen));
                        positiveButton.setEnabled(true);
                    }
                } else if (isAdded() && isVisible()) {
                    validationMessage.setTextColor(getResources().getColor(R.color.TextColorRed));
                    positiveButton.setEnabled(false);
                }
            }
        };
        // setText fires afterTextChanged, so a valid prefilled address enables the button after
        // the usual delay.
        if (initialEmail != null) {
            emailInput.setText(initialEmail);
        }
        validationMessage = (TextView) root.findViewById(R.id.email_validation_msg);
        // The button starts disabled and stays so until a check passes.
        positiveButton.setEnabled(false);
        return root;
    }

    @Override
    public Bundle getExtras() {
        return pendingState;
    }
}
