/*
 * Lists the members assigned to a group below a header that names the group's commander, and opens
 * a member's profile tab when their name is tapped. onViewReady finds the header views, and
 * refreshContent lets the base class rebuild the list before filling the commander name and hiding
 * the assigned-members label when nobody is assigned. bindItem stores each member's user id in the
 * row's tag, and onClick reads it back to pick the profile.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersListController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity.AssignedMembersItem;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceMemberGroupsView extends TabPage implements View.OnClickListener {

    private TextView commanderNameView;
    private TextView assignedMembersLabel;

    @Override
    public final int getHeaderLayoutId() {
        return R.layout.component_alliance_member_groups_header;
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.component_text_view;
    }

    @Override
    public final Object[] loadItems() {
        return ((AllianceMemberGroupsEntity) model).members;
    }

    @Override
    public final void bindItem(View view, int position, Object itemObj) {
        AssignedMembersItem item = (AssignedMembersItem) itemObj;
        TextView textView = (TextView) view.findViewById(R.id.text_view);
        // Alignment follows text direction: left for left-to-right locales, right for
        // right-to-left ones.
        if (!LocaleUtil.rtl) {
            textView.setGravity(Gravity.LEFT);
        } else {
            textView.setGravity(Gravity.RIGHT);
        }
        textView.setText(item.name);
        // onClick casts this tag to Integer, so the stored id must box to an Integer.
        textView.setTag(item.userId);
        // Registers this view as the click listener, so taps reach onClick.
        ViewUtils.makeClickableColored(getContext(), textView, this, true);
    }

    @Override
    public final void refreshContent() {
        // The base refresh runs first; the header fields are filled afterwards.
        super.refreshContent();
        commanderNameView.setText(((AllianceMemberGroupsEntity) model).commanderName);
        AssignedMembersItem[] members = ((AllianceMemberGroupsEntity) model).members;
        // A null or empty member array hides the "assigned members" label, leaving only the
        // commander line and the empty-screen text.
        if (members == null || members.length == 0) {
            assignedMembersLabel.setVisibility(View.GONE);
        } else {
            assignedMembersLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        commanderNameView = (TextView) view.findViewById(R.id.group_commander_name);
        assignedMembersLabel = (TextView) view.findViewById(R.id.group_assigned_members_lbl);
        hideDivider();
    }

    @Override
    public final boolean isRefreshing2() {
        // Returns false.
        return false;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.alliance_member_groups_title);
    }

    @Override
    public final String getEmptyText() {
        return getString(R.string.alliance_member_groups_empty_screen);
    }

    @Override
    public void onClick(View view) {
        // Clears the list's checked rows before switching tabs, so the tapped row does not stay
        // selected.
        resetSelection();
        int userId = (Integer) view.getTag();
        ((AllianceMembersListController) controller).openProfileTab(userId);
    }

    private void resetSelection() {
        listView.clearChoices();
    }
}
