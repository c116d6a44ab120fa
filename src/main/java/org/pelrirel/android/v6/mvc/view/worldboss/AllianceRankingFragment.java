/*
 * Shows the world boss ranking of alliances as a paged list, with a header for the player's own
 * alliance points, hits and rank taken from model.allianceRankingInfo. refreshContent puts the
 * first page from model.allianceRanking into the adapter and into the shared users list.
 * onScrollStateChanged asks the controller for the next page once the list stops near its end.
 * onResult appends each returned page to users and rebinds the adapter with the whole list.
 * Tapping an alliance name asks the controller for that alliance's data, and the resulting
 * RankingAlliancesDialogEntity opens a dialog.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Collections;

import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.controller.worldboss.WorldBossController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewHolders;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceRankingFragment extends WorldBossRankingBaseView {
    private AllianceAdapter allianceAdapter;

    public final void onViewReady(View view) {
        super.onViewReady(view);

        // The adapter is created once here; refreshContent and onResult later replace its items
        // through setItems.
        allianceAdapter = new AllianceAdapter(getActivity());
        listView.setAdapter(allianceAdapter);
    }

    protected final void setHeaderTitle(TextView titleTextView) {
        titleTextView.setText(getString(R.string.ranking_alliance));
    }

    /**
     * Each value of zero or less is shown as "-", so rank 0 shows "-" and rank 12 shows "12". When
     * allianceRankingInfo is null, nothing is set and the header keeps its earlier text.
     */
    protected final void updateUserRank() {
        WorldBossEntity.AllianceRankingInfo allianceRankingInfo = model.allianceRankingInfo;
        if(allianceRankingInfo!=null) {
            long points = allianceRankingInfo.points;
            if(points>0){
                headerTitleView.setText(NumberFormatter.formatNumber(points));
            } else {
                headerTitleView.setText("-");
            }

            int totalHits = allianceRankingInfo.totalHits;
            if(totalHits>0){
                totalHitsText.setText(String.valueOf(totalHits));
            } else {
                totalHitsText.setText("-");
            }

            int rank = allianceRankingInfo.rank;
            if(rank>0){
                rankText.setText(String.valueOf(rank));
            } else {
                rankText.setText("-");
            }
        }
    }

    public final void refreshContent() {
        super.refreshContent();
        WorldBossEntity.AllianceRanking allianceRanking = model.allianceRanking;
        if(allianceRanking!=null){
            WorldBossEntity.AllianceItem[] allianceItems = allianceRanking.allianceItems;
            if(allianceItems!=null) {
                allianceAdapter.setItems(allianceItems);

                // users gathers every page loaded so far, and onResult adds later pages to it.
                Collections.addAll(users, allianceItems);
            }
            // currentPage is taken from the model even when the page has no items, so paging goes
            // on from the page the server reported.
            currentPage = model.allianceRanking.page;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(model == null || model.allianceRanking == null) {
            return;
        }
        // The next page is requested only when scrolling has stopped, the current page is not the
        // last one, and the last visible row has reached visibleItemCount - 1. 3 is passed as
        // given to loadActiveWorldBoss.
        int totalPages = model.allianceRanking.totalPages;
        // Equality is the only stop test: with 2 pages and currentPage 2 nothing more is
        // requested.
        boolean noMoreData = currentPage == totalPages;
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !noMoreData && listView.getLastVisiblePosition() >= visibleItemCount - 1) {
            // currentPage is advanced before the request, so it names the page being fetched.
            currentPage++;
            controller.loadActiveWorldBoss(3, currentPage);
        }
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle params) {
        // notifyPageChanged runs for every result type before it is handled.
        notifyPageChanged();
        if (result instanceof WorldBossEntity) {
            // This path reads allianceRanking without a null check, unlike refreshContent.
            WorldBossEntity.AllianceItem[] allianceItems = ((WorldBossEntity) result).allianceRanking.allianceItems;
            Collections.addAll(users, allianceItems);
            // users already holds this page plus the earlier ones, so after page 2 of 20 rows the
            // adapter gets all 40. toArray reuses allianceItems only when users fits in it, and
            // otherwise allocates a new array of the same element type.
            allianceAdapter.setItems(users.toArray(allianceItems));
        } else if (result instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity dialogEntity = (RankingAlliancesDialogEntity) result;
            // A new dialog controller is made for each result. Its listener is the hosting
            // activity, so that activity must implement Controller.ControllerListener or the cast
            // fails.
            BaseController controller = (AllianceMembersController) ControllerFactory.createDialogController(AllianceRankingDialog.class);
            controller.listener = ((Controller.ControllerListener)getActivity());

            ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(AllianceRankingDialog.class, dialogEntity, controller, params, null);
            dialog.show(getFragmentManager(), "playerDialog");
        }
    }

    final class AllianceAdapter extends ViewStateAdapter {
        public AllianceAdapter(Context context) {
            super(context);
        }

        /**
         * Both branches set a color on every call, so a text view never keeps the highlight from
         * an earlier bind. Only the row whose allianceId matches the player's alliance gets
         * TextColorLightTheme.
         */
        private void highlightRow(TextView view, int allianceId) {
            int unhighlighted = AllianceRankingFragment.this.getResources().getColor(R.color.TextColorInDefaultBackground);
            int highlighted = unhighlighted;
            WorldBossEntity.AllianceRankingInfo allianceRankingInfo = model.allianceRankingInfo;
            if(allianceRankingInfo!=null && allianceId==allianceRankingInfo.allianceId){
                highlighted = AllianceRankingFragment.this.getResources().getColor(R.color.TextColorLightTheme);
            }
            view.setTextColor(highlighted);
        }

        @Override
        public final int getLayoutResId(int viewType) {
            return R.layout.world_boss_ranking_item;
        }

        @Override
        public final void bindView(View view, Object data, int offset, int position, ViewGroup parent) {
            WorldBossEntity.AllianceItem allianceItem = (WorldBossEntity.AllianceItem) data;
            final int allianceId = allianceItem.allianceId;
            TextView rankingNumberText = (TextView) ViewHolders.getChildView(view, R.id.ranking_number);
            // The rank shown comes from the list position, not from the item: position 0 shows
            // "1".
            rankingNumberText.setText(String.valueOf(position + 1));
            highlightRow(rankingNumberText, allianceId);

            // userClickListener is replaced on each bind, and each listener captures the
            // allianceId of its own row.
            userClickListener = new View.OnClickListener() {
                public void onClick(View v) {
                    controller.loadAllianceData(allianceId);
                }
            };
            TextView allianceNameTextView = (TextView) ViewHolders.getChildView(view, R.id.ranking_name);
            allianceNameTextView.setText(allianceItem.allianceName);
            ViewUtils.makeClickableColored(AllianceRankingFragment.this.getActivity(), allianceNameTextView, userClickListener, false);

            long points = allianceItem.points;
            String percent = formatPercent(points);
            TextView allianceRankingPointsTextView = (TextView) ViewHolders.getChildView(view, R.id.ranking_points);

            // formatPercent may return null, and then only the formatted points are shown.
            // Otherwise " - ", the percent and "%" follow the points, e.g. a percent of "2.5" ends
            // the text with " - 2.5%".
            if(percent != null) {
                allianceRankingPointsTextView.setText(NumberFormatter.formatNumber(points) + " - " + percent + "%");
            } else {
                allianceRankingPointsTextView.setText(NumberFormatter.formatNumber(points));
            }

            highlightRow(allianceRankingPointsTextView, allianceId);

            // 0 is a fully transparent ARGB color, so rows of other alliances have no background.
            // It is set on every bind, just like the text highlight.
            int color = 0;
            WorldBossEntity.AllianceRankingInfo allianceRankingInfo = model.allianceRankingInfo;
            if(allianceRankingInfo!=null && allianceId==allianceRankingInfo.allianceId){
                color = AllianceRankingFragment.this.getResources().getColor(R.color.RankingCurrentUserBackground);
            }
            LinearLayout allianceRowLayout = (LinearLayout) ViewHolders.getChildView(view, R.id.ranking_row_layout);
            allianceRowLayout.setBackgroundColor(color);
        }
    }
}
