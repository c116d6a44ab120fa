/*
 * Builds the tabs for viewing another alliance: a members tab always, plus a description tab when
 * params hold "isAlly" set to false. The tab adapter titles each tab by the type of its page view.
 * createTabs writes "other_alliance" into the params bundle before handing that same bundle to the
 * members tab.
 */
package org.pelrirel.android.v6.mvcfork.alliance.other;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment.TabAdapter;
import org.pelrirel.android.v6.mvcfork.alliancedescription.AllianceDescriptionOtherView;
import org.pelrirel.android.v6.mvcfork.alliance.members.OwnAllianceMembersView;
import org.kingdomsonline.android.cafebazaar.R;

public class OtherAllianceView extends AllianceTabsView {

    @Override
    public final TabAdapter doTutorialReward() {
        return new TabAdapter(createTabs()) {
            @Override
            public final View createTabView(PageView<? extends Serializable, ? extends Controller> pageView) {
                // A page of any other type gets a tab with an empty title.
                String name = "";
                if (pageView instanceof OwnAllianceMembersView) {
                    name = OtherAllianceView.this.getStringSafely(R.string.alliance_members_title);
                } else if (pageView instanceof AllianceDescriptionOtherView) {
                    name = OtherAllianceView.this.getStringSafely(R.string.alliance_description);
                }
                return OtherAllianceView.this.createTextTab(name);
            }
        };
    }

    @Override
    public final List<PageView<? extends Serializable, ? extends Controller>> createTabs() {
        List<PageView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<>();
        // A missing params bundle is replaced so the flag below can always be written.
        if (params == null) {
            params = new Bundle();
        }
        if (params.containsKey("alliance_name")) {
            allianceName = params.getString("alliance_name");
        }
        // The members view is given this same bundle object, so it sees "other_alliance" and every
        // other key already in params.
        params.putBoolean("other_alliance", true);
        OwnAllianceMembersView membersView = new OwnAllianceMembersView();
        membersView.params = params;
        tabs.add(membersView);
        // Without the "isAlly" key, or when it is true, only the members tab is returned.
        if (params.containsKey("isAlly")) {
            boolean isAlly = params.getBoolean("isAlly");
            if (!isAlly) {
                AllianceDescriptionOtherView allianceDescriptionOtherView;
                // Unlike the members tab, the description tab is not given the params bundle here.
                allianceDescriptionOtherView = new AllianceDescriptionOtherView();
                allianceDescriptionOtherView.resetAutoLoad();
                tabs.add(allianceDescriptionOtherView);
            }
        }
        return tabs;
    }
}
