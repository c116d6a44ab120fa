/*
 * A variant of AllianceMembersView, linked by @ViewForked to AllianceMembersReadOnlyView, that
 * turns auto-loading off through both the constructor field and isAutoLoad. Its loadMembers3 asks
 * the list controller to run loadMembers2.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersListController;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvcfork.alliance.members.AllianceMembersReadOnlyView;

@ViewForked(AllianceMembersReadOnlyView.class)
public class AllianceMembersForkView extends AllianceMembersView {

	public AllianceMembersForkView() {
		super();
		autoLoad = false;
	}

	@Override
	protected final void loadMembers3() {
		((AllianceMembersListController) controller).loadMembers2();
	}

	@Override
	public final boolean isAutoLoad() {
		return false;
	}
}
