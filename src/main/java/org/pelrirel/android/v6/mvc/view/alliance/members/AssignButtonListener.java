/*
 * Handles taps on an assign button in the group assignment list. It asks the alliance members
 * service to assign the member named by the fragment's "userId" param to the commander whose id
 * the button carries.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersDetailController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;

final class AssignButtonListener extends
        BaseViewFragment<AllianceMemberAssignToGroupEntity, AllianceMembersDetailController>.ViewClickListener {
    final AssignToGroupFragment fragment;

    @Override
    public final void onViewClick(View view) {
        // The tag is the Integer that bindItem puts on each row's button. Unboxing throws if the
        // view carries no tag.
        int commanderId = (Integer) view.getTag();
        int userId = fragment.params.getInt("userId");
        AllianceMembersDetailController detailController = (AllianceMembersDetailController) fragment.controller;
        AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class,
                new AllianceMembersDetailController.AssignCallback(detailController, detailController.listener)).assign(userId, commanderId);
    }

    AssignButtonListener(AssignToGroupFragment fragment) {
        // This qualified superclass constructor call is needed because ViewClickListener is an
        // inner class of BaseViewFragment and needs the fragment as its outer instance.
        fragment.super();
        this.fragment = fragment;
    }
}
