/*
 * Shows the world boss screen: a header with the boss picture, a countdown, a points bar and an
 * attack button, a tab bar of reward or ranking pages, and an optional footer for cutting the
 * fight short. onInflateContent inflates the header, and onViewReady attaches it and looks up
 * every widget, so both must run before refreshContent. refreshContent casts the model into
 * bossEntity, which the click listeners, the helpers and onResult all read later. The tab set
 * comes from the "world_boss_time_status" argument, while the header layout follows the entity's
 * timeStatus. When the header countdown ends, the data is reloaded.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.DrawableSizeTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.controller.worldboss.WorldBossTabController;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.worldboss.WorldBossAsyncService;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.ClassNames;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.PercentUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class WorldBossFragment extends BaseTabFragment {

    private TextView timerText;
    /**
     * Holds the header clock under timer id 1. It is created in onViewReady and reloads the data
     * when a timer finishes.
     */
    private CountdownManager countdown;
    private View headerView;
    private ImageView bossImage;
    private ImageView infoButton;

    private ProgressBar pointsBar;
    private TextView pointsText;
    private TextView rankedPlayersText;
    private TextView finishReasonText;
    private TextView rewardsStateText;
    private IOButton attackButton;

    //footer
    private TextView foundedPearlsText;
    private DrawableSizeTextView neededPearlsText;
    private IOButton cutShortButton;
    private ImageView foundedPearlsImage;
    private TextView foundedPearlsLabel;

    /**
     * Set on every refreshContent. Listeners read it at click time, so they always see the most
     * recent entity.
     */
    WorldBossEntity bossEntity;
    /**
     * Ensures the alliance tab is handed the entity at most once for this fragment instance.
     */
    private boolean rewardsShown;

    @Override
    public final void onCreate(Bundle outState) {
        super.onCreate(outState);
        // Set during onCreate, before onViewReady looks up the founded/needed pearls views and the
        // cut-short button in baseViewFooter.
        baseFooterLayout = R.layout.world_boss_footer;
    }

    @Override
    public final void onInflateContent(LayoutInflater inflater, ViewGroup container) {
        super.onInflateContent(inflater, container);
        // Inflated with no parent, so the header has no container layout params until it is added
        // to tabBarHeader in onViewReady.
        headerView = inflater.inflate(R.layout.world_boss_header, null);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.world_boss_title);
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        // Index 0 places the header before any views already in tabBarHeader.
        tabBarHeader.addView(headerView, 0);

        timerText = (TextView) headerView.findViewById(R.id.world_boss_timer);
        // When a countdown ends, the data is reloaded, so the screen after the timer reflects
        // fresh data rather than local guesses.
        countdown = new CountdownManager(new CountdownManager.TickListener() {
            @Override
            public final void onTimerFinished(int count) {
                reloadData();
            }
        });
        bossImage = (ImageView) headerView.findViewById(R.id.world_boss_image);
        infoButton = (ImageView) headerView.findViewById(R.id.world_boss_info_button);
        pointsBar = (ProgressBar) headerView.findViewById(R.id.world_boss_points_bar);
        pointsText = (TextView) headerView.findViewById(R.id.world_boss_info_points);
        rankedPlayersText = (TextView) headerView.findViewById(R.id.world_boss_ranked_players);
        finishReasonText = (TextView) headerView.findViewById(R.id.world_boss_finish_reason);
        rewardsStateText = (TextView) headerView.findViewById(R.id.world_boss_rewards_state);
        attackButton = (IOButton) headerView.findViewById(R.id.world_boss_attack_button);
        // The click reads bossEntity at that moment, so it relies on refreshContent having run and
        // the controller being a ViewControllerBase.
        attackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewControllerBase) controller)
                        .openMap(bossEntity.mapX, bossEntity.mapY);
            }
        });

        //footer beginning
        foundedPearlsText = (TextView) baseViewFooter.findViewById(R.id.founded_pearls_value);
        neededPearlsText = (DrawableSizeTextView) baseViewFooter.findViewById(R.id.needed_pearls_value);
        cutShortButton = (IOButton) baseViewFooter.findViewById(R.id.world_boss_cut_short_button);
        cutShortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a "cutShort" reduce request. The reply goes back through the controller's
                // listener.
                WorldBossTabController c = (WorldBossTabController) controller;
                AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
                        new WorldBossTabController.CutShortCallback(c, c.listener)).reduce("cutShort");
            }
        });
        foundedPearlsImage = (ImageView) baseViewFooter.findViewById(R.id.founded_pearls_image);
        foundedPearlsLabel = (TextView) baseViewFooter.findViewById(R.id.founded_pearls_str);
    }

    @Override
    public final TabAdapter doTutorialReward() {
        // Without params the state stays 0, and Bundle.getInt also gives 0 when the key is absent;
        // both cases fall to the default branch.
        int state = 0;
        if (params != null) {
            state = params.getInt("world_boss_time_status");
        }
        List<PageView<? extends Serializable, ? extends Controller>> tabs = null;

        // States 1 and 3 show rewards, player ranking and alliance ranking. State 2 shows personal
        // and alliance rewards.
        switch (state) {
            case 1:
            case 3:
                tabs = new ArrayList<>(3);
                tabs.add(new WorldBossRewardsView());
                tabs.add(new WorldBossPlayerRankingView());
                tabs.add(new AllianceRankingFragment());
                break;
            case 2:
                tabs = new ArrayList<>(2);
                tabs.add(new PersonalRewardsFragment());
                tabs.add(new AllianceRewardsFragment());
                break;
            default:
                break;
        }

        // Any state other than 1, 2 or 3 ends up here with null tabs, so it gets the same personal
        // and alliance reward pair as state 2. For example, missing params give state 0, which
        // gives these two tabs.
        if (tabs == null || tabs.size() == 0) {
            tabs = new ArrayList<>();
            tabs.add(new PersonalRewardsFragment());
            tabs.add(new AllianceRewardsFragment());
        }

        return new TabAdapter(tabs) {

            @Override
            public final View createTabView(PageView<? extends Serializable,
                    ? extends Controller> tab) {
                // The personal rewards and player ranking tabs share one label, as do the alliance
                // rewards and alliance ranking tabs. A page of any other class gets a null label.
                String tabText = null;
                if (tab instanceof PersonalRewardsFragment) {
                    tabText = getStringSafely(R.string.world_boss_players_tab);
                } else if (tab instanceof AllianceRewardsFragment) {
                    tabText = getStringSafely(R.string.world_boss_alliance_tab);
                } else if (tab instanceof WorldBossRewardsView) {
                    tabText = getStringSafely(R.string.world_boss_rewards_tab);
                } else if (tab instanceof WorldBossPlayerRankingView) {
                    tabText = getStringSafely(R.string.world_boss_players_tab);
                } else if (tab instanceof AllianceRankingFragment) {
                    tabText = getStringSafely(R.string.world_boss_alliance_tab);
                }
                return createTextTab(tabText);
            }
        };
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        // The model must be a WorldBossEntity; the cast fails otherwise. Everything below reads
        // this stored reference.
        bossEntity = (WorldBossEntity) model;
        int state = bossEntity.timeStatus;
        String title = bossEntity.bossName;
        viewTitle.setText(title);

        int bossType = bossEntity.type;
        WorldBossEntity.CustomInfo custom = bossEntity.customInfo;
        // The footer appears only for boss types 2 and 3 that have customInfo and are in state 1
        // or 3. Type 2 fills the pearl counts. Type 3 reuses the same pearl views for scrolls,
        // swapping the icons, the margin and the label.
        if (bossType == 2 && custom != null
                && (state == 1 || state == 3)) {
            // show footer
            showFooter();
            foundedPearlsText.setText(NumberFormatter.formatObject(custom.currentPearls));
            neededPearlsText.setText(NumberFormatter.formatObject(custom.cutShortPearls));
            cutShortButton.setEnabled(custom.canCutShort);

        } else if (bossType == 3 && custom != null
                && (state == 1 || state == 3)) {
            showFooter();
            foundedPearlsText.setText(NumberFormatter.formatObject(custom.currentScrolls));
            neededPearlsText.setText(NumberFormatter.formatObject(custom.cutShortScrolls));
            neededPearlsText.setRightDrawable(ContextCompat.getDrawable(getContext(), R.drawable.boss_scroll));
            cutShortButton.setEnabled(custom.canCutShort);

            foundedPearlsImage.setImageResource(R.drawable.boss_scroll);
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) foundedPearlsImage.getLayoutParams();
            p.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp5);
            foundedPearlsImage.setLayoutParams(p);
            foundedPearlsLabel.setText(R.string.world_boss_available_scrolls);
        } else {
            hideFooter();
        }

        WorldBossTabController controller = (WorldBossTabController) this.controller;
        // Passes the current phase to the controller, which keeps its own copy.
        controller.state = state;

        // The first boss picture is the fallback for unknown types. Types 1 and 2 switch to their
        // dead picture only in state 3, while type 3 uses one picture whatever the state.
        int imageResId = R.drawable.world_boss_1;
        switch(bossEntity.type) {
            case 1: {
                imageResId = R.drawable.world_boss_1;
                if(state == 3) {
                    imageResId = R.drawable.world_boss_1_dead;
                }
            } break;
            case 2: {
                imageResId = R.drawable.world_boss_2;
                if(state == 3) {
                    imageResId = R.drawable.world_boss_2_dead;
                }
            } break;
            case 3: {
                imageResId = R.drawable.worldboss_type_3;
            }
        }

        bossImage.setImageResource(imageResId);
        // The listener is set again on every refresh and reads the descriptions at click time. The
        // dialog receives its layout id and the rules array through its arguments, and is tagged
        // with this fragment's simple class name.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] descriptions = bossEntity.description;
                Bundle args = new Bundle();
                args.putInt("layout_r_id", R.layout.wb_info_dialog_view);
                args.putStringArray("world_boss_rules", descriptions);

                DialogFactory.createDialogOfClass(WorldBossRulesDialog.class, args, null)
                        .show(getFragmentManager(), ClassNames.simpleNameOf(WorldBossFragment.this.getClass()));
            }
        });

        // State 1 runs the countdown and shows the points bar, the ranking count and the attack
        // button. State 2 runs the countdown, hides the points and ranking, and restyles the timer
        // as a larger boxed text. State 3 stops timer 1, freezes the text at zero and shows the
        // finish reason and rewards state. Any other state changes nothing here.
        switch (state) {
            case 1: {
                buildTabBar();
                bindTabClicks();
                timerText.setBackgroundResource(0);
                timerText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_clock_big,
                        0, 0, 0);
                rankedPlayersText.setText(bossEntity.userRankingCount);
                rankedPlayersText.setVisibility(View.VISIBLE);
                attackButton.setVisibility(View.VISIBLE);
                // Only type 3 bosses relabel the attack button.
                if(bossEntity.type == 3) {
                    attackButton.setText(R.string.command_center_send_spies_footer_send_btn);
                }
            }
            break;
            case 2: {
                buildTabBar();
                rankedPlayersText.setVisibility(View.GONE);
                pointsBar.setVisibility(View.GONE);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The top margin is applied through new LinearLayout params with wrap-content
                // size, which replace the timer's previous params.
                int margin = (int) getResources().getDimension(R.dimen.dp30);
                p.setMargins(0, margin, 0, 0);
                timerText.setLayoutParams(p);
                // TextView.setTextSize(float) takes scaled pixels, so this is 20sp.
                timerText.setTextSize(20);
                timerText.setBackgroundResource(R.drawable.ornament_box);
            }
            break;
            case 3: {
                attackButton.setVisibility(View.GONE);
                bindTabClicks();
                timerText.setBackgroundResource(0);
                timerText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_clock_big,
                        0, 0, 0);
                // Removing timer 1 before writing the text keeps a still-running countdown from
                // overwriting the frozen zero value.
                countdown.removeTimer(1);
                timerText.setText("00:00:00");
                rankedPlayersText.setText(bossEntity.userRankingCount);
                rankedPlayersText.setVisibility(View.VISIBLE);
                finishReasonText.setText(bossEntity.finishReason);
                finishReasonText.setVisibility(View.VISIBLE);
                rewardsStateText.setText(bossEntity.rewardsState);
                rewardsStateText.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    /**
     * Fills the points text as "current / initial" and sets the bar on a 0 to 100 scale from
     * PercentUtil.percent. The int cast truncates the result, so 37.9 becomes 37.
     */
    private void bindTabClicks() {
        long bossFullPoints = bossEntity.initialPoints;
        long currentPoints = bossEntity.points;

        String formatedPoints = NumberFormatter.formatNumber(currentPoints);
        String formatedFullPoints = NumberFormatter.formatNumber(bossFullPoints);

        pointsText.setText(formatedPoints + " / " + formatedFullPoints);

        pointsBar.setProgress(0);
        double progressValue = PercentUtil.percent(currentPoints, bossFullPoints);
        pointsBar.setMax(100);
        pointsBar.setProgress((int) progressValue);
        pointsBar.setVisibility(View.VISIBLE);

    }

    private void buildTabBar() {
        // timeLeft is multiplied by 1000 (for example, 90 becomes 90000) to give the entry's
        // duration. The long literal keeps the product in long arithmetic.
        long timeLeft = bossEntity.timeLeft * 1000L;

        // The old entry under id 1 is removed first, so repeated refreshes leave a single header
        // timer.
        countdown.removeTimer(1);
        countdown.addTimer(new CountdownManager.CountdownEntry(timeLeft, 1, timerText));
    }

    @Override
    public final void onResult(int id, Serializable data) {
        super.onResult(id, data);
        int state = 0;
        if(params != null) {
            state = params.getInt("world_boss_time_status");
        }
        // This runs only for result id 1, for the first time, and when the argument state is 2. In
        // that state doTutorialReward puts AllianceRewardsFragment at index 1, so the cast
        // matches. The state is read from params, not from bossEntity.timeStatus.
        if(id == 1 && !rewardsShown && state == 2) {
            ((AllianceRewardsFragment) tabAdapter.getTab(1)).model = bossEntity;
            rewardsShown = true;
        }
    }
}
