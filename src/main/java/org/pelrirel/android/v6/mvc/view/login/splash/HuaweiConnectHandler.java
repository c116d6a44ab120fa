/*
 * Handles the HMS agent connect result for HuaweiLoginView: a zero code starts an update check on
 * the view's stored activity, and a zero update result then starts the game login with the view's
 * loginHandler. Any other connect code is shown as a message on the login view, while a nonzero
 * update result ends the flow silently.
 */
package org.pelrirel.android.v6.mvc.view.login.splash;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;

public final class HuaweiConnectHandler implements ConnectHandler {

    final HuaweiLoginView huaweiView;

    public HuaweiConnectHandler(HuaweiLoginView huaweiView) {

        this.huaweiView = huaweiView;
    }

    /**
     * Reads activityRef and loginView from the owning view, so init and setupViews must have run
     * before this is called.
     */
    public void onConnect(int rst) {
        if (rst == 0) {
            HMSAgent.checkUpdate(huaweiView.activityRef.get(), new CheckUpdateHandler() {
                public void onResult(int rst) {
                    if (rst == 0) {
                        HMSAgent.Game.login(huaweiView.loginHandler, 1);
                    }
                }
            });
        } else {
            huaweiView.loginView.showMessage("Connection error! Return code: " + rst);
        }
    }
}
