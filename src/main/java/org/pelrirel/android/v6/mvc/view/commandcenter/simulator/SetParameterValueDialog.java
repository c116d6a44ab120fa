/*
 * A numeric keypad dialog that edits one ParametersModel. Digit and undo buttons build up the text
 * in an EditText. Confirm clamps that text and writes it into the model's selectedValue, and
 * getExtras returns the model under "set_param_value_result". create stores the model and icon
 * both in fields and in the argument bundle. onContentReady reads them back from the bundle when
 * the fields are null. The system keyboard is kept hidden, so digits come only from the on-screen
 * keys.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;
import org.kingdomsonline.android.cafebazaar.R;

public class SetParameterValueDialog extends ButtonDialog {

    private ParametersModel parameter;

    private int imageResId;

    private EditText input;

    public static SetParameterValueDialog create(ParametersModel parameter, int imageResId) {
        Bundle bundle = new Bundle();
        bundle.putInt("positive_bnt_txt_id", R.string.attack_select);
        bundle.putBoolean("positive_bnt", true);
        bundle.putString("title_txt", parameter.name);
        bundle.putInt("layout_r_id", R.layout.simulator_set_parameter_value_dialog);
        // Kept in the bundle so onContentReady can restore the parameter and icon when the fields
        // are null.
        bundle.putSerializable("parameter", parameter);
        bundle.putInt("image_res_id", imageResId);
        SetParameterValueDialog dialog = DialogFactory.createDialogOfClass(
                SetParameterValueDialog.class, bundle, null);
        dialog.parameter = parameter;
        dialog.imageResId = imageResId;
        return dialog;
    }

    @Override
    public final void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Keeps the soft keyboard hidden when the window first shows.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Overrides the margins of the div2 view from the layout, setting both to dp2.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.findViewById(R.id.div2).getLayoutParams();
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
        return view;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onContentReady(View view) {
        // This restore must run before the code below, which dereferences parameter and uses
        // imageResId.
        if (parameter == null && getArguments() != null) {
            parameter = (ParametersModel) getArguments().getSerializable("parameter");
            imageResId = getArguments().getInt("image_res_id");
        }
        super.onContentReady(view);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(imageResId);
        input = (EditText) view.findViewById(R.id.text_et);
        input.setText(String.valueOf(parameter.getSelectedOrValue()));
        // The event is still forwarded to the EditText so cursor placement works, then the
        // keyboard is hidden. Returning true consumes the touch.
        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }
        });
        LinearLayout holder = (LinearLayout) view.findViewById(R.id.keys_holder);
        // Every child of each row inside keys_holder gets this dialog as its click listener. Each
        // direct child of holder is cast to ViewGroup.
        for (int i = 0; i < holder.getChildCount(); i++) {
            ViewGroup group = (ViewGroup) holder.getChildAt(i);
            for (int j = 0; j < group.getChildCount(); j++) {
                group.getChildAt(j).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The sound plays for every click, including ids passed through to the superclass.
        soundFx.playSound();
        switch (view.getId()) {
            case R.id.one:
                newButton(1);
                break;
            case R.id.two:
                newButton(2);
                break;
            case R.id.three:
                newButton(3);
                break;
            case R.id.four:
                newButton(4);
                break;
            case R.id.five:
                newButton(5);
                break;
            case R.id.six:
                newButton(6);
                break;
            case R.id.seven:
                newButton(7);
                break;
            case R.id.eight:
                newButton(8);
                break;
            case R.id.nine:
                newButton(9);
                break;
            case R.id.zero:
                newButton(0);
                break;
            case R.id.undo:
                // -1 selects the delete branch of newButton, since only values of 0 or more are
                // appended.
                newButton(-1);
                break;
            // Confirm clamps the typed value into [min, max] and stores it in selectedValue. For
            // example, max 500 with 900 typed stores 500. Empty text instead resets selectedValue to
            // the minimum.
            case 111:
                Editable editable = input.getText();
                if (editable != null && !editable.toString().equals("")) {
                    // Keypad input is already capped at the maximum by clampValue, so this check
                    // mainly enforces the minimum before the int cast.
                    long val = Integer.valueOf(editable.toString());
                    if (val > parameter.getEffectiveMaxValue()) {
                        val = parameter.getEffectiveMaxValue();
                    } else if (val < parameter.getEffectiveMinValue()) {
                        val = parameter.getEffectiveMinValue();
                    }
                    parameter.selectedValue = (int) val;
                } else {
                    parameter.selectedValue = parameter.getEffectiveMinValue();
                }
                super.onClick(view);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public final Bundle getExtras() {
        Bundle savedState = new Bundle();
        savedState.putSerializable("set_param_value_result", parameter);
        return savedState;
    }

    /**
     * A digit is appended to the current text, and a lone "0" is replaced instead of prefixed, so
     * typing 7 after "0" gives "7". The result is capped at the maximum: with a maximum of 500,
     * "50" plus 1 becomes "501", then "500". The cursor moves to the end.
     */
    private void newButton(int value) {
        Editable editable = input.getText();
        if (value >= 0) {
            String text = "";
            if (editable != null) {
                String s = editable.toString();
                if (s.equals("0")) {
                    s = "";
                }
                text = String.format("%s%d", s, value);
                text = clampValue(text);
            }
            input.setText(text);
            input.setSelection(text.length());
        } else {
            // Undo drops the last character and re-caps the rest. A single character becomes "0".
            // Empty text is left unchanged.
            if (editable != null && editable.length() > 0) {
                if (editable.length() > 1) {
                    String text = editable.toString().subSequence(0, editable.length() - 1).toString();
                    text = clampValue(text);
                    input.setText(text);
                    input.setSelection(text.length());
                } else input.setText("0");
            }
        }
    }

    /**
     * Caps only at the effective maximum and leaves the minimum to the confirm step. Text that
     * Long.valueOf cannot parse, such as a number with too many digits, becomes the maximum.
     */
    private String clampValue(String input) {
        long val;
        try {
            if (input == null || input.equals("")) {
                val = parameter.getEffectiveMaxValue();
            } else {
                val = Long.valueOf(input);
                if (val > parameter.getEffectiveMaxValue()) {
                    val = parameter.getEffectiveMaxValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            val = parameter.getEffectiveMaxValue();
        }
        input = String.valueOf(val);
        return input;
    }

}
