/*
 * Black-market container fragment. It builds six pages that share the host's params, creates their
 * tab bar buttons and recolors them on selection. It also owns a header with the diamond count and
 * a daily-purchase counter, which each page updates from its own refreshContent through showTab,
 * setMaxPurchasesVisibility and setPurchaseLimit. createTabView stores a TabInfo with selected and
 * unselected icons on each tab button, and updateTabColors reads it back. The static
 * createTabButton helper is also used by the pages to build their own subtab rows.
 */
package org.pelrirel.android.v6.mvcfork.blackmarket;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMResourceEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMUnitsEntity;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class BlackMarketTabHost extends BaseTabFragment {
	private TextView diamondsText;
	private View tabDivider;
	/**
	 * Block around the daily counter, hidden by pages that pass GONE to setMaxPurchasesVisibility.
	 */
	private View maxPurchasesLayout;
	private TextView maxPurchasesText;

    @Override
    public final void applyPendingModel() {
        super.applyPendingModel();
        // Hides the loading indicator each time a pending model is applied, after super has taken
        // it in.
        hideLoadingIndicator();
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        diamondsText = (TextView) view.findViewById(R.id.diamonds_count);
        tabDivider = view.findViewById(R.id.title_divider);
        maxPurchasesLayout = view.findViewById(R.id.max_purchases);
        maxPurchasesText = (TextView) view.findViewById(R.id.max_purchases_text);
        maxPurchasesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null model, or one that is neither BMUnitsEntity nor BMResourceEntity,
                // produces a dialog with empty text.
                String limitInfo = "";

                if (model != null) {
                    if (model instanceof BMUnitsEntity) {
                        limitInfo = ((BMUnitsEntity)model).limitInfo;
                    } else if (model instanceof BMResourceEntity) {
                        limitInfo = ((BMResourceEntity)model).limitInfo;
                    }
                }
                DialogFactory.createTextNoticeDialog(limitInfo).show(getChildFragmentManager(), "info_dialog");
            }
        });
    }

    @Override
    public final void refreshContent() {
        // The diamond count returns to its default color before each refresh; a page can turn it
        // red again through setDiamondsHighlight.
        setDiamondsHighlight(false);
        super.refreshContent();
    }

    @Override
    public final void setupTabBar() {
        // The tab bar is looked up in childLayout rather than in the view passed to onViewReady.
        tabBar = (LinearLayout) childLayout.findViewById(R.id.sys_tab_bar);
    }

    @Override
    public final TabAdapter doTutorialReward() {
        // Page order here sets tab order: hot, army, people, resource, units, healer. Every page
        // gets the same params object, so a key one page removes, such as the resource tab's
        // subtab_open, is gone for the others too.
        List views = new ArrayList();
        BaseViewFragment view = new BlackMarketHotTab();
        view.params = params;
        views.add(view);
        view = new BlackMarketArmyTab();
        view.params = params;
        views.add(view);
        view = new BlackMarketPeopleTab();
        view.params = params;
        views.add(view);
        view = new BlackMarketResourceTab();
        view.params = params;
        views.add(view);
        view = new BlackMarketUnitsView();
        view.params = params;
        views.add(view);
        view = new BlackMarketHealerTab();
        view.params = params;
        views.add(view);

        return new TabAdapter(views) {
            @Override
            public final View createTabView(PageView<? extends Serializable, ? extends Controller> viewFragment) {
                String text;
                boolean hasSpecialsFlag = false;
                int drawableSelectedId, drawableUnselectedId;

                // The label and icons are chosen by page class; an unknown class falls back to the
                // boosters label and icons.
                if (viewFragment instanceof BlackMarketHotTab) {
                    text = getStringSafely(R.string.black_market_special_tab);
                    drawableSelectedId = R.drawable.special_selected;
                    drawableUnselectedId = R.drawable.special;
                    hasSpecialsFlag = true;
                } else if (viewFragment instanceof BlackMarketArmyTab){
                    text = getStringSafely(R.string.black_market_boosters_tab);
                    drawableSelectedId = R.drawable.boosters_selected;
                    drawableUnselectedId = R.drawable.boosters;
                } else if (viewFragment instanceof BlackMarketPeopleTab) {
                    text = getStringSafely(R.string.black_market_empire_tab);
                    drawableSelectedId = R.drawable.empire_selected;
                    drawableUnselectedId = R.drawable.empire;
                } else if (viewFragment instanceof BlackMarketResourceTab){
                    text = getStringSafely(R.string.black_market_resource_tab);
                    drawableSelectedId = R.drawable.other_selected;
                    drawableUnselectedId = R.drawable.other_bm;
                } else if (viewFragment instanceof BlackMarketUnitsView) {
                    text = getStringSafely(R.string.black_market_units_tab);
                    drawableSelectedId = R.drawable.units_bm_selected;
                    drawableUnselectedId = R.drawable.units_bm;
                } else if (viewFragment instanceof BlackMarketHealerTab) {
                    text = getStringSafely(R.string.black_market_healer_tab);
                    drawableSelectedId = R.drawable.revive_selected;
                    drawableUnselectedId = R.drawable.revive;
                } else {
                    text = getStringSafely(R.string.black_market_boosters_tab);
                    drawableSelectedId = R.drawable.boosters_selected;
                    drawableUnselectedId = R.drawable.boosters;
                }

                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                FrameLayout tabButton = (FrameLayout) inflater.inflate(
                        R.layout.black_market_tab_button, tabBar, false);
                TextView imageView = (TextView) tabButton
                        .findViewById(R.id.tab_image);
                imageView.setText(text);

                TabInfo tabInfo = new TabInfo();
                tabInfo.unselectedIconRes = drawableUnselectedId;
                tabInfo.selectedIconRes = drawableSelectedId;
                // updateTabColors reads this TabInfo back, so every tab button needs it.
                tabButton.setTag(R.id.BLACK_MARKET_TAB_INFO, tabInfo);

                // Only the hot page's button shows the sale flag.
                if (hasSpecialsFlag) {
                    tabButton.findViewById(R.id.sale_flag).setVisibility(
                            View.VISIBLE);
                }
                return tabButton;
            }
        };
    }

    @Override
    public final void updateTabColors(int selectedTabIndex) {
        // In reversed order the selected index is mirrored; with six tabs, index 0 becomes 5 and
        // index 2 becomes 3.
        if (isReversed()) {
            selectedTabIndex = tabBar.getChildCount() - selectedTabIndex - 1;
        }
        int childCount = tabBar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = tabBar.getChildAt(i);
            // Expects every child to carry the TabInfo set in createTabView.
            TabInfo info = (TabInfo) child.getTag(R.id.BLACK_MARKET_TAB_INFO);

            int backgroundResId;
            boolean selected;

            if (selectedTabIndex == i) {
                backgroundResId = R.drawable.bm_tab_btn_selected;
                selected = true;
            } else {
                backgroundResId = R.drawable.bm_tab_btn;
                selected = false;
            }

            child.setBackgroundResource(backgroundResId);

            int iconResId = selected ? info.selectedIconRes : info.unselectedIconRes;

            TextView tabImage = (TextView) child.findViewById(R.id.tab_image);

            // The icon is drawn above the label as the top compound drawable, and the other three
            // sides are cleared with 0.
            tabImage.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);

            child.setSelected(selected);
        }
    }

    /**
     * Only updates the diamond counter text with the formatted count.
     */
    public final void showTab(int diamondsCount) {
		diamondsText.setText(NumberFormatter.formatObject(diamondsCount));
	}

	public final void setMaxPurchasesVisibility(int visibility) {
		// GONE hides the counter block but leaves the divider INVISIBLE, so the divider still
		// holds its space; VISIBLE or INVISIBLE is applied to both.
		tabDivider.setVisibility(visibility == View.GONE ? View.INVISIBLE : visibility);
		maxPurchasesLayout.setVisibility(visibility);
	}

	public final void setPurchaseLimit(int todayPurchasesCount, int dailyLimitPurchasesCount) {
		String text;
		// Shows remaining purchases and the limit. With a limit of 10 and 3 purchases today, LTR
		// gives 7/10 and RTL gives 10/7, the same pair in reversed order.
		if (LocaleUtil.rtl) {
			text = LocaleUtil.format("%d/%d", dailyLimitPurchasesCount, dailyLimitPurchasesCount - todayPurchasesCount);
		} else {
			text = LocaleUtil.format("%d/%d", dailyLimitPurchasesCount - todayPurchasesCount, dailyLimitPurchasesCount);
		}
		maxPurchasesText.setText(text);
	}

	@Override
	public final String getTitle() {
		return getString(R.string.imperial_shop);
	}

	/**
	 * Red when true and the default text color when false; refreshContent resets it to false.
	 */
	public final void setDiamondsHighlight(boolean onLowOnDiamonds) {
		int color;
		if (onLowOnDiamonds) {
			color = ContextCompat.getColor(getContext(), R.color.TextColorRed);
		} else {
			color = ContextCompat.getColor(getContext(), R.color.TextColorInDefaultBackground);
		}
		diamondsText.setTextColor(color);
	}

    public static Button createTabButton(Activity activity,
                                         ViewGroup subtabHolder, String type, String text,
                                         View.OnClickListener listener) {
        // The default spacing between subtab buttons is R.dimen.dp5.
        return createTabButton(activity, subtabHolder, type, text, listener, R.dimen.dp5);
    }

    public static Button createTabButton(Activity activity,
                                         ViewGroup subtabHolder, String type, String text,
                                         View.OnClickListener listener, int marginResId) {
        Button button = new Button(activity);
        // The tag carries the type string, which click listeners read back; the resource tab
        // parses it as a number.
        button.setTag(type);
        button.setBackgroundResource(R.drawable.blackmarket_inner_tab_selector);
        button.setOnClickListener(listener);
        button.setTextColor(activity.getResources().getColor(
                R.color.TextColorWhite));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
        button.setText(text);
        // Zero width with weight 1 makes all buttons in the holder share its width equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        // The first button gets no margin; each later one gets a margin on the side facing the
        // previous button.
        if (subtabHolder.getChildCount() != 0) {
            if (LocaleUtil.rtl) {
                layoutParams.setMargins(layoutParams.leftMargin,
                        layoutParams.topMargin,
                        activity.getResources()
                                .getDimensionPixelSize(marginResId),
                        layoutParams.bottomMargin);
            } else {
                layoutParams.setMargins(activity.getResources()
                        .getDimensionPixelSize(marginResId),
                        layoutParams.topMargin,
                        layoutParams.rightMargin, layoutParams.bottomMargin);
            }
        }
        button.setLayoutParams(layoutParams);
        button.setMaxWidth(activity.getResources().getDimensionPixelSize(R.dimen.dp50));
        // In RTL each new button is inserted at index 0, so adding wood, iron, stone and gold lays
        // them out gold, stone, iron, wood from left to right. Its right margin then separates it
        // from the earlier button on its right.
        if (LocaleUtil.rtl) {
            subtabHolder.addView(button, 0);
        } else {
            subtabHolder.addView(button);
        }
        return button;
    }

    @Override
    public final LinearLayout.LayoutParams createTabLayoutParams() {
    // Main tab buttons share the bar equally by weight, fill its height and are centered.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.black_market_tab_host_layout;
    }

    /**
     * Icon pair for one main tab button, stored as a view tag under R.id.BLACK_MARKET_TAB_INFO.
     */
    static final class TabInfo {
        int unselectedIconRes;
        int selectedIconRes;
    }

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
