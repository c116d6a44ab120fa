/*
 * A members view that does not load by itself; members load only when loadMembers3 is called,
 * which asks the list controller to load them.
 */
package org.pelrirel.android.v6.mvcfork.alliance.members;

import org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersListController;

public class AllianceMembersReadOnlyView extends OwnAllianceMembersView {
    public AllianceMembersReadOnlyView() {
        autoLoad = false;
    }

    @Override
    public final void loadMembers3() {
        ((AllianceMembersListController) controller).loadMembers2();
    }

    @Override
    public final boolean isAutoLoad() {
        return false;
    }
}
