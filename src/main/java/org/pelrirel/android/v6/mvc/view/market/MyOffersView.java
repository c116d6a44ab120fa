/*
 * Lists the player's own market offers, each with a countdown, resource, price, profit and source,
 * plus a footer that totals the profit. Rows come from loadItems, which returns the model's offers
 * array. bindItem fills each row, and the timed bindItem overload writes the remaining time back
 * into the offer. Cancelling an offer, a title update and an expiry each rebuild the adapter or
 * reload offers. Every replaced adapter is first set inactive so its countdown stops, and the
 * adapter is always cast to ExpiringItemList.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.adapter.ExpiringItemList;
import org.pelrirel.android.v6.mvc.controller.market.MyOffersController;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.view.BaseAdapterView;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class MyOffersView extends BaseAdapterView implements View.OnClickListener {
    @Override
    public final void bindItem(View view, final int position, Object itemData) {
        // Rows receive OffersItem data; any other type fails the cast.
        final MyOffersEntity.OffersItem offer = (MyOffersEntity.OffersItem) itemData;

        TextView timeLeftView = (TextView) view.findViewById(R.id.tv_timeleft);
        // timeLeft is in seconds and is converted to milliseconds, so 90 becomes 90000.
        timeLeftView
                .setText(TimeUtil.formatDurationDetailed(offer.timeLeft * 1000, false, true));


        TextView amountView = (TextView) view.findViewById(R.id.tv_resource_amount);
        MyOffersEntity.OffersItem.Resource resource = offer.resource;
        int resourceType = 0;
        int amount = 0;
        double price = 0;
        // A missing resource leaves type 0, amount 0 and price 0.
        if (resource != null) {
            resourceType = resource.type;
            amount = resource.amount;
            price = resource.price;
        }

        // Codes 1, 2 and 3 pick wood, iron and stone. Any other code gives 0, so no icon is drawn.
        int icon = 0;
        switch (resourceType) {
            case 1:
                icon = R.drawable.img_res_wood;
                break;
            case 2:
                icon = R.drawable.img_res_iron;
                break;
            case 3:
                icon = R.drawable.img_res_stone;
                break;
            default:
                break;
        }
        // In RTL the icon goes on the left, otherwise on the right. The price and the footer label
        // follow the same rule.
        if (LocaleUtil.rtl) {
            amountView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        } else {
            amountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        }
        int padding = (int) getResources().getDimension(R.dimen.dp5);
        amountView.setCompoundDrawablePadding(padding);
        amountView.setText(NumberFormatter.formatObject(amount));

        TextView priceView = (TextView) view.findViewById(R.id.tv_price);
        if (LocaleUtil.rtl) {
            priceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
        } else {
            priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
        }
        priceView.setCompoundDrawablePadding(padding);
        // The price is shown with two decimals next to the gold icon.
        priceView.setText(LocaleUtil.format("%.2f", price));

        boolean canCancel = offer.canCancel;
        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        // The offer id travels as the button tag to onClick. When cancelling isn't allowed,
        // INVISIBLE rather than GONE keeps the row's layout. Removing the listener stops a reused
        // row from cancelling an earlier offer.
        if (canCancel) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setTag(offer.id);
            cancelButton.setOnClickListener(this);
        } else {
            cancelButton.setVisibility(View.INVISIBLE);
            cancelButton.setOnClickListener(null);
        }

        ((TextView) view.findViewById(R.id.from_province)).setText(offer.fromHolding);
        ((TextView) view.findViewById(R.id.tv_income))
                .setText(NumberFormatter.formatObject(offer.profit));
    }

    /**
     * Status text is ignored.
     */
    public final void onStatusText(String statusText) {}

    @Override
    public final void bindItem(Object item, long timeLeft) {
        ((MyOffersEntity.OffersItem) item).timeLeft = (int) timeLeft;
    }

    @Override
    public final long getRowId(Object item) {
        // The row id is the remaining time, so it changes as the countdown runs.
        return ((MyOffersEntity.OffersItem) item).timeLeft;
    }

    @Override
    public final boolean isItemSelectable(Object item) {
        // An offer is selectable only while time remains.
        return ((MyOffersEntity.OffersItem) item).timeLeft > 0;
    }

    @Override
    public final void onViewReady(View rootView) {
        super.onViewReady(rootView);
        // Clears the inherited enabled flag once the base setup is done.
        this.enabled = false;
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();

        // The footer exists only when offers is non-null. An empty array still shows it, with a
        // total of 0.
        if(((MyOffersEntity) this.model).offers != null) {
            LinearLayout linearLayout = new LinearLayout(this.getActivity());
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
            );
            TextView label = new TextView(this.getActivity());
            label.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
            );
            if (LocaleUtil.rtl) {
                label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
            } else {
                label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
            }
            // Profits are summed in a long. For example, profits of 100 and 250 give 350,
            // formatted into market_total_income.
            long totalIncome = 0;
            for(MyOffersEntity.OffersItem item: ((MyOffersEntity) this.model).offers){
                totalIncome += item.profit;
            }
            String format = getStringSafely(R.string.market_total_income);
            label.setText(LocaleUtil.format(format, NumberFormatter.formatObject(totalIncome)));
            linearLayout.addView(label);
            // A new footer layout is built and set on every refresh.
            this.setFooterView(linearLayout);

            showFooter();
        } else {
            hideFooter();
        }
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.market_my_offers);
    }

    @Override
    public void onClick(View v) {
        playSound();
        // The tag must be the offer id as a String. Integer.valueOf throws NumberFormatException
        // for non-numeric text.
        String offerTag = (String) v.getTag();
        int offerId = Integer.valueOf(offerTag);
        ((MyOffersController) controller).getOffersService().cancelOffer(offerId);
        // The list is rebuilt right after the cancel request is sent.
        reloadAdapter();
    }

    @Override
    public final void onCovered() {
        super.onCovered();
        // The countdown is stopped once another screen covers this one.
        if (adapter != null) {
            ((ExpiringItemList) adapter).active = false;
        }
    }

    @Override
    public final void updateTitle() {
        super.updateTitle();
        // Every title update rebuilds the list.
        reloadAdapter();
    }

    private void reloadAdapter() {
        // Does nothing before an adapter exists. Otherwise it stops the old adapter's countdown
        // first, so only the new adapter keeps running.
        if (adapter != null) {
            ((ExpiringItemList) adapter).active = false;
            adapter = createAdapter();
            listView.setAdapter(adapter);
        }

    }

    @Override
    public final int getItemLayoutId(int i) {
        // Every row uses the same layout, whatever the index.
        return R.layout.market_myoffers_listitem;
    }

    public final void onStatusChanged(int status) {}

    @Override
    public final void onExpired(Object loadMoreParameter) {
        // Offers reload on expiry only while this page is attached, visible and the current tab,
        // so hidden pages send no requests.
        if (isAdded() && isVisible() && isActivePage()) {
            ((MyOffersController) controller).getOffersService().loadMyOffers();
        }
    }

    /**
     * Whether this page is the one its tab host shows.
     */
    private boolean isActivePage() {
        Fragment host = getParentFragment();
        // A host that isn't a BaseTabFragment, including no host at all, counts as active.
        return !(host instanceof BaseTabFragment) || ((BaseTabFragment) host).currentTab == this;
    }

    @Override
    public final Object[] loadItems() {
        // A null offers array stops the countdown and is returned unchanged.
        if(((MyOffersEntity) this.model).offers == null){
            if(adapter != null) {
                ((ExpiringItemList) adapter).active = false;
            }
        }
        return ((MyOffersEntity) this.model).offers;
    }

    @Override
    public final boolean isItemsEnabled() {
        return true;
    }

    public final boolean shouldShowFooter() {
        return true;
    }
}
