/*
 * Shows a paged player ranking for a special event, with the current player's name, score and rank
 * in a header above the list. refreshContent fills the header and the first page from the model.
 * When the list comes to rest at its end, the next page is requested through
 * SpecialEventAsyncService, and onResult appends that page to allUserItems and resets the adapter
 * to the whole accumulated list. The view registers itself as the controller's updateCallback.
 * onResult handles both ranking pages and a RankingPlayersDialogEntity, which opens a player
 * dialog after a name is tapped. pageLoading and currentPage guard and number the page requests.
 */
package org.pelrirel.android.v6.mvc.view.winterevent;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.specialevents.SpecialEventScreenController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.events.SpecialEventAsyncService;
import org.pelrirel.android.v6.mvc.service.worldboss.WorldBossAsyncService;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.SafeParser;
import org.pelrirel.android.v6.util.ViewHolders;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class SpecialEventRankingView extends TabFragment<SpecialEventEntity, SpecialEventScreenController>
        implements AbsListView.OnScrollListener, HoldingController.Callback
{
    private ListView rankingList;
    private UserRankingAdapter rankingAdapter;
    /**
     * Holds every row received so far, in arrival order. Each new page is appended here, and the
     * adapter is reset from the whole list.
     */
    private List<Serializable> allUserItems;
    private TextView emptyView;
    private TextView candiesView;
    private TextView playerNameView;
    protected TextView playerHitsView;
    private TextView rankView;
    /**
     * Holds only the listener created by the most recent bindView call.
     */
    private View.OnClickListener nameClickListener;
    /**
     * Holds the latest item count reported by onScroll; it is compared with the last visible
     * position to detect the end of the list.
     */
    private int totalItemCount;
    /**
     * Starts at 0 and is incremented before use, so the first page request asks for page 1, then
     * 2, and so on.
     */
    private int currentPage;
    /**
     * True from sending a page request until onResult receives a SpecialEventEntity; while it is
     * true, further scroll events send nothing.
     */
    private boolean pageLoading;

    @Override
    public void onViewReady(View rootView) {
        super.onViewReady(rootView);
        playerNameView = (TextView) rootView.findViewById(R.id.upper_header_player_name);
        playerHitsView = (TextView) rootView.findViewById(R.id.upper_header_hits);
        rankView = (TextView) rootView.findViewById(R.id.upper_header_rank);
        candiesView = (TextView) rootView.findViewById(R.id.header_candies);
        candiesView.setText(getHeaderLabel());
        rankingList = (ListView) rootView.findViewById(R.id.special_event_rankings_list);
        rankingList.setOnScrollListener(this);
        rankingAdapter = new UserRankingAdapter(getActivity());
        rankingList.setAdapter(rankingAdapter);
        emptyView = (TextView) rootView.findViewById(android.R.id.empty);
        rankingList.setEmptyView(emptyView);
        // The list is created here, so refreshContent and onResult depend on onViewReady having
        // run first.
        allUserItems = new ArrayList<>();
        // Removing the divider and zeroing its height lets the rows sit flush against each other.
        rankingList.setDivider(null);
        rankingList.setDividerHeight(0);

        // Registering as the controller's update callback is what routes results into onResult.
        controller.updateCallback = this;
    }

    protected abstract String getHeaderLabel();

    @Override
    public final int getLayoutId() { return R.layout.special_event_ranking_view; }

    @Override
    public final void refreshContent() {
        // When userRankInfo is null, the header keeps whatever text it already had.
        SpecialEventEntity.UserRankInfo userRankInfo = model.userRankInfo;
        if (userRankInfo != null) {
            String userName = userRankInfo.userName;
            playerNameView.setText(userName);
            String hits = userRankInfo.points;
            // Score and rank are shown as received only when SafeParser.parseIntOrNull gives a
            // number; otherwise a dash is shown. For example, "120" appears as 120, while a value
            // that gives null appears as "-".
            if (SafeParser.parseIntOrNull(hits) != null)
                playerHitsView.setText(hits);
            else
                playerHitsView.setText("-");
            String rank = userRankInfo.rank;
            if (SafeParser.parseIntOrNull(rank) != null)
                rankView.setText(rank);
            else
                rankView.setText("-");
        }
        SpecialEventEntity.UserItem[] userItems = model.userItems;
        if (userItems != null) {
            // The adapter is given only this array, while allUserItems keeps accumulating for
            // later pages.
            rankingAdapter.setItems(userItems);
            Collections.addAll(allUserItems, userItems);
        }
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle updatedParams) {
        // This runs for every result, whatever its type.
        notifyPageChanged();

        if (result instanceof SpecialEventEntity) {
            SpecialEventEntity specialEventEntity = (SpecialEventEntity) result;
            // Clearing the flag here lets the next scroll to the end request another page.
            pageLoading = false;
            // The new page's hasNext decides whether scrolling further will request anything more.
            model.hasNext = specialEventEntity.hasNext;
            SpecialEventEntity.UserItem[] specialEventRankingItems = specialEventEntity.userItems;
            if (specialEventRankingItems != null) {
                Collections.addAll(allUserItems, specialEventRankingItems);
                // Passing the page array gives the result the UserItem[] runtime type. For
                // example, with 20 earlier rows and 20 new ones, toArray allocates a new
                // 40-element array, because the 20-element argument is too small.
                rankingAdapter.setItems(allUserItems.toArray(specialEventRankingItems));
            }
        } else if (result instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
            // The controller from the factory is cast to SocialController, and the hosting
            // activity must implement ControllerListener for the cast below to succeed.
            BaseController dialogController = (SocialController) ControllerFactory.createDialogController
                    (RankingPlayerDialog.class);
            dialogController.listener = (Controller.ControllerListener) getActivity();
            // The player dialog is shown under the tag "playerDialog", built from the entity and
            // the parameters that came with the result.
            DialogFactory.createConfiguredEntityDialog(RankingPlayerDialog.class,
                    entity, dialogController, updatedParams, null)
                    .show(getFragmentManager(), "playerDialog");
        }
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // hasNext comes from the model, which onResult updates from each page.
        boolean hasNext = model.hasNext;
        // request the next ranking page once the list is idle at its end
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && hasNext && !pageLoading
                && rankingList.getLastVisiblePosition() >= totalItemCount - 1) {
            // For example, with totalItemCount 40 the request fires once the last visible position
            // reaches 39. The flag is set before the request so that repeated idle events while
            // waiting send nothing more.
            pageLoading = true;
            SpecialEventScreenController eventController = controller;
            int page = ++currentPage;
            // The callback is built with the same controller and its listener, so the loaded page
            // reaches this view through the controller.
            AsyncServiceFactory.createAsyncService(SpecialEventAsyncService.class,
                    new SpecialEventScreenController.RankingPageCallback(eventController, eventController.listener))
                    .loadSpecialEventRanking(page);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the latest count is kept; onScrollStateChanged reads it when scrolling stops.
        this.totalItemCount = totalItemCount;
    }

    /**
     * Binds each ranking row, with the rank, a clickable player name, a formatted score, and a
     * highlight on the current player's own row.
     */
    final class UserRankingAdapter extends ViewStateAdapter {

        public UserRankingAdapter(Context context) {
            super(context);
        }

        @Override
        public final void bindView(View view, Object item, int position, int itemViewType, ViewGroup parent) {
            final SpecialEventEntity.UserItem userItem = (SpecialEventEntity.UserItem) item;
            ((TextView) ViewHolders.getChildView(view, R.id.ranking_rank)).setText(userItem.rank);

            // A new listener is made on every bind and captures this row's userItem, so a tap on a
            // recycled row loads the player who is bound to it now.
            nameClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    String userId = userItem.userId;
                    SpecialEventScreenController eventController = controller;
                    // userId must be a decimal integer string; otherwise parseInt throws when the
                    // name is tapped.
                    int playerId = Integer.parseInt(userId);
                    // The player data is requested through WorldBossAsyncService, and the callback
                    // is given the same playerId.
                    AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
                            new SpecialEventScreenController.PlayerDataCallback(eventController, eventController.listener, playerId))
                            .loadPlayerData(playerId);
                }
            };

            TextView nameView = (TextView) ViewHolders.getChildView(view, R.id.ranking_name);
            nameView.setText(userItem.userName);
            ViewUtils.makeClickableColored(getActivity(), nameView, nameClickListener, true);

            String points = userItem.points;
            ((TextView) ViewHolders.getChildView(view, R.id.ranking_hits)).setText(NumberFormatter.formatNumericString
                    (points));

            String userId = userItem.userId;
            // Every row starts at 0, the transparent color, so a recycled row that was highlighted
            // before loses the highlight.
            int textViewBackgroundColor = 0;
            SpecialEventEntity.UserRankInfo userRankInfo = model.userRankInfo;
            // The comparison is done as strings, so a row userId of "42" matches a rankInfo userId
            // of 42.
            if (userRankInfo != null && userId.equals(String.valueOf(userRankInfo.userId))) {
                textViewBackgroundColor = getResources().getColor(R.color.TextColorDarkGrayTransparent);
            }

            ((LinearLayout) ViewHolders.getChildView(view, R.id.ranking_layout)).setBackgroundColor
                    (textViewBackgroundColor);
        }

        @Override
        public final int getLayoutResId(int viewType) { return R.layout.special_event_ranking_item; }
    }
}
