/*
 * A LoginView variant whose animator does nothing and whose bindViews only hides the debug
 * container and shows a fixed version label.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.kingdomsonline.android.cafebazaar.R;

public final class LoginVersionScene extends LoginView {
    protected LoginVersionScene(Activity activity) {
        super(activity);
        // Gives the inherited animator field an implementation whose three calls are empty.
        animator = new LoginAnimator() {
            /**
             * Nothing to do atm
             */
            @Override
            public void startAnimations() {
            }

            /**
             * Nothing to do atm
             */
            @Override
            public  void loadAnimations(View view) {
            }

            /**
             * Nothing to do atm
             */
            @Override
            public void stopAnimations() {
            }
        };
    }

    @Override
    public final void bindViews(View view, boolean isOnline, boolean useTwoFactor, int language) {
        hideDebugContainer(view);
        // The online, two-factor and language arguments are not used here.
        versionText = (TextView) view.findViewById(R.id.login_verison_id);
        // The "%s.%s" format with "v" and "9.0.1" produces the label "v.9.0.1".
        String actualVersionText = String.format("%s.%s", "v",
                "9.0.1");
        versionText.setText(actualVersionText);
    }
}
