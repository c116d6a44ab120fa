/*
 * The tab page where the player enters an alliance name and asks the controller to create the
 * alliance. The name field drops any edit that contains a character other than a letter, digit or
 * underscore. The gold price from the model is shown only when it is positive. Because the
 * fragment registers as the controller's update callback, creation results come back to
 * onResult(Object, Bundle). On success it shows a loading indicator and refreshes the controller,
 * and on failure it shows the entity's messages. The Bundle-only onResult closes the hosting
 * activity, then calls cancel2.
 */
package org.pelrirel.android.v6.mvcfork.alliance.createjoin;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvcfork.alliance.create.AllianceCreateController;
import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class CreateAllianceFragment extends TabFragment<CreateJoinAllianceEntity, AllianceCreateController> implements HoldingController.Callback {
    EditText nameInput;

    private TextView priceView;

    public CreateAllianceFragment() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_create_alliance_fork;
    }

    @Override
    public final void onViewReady(View view) {
        // Registering as the update callback routes the results of createAlliance to the onResult
        // methods below.
        controller.updateCallback = this;
        ((Button) view.findViewById(R.id.create_alliance_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                hideKeyboard();

                // nameInput is only assigned further down, but it is read only when the button is
                // clicked, by which time onViewReady has finished.
                String name = CreateAllianceFragment.this.nameInput.getText().toString();
                controller.createAlliance(name);
            }
        });

        nameInput = ((EditText) view.findViewById(R.id.create_alliance_name));
        // Only letters, digits and underscores are accepted in the alliance name
        InputFilter filter = new InputFilter() {
            // Any invalid character rejects the whole inserted range: pasting "ab-c" inserts
            // nothing, not "abc". Returning null keeps the text as typed.
            public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char currentChar = source.charAt(i);
                    if (!(Character.isLetterOrDigit(currentChar) || currentChar == '_')) {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces every filter already on the field, including any length limit
        // declared in the layout.
        nameInput.setFilters(new InputFilter[]{filter});
        priceView = (TextView) view.findViewById(R.id.price);
        final Activity activity = getActivity();
        // The join page sets ALWAYS_HIDDEN on the same window, so the keyboard mode depends on
        // which page ran onViewReady last.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public final void refreshContent() {
        int goldPrice = model.goldPrice;
        // A price of 0 or less hides the row. A price of 1500 shows the market_price label, a
        // colon, and 1500 formatted by NumberFormatter.
        if (goldPrice > 0) {
            String priceText = String.format("%s: %s", getString(R.string.market_price), NumberFormatter.formatNumber(goldPrice));
            priceView.setText(priceText);
            priceView.setVisibility(View.VISIBLE);
        } else {
            priceView.setVisibility(View.GONE);
        }
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle bundle) {
        // Results of any other type are ignored here.
        if (result != null && result instanceof CreateAllianceEntity) {
            if (((CreateAllianceEntity) result).success) {
                showLoadingIndicator();
                controller.refresh();
            } else {
                showEntityMessages((BaseEntity) result);
            }
        }
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    @Override
    public final void onResult(Bundle bundle) {
        super.onResult(bundle);
        // The activity is finished before the controller is cancelled.
        getActivity().finish();
        controller.cancel2();
    }
}
