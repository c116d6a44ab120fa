/*
 * A login view whose bindViews hides the debug container, shows a fixed version label, adds tablet
 * margins, and loads the horseman images and animations.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.util.DisplayUtils;
import org.kingdomsonline.android.cafebazaar.R;

public final class LoginVersionView extends LoginView {

    protected LoginVersionView(Activity activity) {
        super(activity);
    }

    @Override
    public void bindViews(View view, boolean showVersionAndLanguage, boolean isSocialLogin, int facebookId) {
        hideDebugContainer(view);
        versionText = (TextView) view.findViewById(R.id.login_verison_id);
        // The format gives "v.9.0.1". The showVersionAndLanguage, isSocialLogin and facebookId
        // arguments are never read.
        String version = String.format("%s.%s", "v", "9.0.1");
        versionText.setText(version);
        if (DisplayUtils.isTablet(view.getContext())) {
            applyVersionMargins(view.getContext());
        }

        loadHorsemanImages(view, view.getResources());
        animator.loadAnimations(view);
    }
}
