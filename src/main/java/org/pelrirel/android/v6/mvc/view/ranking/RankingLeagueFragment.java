/*
 * Shows one ranking category as a scrolling list of players, with six league selectors, page dots
 * and column header icons above it. A RankingLeagueEntity comes in through refreshContent or
 * onResult. onResult either replaces the adapter's players or, when its args carry the load_next
 * or load_previous flag, appends or prepends one more server page, and minPage and maxPage track
 * which server pages the list holds. The loading flag is set when a page request is sent and
 * cleared when a ranking result or a failure message arrives, so scrolling near an end cannot send
 * a second request for the same page. The adapter's selectedPage decides which column group the
 * rows and header icons show, and onSearchRequested and onRefreshRequested step it back and
 * forward. Clicks on names, alliances, row icons, header buttons and league selectors all go to
 * this fragment's onClick, which starts async service calls whose callbacks are built around the
 * page controller.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController.Callback;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.controller.ranking.LeagueRankingController;
import org.pelrirel.android.v6.mvc.controller.ranking.LeagueRankingPageController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingLeagueEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.mapsearch.SearchPlayersView;
import org.pelrirel.android.v6.mvc.view.profile.BattlesOfDayDialog;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewHolders;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Serves as click listener for the header buttons, league selectors and row views, and as the
 * callback the controller and gesture listener report to. refreshContent uses the views and
 * adapter without null checks, so it relies on onViewReady having run first.
 */
public class RankingLeagueFragment extends TabFragment<RankingLeagueEntity, LeagueRankingPageController> implements View.OnClickListener, Callback, RankingCallbacks {
    /**
     * Created in onViewReady; its players list is also changed directly by onResult when pages are
     * appended or prepended.
     */
    private RankingAdapter adapter;
    /**
     * One dot per column page: three when leagueIndex is 1 and two otherwise, matching the page
     * limit in onRefreshRequested and the number of column groups the row holders have.
     */
    private ImageView[] pageIndicators;
    private TextView innerTitle;
    /**
     * The six selector views in the order wood, iron, bronze, silver, gold, platinum. Their tags
     * hold the league ids 6 down to 1, which highlightSelectedLeague compares with the current
     * league and onClick sends to changeLeague.
     */
    private View[] leagueViews;
    private View platinumLeagueView;
    private View goldLeagueView;
    private View silverLeagueView;
    private View bronzeLeagueView;
    private View ironLeagueView;
    private View woodLeagueView;
    private TextView leagueTitle;
    private LinearLayout rankingPagesLayout;
    private RecyclerView rankingList;
    /**
     * True from the moment a page or league request is sent until onResult handles a ranking or a
     * failure message; while it is set, the scroll listener sends no further page requests.
     */
    private boolean loading;
    /**
     * Highest server page held in the list. It is reset to the model's page on a full load and
     * raised by one only after a load_next response succeeds, so a failed request leaves the range
     * as it was.
     */
    private int maxPage;
    /**
     * Lowest server page held in the list. Example: the list starts at page 3, one load_previous
     * gives 2 and one load_next raises maxPage to 4; the range is then 2 to 4.
     */
    private int minPage;
    /**
     * Bundle key that onResult(Bundle) reads for the player name to look up.
     */
    public static String TARGET_PLAYER_NAME_KEY = "target_player_name";
    private TextView emptyView;
    private ImageView thirdColumnIcon;
    private ImageView fourthColumnIcon;
    int tabIndex;
    /**
     * Ranking category from 0 to 5; it picks the title, the adapter's row layout, the number of
     * column pages, the header icons and the category key sent with every request.
     */
    int leagueIndex;
    int selectedPosition;

    {
        // Set in an instance initializer so the six-slot array and the footer layout id exist
        // before any lifecycle method of the fragment runs.
        leagueViews = new View[6];
        baseFooterLayout = R.layout.league_ranking_footer;
    }

    /**
     * Builds the whole screen once the view exists: gesture handling, the list with its paging
     * scroll listener, the title, the six league selectors, the info dialog, the page dots and the
     * header tooltips. The league views must be stored before refreshContent calls
     * highlightSelectedLeague.
     */
    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        // Registers this fragment with the controller as its update callback.
        this.controller.updateCallback = this;
        this.emptyView = ((TextView) view.findViewById(R.id.empty));
        // The gesture listener gets this fragment as its listener, so gestures it recognises on
        // the list can call back into the RankingCallbacks methods.
        final RankingGestureListener gestureListener = new RankingGestureListener(getActivity());
        gestureListener.listener = this;
        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getActivity(), gestureListener);
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Keeps the parent views from intercepting the rest of this touch sequence, so the
                // gesture detector sees the whole gesture even inside a parent that scrolls or
                // pages.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // When the detector returns true the touch counts as consumed and the
                // RecyclerView's own touch handling does not get that event.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        };
        this.rankingList = ((RecyclerView) view.findViewById(R.id.rankings_list));
        this.rankingList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.rankingList.setOnTouchListener(touchListener);
        this.rankingList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
            }

            // Loads the adjacent page when the list is scrolled close to either end.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dX, int dY) {
                super.onScrolled(recyclerView, dX, dY);
                // Read on every scroll, so the model must already be set when the user can scroll.
                RankingLeagueEntity.League currentLeague = RankingLeagueFragment.this.model.currentLeague;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItems = recyclerView.getAdapter().getItemCount();
                // Both positions are RecyclerView.NO_POSITION (-1) when no item is fully visible.
                // -1 passes the upper test only when the list has three items or fewer, and it
                // always passes the lower test, so the dY direction then decides.
                int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Example: with 50 items a request is due once item 46 is fully visible while the
                // finger moves the content up (dY > 0), because 46 >= 50 - 4.
                if (lastVisiblePosition >= totalItems - 4 && dY > 0) {
                    // isLastPage comes from the newest response stored in model; the loading flag
                    // stops repeated onScrolled calls from sending the same request again.
                    if (!currentLeague.isLastPage && !RankingLeagueFragment.this.loading) {
                        // A state of 0 is SCROLL_STATE_IDLE, so a request goes out only while the
                        // list is being dragged or is settling.
                        if (recyclerView.getScrollState() != 0) {
                            RankingLeagueFragment.this.loading = true;
                            Bundle args = new Bundle();
                            // onResult reads this flag back to append the new page instead of
                            // replacing the list.
                            args.putBoolean("load_next", true);
                            // Asks for the page after the highest one loaded; maxPage itself is
                            // raised in onResult, not here.
                            RankingLeagueFragment.this.controller.openLeagueRankingPage(RankingLeagueFragment.this.maxPage + 1, currentLeague.leagueId, LeagueRankingController.getCategoryKey(RankingLeagueFragment.this.leagueIndex), args);
                        }
                    }
                } else if (firstVisiblePosition <= 4 && dY < 0) {
                    // Page 1 is the first page, so nothing earlier is requested once minPage
                    // reaches 1. Example: minPage 3 requests page 2.
                    if (RankingLeagueFragment.this.minPage > 1 && !RankingLeagueFragment.this.loading) {
                        if (recyclerView.getScrollState() != 0) {
                            RankingLeagueFragment.this.loading = true;
                            Bundle args = new Bundle();
                            // onResult reads this flag to insert the page at the top of the list
                            // and lower minPage.
                            args.putBoolean("load_previous", true);
                            RankingLeagueFragment.this.controller.openLeagueRankingPage(RankingLeagueFragment.this.minPage - 1, currentLeague.leagueId, LeagueRankingController.getCategoryKey(RankingLeagueFragment.this.leagueIndex), args);
                        }
                    }
                }
            }
        });
        // The category index becomes the adapter's ranking type, which fixes the row layout and
        // the fields bound for every row.
        this.adapter = new RankingAdapter(getContext(), this, this.leagueIndex);
        this.rankingList.setAdapter(this.adapter);
        this.innerTitle = ((TextView) view.findViewById(R.id.inner_title));
        TextView textView = this.innerTitle;
        String title;
        // Category title by index; any index outside 0 to 5 shows "-".
        switch (this.leagueIndex) {
            case 0: {
                title = getString(R.string.league_economy);
                break;
            }
            case 1: {
                title = getString(R.string.league_military);
                break;
            }
            case 2: {
                title = getString(R.string.league_technologies);
                break;
            }
            case 3: {
                title = getString(R.string.league_buildings);
                break;
            }
            case 4: {
                title = getString(R.string.league_imperial_reach);
                break;
            }
            case 5: {
                title = getString(R.string.league_great_people);
                break;
            }
            default: {
                title= "-";
            }
        }
        textView.setText(title);
        this.woodLeagueView = view.findViewById(R.id.wood_league);
        // The tag is the league id this selector stands for; onClick compares it with the current
        // league before asking to change league.
        this.woodLeagueView.setTag(Integer.valueOf(6));
        // Slot order in leagueViews is display order, not id order: slot 0 holds id 6 and slot 5
        // holds id 1.
        this.leagueViews[0] = this.woodLeagueView;
        setLeagueIcon(this.woodLeagueView, R.drawable.league_wood);
        this.woodLeagueView.setOnClickListener(this);
        this.ironLeagueView = view.findViewById(R.id.iron_league);
        this.ironLeagueView.setTag(Integer.valueOf(5));
        this.leagueViews[1] = this.ironLeagueView;
        setLeagueIcon(this.ironLeagueView, R.drawable.league_iron);
        this.ironLeagueView.setOnClickListener(this);
        this.bronzeLeagueView = view.findViewById(R.id.bronze_league);
        this.bronzeLeagueView.setTag(Integer.valueOf(4));
        this.leagueViews[2] = this.bronzeLeagueView;
        setLeagueIcon(this.bronzeLeagueView, R.drawable.league_bronze);
        this.bronzeLeagueView.setOnClickListener(this);
        this.silverLeagueView = view.findViewById(R.id.silver_league);
        this.silverLeagueView.setTag(Integer.valueOf(3));
        this.leagueViews[3] = this.silverLeagueView;
        setLeagueIcon(this.silverLeagueView, R.drawable.league_silver);
        this.silverLeagueView.setOnClickListener(this);
        this.goldLeagueView = view.findViewById(R.id.gold_league);
        this.goldLeagueView.setTag(Integer.valueOf(2));
        this.leagueViews[4] = this.goldLeagueView;
        setLeagueIcon(this.goldLeagueView, R.drawable.league_gold);
        this.goldLeagueView.setOnClickListener(this);
        this.platinumLeagueView = view.findViewById(R.id.platinum_league);
        this.platinumLeagueView.setTag(Integer.valueOf(1));
        this.leagueViews[5] = this.platinumLeagueView;
        setLeagueIcon(this.platinumLeagueView, R.drawable.league_platinium);
        this.platinumLeagueView.setOnClickListener(this);
        this.leagueTitle = ((TextView) view.findViewById(R.id.league_title));
        ImageButton info = (ImageButton) view.findViewById(R.id.league_info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the model is null-checked; currentLeague and its info must be present once
                // a model exists.
                if (RankingLeagueFragment.this.model != null) {
                    String top = RankingLeagueFragment.this.model.currentLeague.info.top;
                    String requirement = RankingLeagueFragment.this.model.currentLeague.info.requirement;
                    String description = RankingLeagueFragment.this.model.currentLeague.info.information;
                    // Sections are joined by blank lines and the top line is left out when null or
                    // empty. Example: with no top the text is requirement, a blank line, then
                    // description.
                    String content = top == null || top.equals("") ? String.format("%s\n\n%s", requirement, description) : String.format("%s\n\n%s\n\n%s", top, requirement, description);
                    ButtonDialog dialog = DialogFactory.createTitledMessageDialog(DialogScreen.DialogType.NOTICE, RankingLeagueFragment.this.model.currentLeague.info.name, content, null);
                    // Shown through the inherited mCallbackSafeFragmentManager.
                    dialog.show(RankingLeagueFragment.this.mCallbackSafeFragmentManager, "info");
                }
            }
        });
        this.rankingPagesLayout = ((LinearLayout) view.findViewById(R.id.ranking_pages));
        // The military category (index 1) has a third column page; this count must agree with the
        // limit in onRefreshRequested.
        int pagesCount = 2;
        if (this.leagueIndex == 1) {
            pagesCount = 3;
        }
        this.pageIndicators = new ImageView[pagesCount];
        // Dots are added in index order; setPageIndicator mirrors the index in right-to-left
        // locales so the selected dot follows the reading direction.
        for (int i = 0; i < this.pageIndicators.length; ++i) {
            ImageView pageIndicator = new ImageView(getActivity());
            this.pageIndicators[i] = pageIndicator;
            this.pageIndicators[i].setImageResource(R.drawable.selector_ranking);
            this.pageIndicators[i].setClickable(false);
            this.pageIndicators[i].setFocusable(false);
            this.pageIndicators[i].setSelected(false);
            // The left padding is in raw pixels, not density-independent units.
            this.pageIndicators[i].setPadding(5, 0, 0, 0);
            this.rankingPagesLayout.addView(this.pageIndicators[i]);
        }
        // Matches the adapter's selectedPage, which starts at 0.
        setPageIndicator(0, true);
        this.showFooter();
        ((IOButton) view.findViewById(R.id.top)).setOnClickListener(this);
        ((IOButton) view.findViewById(R.id.rank)).setOnClickListener(this);
        ((IOButton) view.findViewById(R.id.search)).setOnClickListener(this);
        // The two header icons whose image, weight and tooltip refreshColumns changes with the
        // column page.
        this.thirdColumnIcon = (ImageView) view.findViewById(R.id.ranking_third_column);
        this.fourthColumnIcon = (ImageView) view.findViewById(R.id.ranking_fourth_column);
        // Shows a small text popup above the first header column when it is tapped.
        view.findViewById(R.id.ranking_first_column).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView anchor = (ImageView) v;
                Context context = anchor.getContext();
                if (context != null) {
                    TextView contentView = new TextView(getActivity());
                    contentView.setText(R.string.profile_military_rank);
                    // Padding comes from a dimension resource so the popup spacing scales with
                    // screen density.
                    int padding = context.getResources().getDimensionPixelOffset(R.dimen.dp5);
                    contentView.setPadding(padding, padding, padding, padding);
                    contentView.measure(-2, -2);
                    // The content is measured before showing so its size can be used in the
                    // offsets below.
                    int popupWidth = contentView.getMeasuredWidth();
                    int popupHeight = contentView.getMeasuredHeight();
                    // Centres the popup horizontally over the anchor. Example: anchor 100 px wide,
                    // popup 60 px wide gives x = 50 - 30 = 20.
                    int xPosition = anchor.getWidth() / 2 - popupWidth / 2;
                    // showAsDropDown places the popup below the anchor, so moving up by the
                    // anchor's height and then the popup's height sets it just above the anchor.
                    // Example: anchor 40 px, popup 30 px gives y = -70.
                    int yPosition = -anchor.getHeight() - popupHeight;
                    // The popup takes the measured size of its text.
                    PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.toast_shape));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.showAsDropDown(anchor, xPosition, yPosition);
                }
            }
        });
        // Same tooltip as the first column, with the name label as text.
        view.findViewById(R.id.ranking_second_column).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView anchor = (ImageView) v;
                Context context = anchor.getContext();
                if (context != null) {
                    TextView contentView = new TextView(getActivity());
                    contentView.setText(R.string.ui_label_name);
                    int padding = context.getResources().getDimensionPixelOffset(R.dimen.dp5);
                    contentView.setPadding(padding, padding, padding, padding);
                    contentView.measure(-2, -2);
                    int popupWidth = contentView.getMeasuredWidth();
                    int popupHeight = contentView.getMeasuredHeight();
                    int xPosition = anchor.getWidth() / 2 - popupWidth / 2;
                    int yPosition = -anchor.getHeight() - popupHeight;
                    PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.toast_shape));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.showAsDropDown(anchor, xPosition, yPosition);
                }
            }
        });
    }

    /**
     * Each league selector view must contain a child ImageView with the id image_view.
     */
    private static void setLeagueIcon(View view, int iconResId) {
        ((ImageView) view.findViewById(R.id.image_view)).setImageResource(iconResId);
    }

    /**
     * Applies the model given by the base class as a full replacement: the page range shrinks to
     * the model's single page, the list is rebuilt and the view scrolls to the target user if
     * there is one.
     */
    @Override
    public void refreshContent() {
        // Both ends of the loaded range are reset to the one page now shown, so the next scroll
        // loads the pages right beside it.
        if (this.model.currentLeague != null) {
            this.minPage = this.model.currentLeague.page;
            this.maxPage = this.model.currentLeague.page;
        }
        this.leagueTitle.setText(this.model.currentLeague.info.name);
        this.highlightSelectedLeague();
        if (this.model.ranking != null) {
            ArrayList<RankingLeagueEntity.Player> playerList = new ArrayList<>();
            // The array is copied into an ArrayList because onResult later adds pages to the
            // adapter's list; the fixed-size list from Arrays.asList would reject those additions.
            playerList.addAll(Arrays.asList(this.model.ranking));
            // -1 stands for no target user; rows are then highlighted only for the signed-in user.
            long currentPlayerId = this.model.targetUser != null ? this.model.targetUser.userId : -1;
            this.adapter.setPlayers(playerList, currentPlayerId);
            // Starting from the top makes the later scroll to the target user land in a known
            // position.
            this.rankingList.scrollToPosition(0);
            this.scrollToTargetUser();
        }
        this.refreshColumns();
        this.updateEmptyView();
    }

    /**
     * Finds the target user's row and scrolls so it ends up near the middle of the visible part of
     * the list. Nothing happens when the adapter, the model or the target user is missing, or when
     * the user is not in the loaded rows.
     */
    private void scrollToTargetUser() {
        if (this.adapter == null || this.model == null) {
            return;
        }
        if (this.model.targetUser == null) {
            return;
        }
        RankingLeagueEntity.User targetUser = this.model.targetUser;
        ArrayList<RankingLeagueEntity.Player> allPlayers = this.adapter.players;
        int targetIndex = -1;
        if (allPlayers != null) {
            // Linear search by player id; the first match wins.
            for (int i = 0; i < allPlayers.size(); i++) {
                if (allPlayers.get(i).id == targetUser.userId) {
                    targetIndex = i;
                    break;
                }
            }
        }
        if (targetIndex != -1) {
            final int position = targetIndex;
            // The scroll waits until the list has a size, since before layout the visible range
            // below is not yet known.
            ViewHolders.onSizeReady(rankingList, new ViewHolders.OnSizeListener() {
                @Override
                public void onSize(int width, int height) {
                    LinearLayoutManager lm = (LinearLayoutManager) RankingLeagueFragment.this.rankingList.getLayoutManager();
                    int first = lm.findFirstVisibleItemPosition();
                    int last = lm.findLastVisibleItemPosition();
                    // Scrolling to an item half a screen past the target, after starting from the
                    // top, brings that item to the bottom edge and leaves the target about
                    // mid-screen. Example: visible 0 to 10 gives a delta of 5, so target 20
                    // scrolls to 25.
                    int deltaItem = (last - first) / 2;
                    // Clamped to the valid range. Example: with 22 items, 25 becomes 21.
                    int scrollIndex = Math.min(Math.max(0, position + deltaItem), RankingLeagueFragment.this.adapter.getItemCount() - 1);
                    RankingLeagueFragment.this.rankingList.scrollToPosition(scrollIndex);
                }
            });
        }
    }

    /**
     * Marks the selector whose tagged league id equals the current league id and clears the
     * background on the other five.
     */
    private void highlightSelectedLeague() {
        int selectedLeague = this.model.currentLeague.leagueId;
        for (int i = 0; i < this.leagueViews.length; i++) {
            // The Integer tag is unboxed here; a selector without an Integer tag would fail this
            // comparison.
            if ((Integer) this.leagueViews[i].getTag() == selectedLeague) {
                this.leagueViews[i].setBackgroundResource(R.drawable.choose_level_clicked);
            } else {
                this.leagueViews[i].setBackgroundResource(R.drawable.dummy);
            }
        }
    }

    /**
     * Steps the column page back by one and moves the selected dot with it. Example: page 1 turns
     * dot 1 off, dot 0 on and tells the adapter to show page 0. At page 0 the page stays as it is
     * but the header columns are still refreshed.
     */
    @Override
    public void onSearchRequested() {
        int selectedPage = this.adapter.selectedPage;
        if (selectedPage > 0) {
            this.setPageIndicator(selectedPage, false);
            this.setPageIndicator(selectedPage - 1, true);
            this.adapter.setPage(selectedPage - 1);
        }
        this.refreshColumns();
    }

    /**
     * Maps a column page to its dot; in right-to-left locales the index is mirrored. Example: with
     * three dots, page 0 selects dot 2.
     */
    private void setPageIndicator(int position, boolean selected) {
        if (LocaleUtil.rtl) {
            this.pageIndicators[this.pageIndicators.length - position - 1].setSelected(selected);
        } else {
            this.pageIndicators[position].setSelected(selected);
        }
    }

    /**
     * Steps the column page forward by one, up to the last page of the category.
     */
    @Override
    public void onRefreshRequested() {
        int selectedPage = this.adapter.selectedPage;
        // This local count of column pages hides the maxPage field, which counts server pages; it
        // must match the number of dots created in onViewReady.
        int maxPage = this.leagueIndex == 1 ? 3 : 2;
        // Example: in the military category (three pages) page 1 advances to 2, and page 2 stays
        // where it is.
        if (selectedPage < maxPage - 1) {
            this.setPageIndicator(selectedPage, false);
            this.setPageIndicator(selectedPage + 1, true);
            this.adapter.setPage(selectedPage + 1);
        }
        this.refreshColumns();
    }

    /**
     * Brings the third and fourth header icons in line with the adapter's current column page.
     */
    private void refreshColumns() {
        int currentPage = this.adapter.selectedPage;
        this.setThirdColumn(this.leagueIndex, currentPage);
        this.setFourthColumn(this.leagueIndex, currentPage);
    }

    /**
     * Picks icon, weight and tooltip of the fourth header column for each category and page. A
     * pair not listed here leaves the column as it was.
     */
    private void setFourthColumn(int leagueIndex, int currentPage) {
        if (leagueIndex == 0 && currentPage == 0) {
            // Weight 0.7 is the share used for numeric point columns; the status pages get 1.2 or
            // 2.
            this.setColumn(0.7f, R.drawable.img_pictogram_points, R.string.points, this.fourthColumnIcon);
        } else if (leagueIndex == 0 && currentPage == 1) {
            this.setColumn(1.2f, R.drawable.status, R.string.alliance_members_training_status, this.fourthColumnIcon);
        } else if (leagueIndex == 1 && currentPage == 0) {
            this.setColumn(0.7f, R.drawable.wb_header_total_hits, R.string.military_report_battle_rating, this.fourthColumnIcon);
        } else if (leagueIndex == 1 && currentPage == 1) {
            this.setColumn(0.7f, R.drawable.img_pictogram_honor, R.string.military_report_honor, this.fourthColumnIcon);
        } else if (leagueIndex == 1 && currentPage == 2) {
            this.setColumn(2f, R.drawable.status, R.string.ranking_status, this.fourthColumnIcon);
        } else if (leagueIndex == 2 && currentPage == 0) {
            this.setColumn(0.7f, R.drawable.tech_points, R.string.technology_points, this.fourthColumnIcon);
        } else if (leagueIndex == 2 && currentPage == 1) {
            this.setColumn(2f, R.drawable.status, R.string.ranking_status, this.fourthColumnIcon);
        } else if (leagueIndex == 3 && currentPage == 0) {
            this.setColumn(0.7f, R.drawable.img_pictogram_building_points, R.string.builds_points, this.fourthColumnIcon);
        } else if (leagueIndex == 3 && currentPage == 1) {
            this.setColumn(2f, R.drawable.status, R.string.ranking_status, this.fourthColumnIcon);
        } else if (leagueIndex == 4 && currentPage == 0) {
            this.setColumn(0.7f, R.drawable.img_capacity, R.string.league_imperial_reach, this.fourthColumnIcon);
        } else if (leagueIndex == 4 && currentPage == 1) {
            this.setColumn(2f, R.drawable.status, R.string.ranking_status, this.fourthColumnIcon);
        } else if (leagueIndex == 5 && currentPage == 0) {
            this.setColumn(0.7f, R.drawable.img_pictogram_great_people, R.string.great_person_name, this.fourthColumnIcon);
        } else if (leagueIndex == 5 && currentPage == 1) {
            this.setColumn(1.2f, R.drawable.status, R.string.ranking_status, this.fourthColumnIcon);
        }
    }

    /**
     * On page 0 every category shows the alliance column here. On the later pages the column
     * either shows another value or is emptied with weight 0 and no tooltip text.
     */
    private void setThirdColumn(int leagueIndex, int currentPage) {
        if (currentPage == 0) {
            this.setColumn(1.3f, R.drawable.evolution_army, R.string.alliance, this.thirdColumnIcon);
        } else if (leagueIndex == 0 && currentPage == 1) {
            this.setColumn(0.8f, R.drawable.evolution_sale, R.string.prosperity, this.thirdColumnIcon);
        } else if (leagueIndex == 1 && currentPage == 1) {
            this.setColumn(1.3f, R.drawable.evolution_battles, R.string.military_points, this.thirdColumnIcon);
        } else if (leagueIndex == 1 && currentPage == 2) {
            // An empty image with weight 0 takes no extra space on pages whose rows have no third
            // value.
            this.setColumn(0f, R.drawable.dummy, 0, this.thirdColumnIcon);
        } else if ((leagueIndex == 2 || leagueIndex == 3 || leagueIndex == 4) && currentPage == 1) {
            this.setColumn(0f, R.drawable.dummy, 0, this.thirdColumnIcon);
        } else if (leagueIndex == 5 && currentPage == 1) {
            this.setColumn(0.8f, R.drawable.sand_watch, R.string.create_great_man_age, this.thirdColumnIcon);
        }
    }

    /**
     * Sets one header icon's image, its LinearLayout weight and a tooltip that shows textResId
     * when tapped.
     */
    private void setColumn(float weight, int resId, final int textResId, ImageView imageView) {
        imageView.setImageResource(resId);
        // The cast requires the icon's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.weight = weight;
        imageView.setLayoutParams(layoutParams);
        // A new listener replaces the old one on each call, so the tooltip always names the column
        // currently shown.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView anchor = (ImageView) v;
                Context context = anchor.getContext();
                if (context != null) {
                    TextView contentView = new TextView(getActivity());
                    contentView.setText(textResId);
                    int padding = context.getResources().getDimensionPixelOffset(R.dimen.dp5);
                    contentView.setPadding(padding, padding, padding, padding);
                    contentView.measure(-2, -2);
                    int popupWidth = contentView.getMeasuredWidth();
                    int popupHeight = contentView.getMeasuredHeight();
                    int xPosition = anchor.getWidth() / 2 - popupWidth / 2;
                    int yPosition = -anchor.getHeight() - popupHeight;
                    PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.toast_shape));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.showAsDropDown(anchor, xPosition, yPosition);
                }
            }
        });
    }

    /**
     * Handles clicks by view id. Row views carry their data in tags set by the adapter's bind
     * methods, and each branch reads the tag type its bind method stored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.battles_of_the_day) {
            // The tag is the Player object that bindBattlesIcon set.
            RankingLeagueEntity.Player model1 = (RankingLeagueEntity.Player) v.getTag();
            ButtonDialog battlesDialog = DialogFactory.createDialogOfClass(BattlesOfDayDialog.class, BattlesOfDayDialog.newArguments(model1.battleOfTheDayItems, model1.name), null);
            battlesDialog.addCloseCallback(new BattlesOfTheDayCloseListener(this));
            battlesDialog.show(this.getFragmentManager(), "battels_of_the_day_dialog");
        } else if (id == R.id.top) {
            this.setLoadingVisible(true);
            this.loading = true;
            // Jumps to page 1 of the current league. Null args make onResult replace the list
            // rather than append or prepend.
            this.controller.openLeagueRankingPage(1, this.model.currentLeague.leagueId, LeagueRankingController.getCategoryKey(leagueIndex), null);
        } else if (id == R.id.rank) {
            this.setLoadingVisible(true);
            this.loading = true;
            // Opens the signed-in user's own page and league, which may differ from the league now
            // shown.
            this.controller.openLeagueRankingPage(this.model.currentUser.page, this.model.currentUser.leagueId, LeagueRankingController.getCategoryKey(leagueIndex), null);
        } else if (id == R.id.search) {
            LeagueRankingPageController controller = this.controller;
            Bundle args = new Bundle();
            args.putInt("arg_from", 8);
            // Asks the controller's listener to open the player search view; the meaning of the
            // arg_from value is kept as it stands.
            ViewRequest request = new ViewRequest<>(SearchPlayersView.class, null, args);
            controller.listener.onResult(request);
        } else if (id == R.id.player_name) {
            // The tag is the Long player id that bindPlayerName set; it is narrowed to int for the
            // service call.
            long playerID = (Long) v.getTag();
            this.setLoadingVisible(true);
            Class<RankingAsyncService> serviceClass = RankingAsyncService.class;
            LeagueRankingPageController rankingController = this.controller;
            int clickedPlayerId = (int) playerID;
            Controller.ControllerListener controllerListener = rankingController.listener;
            // The callback receives the controller, its listener and the clicked id, so the
            // service result is handled by the page controller rather than here.
            RankingAsyncService rankingService = AsyncServiceFactory.createAsyncService(serviceClass, new LeagueRankingPageController.PlayerCallback(rankingController, controllerListener, clickedPlayerId));
            rankingService.openPlayer(clickedPlayerId);
        } else {
            int clubId;
            if (id == R.id.alliance_name) {
                // The tag is the Long alliance id that bindAllianceName set; ids of zero or below
                // open nothing.
                long clubIdLong = (Long) v.getTag();
                if (clubIdLong > 0L) {
                    Class<RankingAsyncService> serviceClass = RankingAsyncService.class;
                    LeagueRankingPageController rankingController = this.controller;
                    clubId = (int) clubIdLong;
                    Controller.ControllerListener controllerListener = rankingController.listener;
                    RankingAsyncService rankingService = AsyncServiceFactory.createAsyncService(serviceClass, new LeagueRankingPageController.AllianceCallback(rankingController, controllerListener, clubId));
                    rankingService.openAlliance(clubId);
                }
            } else if (id != R.id.wood_league && id != R.id.iron_league && id != R.id.bronze_league && id != R.id.silver_league && id != R.id.gold_league && id != R.id.platinum_league) {
                if (id == R.id.profile_message) {
                    // The tag is the Player object that bindMessageIcon set.
                    RankingLeagueEntity.Player model2 = (RankingLeagueEntity.Player) v.getTag();
                    ButtonDialog dialog = DialogFactory.createSettingsDialog(model2.name, model2.playerDescription, null);
                    dialog.addCloseCallback(new PlayerDescriptionCloseListener(this));
                    dialog.show(this.getFragmentManager(), "playerDescription");
                }
            } else {
                // For league selectors the tag is the league id, stored in clubId.
                clubId = (Integer) v.getTag();
                // Tapping the league already shown sends no request and leaves the loading flag
                // untouched.
                if (this.model.currentLeague.leagueId != clubId) {
                    setLoadingVisible(true);
                    this.loading = true;
                    LeagueRankingPageController rankingController = this.controller;
                    String categoryKey = LeagueRankingController.getCategoryKey(this.leagueIndex);
                    // The league change goes through ChangeLeagueCallback with the current
                    // category key.
                    AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new LeagueRankingPageController.ChangeLeagueCallback(rankingController, rankingController.listener)).changeLeague(clubId, categoryKey);
                }
            }
        }
    }

    /**
     * Receives a service result. When the entity carries a message of one of the listed types,
     * nothing is applied and only the loading flag is cleared, so scrolling can request again.
     * Otherwise a ranking page is merged or applied, or a player or alliance dialog is opened.
     */
    @Override
    public void onResult(Object model, Bundle args) {
        // Loading indicators and the layout are restored before anything else, so a failed
        // response also leaves the screen usable.
        this.setLoadingVisible(false);
        this.enableLayout();
        this.hideLoadingIndicator();
        BaseEntity entity = (BaseEntity) model;
        this.showEntityMessages(entity);
        if (!BaseViewFragment.hasMessageOfType(entity, new int[]{3, 5, 6, 7, 9})) {
            if (model instanceof RankingLeagueEntity && this.adapter != null) {
                RankingLeagueEntity rankingLeagueEntity = (RankingLeagueEntity) model;
                ArrayList<RankingLeagueEntity.Player> players = new ArrayList<>();
                // A null ranking array is treated as an empty page.
                if (rankingLeagueEntity.ranking != null) {
                    players.addAll(Arrays.asList(rankingLeagueEntity.ranking));
                }
                if (args != null && args.getBoolean("load_next", false)) {
                    // The newest response becomes the model, so the next scroll check reads this
                    // page's isLastPage and currentLeague.
                    this.model = rankingLeagueEntity;
                    RankingAdapter rankingAdapter = this.adapter;
                    if (rankingAdapter.players == null) {
                        rankingAdapter.players = new ArrayList<>();
                    }
                    rankingAdapter.players.addAll(players);
                    // New rows start right after the old ones. Example: 50 old rows plus 50 new
                    // ones gives an insert at 50 with a count of 50.
                    rankingAdapter.notifyItemRangeInserted(rankingAdapter.players.size() - players.size(), players.size());
                    ++this.maxPage;
                } else if (args != null && args.getBoolean("load_previous", false)) {
                    this.model = rankingLeagueEntity;
                    RankingAdapter rankingAdapter = this.adapter;
                    if (rankingAdapter.players == null) {
                        rankingAdapter.players = new ArrayList<>();
                    }
                    // Prepending shifts every existing row down by the page size; the range
                    // notification lets the list keep its current content in view.
                    rankingAdapter.players.addAll(0, players);
                    rankingAdapter.notifyItemRangeInserted(0, players.size());
                    --this.minPage;
                } else {
                    // A response without paging flags replaces the list and resets the page range,
                    // as refreshContent does.
                    this.model = rankingLeagueEntity;
                    if (this.model.currentLeague != null) {
                        this.minPage = this.model.currentLeague.page;
                        this.maxPage = this.minPage;
                    }
                    long targetUserId = this.model.targetUser != null ? this.model.targetUser.userId : -1L;
                    this.adapter.setPlayers(players, targetUserId);
                    this.rankingList.scrollToPosition(0);
                    this.scrollToTargetUser();
                }
                // Title, selector highlight and header columns are refreshed after any ranking
                // response, because a league change or a user lookup can move to another league.
                this.leagueTitle.setText(this.model.currentLeague.info.name);
                this.highlightSelectedLeague();
                this.setLoadingVisible(false);
                this.loading = false;
                this.refreshColumns();
            } else if (model instanceof RankingPlayersDialogEntity) {
                RankingPlayersDialogEntity playersDialogEntity = (RankingPlayersDialogEntity) model;
                // The dialog controller reports to the hosting activity, which must implement
                // Controller.ControllerListener for this cast to succeed.
                SocialController socialController = (SocialController) ControllerFactory.createDialogController(RankingPlayerDialog.class);
                socialController.listener = (Controller.ControllerListener) getActivity();
                ButtonDialog playerDialog = DialogFactory.createConfiguredEntityDialog(RankingPlayerDialog.class, playersDialogEntity, socialController, args, null);
                // Closing the dialog re-enables the fragment's layout; the invite listener handles
                // its button.
                playerDialog.addCloseCallback(new ProfileDialogCloseListener(this));
                playerDialog.listener = new InviteDialogResultListener(this);
                playerDialog.show(this.mCallbackSafeFragmentManager, "playerDialog");
            } else if (model instanceof RankingAlliancesDialogEntity) {
                RankingAlliancesDialogEntity alliancesDialogEntity = (RankingAlliancesDialogEntity) model;
                AllianceMembersController allianceController = (AllianceMembersController) ControllerFactory.createDialogController(AllianceRankingDialog.class);
                allianceController.listener = (Controller.ControllerListener) this.getActivity();
                ButtonDialog allianceRankingDialog = DialogFactory.createConfiguredEntityDialog(AllianceRankingDialog.class, alliancesDialogEntity, allianceController, args, null);
                allianceRankingDialog.show(this.getFragmentManager(), "playerDialog");
            }
            // Runs after every non-failing result so the empty label follows the current row
            // count.
            this.updateEmptyView();
        } else {
            this.loading = false;
        }
    }

    /**
     * Shows the empty label when the adapter has no rows and hides it otherwise; does nothing
     * before the views exist.
     */
    private void updateEmptyView() {
        if (this.adapter != null && this.emptyView != null) {
            int visibility = this.adapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE;
            this.emptyView.setVisibility(visibility);
        }
    }

    /**
     * Detaches the list before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        // Removing the adapter lets the list release its view holders, which refer back to this
        // fragment through their click listener.
        this.rankingList.setAdapter(null);
        this.rankingList.stopScroll();
        // The touch listener holds the gesture detector, whose listener is this fragment, so it is
        // cleared with the view.
        this.rankingList.setOnTouchListener(null);
        super.onDestroyView();
    }

    /**
     * Handles a result bundle; a non-empty player name under TARGET_PLAYER_NAME_KEY starts a
     * lookup of that player's ranking in the current category.
     */
    @Override
    public void onResult(Bundle args) {
        super.onResult(args);
        if (args != null) {
            String searchText = args.getString(RankingLeagueFragment.TARGET_PLAYER_NAME_KEY, null);
            // Null or empty search text leaves the screen as it is and sends no request.
            if (searchText == null || searchText.equals("")) {
                return;
            }
            // The root view stays disabled until enableLayout runs, as onResult(Object, Bundle)
            // does when a response is handled.
            disableRootView();
            setLoadingVisible(true);
            LeagueRankingPageController rankingController = this.controller;
            Controller.ControllerListener listener = rankingController.listener;
            String categoryKey = LeagueRankingController.getCategoryKey(this.leagueIndex);
            AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new LeagueRankingPageController.UserRankingCallback(rankingController, listener)).getUserRanking((new RankingAsyncService.SearchParam(searchText)), categoryKey);
        }
    }

    @Override
    public boolean isRefreshing2() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ranking_player_league_layout;
    }

    /**
     * Returns false, so the base class does not hide this fragment when another view covers it.
     */
    @Override
    public boolean isHiddenWhenCovered() {
        return false;
    }

    /**
     * Re-enables the fragment's layout when the player description dialog closes. The nested
     * listeners are static and hold the fragment explicitly.
     */
    private static final class PlayerDescriptionCloseListener implements ButtonDialog.DismissCallback {
        final RankingLeagueFragment fragment;

        PlayerDescriptionCloseListener(RankingLeagueFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClosed() {
            this.fragment.enableLayout();
        }
    }

    /**
     * Handles the player dialog's buttons; button value 2 sends an invite for the userId in the
     * dialog's args and closes the dialog, and other values do nothing here.
     */
    private static final class InviteDialogResultListener implements ButtonDialog.ButtonClickListener {
        final RankingLeagueFragment fragment;

        InviteDialogResultListener(RankingLeagueFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onButtonClick(ButtonDialog dialog, Bundle args, int buttonValue) {
            if (buttonValue == 2) {
                // The dialog must put an int under userId; a missing key reads as 0.
                int userId = args.getInt("userId");
                Class<ProfileAsyncService> serviceClass = ProfileAsyncService.class;
                LeagueRankingPageController rankingController = this.fragment.controller;
                Controller.ControllerListener listener = rankingController.listener;
                AsyncServiceFactory.createAsyncService(serviceClass, new LeagueRankingPageController.InviteCallback(rankingController, listener)).invite(userId);
                dialog.dismiss();
            }
        }
    }

    /**
     * Re-enables the layout when the player profile dialog closes.
     */
    private static final class ProfileDialogCloseListener implements ButtonDialog.DismissCallback {
        final RankingLeagueFragment fragment;

        ProfileDialogCloseListener(RankingLeagueFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClosed() {
            this.fragment.enableLayout();
        }
    }

    /**
     * Re-enables the layout when the battles-of-the-day dialog closes.
     */
    private static final class BattlesOfTheDayCloseListener implements ButtonDialog.DismissCallback {
        final RankingLeagueFragment fragment;

        BattlesOfTheDayCloseListener(RankingLeagueFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClosed() {
            this.fragment.enableLayout();
        }
    }

    /**
     * Binds players to rows of one layout chosen by the ranking type, and shows one column group
     * per row according to selectedPage. The fragment reads and changes players and selectedPage
     * directly.
     */
    final static class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Id of the target user whose row is highlighted along with the signed-in user's row.
         */
        private long currentUserId;
        private final int rankingType;
        private LayoutInflater inflater;
        ArrayList<RankingLeagueEntity.Player> players;
        int selectedPage;
        private View.OnClickListener clickListener;

        public RankingAdapter(Context context, View.OnClickListener clickListener, int rankingType) {
            // The string is the system service name of the layout inflater.
            this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            this.rankingType = rankingType;
            this.clickListener = clickListener;
        }

        /**
         * Inflates the row layout for the view type; types 0 and 5 share the economy row, 1 uses
         * the military row, and 2 to 4 share the technologies row.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == 0 || viewType == 5) {
                View view = this.inflater.inflate(R.layout.economy_ranking_item, parent, false);
                viewHolder = new EconomyViewHolder(view);
            } else if (viewType == 1) {
                View view = this.inflater.inflate(R.layout.military_ranking_item, parent, false);
                viewHolder = new MilitaryViewHolder(view);
            } else if (viewType == 2 || viewType == 3 || viewType == 4) {
                View view = this.inflater.inflate(R.layout.technologies_ranking_item, parent, false);
                viewHolder = new TechnologiesViewHolder(view);
            }
            // The item view's tag holds the column page it currently shows.
            if (viewHolder != null) {
                // Rows are created with the page that is selected now, so the first bind hides and
                // shows groups for that page.
                viewHolder.itemView.setTag(this.selectedPage);
            }
            return viewHolder;
        }

        /**
         * Sets the row background, binds the fields for the ranking type, then swaps the visible
         * column group to the selected page.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Even rows get the dark background and odd rows the light one.
            if ((position + 2) % 2 == 0) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.RankingDarkBackground));
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.RankingLigthBackground));
            }
            long playerId = this.players.get(position).id;
            // The signed-in user's row and the target user's row override the stripe. The
            // background is set on every bind, so a recycled row does not keep an old highlight.
            if (playerId == UserSingleton.getInstance().userId || playerId == this.currentUserId) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.RankingCurrentUserBackground));
            }
            // Each branch casts the holder to the type onCreateViewHolder creates for the same
            // ranking type.
            if (this.rankingType == 0) {
                EconomyViewHolder economyViewHolder = (EconomyViewHolder) holder;
                RankingLeagueEntity.Player player = this.players.get(position);
                economyViewHolder.positionView.setText(String.valueOf(player.rank));
                // A null or empty level hides the level label; it is made visible again for rows
                // that have one, since holders are reused.
                if (player.ioLevel == null || player.ioLevel.equals("")) {
                    economyViewHolder.levelView.setVisibility(View.GONE);
                } else {
                    economyViewHolder.levelView.setVisibility(View.VISIBLE);
                    economyViewHolder.levelView.setText(player.ioLevel);
                }
                economyViewHolder.nameView.setText(player.name);
                this.bindPlayerName(economyViewHolder.nameView, player);
                this.bindAllianceName(economyViewHolder.allianceView, player);
                economyViewHolder.pointsView.setText(NumberFormatter.formatNumber(player.points));
                economyViewHolder.prosperityView.setText(NumberFormatter.formatNumber(player.prosperity));
                economyViewHolder.statusIcon.setImageResource(IconResolver.getPlayerStateIcon(player.status));
                this.bindBattlesIcon(economyViewHolder.battlesIcon, player);
                this.bindMessageIcon(economyViewHolder.messageIcon, player);
            } else if (this.rankingType == 1) {
                MilitaryViewHolder militaryViewHolder = (MilitaryViewHolder) holder;
                RankingLeagueEntity.Player player = this.players.get(position);
                militaryViewHolder.positionView.setText(String.valueOf(player.rank));
                if (player.ioLevel == null || player.ioLevel.equals("")) {
                    militaryViewHolder.levelView.setVisibility(View.GONE);
                } else {
                    militaryViewHolder.levelView.setVisibility(View.VISIBLE);
                    militaryViewHolder.levelView.setText(player.ioLevel);
                }
                militaryViewHolder.nameView.setText(player.name);
                this.bindPlayerName(militaryViewHolder.nameView, player);
                this.bindAllianceName(militaryViewHolder.allianceView, player);
                militaryViewHolder.ratingView.setText(NumberFormatter.formatObject(Long.valueOf(player.battleRating)));
                militaryViewHolder.militaryPointsView.setText(NumberFormatter.formatNumber(player.militaryPoints));
                militaryViewHolder.honorView.setText(NumberFormatter.formatObject(Integer.valueOf(player.honor)));
                militaryViewHolder.statusIcon.setImageResource(IconResolver.getPlayerStateIcon(player.status));
                this.bindBattlesIcon(militaryViewHolder.battlesIcon, player);
                this.bindMessageIcon(militaryViewHolder.messageIcon, player);
            } else if (this.rankingType == 2) {
                TechnologiesViewHolder technologiesViewHolder = (TechnologiesViewHolder) holder;
                RankingLeagueEntity.Player player = this.players.get(position);
                technologiesViewHolder.positionView.setText(String.valueOf(player.rank));
                if (player.ioLevel == null || player.ioLevel.equals("")) {
                    technologiesViewHolder.levelView.setVisibility(View.GONE);
                } else {
                    technologiesViewHolder.levelView.setVisibility(View.VISIBLE);
                    technologiesViewHolder.levelView.setText(player.ioLevel);
                }
                technologiesViewHolder.nameView.setText(player.name);
                this.bindPlayerName(technologiesViewHolder.nameView, player);
                this.bindAllianceName(technologiesViewHolder.allianceView, player);
                technologiesViewHolder.pointsView.setText(NumberFormatter.formatNumber(player.techPoints));
                technologiesViewHolder.statusIcon.setImageResource(IconResolver.getPlayerStateIcon(player.status));
                this.bindBattlesIcon(technologiesViewHolder.battlesIcon, player);
                this.bindMessageIcon(technologiesViewHolder.messageIcon, player);
            } else if (this.rankingType == 3) {
                TechnologiesViewHolder technologiesViewHolder = (TechnologiesViewHolder) holder;
                RankingLeagueEntity.Player player = this.players.get(position);
                technologiesViewHolder.positionView.setText(String.valueOf(player.rank));
                if (player.ioLevel == null || player.ioLevel.equals("")) {
                    technologiesViewHolder.levelView.setVisibility(View.GONE);
                } else {
                    technologiesViewHolder.levelView.setVisibility(View.VISIBLE);
                    technologiesViewHolder.levelView.setText(player.ioLevel);
                }
                technologiesViewHolder.nameView.setText(player.name);
                this.bindPlayerName(technologiesViewHolder.nameView, player);
                this.bindAllianceName(technologiesViewHolder.allianceView, player);
                technologiesViewHolder.pointsView.setText(NumberFormatter.formatNumber(player.buildPoints));
                technologiesViewHolder.statusIcon.setImageResource(IconResolver.getPlayerStateIcon(player.status));
                this.bindBattlesIcon(technologiesViewHolder.battlesIcon, player);
                this.bindMessageIcon(technologiesViewHolder.messageIcon, player);
            } else if (this.rankingType == 4) {
                TechnologiesViewHolder technologiesViewHolder = (TechnologiesViewHolder) holder;
                RankingLeagueEntity.Player player = this.players.get(position);
                technologiesViewHolder.positionView.setText(String.valueOf(player.rank));
                if (player.ioLevel == null || player.ioLevel.equals("")) {
                    technologiesViewHolder.levelView.setVisibility(View.GONE);
                } else {
                    technologiesViewHolder.levelView.setVisibility(View.VISIBLE);
                    technologiesViewHolder.levelView.setText(player.ioLevel);
                }
                technologiesViewHolder.nameView.setText(player.name);
                this.bindPlayerName(technologiesViewHolder.nameView, player);
                this.bindAllianceName(technologiesViewHolder.allianceView, player);
                technologiesViewHolder.pointsView.setText(NumberFormatter.formatNumber(player.imperialRange));
                technologiesViewHolder.statusIcon.setImageResource(IconResolver.getPlayerStateIcon(player.status));
                this.bindBattlesIcon(technologiesViewHolder.battlesIcon, player);
                this.bindMessageIcon(technologiesViewHolder.messageIcon, player);
            } else if (this.rankingType == 5) {
                EconomyViewHolder economyViewHolder = (EconomyViewHolder) holder;
                RankingLeagueEntity.Player player = this.players.get(position);
                economyViewHolder.positionView.setText(String.valueOf(player.rank));
                if (player.ioLevel == null || player.ioLevel.equals("")) {
                    economyViewHolder.levelView.setVisibility(View.GONE);
                } else {
                    economyViewHolder.levelView.setVisibility(View.VISIBLE);
                    economyViewHolder.levelView.setText(player.ioLevel);
                }
                economyViewHolder.nameView.setText(player.name);
                this.bindPlayerName(economyViewHolder.nameView, player);
                this.bindAllianceName(economyViewHolder.allianceView, player);
                // Type 5 reuses the economy row: the points field shows the great person's name
                // and the prosperity field shows that person's age.
                economyViewHolder.pointsView.setText(player.greatPersonName);
                economyViewHolder.prosperityView.setText(String.valueOf(player.greatPersonAge));
                economyViewHolder.statusIcon.setImageResource(IconResolver.getPlayerStateIcon(player.status));
                this.bindBattlesIcon(economyViewHolder.battlesIcon, player);
                this.bindMessageIcon(economyViewHolder.messageIcon, player);
            }

            // The tag holds the page this row showed last. Example: a row created on page 0 and
            // rebound after setPage(1) hides its first group, shows its second and stores 1. When
            // the pages are equal the same group is hidden and shown again, so it stays visible.
            int oldPage = (Integer) holder.itemView.getTag();
            ColumnGroupProvider provider = (ColumnGroupProvider) holder;
            provider.getColumnGroup(oldPage).setVisibility(View.GONE);
            provider.getColumnGroup(selectedPage).setVisibility(View.VISIBLE);
            holder.itemView.setTag(selectedPage);
        }

        /**
         * Shows the message icon for players with a description and tags it with the Player for
         * onClick; otherwise shows the placeholder image and turns clicking off.
         */
        private void bindMessageIcon(ImageView icon, RankingLeagueEntity.Player player) {
            if (player.playerDescription != null && !player.playerDescription.equals("")) {
                icon.setImageResource(R.drawable.img_ranking_message);
                icon.setTag(player);
                icon.setClickable(true);
                icon.setOnClickListener(clickListener);
            } else {
                // The listener from an earlier binding may still be attached to a reused icon;
                // marking it not clickable stops touches from reaching it.
                icon.setClickable(false);
                icon.setImageResource(R.drawable.img_ranking_message_holder);
            }
        }

        /**
         * Shows a battles icon chosen by the count when it is above zero and tags it with the
         * Player; a count of zero or less shows the placeholder and turns clicking off.
         */
        private void bindBattlesIcon(ImageView icon, RankingLeagueEntity.Player player) {
            if (player.battlesOfTheDayCount > 0) {
                icon.setImageResource(IconResolver.getRankingIcon(player.battlesOfTheDayCount));
                icon.setTag(player);
                icon.setClickable(true);
                icon.setOnClickListener(clickListener);
            } else {
                icon.setClickable(false);
                icon.setImageResource(R.drawable.img_ranking_rank_holder);
            }
        }

        /**
         * Tags the name with the Long player id that onClick's player_name branch reads, and makes
         * the name clickable and coloured.
         */
        private void bindPlayerName(TextView nameView, RankingLeagueEntity.Player player) {
            long playerId = player.id;
            nameView.setText(player.name);
            nameView.setTag(playerId);
            ViewUtils.makeClickableColored(nameView.getContext(), nameView, clickListener, true);
        }

        /**
         * A null alliance name clears the text and the click handler. The tag and click styling are
         * set only when a name is present.
         */
        private void bindAllianceName(TextView allianceView, RankingLeagueEntity.Player player) {
            // The tag is a Long allianceId, which onClick ignores when it is zero or below.
            String allianceName = player.allianceName;
            if (allianceName == null) {
                allianceView.setText("");
                allianceView.setOnClickListener(null);
                allianceView.setClickable(false);
            } else {
                ViewUtils.makeClickableColored(allianceView.getContext(), allianceView, clickListener, false);
                allianceView.setTag(Long.valueOf(player.allianceId));
                allianceView.setText(allianceName);
            }
        }

        /**
         * Every position returns the same type, so all rows in one adapter use one layout.
         */
        @Override
        public int getItemViewType(int position) {
            return this.rankingType;
        }

        /**
         * A null list counts as no rows, so the empty label shows before the first load.
         */
        @Override
        public int getItemCount() {
            return this.players == null ? 0 : this.players.size();
        }

        /**
         * Rebinding all rows is what flips their column groups in onBindViewHolder; the same page
         * triggers no rebind.
         */
        void setPage(int page) {
            if (this.selectedPage != page) {
                this.selectedPage = page;
                this.notifyDataSetChanged();
            }
        }

        /**
         * Keeps the given list itself rather than a copy, and onResult later adds pages to it, so
         * it must be a mutable list.
         */
        void setPlayers(ArrayList<RankingLeagueEntity.Player> players, long currentUserId) {
            this.currentUserId = currentUserId;
            this.players = players;
            this.notifyDataSetChanged();
        }

        /**
         * Returns the column group a row shows for a page, so the adapter can hide and show groups
         * without knowing the holder type.
         */
        interface ColumnGroupProvider {
            View getColumnGroup(int page);
        }

        /**
         * Row holder for the economy layout, also used by ranking type 5; it has two column
         * groups.
         */
        static final class EconomyViewHolder extends RecyclerView.ViewHolder implements ColumnGroupProvider {
            TextView positionView;
            TextView levelView;
            TextView nameView;
            View firstGroup;
            TextView allianceView;
            TextView pointsView;
            View secondGroup;
            TextView prosperityView;
            ImageView statusIcon;
            ImageView battlesIcon;
            ImageView messageIcon;

            public EconomyViewHolder(View itemView) {
                super(itemView);
                this.positionView = (TextView) itemView.findViewById(R.id.position);
                this.levelView = (TextView) itemView.findViewById(R.id.player_level);
                this.nameView = (TextView) itemView.findViewById(R.id.player_name);
                this.firstGroup = itemView.findViewById(R.id.first_group);
                this.allianceView = (TextView) itemView.findViewById(R.id.alliance_name);
                this.pointsView = (TextView) itemView.findViewById(R.id.points);
                this.secondGroup = itemView.findViewById(R.id.second_group);
                this.prosperityView = (TextView) itemView.findViewById(R.id.prosperity);
                this.statusIcon = (ImageView) itemView.findViewById(R.id.status_img);
                this.battlesIcon = (ImageView) itemView.findViewById(R.id.battles_of_the_day);
                this.messageIcon = (ImageView) itemView.findViewById(R.id.profile_message);
            }

            /**
             * Page 0 maps to the first group and any other page to the second.
             */
            @Override
            public View getColumnGroup(int page) {
                return page == 0 ? this.firstGroup : this.secondGroup;
            }
        }

        /**
         * Row holder for ranking types 2 to 4; all three show their value in the same points field
         * and have two column groups.
         */
        static final class TechnologiesViewHolder extends RecyclerView.ViewHolder implements ColumnGroupProvider {
            TextView positionView;
            TextView levelView;
            TextView nameView;
            View firstGroup;
            TextView allianceView;
            TextView pointsView;
            View secondGroup;
            ImageView statusIcon;
            ImageView battlesIcon;
            ImageView messageIcon;

            public TechnologiesViewHolder(View itemView) {
                super(itemView);
                this.positionView = (TextView) itemView.findViewById(R.id.position);
                this.levelView = (TextView) itemView.findViewById(R.id.player_level);
                this.nameView = (TextView) itemView.findViewById(R.id.player_name);
                this.firstGroup = itemView.findViewById(R.id.first_group);
                this.allianceView = (TextView) itemView.findViewById(R.id.alliance_name);
                this.pointsView = (TextView) itemView.findViewById(R.id.technologies_points);
                this.secondGroup = itemView.findViewById(R.id.second_group);
                this.statusIcon = (ImageView) itemView.findViewById(R.id.status_img);
                this.battlesIcon = (ImageView) itemView.findViewById(R.id.battles_of_the_day);
                this.messageIcon = (ImageView) itemView.findViewById(R.id.profile_message);
            }

            @Override
            public View getColumnGroup(int page) {
                return page == 0 ? this.firstGroup : this.secondGroup;
            }
        }

        /**
         * Row holder for the military layout; its three column groups match the three dots and
         * three header pages of category 1.
         */
        static final class MilitaryViewHolder extends RecyclerView.ViewHolder implements ColumnGroupProvider {
            TextView positionView;
            TextView levelView;
            TextView nameView;
            View firstGroup;
            TextView allianceView;
            TextView ratingView;
            View secondGroup;
            TextView militaryPointsView;
            TextView honorView;
            View thirdGroup;
            ImageView statusIcon;
            ImageView battlesIcon;
            ImageView messageIcon;

            public MilitaryViewHolder(View itemView) {
                super(itemView);
                this.positionView = (TextView) itemView.findViewById(R.id.position);
                this.levelView = (TextView) itemView.findViewById(R.id.player_level);
                this.nameView = (TextView) itemView.findViewById(R.id.player_name);
                this.firstGroup = itemView.findViewById(R.id.first_group);
                this.allianceView = (TextView) itemView.findViewById(R.id.alliance_name);
                this.ratingView = (TextView) itemView.findViewById(R.id.battle_rating);
                this.secondGroup = itemView.findViewById(R.id.second_group);
                this.militaryPointsView = (TextView) itemView.findViewById(R.id.military_points);
                this.honorView = (TextView) itemView.findViewById(R.id.honor);
                this.thirdGroup = itemView.findViewById(R.id.third_group);
                this.statusIcon = (ImageView) itemView.findViewById(R.id.status_img);
                this.battlesIcon = (ImageView) itemView.findViewById(R.id.battles_of_the_day);
                this.messageIcon = (ImageView) itemView.findViewById(R.id.profile_message);
            }

            /**
             * Pages 0 and 1 map to the first two groups and any higher page to the third.
             */
            @Override
            public View getColumnGroup(int group) {
                if (group == 0) {
                    return this.firstGroup;
                } else if (group == 1) {
                    return this.secondGroup;
                } else {
                    return this.thirdGroup;
                }
            }
        }
    }
}
