/*
 * Shows four resource amounts from the model and a button that links the account with Viber. A
 * click turns on the loading state and starts ViberIntentHandlerActivity for a result. A
 * successful result with a non-empty token stores the token and sign-in flags in Prefs and sends
 * them to ViberAsyncService.continueWithViber, leaving the loading state on. onResult shows any
 * ViberMessageEntity messages and ends the loading state; a failed or empty result ends it at
 * once.
 */
package org.pelrirel.android.v6.mvc.view.ranking2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.activity.ViberIntentHandlerActivity;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.viber.ViberRootController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.Prefs;
import org.kingdomsonline.android.cafebazaar.R;

public class ViberConnectView extends BaseViewFragment<SimpleResourcesEntity, ViberRootController> implements View.OnClickListener, HoldingController.Callback {

    private Button connectButton;
    private TextView goldText;
    private TextView stoneText;
    private TextView ironText;
    private TextView woodText;

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.connect);
    }

    @Override
    public final void onViewReady(View view) {
        // Registers this fragment as the controller's update callback before the views are looked
        // up.
        controller.updateCallback = this;
        connectButton = (Button) view.findViewById(R.id.connect_btn);
        connectButton.setOnClickListener(this);
        goldText = (TextView) view.findViewById(R.id.res_gold);
        stoneText = (TextView) view.findViewById(R.id.res_stone);
        ironText = (TextView) view.findViewById(R.id.res_iron);
        woodText = (TextView) view.findViewById(R.id.res_wood);
    }

    @Override
    public final void refreshContent() {
        // Uses the text views found in onViewReady, so that method must have run before any
        // refresh.
        goldText.setText(NumberFormatter.formatNumber(model.gold));
        stoneText.setText(NumberFormatter.formatNumber(model.stone));
        ironText.setText(NumberFormatter.formatNumber(model.iron));
        woodText.setText(NumberFormatter.formatNumber(model.wood));
    }

    @Override
    public void onClick(View v) {
        // The loading state and disabled root view are set before the id is checked, so they apply
        // to any click; for the connect button they stay until onActivityResult or onResult clears
        // them.
        setLoadingVisible(true);
        disableRootView();
        switch (v.getId()) {
            case R.id.connect_btn:
                Intent intent = new Intent(getActivity(), ViberIntentHandlerActivity.class);
                intent.putExtra("called_from_inside_extra", true);
                // The same request code 2103 is matched in onActivityResult.
                startActivityForResult(intent, 2103);
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2103: result of the Viber connect screen
        if (requestCode == 2103 && resultCode == Activity.RESULT_OK) {
            // A missing token yields the empty default, which the next check treats like null, so
            // the screen is restored below.
            String token = data.getExtras().getString("token_extra", "");
            if (token != null && !token.equals("")) {
                // The token and all three sign-in flags are saved before the service call,
                // whatever its outcome.
                Prefs.setViberToken(token);
                Prefs.setViberSignIn(true);
                Prefs.setViberForceSignIn(true);
                UserData userData = new UserData();
                userData.token = token;
                userData.accepted = 1;
                // Returns with loading still shown, so the screen is re-enabled only when onResult
                // runs.
                AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new ViberRootController.ContinueWithViberCallback(controller, controller.listener)).continueWithViber(userData);
                return;
            }
        }
        // Reached for another request code, a cancelled result or an empty token, and restores the
        // screen at once.
        setLoadingVisible(false);
        enableRootView();
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.viber_connect;
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object model, Bundle extras) {
        // Any result, including a null model, ends the loading state; messages are shown only for
        // a ViberMessageEntity.
        hideLoadingIndicator();
        if (model != null && model instanceof ViberMessageEntity)
            showEntityMessages((BaseEntity) model);
        setLoadingVisible(false);
        enableRootView();
    }
}
