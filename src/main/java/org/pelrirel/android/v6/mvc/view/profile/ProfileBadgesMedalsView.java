/*
 * Shows a profile's badges or medals in three collapsible four-column grid sections, with two tab
 * views that share the same sections, titles, arrows and adapters. onViewReady wires the views
 * once. refreshContent and the tab clicks lead to showBadges or showMedals, which bind the model's
 * arrays to the three adapters and then size the sections. Each section's full height is measured
 * once per tab after layout and cached. Later expand and collapse animations move the grid's
 * layout height between zero and that cached value while rotating the section's arrow. The
 * adapters read the shared currentTab field at bind time to choose between badges and medals, so
 * currentTab must be set before a show method rebinds them.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager;
import org.pelrirel.android.v6.mvc.controller.profile.ProfileController;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * The direct parent of badgesMedalsOuterLayout must be a CustomScrollView, since the scroll after
 * an expand animation casts it to that type.
 */
public final class ProfileBadgesMedalsView extends TabFragment<MyProfileTabEntity, ProfileController> implements View
        .OnClickListener {

    private View badgesTab;
    private View medalsTab;
    private LinearLayout badgesMedalsOuterLayout;

    private RelativeLayout section1;
    private RelativeLayout section2;
    private RelativeLayout section3;

    private TextView sectionTitle1;
    private TextView sectionTitle2;
    private TextView sectionTitle3;

    private RecyclerView recycler1;
    private RecyclerView recycler2;
    private RecyclerView recycler3;

    private BadgeMedalAdapter bronzeAdapter;
    private BadgeMedalAdapter silverAdapter;
    private BadgeMedalAdapter goldAdapter;

    private ImageView arrow1;
    private ImageView arrow2;
    private ImageView arrow3;

    /**
     * 0 for badges and 1 for medals. onClick, expandSection and both adapter methods read it, so
     * it selects both the cached heights and the array each adapter renders.
     */
    private int currentTab;
    /**
     * Expanded state keyed by section number 1 to 3, where a missing key reads as false, meaning
     * collapsed. A fresh array replaces it each time a tab is shown.
     */
    private SparseBooleanArray expandedSections;
    /**
     * Natural content heights in pixels of sections 1 to 3 for the badges tab. A value of 0, the
     * default for a missing key, means not measured yet and sends the section through
     * measureSection.
     */
    private SparseIntArray badgeHeights;
    /**
     * Same as badgeHeights but for the medals tab. It is kept separately because the two tabs fill
     * the same grids with different item counts.
     */
    private SparseIntArray medalHeights;

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        currentTab = 0;
        badgesMedalsOuterLayout = (LinearLayout) view.findViewById(R.id.badges_medals_outer_layout);

        badgeHeights = new SparseIntArray();
        medalHeights = new SparseIntArray();

        badgesTab = view.findViewById(R.id.badges_tab);
        // Preselected to match the starting currentTab of 0.
        badgesTab.setSelected(true);
        badgesTab.setOnClickListener(this);
        medalsTab = view.findViewById(R.id.medals_tab);
        medalsTab.setOnClickListener(this);

        section1 = (RelativeLayout) view.findViewById(R.id.section_1);
        section2 = (RelativeLayout) view.findViewById(R.id.section_2);
        section3 = (RelativeLayout) view.findViewById(R.id.section_3);

        sectionTitle1 = (TextView) view.findViewById(R.id.section_title_1);
        sectionTitle1.setOnClickListener(this);

        sectionTitle2 = (TextView) view.findViewById(R.id.section_title_2);
        sectionTitle2.setOnClickListener(this);

        sectionTitle3 = (TextView) view.findViewById(R.id.section_title_3);
        sectionTitle3.setOnClickListener(this);

        arrow1 = (ImageView) view.findViewById(R.id.section_show_arrow_1);
        arrow2 = (ImageView) view.findViewById(R.id.section_show_arrow_2);
        arrow3 = (ImageView) view.findViewById(R.id.section_show_arrow_3);

        recycler1 = (RecyclerView) view.findViewById(R.id.badges_medals_recycler_1);
        recycler2 = (RecyclerView) view.findViewById(R.id.badges_medals_recycler_2);
        recycler3 = (RecyclerView) view.findViewById(R.id.badges_medals_recycler_3);

        // The adapters belong to a grid slot, not to a tier. In the medals tab the bronze, silver
        // and gold adapters show realm, event and tournament medals.
        bronzeAdapter = new BadgeMedalAdapter(getActivity());
        silverAdapter = new BadgeMedalAdapter(getActivity());
        goldAdapter = new BadgeMedalAdapter(getActivity());

        // Each recycler needs its own layout manager instance, as a RecyclerView will not take one
        // already attached to another. With vertical scrolling disabled, a grid never scrolls by
        // itself, and its visible part is set by the height animations and the enclosing scroll
        // view.
        RTLGridLayoutManager layoutManager1 = new RTLGridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        RTLGridLayoutManager layoutManager2 = new RTLGridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        RTLGridLayoutManager layoutManager3 = new RTLGridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycler1.setLayoutManager(layoutManager1);
        recycler1.setAdapter(bronzeAdapter);
        recycler2.setLayoutManager(layoutManager2);
        recycler2.setAdapter(silverAdapter);
        recycler3.setLayoutManager(layoutManager3);
        recycler3.setAdapter(goldAdapter);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.profile_badges_medals;
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    @Override
    public void refreshContent() {
        // Only the medals branch resets the tab selection states. For badges, the states set in
        // onViewReady or onClick are kept.
        if (currentTab == 1) {
            medalsTab.setSelected(true);
            badgesTab.setSelected(false);
            showMedals();
        } else {
            showBadges();
        }
    }

    private void showBadges() {
        sectionTitle1.setText(R.string.profile_badges_bronze);
        sectionTitle2.setText(R.string.profile_badges_silver);
        sectionTitle3.setText(R.string.gold);

        // This must be reset before bindBadges, which reads it. On the first call it is still
        // null, and afterwards the fresh array marks every section collapsed for the new tab.
        expandedSections = new SparseBooleanArray();
        bindBadges(model.badges);

        // Section 1 gets expanded in one of two ways: by measureSection once it is laid out, or by
        // bindBadges above when its height is already cached.
        if (badgeHeights.get(1) == 0) {
            measureSection(recycler1, badgeHeights, 1, false);
        }

        // Sections 2 and 3 always end collapsed, either after their first measurement or straight
        // away when their height is cached.
        if (badgeHeights.get(2) == 0) {
            measureSection(recycler2, badgeHeights, 2, true);
        } else {
            collapseSection(recycler2, 2);
        }

        if (badgeHeights.get(3) == 0) {
            measureSection(recycler3, badgeHeights, 3, true);
        } else {
            collapseSection(recycler3, 3);
        }
    }

    private void showMedals() {
        sectionTitle1.setText(R.string.profile_label_realm);
        sectionTitle2.setText(R.string.profile_medals_events);
        sectionTitle3.setText(R.string.tournaments_title);

        // Same order as in showBadges: the fresh state must exist before bindMedals reads it.
        expandedSections = new SparseBooleanArray();
        bindMedals(model.medals);

        if (medalHeights.get(1) == 0) {
            measureSection(recycler1, medalHeights, 1, false);
        }

        if (medalHeights.get(2) == 0) {
            measureSection(recycler2, medalHeights, 2, true);
        } else {
            collapseSection(recycler2, 2);
        }

        if (medalHeights.get(3) == 0) {
            measureSection(recycler3, medalHeights, 3, true);
        } else {
            collapseSection(recycler3, 3);
        }
    }

    // Measures the full content height of a section once laid out, then expands the first
    // section or collapses the others.
    private void measureSection(final RecyclerView recycler, final SparseIntArray heights, final int sectionNumber,
                                final boolean shouldCollapse) {
        // The listener runs on a later layout pass of the recycler's view tree, so the items bound
        // just before can be measured.
        new GlobalLayoutListenerRegistrar(recycler.getViewTreeObserver())
                .addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // UNSPECIFIED in both dimensions lets the grid report its full content
                        // height rather than being limited to the height it currently has.
                        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        recycler.measure(widthSpec, heightSpec);
                        heights.put(sectionNumber, recycler.getMeasuredHeight());

                        // Section 1 is expanded whatever shouldCollapse says; the flag only
                        // matters for sections 2 and 3.
                        if (sectionNumber == 1) {
                            expandSection(recycler, sectionNumber);
                        } else if (shouldCollapse) {
                            collapseSection(recycler, sectionNumber);
                        }

                        // The listener removes itself so the measuring runs once.
                        // removeOnGlobalLayoutListener only exists from Jelly Bean on, and older
                        // releases use the deprecated removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            recycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            recycler.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }

    /**
     * Shows each section only when its array is non-empty and hands the array to that slot's
     * adapter, which refreshes its grid. A null or empty array hides the section with GONE, and
     * the adapter keeps whatever array it held before.
     */
    private void bindBadges(ProfileBadgesMedalsEntity.Badges badges) {
        if (badges.bronzeBadges != null && badges.bronzeBadges.length > 0) {
            section1.setVisibility(View.VISIBLE);
            bronzeAdapter.setBadges(badges.bronzeBadges);

            // Re-expands section 1 only when its height was already measured. On the first show
            // the height is 0, and measureSection does the expanding instead.
            if (!expandedSections.get(1)) {
                if (badgeHeights.get(1) > 0) {
                    expandSection(recycler1, 1);
                }
            }
        } else {
            section1.setVisibility(View.GONE);
        }

        if (badges.silverBadges != null && badges.silverBadges.length > 0) {
            section2.setVisibility(View.VISIBLE);
            silverAdapter.setBadges(badges.silverBadges);
        } else {
            section2.setVisibility(View.GONE);
        }

        if (badges.goldBadges != null && badges.goldBadges.length > 0) {
            section3.setVisibility(View.VISIBLE);
            goldAdapter.setBadges(badges.goldBadges);
        } else {
            section3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors bindBadges for the medals tab, filling the same three sections from realm, event and
     * tournament medals.
     */
    private void bindMedals(ProfileBadgesMedalsEntity.Medals medals) {
        if (medals.realmMedals != null && medals.realmMedals.length > 0) {
            bronzeAdapter.setMedals(medals.realmMedals);

            section1.setVisibility(View.VISIBLE);
            if (!expandedSections.get(1)) {
                if (medalHeights.get(1) > 0) {
                    expandSection(recycler1, 1);
                }
            }
        } else {
            section1.setVisibility(View.GONE);
        }

        if (medals.eventMedals != null && medals.eventMedals.length > 0) {
            section2.setVisibility(View.VISIBLE);
            silverAdapter.setMedals(medals.eventMedals);
        } else {
            section2.setVisibility(View.GONE);
        }

        if (medals.tournamentMedals != null && medals.tournamentMedals.length > 0) {
            section3.setVisibility(View.VISIBLE);
            goldAdapter.setMedals(medals.tournamentMedals);
        } else {
            section3.setVisibility(View.GONE);
        }
    }

    /**
     * A click on the tab that is already selected returns early, so the sections are not rebound
     * and re-animated. Title clicks toggle their section using expandedSections. For example,
     * tapping title 2 while section 2 is collapsed animates it open to its cached height.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.badges_tab:
                if (currentTab == 0) {
                    return;
                }
                badgesTab.setSelected(true);
                medalsTab.setSelected(false);
                // currentTab is updated before showBadges so that the adapters and expandSection
                // already see the new tab.
                currentTab = 0;
                showBadges();
                break;
            case R.id.medals_tab:
                if (currentTab == 1) {
                    return;
                }
                medalsTab.setSelected(true);
                badgesTab.setSelected(false);
                currentTab = 1;
                showMedals();
                break;

            case R.id.section_title_1:
                if (expandedSections.get(1)) {
                    collapseSection(recycler1, 1);
                } else {
                    expandSection(recycler1, 1);
                }
                break;
            case R.id.section_title_2:
                if (expandedSections.get(2)) {
                    collapseSection(recycler2, 2);
                } else {
                    expandSection(recycler2, 2);
                }
                break;
            case R.id.section_title_3:
                if (expandedSections.get(3)) {
                    collapseSection(recycler3, 3);
                } else {
                    expandSection(recycler3, 3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Animates the grid to height 0 and turns the arrow to 180 degrees. The state flag is set at
     * once rather than when the animation ends, so a quick second tap reverses from whatever
     * height the grid has reached.
     */
    private void collapseSection(RecyclerView recycler, int sectionNumber) {
        playAll(createHeightAnimator(recycler, 0, sectionNumber),
                ObjectAnimator.ofFloat(getArrowView(sectionNumber), View.ROTATION, 180f));
        expandedSections.put(sectionNumber, false);
    }

    /**
     * The target height comes from the cached map of the current tab. If the section was never
     * measured, that value is 0: the grid stays shut while the arrow still turns to 0 degrees and
     * the state reads as expanded.
     */
    private void expandSection(RecyclerView recycler, int sectionNumber) {
        SparseIntArray heightsToUse;
        if (currentTab == 0) {
            heightsToUse = badgeHeights;
        } else {
            heightsToUse = medalHeights;
        }
        playAll(createHeightAnimator(recycler, heightsToUse.get(sectionNumber), sectionNumber),
                ObjectAnimator.ofFloat(getArrowView(sectionNumber), View.ROTATION, 0));
        expandedSections.put(sectionNumber, true);
    }

    /**
     * Maps section numbers 1 to 3 to their arrows; any other number falls back to the first arrow.
     */
    private View getArrowView(int index) {
        switch (index) {
            case 1:
                return arrow1;
            case 2:
                return arrow2;
            case 3:
                return arrow3;
            default:
                return arrow1;
        }
    }

    /**
     * Moves the recycler's layout height from its current laid-out height to targetHeight,
     * requesting a new layout on each frame so the views below move with it. The duration and
     * easing come from playAll, not from here.
     */
    private Animator createHeightAnimator(final RecyclerView recycler, final int targetHeight, final int section) {
        recycler.clearAnimation();

        // Starting from getHeight rather than a cached value lets an interrupted toggle continue
        // from where the grid is. For example, a grid caught at 150 px reverses from 150 px
        // instead of jumping.
        ValueAnimator animator = ValueAnimator.ofInt(recycler.getHeight(), targetHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                recycler.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
                recycler.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After expanding a lower section, scroll the enclosing scroll view towards it.
                if (targetHeight > 0 && section > 1) {
                    final CustomScrollView parent = (CustomScrollView) badgesMedalsOuterLayout.getParent();
                    final Rect parentBounds = new Rect();
                    badgesMedalsOuterLayout.getGlobalVisibleRect(parentBounds);
                    float layoutY = recycler.getY();
                    float layoutHeight = recycler.getHeight() + layoutY;
                    // The recycler counts as inside when its top and bottom both lie strictly
                    // between the visible top and bottom of the outer layout. In that case the
                    // scroll aims at the grid's top, and otherwise at its bottom.
                    boolean insideOfParent =
                            parentBounds.top < layoutY && parentBounds.bottom > layoutHeight;
                    final int scrollToAnimateTo;
                    final int distanceToScroll;
                    if (insideOfParent) {
                        scrollToAnimateTo = recycler.getTop();
                    } else {
                        scrollToAnimateTo = recycler.getBottom();
                    }

                    // The target scroll is the current scroll plus the chosen offset. With scrollY
                    // 200 and a grid top of 500, the view scrolls from 200 to 700 over 300 ms.
                    distanceToScroll = scrollToAnimateTo + parent.getScrollY();
                    ValueAnimator scrollAnimator = ValueAnimator.ofInt(parent.getScrollY(), distanceToScroll);
                    scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            parent.setScrollY((Integer) animation.getAnimatedValue());
                        }
                    });
                    scrollAnimator.setDuration(300);
                    scrollAnimator.start();
                }
            }
        });

        return animator;
    }

    /**
     * Runs the given animators together for 700 ms with accelerate-decelerate easing. The set's
     * duration applies to every child, so the height change and the arrow turn finish together.
     */
    private static void playAll(Animator... animators) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(700);
        animatorSet.playTogether(animators);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * One class serves both tabs. Every call reads the outer currentTab, so the same adapter shows
     * badges for 0 and medals for 1 without being swapped. As an inner class it also reaches the
     * fragment's getFragmentManager for the detail views.
     */
    final class BadgeMedalAdapter extends RecyclerView.Adapter {

        private WeakReference<Context> contextRef;
        private int iconSize;
        private ProfileBadgesMedalsEntity.Badge[] badges;
        private ProfileBadgesMedalsEntity.Medal[] medals;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BadgeMedalViewHolder viewHolder = (BadgeMedalViewHolder) holder;
            // Items with a count of 0 are dimmed to 40% opacity but are still shown and still open
            // their details.
            if (currentTab == 0) {
                final ProfileBadgesMedalsEntity.Badge badge = badges[position];
                if (badge.count == 0) {
                    viewHolder.icon.setAlpha(0.4f);
                } else {
                    viewHolder.icon.setAlpha(1.0f);
                }
                // The image is loaded as a square of iconSize pixels on each side.
                viewHolder.icon.loadImageResized(badge.imageUrl, iconSize, iconSize, contextRef.get());
                viewHolder.countView.setText(NumberFormatter.formatObject(badge.count));
                @SuppressWarnings("UnnecessaryLocalVariable")
                final ProfileBadgesMedalsEntity.Receivement[] receivements = badge.receivements;
                // A new listener is set on every bind, replacing the one from the holder's
                // previous item, and it opens the details of the badge captured here.
                viewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentManager manager = getFragmentManager();

                        ProfileBadgeDetailsFragment
                                .newInstance(badge, receivements)
                                .show(manager, "ProfileBadgeMedalDetailFragment");
                    }
                });
            } else {
                final ProfileBadgesMedalsEntity.Medal medal = medals[position];
                if (medal.count == 0) {
                    viewHolder.icon.setAlpha(0.4f);
                } else {
                    viewHolder.icon.setAlpha(1.0f);
                }
                viewHolder.icon.loadImageResized(medal.imageUrl, iconSize, iconSize, contextRef.get());
                viewHolder.countView.setText(NumberFormatter.formatObject(medal.count));
                @SuppressWarnings("UnnecessaryLocalVariable")
                final ProfileBadgesMedalsEntity.Receivement[] receivements = medal.receivements;
                // Same as the badge branch, but it opens the medal details fragment under its own
                // tag.
                viewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentManager manager = getFragmentManager();
                        ProfileMedalDetailsFragment.newInstance(medal, receivements)
                                .show(manager, "ProfileMedalDetailsFragment");
                    }
                });
            }

        }

        /**
         * Holds the context weakly. The icon size is read right away in pixels, so the context
         * must be live when the adapter is built, as it is in onViewReady.
         */
        BadgeMedalAdapter(Context context) {
            contextRef = new WeakReference<>(context);
            iconSize = contextRef.get().getResources().getDimensionPixelSize(R.dimen.dp70);
        }

        @Override
        public int getItemCount() {
            // The count follows the current tab. A tab whose array was never set yields 0 items.
            if (currentTab == 0 && badges != null) {
                return badges.length;
            } else if (currentTab == 1 && medals != null) {
                return medals.length;
            } else {
                return 0;
            }
        }

        /**
         * notifyDataSetChanged rebinds every item, since both the item count and the kind of item
         * can change.
         */
        final void setBadges(ProfileBadgesMedalsEntity.Badge[] badges) {
            this.badges = badges;
            notifyDataSetChanged();
        }

        public final void setMedals(ProfileBadgesMedalsEntity.Medal[] medals) {
            this.medals = medals;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int iType) {
            LayoutInflater vi = (LayoutInflater) group.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = vi.inflate(R.layout.profile_badge_medal_item, group, false);
            return new BadgeMedalViewHolder(view);
        }
    }

    /**
     * Keeps the icon and count views of one grid cell so that binding needs no view lookups.
     */
    final class BadgeMedalViewHolder extends RecyclerView.ViewHolder {

        private URLImageView icon;
        private TextView countView;

        BadgeMedalViewHolder(View v) {
            super(v);
            icon = (URLImageView) v.findViewById(R.id.badges_medals_item_img);
            countView = (TextView) v.findViewById(R.id.badges_medals_item_count);
        }
    }
}
