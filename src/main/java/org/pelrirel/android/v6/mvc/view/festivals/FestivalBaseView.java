/*
 * Runs one festival tab page. Each province row shows its festival price, its happiness, and
 * either a start button or a countdown, and a footer totals the cost of starting every ready
 * province. Subclasses set currencyDrawable and instant in onViewReady before calling super, and
 * supply the startSingle, startAll and startAllOnServer hooks that reach the controller.
 * refreshContent recomputes the footer from the model's provinces. bindProvince styles each row
 * and stores the province id, price and currency as tags on the row's start button, and one shared
 * click listener reads those tags back to start a festival or to offer a diamond purchase. When
 * the page is covered, the adapter is deactivated and a flag makes the next updateTitle reload
 * data and rebuild the list.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ExpiringItemList;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalController;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.mvc.view.base.TabListPage;
import org.pelrirel.android.v6.mvc.view.premium.DiamondsDialog;
import org.pelrirel.android.v6.util.CompoundDrawablePosition;
import org.pelrirel.android.v6.util.DrawableLoader;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class FestivalBaseView extends TabListPage {
    private Button startEverywhereButton;
    private ImageView headerInfoIcon;
    private TextView festivalPriceView;
    private TextView totalPriceView;
    /**
     * Colours are resolved once in onViewReady. Red marks unaffordable prices and happiness below
     * max, and green marks full happiness.
     */
    private int unaffordableColor;
    private int affordableColor;
    private int maxHappinessColor;
    /**
     * Copied from LocaleUtil.rtl in onViewReady. It decides whether currency and happiness icons
     * sit left or right of their text.
     */
    private boolean rightToLeft;
    /**
     * Raised by onCovered and consumed by the next updateTitle.
     */
    private boolean pendingRefresh;

    String title;
    /**
     * Holds the drawable id of the page currency and also works as the currency key: comparisons
     * against the gold and diamonds drawables choose which balance to check and which button style
     * to use.
     */
    int currencyDrawable;
    /**
     * A boxed flag set by subclasses. It is unboxed in refreshContent, bindProvince and the rules
     * dialog, so it must be set before any of those run.
     */
    Boolean instant;
    /**
     * Recomputed by refreshContent and read by the start-everywhere click handler.
     */
    int totalPrice;
    /**
     * Set only on diamond pages with more than one ready province.
     */
    Boolean allowStartAll;

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        rightToLeft = LocaleUtil.rtl;
        title = "";
        unaffordableColor = getResources().getColor(R.color.TextColorRed);
        affordableColor = getResources().getColor(R.color.TextColorInDefaultBackground);
        maxHappinessColor = getResources().getColor(R.color.TextColorGreen);
        enabled = false;
    }

    /**
     * Stores the expiring list's remaining time in the item, truncated to int. isItemEnabled and
     * getItemId read the same field, so an item is enabled while its timer is positive, and its id
     * changes as the timer counts down.
     */
    @Override
    public final void bindItem(Serializable item, long timeLeft) {
        ((FestivalsEntity.ProvincesItem) item).timeLeft = (int) timeLeft;
    }

    @Override
    public final boolean isItemEnabled(Serializable item) {
        return ((FestivalsEntity.ProvincesItem) item).timeLeft > 0;
    }

    @Override
    public final long getItemId(Serializable item) {
        return ((FestivalsEntity.ProvincesItem) item).timeLeft;
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        FestivalsEntity.ProvincesItem[] provinces = ((FestivalsEntity) model).provinces;
        // With no provinces array, the footer views keep whatever they showed before.
        if (provinces == null) {
            return;
        }
        int length = provinces.length;
        int i = 0;
        int price = 0;
        int freeCurrencyProvincesCount = 0;
        // Sums the prices of provinces whose timer has ended (timeLeft <= 0) and counts them. On
        // an instant page, a province at max happiness with timeLeft exactly 0 is added and then
        // taken back out, matching bindProvince, which hides its start button.
        for (; i < length; i++) {
            FestivalsEntity.ProvincesItem item = provinces[i];
            int festivalPrice = item.price;
            boolean currencyFree = item.timeLeft <= 0;
            if (currencyFree) {
                price += festivalPrice;
                freeCurrencyProvincesCount++;
            }
            boolean maxHappiness = provinces[i].currentHappiness == provinces[i].maxHappiness;
            if (instant && maxHappiness && (item.timeLeft == 0)) {
                price -= festivalPrice;
                freeCurrencyProvincesCount--;
            }
        }
        if (rightToLeft) {
            totalPriceView.setCompoundDrawablesWithIntrinsicBounds(currencyDrawable, 0, 0, 0);
        } else {
            totalPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, currencyDrawable, 0);
        }
        // Integer halving of the sum: ready provinces priced 100 and 150 sum to 250, so the total
        // is 125. The clamp keeps the shown total at zero or above.
        totalPrice = price / 2;
        if (totalPrice < 0) totalPrice = 0;
        totalPriceView.setText(NumberFormatter.formatObject(totalPrice));
        // Affordability needs a balance at or above the total. With 150 gold and a total of
        // 150, the total shows as affordable.
        boolean isFestivalAffordable = currencyDrawable == R.drawable.img_res_gold ? ((FestivalsEntity) model).gold >= totalPrice : ((FestivalsEntity) model).diamonds >= totalPrice;
        int priceTextColor = isFestivalAffordable ? affordableColor : unaffordableColor;
        // At least two ready provinces are needed, so a single ready province leaves the button
        // disabled on gold pages.
        boolean enabledValue = freeCurrencyProvincesCount > 1;
        boolean affordableStartAll = isFestivalAffordable && enabledValue;
        totalPriceView.setTextColor(priceTextColor);
        startEverywhereButton.setEnabled(affordableStartAll);
        // On diamond pages the button is re-enabled even when the balance is short, so the click
        // handler can show the purchase dialog instead of starting.
        allowStartAll = enabledValue && (currencyDrawable == R.drawable.img_res_diamonds);
        if (allowStartAll) {
            startEverywhereButton.setEnabled(true);
        }
        // With zero or one province, the total and the button are hidden whatever enabled state
        // was computed above.
        if (length <= 1) {
            totalPriceView.setVisibility(View.GONE);
            startEverywhereButton.setVisibility(View.GONE);
        } else {
            totalPriceView.setVisibility(View.VISIBLE);
            startEverywhereButton.setVisibility(View.VISIBLE);
        }

        listView.setSelector(R.drawable.listitem_non_selectable);
        // Gold pages keep the button's layout background. Diamond pages switch it to the diamond
        // style.
        if (currencyDrawable == R.drawable.img_res_diamonds) {
            startEverywhereButton.setBackgroundResource(R.drawable.button_diamonds_selector);
        }
    }

    /**
     * One listener is shared by every row's start button, the footer's start-everywhere button and
     * the header info icon, and it dispatches on view id. currentDiamonds is captured at click
     * time for the purchase dialog arguments.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        int currentDiamonds;

        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.startt:
                    // Reads the tags written by bindProvince: the province id under np__increment,
                    // the price under np__decrement, and the currency marker under
                    // btn_tag_festival_currency.
                    int provinceId = (Integer) v.getTag(R.id.np__increment);
                    currentDiamonds = ((FestivalsEntity) model).diamonds;
                    int fPrice = (Integer) v.getTag(R.id.np__decrement);
                    int festivalPriceTag = (Integer) v.getTag(R.id.btn_tag_festival_currency);
                    // Only a diamond-priced festival the balance cannot cover opens the purchase
                    // dialog. Its button sends the controller to the diamond store, and closing it
                    // re-enables the root view; no festival is started.
                    if (festivalPriceTag == R.drawable.img_res_diamonds && currentDiamonds < fPrice) {
                        final ButtonDialog dialog = DialogFactory.createDialogOfClass(DiamondsDialog.class, DiamondsDialog.createBuyArgs(currentDiamonds, fPrice), new ButtonDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ButtonDialog dialog, Bundle arguments, int which) {
                                FestivalController controller = (FestivalController) FestivalBaseView.this.controller;
                                controller.openBuyDiamonds();
                            }
                        });
                        dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                            @Override
                            public void onClosed() {
                                enableRootView();
                            }
                        });
                        dialog.show(getFragmentManager(), "not_enough_diamonds");
                        return;
                    } else {
                        // For the imperial-item marker, the tagged price is sent, which
                        // bindProvince always sets to 1. Gold and diamond festivals are sent with
                        // price 0. In both cases the adapter is rebuilt before the request.
                        if (festivalPriceTag == 131) {
                            refreshAdapter2();
                            startSingle(provinceId, fPrice);
                            return;
                        }
                        refreshAdapter2();
                        startSingle(provinceId, 0);
                    }
                    break;
                case R.id.start_everywhere:
                    // When diamonds fall short on a diamond page, the purchase dialog opens for
                    // totalPrice. Otherwise startAll runs; on gold pages the button is only
                    // enabled when the total is affordable.
                    if (allowStartAll && ((FestivalsEntity) model).diamonds < totalPrice) {
                        currentDiamonds = ((FestivalsEntity) model).diamonds;
                        final ButtonDialog dialog = DialogFactory.createDialogOfClass(DiamondsDialog.class, DiamondsDialog.createBuyArgs(currentDiamonds, totalPrice), new ButtonDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ButtonDialog dialog, Bundle arguments, int which) {
                                FestivalController controller = (FestivalController) FestivalBaseView.this.controller;
                                controller.openBuyDiamonds();
                            }
                        });
                        dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                            @Override
                            public void onClosed() {
                                enableRootView();
                            }
                        });
                        dialog.show(getFragmentManager(), "not_enough_diamonds");
                    } else {
                        startAll();
                    }
                    break;
                case R.id.festivals_header_info:
                    // The rules text depends on instant. The dialog's button does nothing, and
                    // closing it only re-enables the root view.
                    String message = instant ? getString(R.string.festivals_instant_message) : getString(R.string.festivals_gradual_message);
                    ButtonDialog dialog = DialogFactory.createSettingsDialog(getString(R.string.rules), message, new ButtonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ButtonDialog dialog, Bundle arguments, int which) {
                        }
                    });
                    dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                        @Override
                        public void onClosed() {
                            enableRootView();
                        }
                    });
                    dialog.show(getFragmentManager(), "RULES");
                    break;
            }
        }
    };

    @Override
    public void bindItem(View view, int position, Object item) {
        bindProvince(view, position, (FestivalsEntity.ProvincesItem) item);
    }

    /**
     * Also stores this row's price view in the festivalPriceView field, so that field refers to
     * the most recently bound row.
     */
    protected void bindProvince(View view, int position, FestivalsEntity.ProvincesItem item) {
        Button startButton = (Button) ViewHolders.getChildView(view, R.id.startt);
        startButton.setVisibility(View.VISIBLE);
        startButton.setTag(R.id.np__increment, item.id);
        startButton.setOnClickListener(clickListener);

        TextView provinceNAme = (TextView) view.findViewById(R.id.province_name);
        provinceNAme.setText(item.name);

        TextView bonusHappiness = (TextView) view.findViewById(R.id.bonus_from_festival);
        if (rightToLeft) {
            bonusHappiness.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_happiness_1, 0, 0, 0);
        } else {
            bonusHappiness.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_happiness_1, 0);
        }
        bonusHappiness.setText(LocaleUtil.format("+%d", item.bonusHappiness));

        festivalPriceView = (TextView) view.findViewById(R.id.festival_price);
        // The price shows only once the festival timer has ended.
        boolean timeLeft = item.timeLeft <= 0;
        festivalPriceView.setVisibility(timeLeft ? View.VISIBLE : View.GONE);

        // An imperial item in stock (first entry with count > 0) overrides the page currency. The
        // row then costs one item, uses the item's image as its price icon, and stays enabled
        // whatever the gold or diamond balance.
        final boolean hasImperialItem = ((FestivalsEntity) model).imperialItems != null
                && ((FestivalsEntity) model).imperialItems.length > 0
                && ((FestivalsEntity) model).imperialItems[0].itemCount > 0;
        String festivalPriceText;
        int fPrice;
        int festivalPriceCurrency;
        if (hasImperialItem) {
            // 131 marks a festival paid with an imperial item instead of gold or diamonds
            festivalPriceCurrency = 131;
            String templeRes = ((FestivalsEntity) model).imperialItems[0].image;
            CompoundDrawablePosition compoundDrawablePosition = rightToLeft ? CompoundDrawablePosition.LEFT : CompoundDrawablePosition.RIGHT;
            DrawableLoader.loadCompoundDrawable(getActivity(), festivalPriceView, templeRes, compoundDrawablePosition, R.dimen.tv_drawable_width_items, R.dimen.tv_drawable_height_items);
            startButton.setBackgroundResource(R.drawable.button_items_selector);
            fPrice = 1;
            festivalPriceText = NumberFormatter.formatObject(fPrice);
            festivalPriceView.setTextColor(affordableColor);
            startButton.setEnabled(true);
        } else {
            festivalPriceCurrency = currencyDrawable;
            fPrice = item.price;
            if (rightToLeft) {
                festivalPriceView.setCompoundDrawablesWithIntrinsicBounds(currencyDrawable, 0, 0, 0);
            } else {
                festivalPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, currencyDrawable, 0);
            }
            festivalPriceText = NumberFormatter.formatObject(fPrice);
            // Gold rows disable the start button when gold is short. Diamond rows stay enabled
            // either way and only change the price colour, leaving the shortage to the purchase
            // dialog in the click listener.
            if (currencyDrawable == R.drawable.img_res_gold) {
                startButton.setBackgroundResource(R.drawable.button_default_selector);
                if (((FestivalsEntity) model).gold < fPrice) {
                    festivalPriceView.setTextColor(unaffordableColor);
                    startButton.setEnabled(false);
                } else {
                    festivalPriceView.setTextColor(affordableColor);
                    startButton.setEnabled(true);
                }
            } else {
                startButton.setBackgroundResource(R.drawable.button_diamonds_selector);
                if (((FestivalsEntity) model).diamonds < fPrice) {
                    festivalPriceView.setTextColor(unaffordableColor);
                    startButton.setEnabled(true);
                } else {
                    festivalPriceView.setTextColor(affordableColor);
                    startButton.setEnabled(true);
                }
            }
        }
        festivalPriceView.setText(festivalPriceText);
        // Each bind overwrites these tags, so the click listener sees this item's price and
        // currency marker.
        startButton.setTag(R.id.np__decrement, fPrice);
        startButton.setTag(R.id.btn_tag_festival_currency, festivalPriceCurrency);

        TextView currentHappiness = (TextView) view.findViewById(R.id.current_happiness);
        int currentH = item.currentHappiness;
        int maxHappines = item.maxHappiness;
        int happinessIcon = IconResolver.getHappinessIcon(item.iconType);
        if (rightToLeft) {
            currentHappiness.setCompoundDrawablesWithIntrinsicBounds(happinessIcon, 0, 0, 0);
            currentHappiness.setText(LocaleUtil.format("%d/%d", maxHappines, currentH));
        } else {
            currentHappiness.setCompoundDrawablesWithIntrinsicBounds(0, 0, happinessIcon, 0);
            currentHappiness.setText(LocaleUtil.format("%d/%d", currentH, maxHappines));
        }
        // Green only when happiness equals max exactly; otherwise red.
        if (item.currentHappiness == item.maxHappiness) {
            currentHappiness.setTextColor(maxHappinessColor);
        } else {
            currentHappiness.setTextColor(unaffordableColor);
        }

        TextView timerView = (TextView) view.findViewById(R.id.timer);
        int justCurrentHappiness = item.currentHappiness;
        int justMaxHappiness = item.maxHappiness;

        // start button and timer visibility
        if (item.timeLeft <= 0) {
            // A ready province at full happiness is blocked on instant pages: the button and price
            // are hidden and a max-happiness message appears in the timer view. On gradual pages
            // it stays startable.
            if (justCurrentHappiness == justMaxHappiness) {
                if (instant) {
                    startButton.setVisibility(View.GONE);
                    timerView.setVisibility(View.VISIBLE);
                    timerView.setTextColor(maxHappinessColor);
                    timerView.setText(getString(R.string.festivals_maxhappiness));
                    festivalPriceView.setVisibility(View.GONE);
                } else {
                    startButton.setVisibility(View.VISIBLE);
                    timerView.setVisibility(View.GONE);
                    timerView.setTextColor(affordableColor);
                    festivalPriceView.setVisibility(View.VISIBLE);
                }
            } else {
                startButton.setVisibility(View.VISIBLE);
                timerView.setVisibility(View.GONE);
            }
        } else {
            startButton.setVisibility(View.GONE);
            timerView.setVisibility(View.VISIBLE);
            // Seconds are converted to milliseconds before formatting, for example 90 becomes
            // 90000.
            long durationMillis = item.timeLeft * 1000;
            timerView.setText(TimeUtil.formatDurationWithHours(durationMillis, true));
        }
    }

    @Override
    public final void onHeaderCreated(View header) {
        super.onHeaderCreated(header);
        TextView headerTitle = (TextView) header.findViewById(R.id.title);
        headerTitle.setText(title);
        headerInfoIcon = (ImageView) header.findViewById(R.id.festivals_header_info);
        // The info icon shares the listener, which opens the rules dialog for this page's mode.
        headerInfoIcon.setOnClickListener(clickListener);
    }

    @Override
    public final void onViewsCreated(View rootView) {
        super.onViewsCreated(rootView);
        // refreshContent dereferences both views looked up here, so it relies on this running
        // first.
        startEverywhereButton = (Button) rootView.findViewById(R.id.start_everywhere);
        startEverywhereButton.setOnClickListener(clickListener);
        totalPriceView = (TextView) rootView.findViewById(R.id.total_price);
    }

    /**
     * Run by updateTitle after a pending refresh has been consumed; implementations call the
     * controller's page-specific start method.
     */
    protected abstract void startAllOnServer();

    /**
     * The price is 0 except for imperial-item festivals, where it is 1.
     */
    protected abstract void startSingle(int provinceId, int price);

    /**
     * The default only rebuilds the adapter. Subclasses call super and then send the service's
     * start-all request.
     */
    protected void startAll() {
        refreshAdapter2();
    }

    /**
     * Deactivates the old ExpiringItemList before replacing it, so only the new list stays active.
     * The new adapter comes from createAdapter, and the non-selectable selector is reapplied.
     */
    public final void refreshAdapter2() {
        if (adapter != null) {
            ((ExpiringItemList) adapter).active = false;
        }
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setSelector(R.drawable.listitem_non_selectable);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.festivals);
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    @Override
    public final int getHeaderLayoutId() {
        return R.layout.view_festival_header;
    }

    @Override
    public final int getItemLayoutId(int type) {
        return R.layout.view_festival_item;
    }

    @Override
    public final int getFooterLayoutId() {
        return R.layout.view_festival_footer;
    }

    /**
     * The flag is raised only when an adapter exists, so a page covered before its list was built
     * reloads nothing in updateTitle.
     */
    @Override
    public final void onCovered() {
        super.onCovered();
        ExpiringItemList adapter = (ExpiringItemList) this.adapter;
        if (adapter != null) {
            adapter.active = false;
            pendingRefresh = true;
        }
    }

    @Override
    public final void updateTitle() {
        super.updateTitle();
        // The flag is cleared before the check, so a skipped reload is not retried. The reload
        // runs only when both isAdded() and isVisible() hold.
        if (pendingRefresh) {
            pendingRefresh = false;
            if (isAdded() && isVisible()) {
                enableRootView();
                reload();
                refreshAdapter2();
                startAllOnServer();
            }
        }
    }

    @Override
    public final Object[] loadItems() {
        // Returns the model's array itself, which may be null.
        return ((FestivalsEntity) model).provinces;
    }

}
