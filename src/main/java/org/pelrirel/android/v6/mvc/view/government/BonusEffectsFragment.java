/*
 * Shows a screen for generating and setting bonus effects for the current government: a countdown
 * row, then a positive and a negative section, each with its bonus lines and a generate button.
 * refreshContent flattens the loaded model into a list of EffectItem subclasses, and
 * EffectsAdapter picks a holder layout by item class. Clicks on the header, section titles and
 * buttons all come back to onClick, which reads the data stored in view tags and calls the
 * controller. A CountdownManager shared by fragment and adapter drives the timer row and triggers
 * a reload when it ends.
 */
package org.pelrirel.android.v6.mvc.view.government;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.government.GovernmentsBonusController;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsBonusEffectsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.governments.GovernmentsAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class BonusEffectsFragment extends BaseViewFragment<GovernmentsBonusEffectsEntity, GovernmentsBonusController> implements View.OnClickListener, CountdownManager.TickListener {
    /**
     * The three fields below come from the arguments bundle in onViewReady, under the keys
     * GovernmentsView writes when it opens this screen; a missing key gives an empty string or 0,
     * and no bundle at all leaves null and 0.
     */
    private String currentGovernmentName;
    private String governmentInfo;
    private int currentGovernment;
    private EffectsAdapter adapter;
    private ImageView headerImage;
    private View headerInfoView;
    /**
     * Created in onViewReady and shared with the adapter; onDestroyView clears it and drops both
     * references.
     */
    private CountdownManager countdownManager;

    public boolean isTabbed() {
        return false;
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    @Override
    public String getTitle() {
        return getString(R.string.bonus_effects);
    }

    @Override
    public void onInflateContent(LayoutInflater inflater, ViewGroup parentView) {
        // Read by inflateHeader, which onPostInflate calls.
        baseHeaderLayout = R.layout.governments_header;
        super.onInflateContent(inflater, parentView);
    }

    @Override
    public void onPostInflate(LayoutInflater inflater, ViewGroup parentView) {
        // Read by inflateFooter below, as the header layout is read by inflateHeader.
        baseFooterLayout = R.layout.goverment_effects_footer;
        super.onPostInflate(inflater, parentView);
        // The base inflates header and footer before these hooks run, so both are inflated here.
        inflateHeader(inflater, parentView);
        inflateFooter(inflater, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.goverment_effects_view;
    }

    @Override
    public void onViewReady(View contentView) {
        headerImage = (ImageView) contentView.findViewById(R.id.governments_header_image);

        headerInfoView = contentView.findViewById(R.id.governments_header_info);
        headerInfoView.setOnClickListener(this);

        RecyclerView list = (RecyclerView) contentView.findViewById(R.id.recycler);
        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(contentView.getContext(), LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(layoutManager);

        // The fragment is the TickListener, so onTimerFinished runs when a countdown ends; the
        // same manager goes to the adapter, which registers the timer row with it.
        countdownManager = new CountdownManager(this);
        adapter = new EffectsAdapter(countdownManager, this);
        list.setAdapter(adapter);

        // Missing keys fall back to an empty string and government 0; the header image is then
        // chosen from currentGovernment either way.
        if (params != null) {
            governmentInfo = params.getString("government_info", "");
            currentGovernmentName = params.getString("currentGovermentName", "");
            currentGovernment = params.getInt("currentGovernment", 0);
        }

        headerImage.setImageResource(IconResolver.getGovernmentHeader(currentGovernment));

        // Like the header info view above, this button routes its clicks to onClick, which
        // branches on the view id.
        IOButton setBonusEffectsButton = (IOButton) contentView.findViewById(R.id.set_btn);
        setBonusEffectsButton.setOnClickListener(this);
    }

    @Override
    public void refreshContent() {
        // A null model empties the list. Otherwise rows are built in a fixed order: timer,
        // positive title, positive bonuses, positive price, then the same three for negative; two
        // positive bonuses and one negative give 1+1+2+1+1+1+1 = 8 rows.
        ArrayList<EffectItem> items = new ArrayList<>();
        if (model != null) {
            long leftTime = model.leftTime;
            // An expired countdown or bonuses already active send the screen back to loading
            // instead; the adapter keeps its old items in that case.
            if (leftTime <= 0 || model.hasActiveBonuses) {
                reloadData();
                return;
            }

            String title = getString(R.string.set_bonus_effects_title, currentGovernmentName);
            items.add(new TimerItem(title, leftTime));
            items.add(new InfoItem(model.positiveInfo, true));
            addBonuses(items, model.positiveBonuses, true);
            items.add(new PriceItem(model.pricePositive, true));
            items.add(new InfoItem(model.negativeInfo, false));
            addBonuses(items, model.negativeBonuses, false);
            items.add(new PriceItem(model.priceNegative, false));
        }

        // The list is replaced wholesale and redrawn in full, with no per-row change notices.
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    /**
     * A null array adds no rows; each string becomes one BonusItem carrying the section's positive
     * flag, which later picks the check or cancel icon.
     */
    private static void addBonuses(ArrayList<EffectItem> items, String[] negativeBonuses, boolean positive) {
        if (negativeBonuses != null) {
            for (String negativeBonuse : negativeBonuses) {
                items.add(new BonusItem(negativeBonuse, positive));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (model == null) {
            return;
        }
        // These run for every click before the switch. Each branch that does not start a load
        // calls enableRootView and hideLoadingIndicator afterwards to bring the page back.
        disableRootView();
        showLoadingIndicator();
        switch (view.getId()) {
            case R.id.set_btn: {
                controller.setBonusEffects();
                break;
            }
            case R.id.generate_payed_btn: {
                // The tag is the section's positive flag, set on both buttons in onBindViewHolder;
                // the price is then taken from the model, not from the row.
                boolean positive = (boolean) view.getTag();
                int price = positive ? model.pricePositive : model.priceNegative;
                // Example: a price of 50 with 30 diamonds shows the shortage dialog and sends no
                // request; equal amounts go through.
                if (price > model.availableDiamonds) {
                    showNotEnoughDiamondsDialog(model.availableDiamonds, price);
                    break;
                }
                generateEffects(positive);
                break;
            }
            case R.id.generate_btn: {
                boolean positive = (boolean) view.getTag();
                generateEffects(positive);
                break;
            }
            case R.id.governments_header_info: {
                showInfoDialog(governmentInfo);
                break;
            }
            case R.id.text: {
                // A section title's tag holds that section's full info text, shown here under a
                // heading.
                String effectsText = LocaleUtil.format("%s:\n\n%s", getString(R.string.bonus_effects_all_title), ((String) view.getTag()));
                showInfoDialog(effectsText);
                break;
            }
            default: {
                enableRootView();
                hideLoadingIndicator();
                break;
            }
        }
    }

    private void generateEffects(boolean positive) {
        // The controller gets 1 for the positive set and 0 for the negative one.
        controller.loadBonusEffects(positive ? 1 : 0);
    }

    private void showInfoDialog(String message) {
        DialogFactory.createMessageDialog(DialogScreen.DialogType.NONE, getString(R.string.dialog_title_default), message)
                .show(mCallbackSafeFragmentManager, "Info");
        // Pairs with the disableRootView and showLoadingIndicator at the start of onClick.
        enableRootView();
        hideLoadingIndicator();
    }

    @Override
    public void onTimerFinished(int id) {
        // Requests fresh data when the countdown registered by the adapter ends.
        reloadData();
    }

    @Override
    public void onDestroyView() {
        // The adapter's reference is cleared as well, so neither side holds the manager after the
        // view is gone; clear runs before the base teardown.
        if (adapter != null) {
            adapter.countdownManager = null;
        }
        if (countdownManager != null) {
            countdownManager.clear();
            countdownManager = null;
        }
        super.onDestroyView();
    }

    /**
     * Rows are read by position. getItemViewType and onCreateViewHolder share the codes 1 timer, 2
     * section, 3 bonus and 4 action, and onBindViewHolder dispatches on the holder class, so the
     * code chosen for a row decides which item cast runs.
     */
    static final class EffectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<EffectItem> items;
        CountdownManager countdownManager;
        private View.OnClickListener clickListener;

        public EffectsAdapter(CountdownManager countdownManager, View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            this.countdownManager = countdownManager;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final RecyclerView.ViewHolder holder;
            switch (viewType) {
                case 2:
                    holder = new SectionHolder(inflater.inflate(R.layout.goverment_effects_section, parent, false));
                    break;
                case 3:
                    holder = new ItemHolder(inflater.inflate(R.layout.goverment_effects_item, parent, false));
                    break;
                case 4:
                    holder = new ActionHolder(inflater.inflate(R.layout.goverment_effects_action, parent, false));
                    break;
                // Code 1 and any unknown code get the timer layout.
                default:
                    holder = new TimerHolder(inflater.inflate(R.layout.goverment_effects_title, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder newHolder, int section) {
            EffectItem item = items.get(section);
            if (newHolder instanceof TimerHolder) {
                TimerHolder timerHolder = (TimerHolder) newHolder;
                TimerItem timerItem = (TimerItem) item;
                timerHolder.titleText.setText(timerItem.text);

                // leftTime is in seconds and the countdown works in milliseconds: 90 becomes
                // 90000.
                long time = timerItem.leftTime * 1000;
                // A non-positive time reports the end to the manager at once, and no timer is
                // shown.
                if (time <= 0) {
                    countdownManager.notifyFinished();
                }
                // The countdown is keyed by R.id.timer, so the entry under that id is removed
                // before a rebind adds a new one.
                countdownManager.removeTimer(R.id.timer);
                if (time > 0) {
                    timerHolder.timerText.setText(TimeUtil.formatDurationWithHours(time, true));
                    timerHolder.timerText.setVisibility(View.VISIBLE);
                    countdownManager.addTimer(new CountdownManager.CountdownEntry(time, R.id.timer, timerHolder.timerText));
                } else {
                    timerHolder.timerText.setVisibility(View.GONE);
                }
            } else if (newHolder instanceof SectionHolder) {
                SectionHolder sectionHolder = (SectionHolder) newHolder;
                InfoItem infoItem = (InfoItem) item;
                // The title shows only positive or negative; the full info text rides in the tag
                // for onClick to show.
                sectionHolder.textView.setText(infoItem.positive ? R.string.positive : R.string.negative);
                sectionHolder.textView.setTag(infoItem.text);
                sectionHolder.textView.setOnClickListener(clickListener);
            } else if (newHolder instanceof ItemHolder) {
                ItemHolder itemHolder = (ItemHolder) newHolder;
                BonusItem bonusItem = (BonusItem) item;
                int iconId = bonusItem.positive ? R.drawable.daily_quests_icon_checked : R.drawable.img_cancel_icon;
                // In right-to-left locales the icon goes on the right and the text aligns right;
                // otherwise both sit on the left.
                if (LocaleUtil.rtl) {
                    itemHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
                    itemHolder.textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    itemHolder.textView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
                    itemHolder.textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                itemHolder.textView.setText(bonusItem.text);
            } else if (newHolder instanceof ActionHolder) {
                ActionHolder actionHolder = (ActionHolder) newHolder;
                PriceItem priceItem = (PriceItem) item;
                // A price above zero shows the paid button with the formatted price; zero or less
                // shows the free button. The hidden button's listener is removed so a recycled row
                // can't fire it.
                if (priceItem.price > 0) {
                    actionHolder.generatePayedButton.setVisibility(View.VISIBLE);
                    actionHolder.generatePayedButton.setOnClickListener(clickListener);
                    actionHolder.generateButton.setVisibility(View.GONE);
                    actionHolder.generateButton.setOnClickListener(null);
                    actionHolder.priceText.setText(NumberFormatter.formatObject(priceItem.price));
                    actionHolder.priceText.setVisibility(View.VISIBLE);
                } else {
                    actionHolder.generatePayedButton.setVisibility(View.GONE);
                    actionHolder.generatePayedButton.setOnClickListener(null);
                    actionHolder.generateButton.setVisibility(View.VISIBLE);
                    actionHolder.generateButton.setOnClickListener(clickListener);
                    actionHolder.priceText.setVisibility(View.GONE);
                }
                // Both buttons carry the flag whichever is visible, since onClick casts the tag to
                // boolean for either id.
                actionHolder.generatePayedButton.setTag(priceItem.positive);
                actionHolder.generateButton.setTag(priceItem.positive);
            }
        }

        @Override
        public int getItemViewType(int position) {
            EffectItem item = items.get(position);
            // InfoItem and PriceItem extend BonusItem, so they must be tested first or they would
            // get code 3; anything else, here the TimerItem, gets 1.
            return item instanceof InfoItem ? 2 : item instanceof PriceItem ? 4 : item instanceof BonusItem ? 3 : 1;
        }

        @Override
        public int getItemCount() {
            // Before the first refreshContent items is null, which counts as an empty list.
            return items == null ? 0 : items.size();
        }

    }

    static final class TimerHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView timerText;

        public TimerHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.text);
            timerText = (TextView) itemView.findViewById(R.id.timer);
        }
    }

    static final class SectionHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public SectionHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ItemHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }

    /**
     * Holds both generate buttons and the price; onBindViewHolder shows one button depending on
     * the price.
     */
    static final class ActionHolder extends RecyclerView.ViewHolder {
        private IOButton generateButton;
        private IOButton generatePayedButton;
        private TextView priceText;

        public ActionHolder(View itemView) {
            super(itemView);

            generateButton = (IOButton) itemView.findViewById(R.id.generate_btn);
            generatePayedButton = (IOButton) itemView.findViewById(R.id.generate_payed_btn);
            priceText = (TextView) itemView.findViewById(R.id.price);
        }
    }

    /**
     * Base of the row types; the concrete subclass decides the layout through getItemViewType.
     */
    static abstract class EffectItem {
        String text;

        private EffectItem(String text) {
            this.text = text;
        }
    }

    static final class TimerItem extends EffectItem {
        long leftTime;

        public TimerItem(String text, long leftTime) {
            super(text);
            this.leftTime = leftTime;
        }
    }

    /**
     * positive marks the section a row belongs to; InfoItem and PriceItem reuse it to tag their
     * views.
     */
    static class BonusItem extends EffectItem {
        boolean positive;

        private BonusItem(String text, boolean positive) {
            super(text);
            this.positive = positive;
        }
    }

    static final class InfoItem extends BonusItem {

        private InfoItem(String text, boolean positive) {
            super(text, positive);
        }
    }

    /**
     * Has no text, only a price; its positive flag decides which model price onClick checks.
     */
    static final class PriceItem extends BonusItem {
        int price;

        private PriceItem(int price, boolean positive) {
            super(null, positive);
            this.price = price;
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
