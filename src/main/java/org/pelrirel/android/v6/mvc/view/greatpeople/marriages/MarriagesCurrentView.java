/*
 * Shows the current marriages as a list page. loadItems takes the currentMarriages array from the
 * shared model and hides the header when that array is null or empty. bindItem fills each row with
 * the rank, player name, alliance name and points. The player and alliance labels carry their
 * entity as a view tag and share one click listener. That listener checks the tag type: a User
 * opens that player's profile through the controller, and any other tag is read as an alliance and
 * starts an async load of its members.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.marriages;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.greatpeople.e.OtherProfileController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.e.AllianceMembersCallback;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarriagesEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarriagesEntity.CurrentMarriagesItem.User;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class MarriagesCurrentView extends TabPage {

    /**
     * The listener depends on the tags that bindItem sets. The else branch casts without a check,
     * so every view wired to it must carry either a User or a User.Alliance tag, or the click
     * throws ClassCastException.
     */
    BaseViewFragment<MarriagesEntity, OtherProfileController>.ViewClickListener userClickListener = new ViewClickListener() {
        @Override
        public final void onViewClick(View view) {
            if (view.getTag() instanceof User) {
                User user = (User) view.getTag();
                ((OtherProfileController)MarriagesCurrentView.this.controller).openProfileTab(user.id);
            }
            else {
                // Load the members of the clicked alliance
                User.Alliance alliance = (User.Alliance) view.getTag();
                OtherProfileController profileController = (OtherProfileController) MarriagesCurrentView.this.controller;
                int id = alliance.id;
                // The same alliance id goes both to the callback and to loadMembers. The callback
                // also gets the controller and its listener.
                AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class,
                        new AllianceMembersCallback(profileController, profileController.listener, id)).loadMembers(id);
            }
        }
    };

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.list_view_marriages_current;
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    @Override
    public final void bindItem(View convertView, int position, Object item) {
        MarriagesEntity.CurrentMarriagesItem archiveItem = (MarriagesEntity.CurrentMarriagesItem) item;
        // Each row carries a running number, which is shown as the rank, plus one user whose
        // fields fill the other three columns.
        User user = archiveItem.user;
        ((TextView) convertView.findViewById(R.id.marriages_rank_tv)).setText(LocaleUtil.format("%d", archiveItem.number));
        TextView userNameTxt = (TextView) convertView.findViewById(R.id.marriages_player_tv);
        userNameTxt.setText(user.name);
        // The tag is what lets the shared listener tell a player click from an alliance click.
        userNameTxt.setTag(user);
        
        ViewUtils.makeClickableColored(getActivity(), userNameTxt, userClickListener, true);

        TextView alliance = (TextView) convertView.findViewById(R.id.marriages_alliance_tv);
        // user.alliance is dereferenced without a check, so a user with a null alliance throws
        // NullPointerException here.
        alliance.setText(user.alliance.name);
        alliance.setTag(user.alliance);
        // The same listener serves both labels; the two calls differ only in their final boolean
        // flag.
        ViewUtils.makeClickableColored(getActivity(), alliance, userClickListener, false);
        ((TextView) convertView.findViewById(R.id.marriages_points_tv)).setText(NumberFormatter.formatObject(user.points));
    }

    @Override
    public final String getEmptyText() {
        return getString(R.string.great_pl_profile_marriages_archive_no_items);
    }

    @Override
    public final Object[] loadItems() {
        MarriagesEntity.CurrentMarriagesItem[] archive = ((MarriagesEntity) model).currentMarriages;
        // Only the header is hidden here. The array is still returned, even when it is null, so
        // the base page handles the empty state.
        if (archive == null || archive.length == 0)
            hideHeader();
        return archive;
    }

    @Override
    public final int getHeaderLayoutId() {
        return R.layout.header_marriages_current;
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        // A null divider of height 0 removes the separators between rows.
        setDivider(null, 0);
        enabled = false;
    }

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        // The item is cast to a current-marriage row before it goes to the base handler, so an
        // item of another type throws ClassCastException.
        super.onItemClicked(view, position, (MarriagesEntity.CurrentMarriagesItem) item);
        enableRootView();
    }
}
