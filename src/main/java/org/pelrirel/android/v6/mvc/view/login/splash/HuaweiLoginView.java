/*
 * Splash login variant for Huawei builds that turns the main button into a Huawei sign-in button
 * and hides the account button. init keeps the hosting activity through a weak reference and
 * starts the HMS agent, and HuaweiConnectHandler later reads activityRef, loginHandler and
 * loginView from this class. On an authenticated game login, loginHandler copies the Huawei user
 * fields into a HuaweiUserData and sends them to LoginAsyncService with a LoginCallback built from
 * the fragment's controller. hasSavedCredentials is fixed at false, so onShow always takes the
 * path that reveals the buttons instead of auto-logging in.
 */
package org.pelrirel.android.v6.mvc.view.login.splash;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.pelrirel.android.v6.mvc.controller.login.LoginCallback;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.huawei.HuaweiUserData;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.LoginAsyncService;
import org.pelrirel.android.v6.mvc.view.login.LoginView2;
import org.pelrirel.android.v6.util.ClassNames;
import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.android.v6.util.StoreCodes;
import org.kingdomsonline.android.cafebazaar.R;

public final class HuaweiLoginView extends LoginSplashView {

    /**
     * Weak so this view does not keep the activity alive; get() returns null once the activity has
     * been collected.
     */
    public WeakReference<FragmentActivity> activityRef;
    /**
     * Set only in setupViews and null before it; both loginHandler and HuaweiConnectHandler use it
     * to reach the controller and to show messages.
     */
    LoginView2 loginView;

    @Override
    public final void init(Bundle intent, LoginController controller, LoginView2 fragment) {
        super.init(intent, controller, fragment);
        // The reference must exist before HMSAgent.init, which receives the activity taken from
        // it.
        activityRef = new WeakReference<>(fragment.getActivity());
        //init the sdk
        HMSAgent.init(activityRef.get());
    }

    @Override
    public final void setupViews(LoginView2 fragment, View view, Bundle savedInstanceState, boolean playHorsemenAnimation, View.OnClickListener buttonListener) {
        super.setupViews(fragment, view, savedInstanceState, playHorsemenAnimation, buttonListener);
        googleButton.setText(fragment.getString(R.string.huawei_sign_in));
        // Clearing all four compound drawables removes the icon the layout gives this button,
        // leaving only the Huawei text.
        googleButton.setCompoundDrawables(null, null, null, null);
        googleButton.setOnClickListener(buttonListener);
        // INVISIBLE keeps the button's layout space, so the remaining buttons do not shift.
        imperiaButton.setVisibility(View.INVISIBLE);
        loginView = fragment;
    }

    @Override
    protected final boolean hasSavedCredentials() {
        return false;
    }

    LoginHandler loginHandler= new LoginHandler() {
        @Override
        public void onResult(int i, Object rtnObj) {
            // The cast happens before the result code is checked, so a null rtnObj is fine, but an
            // object of another type throws here.
            GameUserData gameUserData = (GameUserData) rtnObj;
            // Sign-in proceeds only when all three hold: code 0, data present, and isAuth equal to
            // 1.
            if (i == 0 && gameUserData != null && gameUserData.getIsAuth() == 1) {
                HuaweiUserData userData = new HuaweiUserData();
                userData.displayName = gameUserData.getDisplayName();
                userData.gameAuthSign = gameUserData.getGameAuthSign();
                userData.isAuth = gameUserData.getIsAuth();
                userData.playerId = gameUserData.getPlayerId();
                userData.playerLevel = gameUserData.getPlayerLevel();
                userData.ts = gameUserData.getTs();
                // This local shadows the field for the rest of the block.
                LoginView2 loginView = HuaweiLoginView.this.loginView;
                LoginController controller = loginView.controller;
                Map<String, Map<String, String>> supportedViews = loginView.supportedViews;
                int realmId = Prefs.getRealmId();
                String storeCode = StoreCodes.getStoreCode();
                // The callback gets the controller, its listener, the store code, the fragment's
                // supported views and the stored realm id; the same store code is also passed to
                // huaweiSignIn.
                LoginCallback callback = new LoginCallback(controller, controller.listener, storeCode, supportedViews, realmId);
                AsyncServiceFactory.createAsyncService(LoginAsyncService.class, callback).huaweiSignIn(userData, storeCode);
                // These logs run right after the sign-in request is issued, so they do not show
                // its outcome.
                Log.d(ClassNames.getTag(loginView.getClass()), "DisplayName: " + userData.displayName);
                Log.d(ClassNames.getTag(loginView.getClass()), "PlayerId: " + userData.playerId);
                Log.d(ClassNames.getTag(loginView.getClass()), "PlayerLevel: " + userData.playerLevel);
                Log.d(ClassNames.getTag(loginView.getClass()), "Ts: " + userData.ts);
                Log.d(ClassNames.getTag(loginView.getClass()), "IsAuth: " + userData.isAuth);
            } else if (i != 0 && i != 7014) {
                loginView.showMessage("Error, while trying to login! Return code: " + i);
            }
        }

        @Override
        public void onChange() {
        }
    };
}
