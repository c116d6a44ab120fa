/*
 * Base for paged ranking screens. It shows RankingItems sorted by rank in one list, asks for more
 * server pages as the user scrolls near either end, and switches between views 0 to getPageCount()
 * with horizontal swipes. Subclasses supply the adapter for each view, the footer buttons, page
 * loading and the sort order. onViewReady must run before refreshContent, which rebuilds the list
 * from the current model through addPage; addPage merges one server page into the items.
 * RankingGestureListener reports swipes through onSearchRequested and onRefreshRequested, which
 * move pageIndex down or up by one.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceRankingController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingModel;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingModel.RankingItem;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Base abstract ranking fragment class. Implements all the common behavior
 * regarding ranking functionality therefore reducing last's children code.
 *
 * @param <E>
 *            The specific {@link RankingModel} type.
 * @param <C>
 *            The specific {@link AllianceRankingController} type.
 */
public abstract class RankingFragment<E extends RankingModel, C extends AllianceRankingController>
        extends BaseViewFragment<E, C> implements AbsListView.OnScrollListener, HoldingController.Callback, RankingCallbacks {

    private GestureDetectorCompat gestureDetector;
    /**
     * One indicator per view, getPageCount() + 1 in all, the same length as adapters.
     */
    private ImageView[] pageIndicators;
    private TwoColumnsLayout footerButtons;
    private ViewGroup footerView;
    /**
     * Indexed by pageIndex. It is only allocated when null, so it survives view recreation.
     */
    protected RendererAdapter<?>[] adapters;
    /**
     * Server page numbers already merged into rankingItems. A page lower than the first entry is
     * inserted at the front, and any other page is appended.
     */
    protected List<Integer> pageStarts;
    /**
     * 0-based view index, from 0 to getPageCount() inclusive.
     */
    protected int pageIndex = 0;
    /**
     * First visible row. It is updated while scrolling and reused to restore the selection when a
     * view is shown.
     */
    protected int scrollPosition = 0;
    protected boolean lastPage = false;
    protected ListView rankingList;
    protected ImageView secondColumnImage;
    /**
     * Row to centre once after refreshContent lays out the list. A negative value turns centring
     * off.
     */
    protected int highlightedPosition = -1;
    /**
     * Set when the next server page is requested, so that showCurrentPage moves the selection one
     * row further down.
     */
    protected boolean loadingNextPage;
    protected List<RankingItem> rankingItems = new ArrayList<RankingItem>();
    private ImageView thirdColumnImage, fourthColumnImage;
    private RankingGestureListener gestureListener;
    private View.OnTouchListener touchListener;
    /**
     * Holds totalItemCount from the most recent onScroll call.
     */
    private int visibleItemCount = 0;
    /**
     * Last page number requested. It starts at Integer.MIN_VALUE so the first request always
     * differs from it, and repeated scroll events then cannot ask for the same page twice in a
     * row.
     */
    private int lastRequestedPage = Integer.MIN_VALUE;
    /**
     * Dispatches clicks by view id: 0 is next, 1 is previous and 2 is header. Any other id is
     * ignored.
     */
    protected BaseViewFragment<E, C>.ViewClickListener pageChangeListener = new ViewClickListener() {
        @Override
        protected void onViewClick(View v) {
            int id = v.getId();
            switch (id) {
                case 0:
                    onNextClicked();
                    break;
                case 1:
                    onPreviousClicked();
                    break;
                case 2:
                    onHeaderClicked();
                    break;
            }
        }
    };

    @Override
    public void onViewReady(final View view) {
        controller.updateCallback = this;
        // Clears the container's touch listener; swipes are read from the list's own listener
        // below.
        viewContainer.setOnTouchListener(null);

        pageIndicators = new ImageView[getPageCount() + 1];
        gestureListener = new RankingGestureListener(getContext());
        gestureListener.listener = this;
        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from intercepting the gesture, so horizontal swipes reach the
                // detector.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // When the detector reports an event as handled, as it always does for down
                // events, the list's own touch handling is skipped for that event.
                return gestureDetector.onTouchEvent(event);
            }
        };

        rankingList = (ListView) view.findViewById(R.id.rankings_list);
        rankingList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        disableScrollOnChild(R.id.rankings_list);
        rankingList.setOnTouchListener(touchListener);
        rankingList.setOnScrollListener(this);
        rankingList.setClickable(false);

        secondColumnImage = (ImageView) view.findViewById(R.id.ranking_second_column);
        thirdColumnImage = (ImageView) view.findViewById(R.id.ranking_third_column);
        fourthColumnImage = (ImageView) view.findViewById(R.id.ranking_fourth_column);

        // pageStarts and adapters are created only when null, so data loaded before a view
        // recreation is kept.
        if (pageStarts == null) {
            pageStarts = new ArrayList<Integer>();
        }
        if (adapters == null) {
            adapters = new RendererAdapter<?>[getPageCount() + 1];
        }
        // Must run after pageIndicators has been allocated above.
        setupFooter();
    }

    @SuppressLint("NewApi")
    @Override
    public void refreshContent() {
        // Starts over from the model: items and page numbers are cleared, and the model is then
        // added as the only loaded page.
        enableRootView();
        clearRankingItems();
        footerButtons.setViews(getFooterButtons());
        updatePageIndicator();

        if (pageStarts != null) {
            pageStarts.clear();
        }
        scrollPosition = 0;
        rankingItems.clear();
        addPage((RankingModel) model);
        updateSortOrder();
        // When the player's own rank is among the loaded items, the list scrolls to that row.
        // Example: myRank 57 among items ranked 41 to 60 selects position 16.
        if (((RankingModel) model).isMyRankAvailable()) {
            final int myRank = ((RankingModel) model).getMyRank();
            for (int i = 0; i < rankingItems.size(); i++) {
                if (rankingItems.get(i).getRank() == myRank) {
                    scrollPosition = i;
                    break;
                }
            }
            rankingList.setSelection(scrollPosition);
        }

        // Runs on the next layout pass and then removes itself, so centring happens once per
        // refresh. Example: a 100 px row in an 800 px list is placed 350 px from the top.
        rankingList.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (highlightedPosition >= 0 && rankingList != null
                                && rankingList.getChildAt(highlightedPosition) != null) {
                            int rankListHeight = rankingList.getHeight();
                            int itemHeight = rankingList.getChildAt(highlightedPosition).getHeight();
                            rankingList.setSelectionFromTop(highlightedPosition, (rankListHeight / 2) - (itemHeight / 2));
                        }
                        // removeOnGlobalLayoutListener exists only from Jelly Bean onward; older
                        // versions use the earlier method name.
                        if (DeviceUtil.isJellyBeanOrLater()) {
                            rankingList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rankingList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }

    protected abstract int getPageCount();

    /**
     * Records whether this is the last page, adds and re-sorts its items, and records its page
     * number. It then calls the subclass hook and shows the current view again. Example:
     * pageStarts [3, 4] becomes [2, 3, 4] for page 2 and [3, 4, 5] for page 5.
     */
    protected final void addPage(final RankingModel rankingModel) {
        lastPage = rankingModel.isLastPage();
        addRankingItems(rankingModel.getItems());
        int currentPage = rankingModel.getCurrentPage();
        if (pageStarts.size() > 0 && currentPage < pageStarts.get(0)) {
            pageStarts.add(0, currentPage);
        } else {
            pageStarts.add(currentPage);
        }
        onPageAdded();
        showCurrentPage();
    }

    protected abstract void onPageAdded();

    private void addRankingItems(final RankingItem[] items) {
        // A page with null items still has its page number recorded by addPage.
        if (items == null) {
            return;
        }
        // Items are appended without removing duplicates, and the whole list is then sorted by
        // ascending rank.
        Collections.addAll(rankingItems, items);
        Collections.sort(rankingItems, new RankingItemComparator());
    }

    protected abstract List<Button> getFooterButtons();

    private void setupFooter() {
        // Inflated without a parent; it is added to baseViewFooter at the end of this method.
        footerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.rankings_footer, null);
        footerButtons = (TwoColumnsLayout) footerView.findViewById(R.id.ranking_footer_buttons);
        LinearLayout pagesContainer = (LinearLayout) footerView.findViewById(R.id.ranking_pages);
        for (int i = 0; i < pageIndicators.length; i++) {
            pageIndicators[i] = new ImageView(getContext());
            pageIndicators[i].setImageResource(R.drawable.selector_ranking);
            pageIndicators[i].setClickable(false);
            pageIndicators[i].setFocusable(false);
            pageIndicators[i].setSelected(false);
            pageIndicators[i].setPadding(5, 0, 0, 0);
            pagesContainer.addView(pageIndicators[i]);
        }
        // The first indicator starts selected; updatePageIndicator takes over on refresh and on
        // each page change.
        pageIndicators[0].setSelected(true);
        baseViewFooter.addView(footerView);
    }

    protected abstract void loadPage(int pageNum);

    @Override
    public void onSearchRequested() {
        // Moves one view back, and does nothing on view 0.
        if (pageIndex == 0) {
            return;
        }
        changePage(-1);
    }

    @Override
    public void onRefreshRequested() {
        // Moves one view forward, and does nothing on the last view, index getPageCount().
        if (pageIndex == getPageCount()) {
            return;
        }
        changePage(1);
    }

    private void changePage(int direction) {
        pageIndex += direction;
        showCurrentPage();
        updateSortOrder();
        updatePageIndicator();
    }

    protected abstract void updateSortOrder();

    private void updatePageIndicator() {
        for (ImageView imageView : pageIndicators) {
            imageView.setSelected(false);
        }
        // Right-to-left layouts mirror the indicators. Example: with 4 indicators, pageIndex 1
        // selects indicator 2.
        int selectedPageIndex = LocaleUtil.rtl ? (pageIndicators.length - 1) - pageIndex : pageIndex;
        pageIndicators[selectedPageIndex].setSelected(true);
    }

    private void showCurrentPage() {
        rankingList.setAdapter(adapters[pageIndex]);
        // After a forward page load the selection lands one row past the saved position. The flag
        // is cleared so only this one display uses it.
        int selection = loadingNextPage ? scrollPosition + 1 : scrollPosition;
        loadingNextPage = false;
        rankingList.setSelection(selection);
    }

    protected final void setColumnImages(final int secondColumn, final int thirdColumn) {
        thirdColumnImage.setImageResource(secondColumn);
        fourthColumnImage.setImageResource(thirdColumn);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        scrollPosition = firstVisibleItem;
        this.visibleItemCount = totalItemCount;
    }

    protected final void showPlayerDialog(RankingAlliancesDialogEntity alliancesDialogEntity, Bundle params) {
        BaseController controller = (AllianceMembersController) ControllerFactory
                .createDialogController(AllianceRankingDialog.class);
        controller.listener = (Controller.ControllerListener) getContext();
        DialogFactory.createConfiguredEntityDialog(AllianceRankingDialog.class,
                alliancesDialogEntity, controller, params, null).show(mCallbackSafeFragmentManager, "playerDialog");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs on every scroll state change and needs at least one loaded page, because
        // pageStarts.get throws on an empty list. Near the top (first visible row at 3 or less) it
        // requests the page before the first loaded page. Near the bottom (last visible row within
        // 3 of the total) and while lastPage is false, it requests the page after the last loaded
        // one. Example: pageStarts [3, 4] requests page 2 or page 5.
        if (rankingList.getFirstVisiblePosition() <= 3) {
            int prevPage = pageStarts.get(0) - 1;
            // Page numbers below 1 are never requested, so a list starting at page 1 loads nothing
            // more at the top.
            if (prevPage > 0 && prevPage != lastRequestedPage) {
                loadingNextPage = false;
                loadPage(prevPage);
                lastRequestedPage = prevPage;
                // The saved position moves 20 rows down before the earlier page arrives, so the
                // selection applied when it is shown lands 20 rows further on.
                scrollPosition += 20;
            }

        } else if (rankingList.getLastVisiblePosition() >= visibleItemCount - 3 && !lastPage) {
            int nextPage = pageStarts.get(pageStarts.size() - 1) + 1;
            if (nextPage != lastRequestedPage) {
                this.loadingNextPage = true;
                loadPage(nextPage);
                lastRequestedPage = nextPage;
            }
        }
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean isHiddenWhenCovered() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ranking_main_view;
    }

    protected final void highlightText(final TextView view, final int rank) {
        // Rows whose rank matches the player's own rank get the light-theme text colour; all other
        // rows get the default-background colour.
        view.setTextColor(rank == ((RankingModel) model).getMyRank() ? getResources().getColor(
                R.color.TextColorLightTheme) : getResources().getColor(R.color.TextColorInDefaultBackground));
    }

    protected abstract void onPreviousClicked();

    protected abstract void onNextClicked();

    protected abstract void onHeaderClicked();

    protected abstract void clearRankingItems();
}
