/*
 * Lists ranked alliances with two column layouts over the same rows, and sends taps, paging and
 * footer buttons to the ranking controller and async service. Each added page turns rankingItems
 * into one array that backs two RendererAdapters: one shows member count and points, the other
 * military points and value. Results arrive in onResult, which shows blocking messages, adds a
 * page or opens the alliance dialog. Rows highlight the entry whose rank equals
 * model.myAllianceRank. Tapping a name opens that alliance's profile through the id stored as the
 * view's tag.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAlliancesController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.mapsearch.SearchAlliancesView;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class AlliancesRankingFragment
        extends RankingFragment<RankingAlliancesEntity, RankingAlliancesController> {
    /**
     * Both renderers are made once in the constructor and reused for every page; only the
     * RendererAdapters around them are rebuilt.
     */
    private AllianceListAdapter adapter;
    private AlliancePointsAdapter pointsAdapter;

    public AlliancesRankingFragment() {
        adapter = new AllianceListAdapter();
        pointsAdapter = new AlliancePointsAdapter();
    }

    @Override
    public final String getTitle() {
        return getString(R.string.alliances);
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        secondColumnImage.setImageResource(R.drawable.evolution_army);
    }

    @Override
    protected final void onPageAdded() {
        // Both adapters get the same array, so switching between adapters[0] and adapters[1] shows
        // the same alliances in the same order.
        RankingAlliancesEntity.AlliancesItem[] rankingModels = rankingItems.toArray(
                new RankingAlliancesEntity.AlliancesItem[rankingItems.size()]
        );
        FragmentActivity activity = getActivity();
        adapters[0] = new RendererAdapter<>(activity, adapter, rankingModels);
        adapters[1] = new RendererAdapter<>(activity, pointsAdapter, rankingModels);
    }

    @Override
    protected final void clearRankingItems() {
        // Acts only when the player is in an alliance, the model reports a rank and the stored
        // screen id is still 0. It then stores the id of the first alliance whose rank equals
        // myAllianceRank, and if none matches the screen id stays 0. Example: myAllianceRank 12
        // and an item with rank 12 and id 340 set the screen id to 340.
        if (PelriRelV6App.isInAlliance()) {
            if (model.isMyAllianceRankAvailable && PelriRelV6App.getScreenId() == 0
                    && PelriRelV6App.getScreenId() == 0) {
                for (RankingAlliancesEntity.AlliancesItem player : model.alliances) {
                    if (model.myAllianceRank == player.getRank()) {
                        PelriRelV6App.setScreenId(player.getId());
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected final void updateSortOrder() {
        // pageIndex 1 switches the header icons to battles and honor for the military and value
        // columns; page 0 and any other index use housing and points.
        switch (pageIndex) {
            case 0:
                setColumnImages(R.drawable.img_pictogram_housing_capasity, R.drawable.img_pictogram_points);
                break;
            case 1:
                setColumnImages(R.drawable.evolution_battles, R.drawable.img_pictogram_honor);
                break;
            default:
                setColumnImages(R.drawable.img_pictogram_housing_capasity, R.drawable.img_pictogram_points);
                break;
        }
    }

    @Override
    protected final List<Button> getFooterButtons() {
        // Each button keeps a fixed id (0 top, 1 my rank, 2 search), so search stays 2 even when
        // the my-rank button is left out.
        List<Button> buttons = new ArrayList<>();
        Button topRankingButton = new IOButton(getActivity());
        topRankingButton.setText(R.string.ranking_top);
        topRankingButton.setId(0);
        topRankingButton.setOnClickListener(pageChangeListener);
        buttons.add(topRankingButton);

        if (model.isMyAllianceRankAvailable) {
            Button myAllianceButton = new IOButton(getActivity());
            myAllianceButton.setText(R.string.ranking_my_rank);
            myAllianceButton.setId(1);
            myAllianceButton.setOnClickListener(pageChangeListener);
            buttons.add(myAllianceButton);
        }

        Button searchAllianceButton = new IOButton(getActivity());
        searchAllianceButton.setText(R.string.ranking_search);
        searchAllianceButton.setId(2);
        searchAllianceButton.setOnClickListener(pageChangeListener);
        buttons.add(searchAllianceButton);
        return buttons;
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object entity, Bundle callbacks) {
        // The indicator is hidden before any branch, so it also goes away when messages are shown
        // instead of data.
        hideLoadingIndicator();
        BaseEntity blockingEntity = (BaseEntity) entity;
        // A message of type 3, 5, 6, 7 or 9 takes precedence: the messages are shown, and the
        // entity's data is neither added as a page nor shown in a dialog. The entity is cast to
        // BaseEntity before the type checks.
        if (BaseViewFragment.hasMessageOfType(blockingEntity, new int[]{3, 5, 6, 7, 9})) {
            showEntityMessages(blockingEntity);
        } else if (entity instanceof RankingAlliancesEntity) {
            addPage((RankingAlliancesEntity) entity);
        } else if (entity instanceof RankingAlliancesDialogEntity) {
            showPlayerDialog((RankingAlliancesDialogEntity) entity, callbacks);
        }
    }

    @Override
    protected final void onPreviousClicked() {
        // Previous reloads the starting alliance list through loadAlliances, while next requests
        // page 1 explicitly.
        controller.createAlliancesService().loadAlliances();
    }

    @Override
    protected final void onNextClicked() {
        controller.createAlliancesService().loadAlliancePage(1);
    }

    @Override
    protected final void onHeaderClicked() {
        RankingAlliancesController controller = this.controller;
        // The request carries no entity, only this bundle with search_alliances_from set to 1.
        Bundle bundle = new Bundle();
        bundle.putInt("search_alliances_from", 1);
        ViewRequest viewRequest = new ViewRequest<>(SearchAlliancesView.class, null, bundle);
        controller.listener.onResult(viewRequest);
    }

    @Override
    protected final void loadPage(int page) {
        RankingAlliancesController controller = this.controller;
        // A new async service is created for every page request, each with its own
        // AlliancePageCallback built from the controller and its listener.
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new RankingAlliancesController.AlliancePageCallback(controller, controller.listener)).loadAlliancePage(page);
    }

    @Override
    protected final int getPageCount() {
        // Always reports one page, whatever has been loaded.
        return 1;
    }

    /**
     * Renders one alliance row through a holder cached in the row's tag; subclasses change only
     * the third and fourth columns, through bindThirdColumn and bindFourthColumn.
     */
    private class AllianceListAdapter implements ItemRenderer {
        @Override
        public final View render(LayoutInflater inflater, int index, Object item, View targetView, ViewGroup container) {
            RankingAlliancesEntity.AlliancesItem alliance = (RankingAlliancesEntity.AlliancesItem) item;
            AllianceRowHolder holder;
            // A new row is inflated and its four TextViews are looked up once; recycled rows get
            // them back from the tag.
            if (targetView == null) {
                targetView = inflater.inflate(R.layout.ranking_item_two, container, false);
                holder = new AllianceRowHolder();
                holder.rankView = ((TextView) targetView.findViewById(R.id.ranking_possition));
                holder.nameView = ((TextView) targetView.findViewById(R.id.player_name));
                holder.thirdColumn = ((TextView) targetView.findViewById(R.id.ranking_third_column));
                holder.fourthColumn = ((TextView) targetView.findViewById(R.id.ranking_fourth_column));
                targetView.setTag(holder);
            } else {
                holder = (AllianceRowHolder) targetView.getTag();
            }
            targetView.setClickable(false);
            // The background is set on every bind because a recycled row keeps the color of the
            // row it showed before. Even indexes are dark and odd ones light, so index 3 is light
            // unless its rank matches.
            if (index%2 == 0)
                targetView.setBackgroundColor(resolveColor(R.color.RankingDarkBackground));
            else
                targetView.setBackgroundColor(resolveColor(R.color.RankingLigthBackground));
            // The player's own alliance overrides the stripe color and records its index in
            // highlightedPosition; with several matches, the last one rendered wins.
            if (alliance.rank == model.myAllianceRank) {
                targetView.setBackgroundColor(resolveColor(R.color.RankingCurrentUserBackground));
                highlightedPosition = index;
            }
            TextView textView = holder.rankView;
            int rank = alliance.rank;
            textView.setText(NumberFormatter.formatObject(rank));
            highlightText(textView, rank);
            textView = holder.nameView;
            int allianceId = alliance.id;
            textView.setText(alliance.name);
            // The id is stored on the name view so clickListener can read it back, and it is
            // rewritten on every bind because the view may be reused for another alliance.
            textView.setTag(allianceId);
            ViewUtils.makeClickableColored(getActivity(), textView, clickListener, false);
            bindThirdColumn(holder.thirdColumn, alliance);
            bindFourthColumn(holder.fourthColumn, alliance);
            return targetView;
        }

        protected void bindThirdColumn(View thirdColumn, RankingAlliancesEntity.AlliancesItem item) {
            TextView userCount = (TextView) thirdColumn;
            userCount.setText(NumberFormatter.formatObject(item.memberCount));
            highlightText(userCount, item.rank);
        }

        protected void bindFourthColumn(View fourthColumn, RankingAlliancesEntity.AlliancesItem item) {
            TextView points = (TextView) fourthColumn;
            points.setText(NumberFormatter.formatNumber(item.points));
            highlightText(points, item.rank);
        }

        private int resolveColor(int value){
            return getActivity().getResources().getColor(value);
        }

        final class AllianceRowHolder{
            TextView rankView;
            TextView nameView;
            TextView thirdColumn;
            TextView fourthColumn;
        }

        BaseViewFragment<RankingAlliancesEntity, RankingAlliancesController>.ViewClickListener
                clickListener = new BaseViewFragment<RankingAlliancesEntity, RankingAlliancesController>.ViewClickListener() {
            @Override
            public final void onViewClick(View v) {
                // Ids of 0 or below open nothing; the cast needs the tag to hold an Integer.
                int allianceId = (int) v.getTag();
                if (allianceId > 0) {
                    controller.openAllianceProfile(allianceId);
                }
            }
        };
    }

    /**
     * Keeps the rows and name handling of AllianceListAdapter, with military points in the third
     * column and the item's value in the fourth.
     */
    private final class AlliancePointsAdapter extends AllianceListAdapter {
        @Override
        protected final void bindThirdColumn(View thirdColumn, RankingAlliancesEntity.AlliancesItem item) {
            int militaryPoints = item.militaryPoints;
            TextView military = (TextView) thirdColumn;
            military.setText(NumberFormatter.formatNumber(militaryPoints));
            highlightText(military, item.rank);
        }

        @Override
        protected final void bindFourthColumn(View fourthColumn, RankingAlliancesEntity.AlliancesItem item) {
            int value = item.value;
            TextView points = (TextView) fourthColumn;
            points.setText(NumberFormatter.formatNumber(value));
            highlightText(points, item.rank);
        }
    }
}
