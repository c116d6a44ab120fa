/*
 * Shows the social profile screen with a profile tab and, only when the params request it, an
 * invite-friend tab. onCreate casts the controller to ChestValueController and sets this view as
 * its parentView, so the controller must be of that type.
 */
package org.pelrirel.android.v6.mvc.view.social;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.chests.ChestValueController;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class SocialProfileView extends BaseTabFragment {
	/**
	 * A boolean key read from the params. Missing params and a missing key both mean there is no
	 * invite tab.
	 */
	public static String PARAM_HAS_INVITES = "param_has_invites";
	
	@Override
	public final TabAdapter doTutorialReward() {
		List<PageView<? extends Serializable, ? extends Controller>> pages = new ArrayList<>();
        pages.add(new SocialPartnerView());

        if (params != null && params.getBoolean(PARAM_HAS_INVITES, false)) {
            pages.add(new InviteFriendTabView());
        }
        
        return new TabAdapter(pages) {
            @Override
            public final View createTabView(PageView<? extends Serializable, ? extends Controller> pageView) {
            	String title;
				// Any page that is not the profile tab gets the invite-friend label.
				if (pageView instanceof SocialPartnerView)
					title = SocialProfileView.this.getString(R.string.view_tab_title_social_profile);
				else
					title = SocialProfileView.this.getString(R.string.title_invite_friend);
					
                return SocialProfileView.this.createTextTab(title);
            }
        };
	}

	@Override
	public final String getTitle() {
		return getString(R.string.view_title_social_profile);
	}
	
	@Override
	public final void onCreate(Bundle state) {
		super.onCreate(state);
		// The cast throws ClassCastException if a controller of another type has been assigned to
		// this view.
		ChestValueController c = (ChestValueController) controller;
		c.parentView = this;
	}
}
