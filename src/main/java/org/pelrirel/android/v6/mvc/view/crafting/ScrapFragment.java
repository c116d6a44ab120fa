/*
 * Lists the player's relics in a RecyclerView and drives a scrap panel where a slider picks how
 * many copies of one chosen relic to destroy for scrap. RelicAdapter's Set buttons toggle the
 * adapter's own selection and then forward the click to this fragment, which copies that selection
 * into selectedRelic and redraws the panel. Relic image clicks open an info dialog instead. The
 * header info and destroy actions send requests through CraftingAsyncService, and the response
 * lands in onResult. Every click disables the layout; it is re-enabled at the end of onClick, or
 * in onResult for paths that wait on a request.
 */
package org.pelrirel.android.v6.mvc.view.crafting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Editable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.ScrapSlider;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.crafting.CraftingSecondaryController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.pelrirel.android.v6.mvc.entity.crafting.ScrapEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.ScrapInfoEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.crafting.CraftingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Handling the player's crafting relics scrap view and it's logic.
 */
public class ScrapFragment extends TabFragment<ScrapEntity, CraftingSecondaryController> implements View.OnClickListener,
        CustomSlider.OnSliderValueChangedListener, HoldingController.Callback {

    private RecyclerView recyclerView;
    private RelicAdapter adapter;
    private View emptyView;
    private View scrapGroup;
    private ImageView scrapImage;
    private TextView scrapEffect;
    private TextView scrapLevel;
    private View resGroup;
    private TextView scrapValue;
    private ScrapSlider slider;
    private EditText numberInput;
    private TextView availableCount;
    private IOButton destroyButton;
    private TextView scrapOwned;
    /**
     * Relic shown in the scrap panel, or null when the panel is cleared. It is cleared by
     * clearRelicView, by restore, and by refreshContent when the entity reports success.
     */
    private Relic selectedRelic;
    private View headerInfo;

    @Override
    public void onViewReady(final View view) {
        super.onViewReady(view);
        controller.setUpdateCallback(this);
        slider = (ScrapSlider) view.findViewById(R.id.scrap_slider);
        slider.setOnSliderValueChangedListener(this);
        numberInput = slider.getNumberInput();
        // Tapping anywhere outside the number input drops its focus and hides the keyboard. If the
        // abandoned edit left the slider at 0 while a relic with copies is selected, the slider is
        // put back to 1. Returning false lets the touch continue to other handlers.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && numberInput.isFocused()) {
                    Rect outRect = new Rect();
                    numberInput.getGlobalVisibleRect(outRect);
                    // getRawX/getRawY and getGlobalVisibleRect both use screen coordinates, so the
                    // hit test compares like with like.
                    if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        numberInput.clearFocus();
                        hideKeyboard(numberInput);
                        if (slider.getValue() <= 0 && slider.getMaxValue() != 0) {
                            slider.setValue(1);
                        }
                    }
                }
                return false;
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Change animations are turned off because each Set click calls notifyDataSetChanged,
        // which would otherwise cross-fade every row. The cast requires the RecyclerView's default
        // animator to stay a DefaultItemAnimator.
        itemAnimator.setChangeDuration(0);
        ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        adapter = new RelicAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.empty);
        scrapGroup = view.findViewById(R.id.scrap_group);
        scrapImage = (ImageView) view.findViewById(R.id.scrap_img);
        scrapLevel = (TextView) view.findViewById(R.id.scrap_level);
        scrapEffect = (TextView) view.findViewById(R.id.scrap_effect);
        resGroup = view.findViewById(R.id.res_group);
        scrapValue = (TextView) view.findViewById(R.id.scrap_value);
        destroyButton = (IOButton) view.findViewById(R.id.destroy);
        destroyButton.setOnClickListener(this);
        scrapOwned = (TextView) view.findViewById(R.id.scrap_owned);
        availableCount = (TextView) view.findViewById(R.id.avialable_count);
        destroyButton.setBackgroundResource(R.drawable.button_yellow_small_selector);
        slider.setEnabled(true);
        headerInfo = view.findViewById(R.id.header_info);
        headerInfo.setOnClickListener(this);
    }

    @Override
    public void refreshContent() {
        ScrapEntity entity = model;
        // After a successful response, the selection is dropped and the panel is emptied.
        // Otherwise the old Relic is passed back to the adapter, which matches it by equals to
        // keep that row's Reset label.
        if (entity.success) {
            selectedRelic = null;
        }
        AnimationsUtil.animateText(scrapOwned, entity.scrap, AnimationsUtil.shortDuration,
                new AccelerateInterpolator(), NumberFormatter.getIntegerFormat());
        adapter.setRelics(entity.relics, entity.relicsInfo, selectedRelic);
        refreshRelicView();
        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshRelicView() {
        // Stops any shake started by the destroy button and zeroes its offset, so redrawing never
        // leaves the panel shifted sideways.
        scrapGroup.animate().cancel();
        scrapGroup.setTranslationX(0f);
        if (selectedRelic != null) {
            showRelicView();
        } else {
            clearRelicView();
        }
    }

    /**
     * Empty state: the slider max drops to 0, which makes the guards in the touch listener and
     * onValueChanged skip resetting the value to 1. The input is made unfocusable and the button
     * and slider look inactive.
     */
    private void clearRelicView() {
        selectedRelic = null;
        scrapImage.setImageBitmap(null);
        scrapEffect.setText("");
        scrapLevel.setText("");
        scrapLevel.setVisibility(View.GONE);
        resGroup.setVisibility(View.INVISIBLE);
        scrapValue.setText("0");
        slider.setMaxValue(0);
        slider.setActualMaxValue(0);
        slider.setValue(0);
        numberInput.setText("");
        slider.setEnabled(false);
        numberInput.clearFocus();
        numberInput.setFocusable(false);
        numberInput.setFocusableInTouchMode(false);
        availableCount.setText("-");
        destroyButton.setBackgroundResource(R.drawable.img_button_inactive_small);
        slider.setAlpha(0.5f);
    }

    private void showRelicView() {
        // Uses a null default, but the code below dereferences relicInfo, so the model must hold
        // info for every type it lists.
        RelicInfo relicInfo = model.relicsInfo.get(selectedRelic.type, null);
        int size = getResources().getDimensionPixelSize(R.dimen.dp50);
        int relicLevel = selectedRelic.level;
        Picasso.with(getContext()).load(relicInfo.url).config(Bitmap.Config.ALPHA_8).resize(size, size)
                .into(scrapImage, null);
        // The "%1$s" placeholder is filled with the level-specific text, looked up by the level as
        // a string. For example, level 3 reads levels.get("3").
        String text = relicInfo.description.replace("%1$s",
                relicInfo.levels.get(String.valueOf(selectedRelic.level)));
        scrapEffect.setText(text);
        // In right-to-left locales, the number is placed before the "level" word.
        String levelText = LocaleUtil.rtl ?
                LocaleUtil.format("%d %s", relicLevel, getString(R.string.level))
                : LocaleUtil.format("%s %d", getString(R.string.level), relicLevel);
        scrapLevel.setText(levelText);
        scrapLevel.setVisibility(View.VISIBLE);
        resGroup.setVisibility(View.VISIBLE);
        int scrapValueNumber = selectedRelic.scrapAmount;
        scrapValue.setText(NumberFormatter.formatObject(scrapValueNumber));
        slider.setEnabled(true);
        numberInput.setFocusable(true);
        numberInput.setFocusableInTouchMode(true);
        int availableCountNumber = selectedRelic.count;
        // Both maxima are set to the owned count, and the amount starts at 1, so the scrap total
        // above starts at one copy's scrapAmount.
        slider.setMaxValue(availableCountNumber);
        slider.setActualMaxValue(availableCountNumber);
        slider.setValue(1);
        availableCount.setText(NumberFormatter.formatObject(availableCountNumber));
        destroyButton.setBackgroundResource(R.drawable.button_yellow_small_selector);
        slider.setAlpha(1f);
    }

    /**
     * Every click starts an action. The paths that return early (info request, scrap request) skip
     * enableRootView/enableLayout here; onResult runs them when the response arrives.
     */
    @Override
    public void onClick(View view) {
        playSound();
        // Disabled first so that repeated taps cannot start a second action while this one is
        // handled.
        disableLayout();
        if (numberInput.isFocused()) {
            numberInput.clearFocus();
            hideKeyboard(numberInput);
        }
        switch (view.getId()) {
            case R.id.relic_img:
                // The click callback is set to all relic images from RelicAdapter.
                int position = (int) view.getTag();
                Relic relic = model.relics[position];
                RelicInfoDialog dialog = RelicInfoDialog.newInstance(model.relicsInfo.get(relic.type, null));
                dialog.show(mCallbackSafeFragmentManager, "RelicInfoDialog");
                break;
            case R.id.set_button:
                // The click callback is set to adapter's Set buttons.
                selectedRelic = adapter.selectedRelic;
                refreshRelicView();
                break;
            case R.id.header_info:
                // Returns before re-enabling; the ScrapInfoCallback result reaches onResult, which
                // re-enables the layout.
                AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
                        new CraftingSecondaryController.ScrapInfoCallback(controller, controller.listener)).loadScrapInfo();
                return;
            case R.id.destroy:
                int relicsCount = slider.getValue();
                if (selectedRelic == null) {
                    CustomToast.show(getActivity(), getString(R.string.scrap_not_selected_relic), R.drawable.img_system_messages_neutral);
                    break;
                }
                if (relicsCount > 0) {
                    // The shake amplitude is a twentieth of the panel width. For example, a 400 px
                    // panel shakes by 20 px for 300 ms.
                    CraftingResultAnimator.shakeView(scrapGroup, 300L, (float) scrapGroup.getWidth() / 20f);
                    int relicType = selectedRelic.type;
                    int relicLevel = selectedRelic.level;
                    AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
                            new CraftingSecondaryController.ScrapRelicCallback(controller, controller.listener))
                            .scrapRelic(relicType, relicLevel, relicsCount);
                    return;
                } else {
                    // A zero amount with copies available is put back to 1 before the toast, so a
                    // second tap can go through.
                    if (slider.getValue() <= 0 && slider.getMaxValue() != 0) {
                        slider.setValue(1);
                    }
                    CustomToast.show(getActivity(), getString(R.string.scrap_not_selected_relic_amount), R.drawable.img_system_messages_neutral);
                }
        }
        enableRootView();
        enableLayout();
    }

    @Override
    public void onValueChanged(int value) {
        // When the value falls to 0 or below with a relic selected, the code returns without
        // updating the total. Non-blank input snaps back to 1, while blank input is left alone so
        // the user can type a new number.
        if (value <= 0 && slider.getMaxValue() != 0) {
            Editable s = numberInput.getText();
            if (s != null && !s.toString().trim().equals("")) {
                slider.setValue(1);
            }
            return;
        }
        if (selectedRelic != null) {
            // The total is the amount times the per-copy value. For example, 4 copies at 25 each
            // shows 100.
            int scrapValueNumber = value * selectedRelic.scrapAmount;
            scrapValue.setText(NumberFormatter.formatObject(scrapValueNumber));
        }
    }

    /**
     * Shows any entity's messages first. The info dialog appears only for a ScrapInfoEntity
     * that is not one of the listed errors, and the action is always ended.
     */
    @Override
    public <E extends Serializable, C extends Controller> void onResult(Object result,
                                                                        @SuppressWarnings("UnusedParameters") Bundle bundle) {
        // A null result still reaches the re-enable calls below, so the layout is never left
        // disabled.
        if (result != null) {
            BaseEntity entity = (BaseEntity) result;
            showEntityMessages(entity);
            // Error codes for which no info dialog is shown.
            if (!BaseViewFragment.hasMessageOfType(entity, new int[]{3, 5, 6, 7, 9})) {
                if (result instanceof ScrapInfoEntity) {
                    ScrapInfoEntity infoEntity = (ScrapInfoEntity) result;
                    String message = infoEntity.description;
                    DialogFactory.createMessageDialog(DialogScreen.DialogType.NONE,
                            getString(R.string.dialog_title_default), message)
                            .show(mCallbackSafeFragmentManager, "Info");
                }
            }
        }
        enableRootView();
        enableLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.scrap_layout;
    }

    public boolean isModal() {
        return false;
    }

    @Override
    public boolean isRefreshing2() {
        return false;
    }

    @Override
    public void restore(Bundle state, PageView<? extends Serializable, ? extends Controller> controller) {
        super.restore(state, controller);
        // A restored view starts with an empty scrap panel even if a relic was selected before.
        selectedRelic = null;
    }

    static final class RelicViewHolder extends RecyclerView.ViewHolder {

        private URLImageView relicImage;
        private TextView titleView;
        private TextView countView;
        private TextView descriptionView;
        private IOButton setButton;

        public RelicViewHolder(View view) {
            super(view);
            relicImage = (URLImageView) view.findViewById(R.id.relic_img);
            titleView = (TextView) view.findViewById(R.id.title);
            countView = (TextView) view.findViewById(R.id.count);
            descriptionView = (TextView) view.findViewById(R.id.description);
            setButton = (IOButton) view.findViewById(R.id.set_button);
        }
    }

    /**
     * Holds a copy of the relics, their info keyed by type, and its own selection, which it
     * compares with equals. Row buttons report to the fragment through clickListener.
     */
    static final class RelicAdapter extends RecyclerView.Adapter {

        ArrayList<Relic> relics;
        SparseArray<RelicInfo> relicsInfo;
        Relic selectedRelic;
        View.OnClickListener clickListener;
        private int imageSize;

        public RelicAdapter(Context context, View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            imageSize = context.getResources().getDimensionPixelSize(R.dimen.dp60);
        }

        final class RelicClickListener implements View.OnClickListener {

            private Relic relic;

            public RelicClickListener(Relic relic) {
                this.relic = relic;
            }

            @Override
            public void onClick(View view) {
                // Tapping the selected row's button deselects it. notifyDataSetChanged then
                // relabels every row's Set/Reset button before the fragment reads the new
                // selection.
                selectedRelic = isSelected(relic) ? null : relic;
                RelicAdapter.this.notifyDataSetChanged();
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        }

        void setRelics(Relic[] relicsArray, SparseArray<RelicInfo> info, Relic selected) {
            relicsInfo = info;
            selectedRelic = selected;
            // A null or empty array leaves relics null, so getItemCount returns 0 and the fragment
            // shows its empty view.
            if (relicsArray != null && relicsArray.length > 0) {
                relics = new ArrayList<>();
                relics.addAll(Arrays.asList(relicsArray));
            } else {
                relics = null;
            }
            notifyDataSetChanged();
        }

        boolean isSelected(Relic relic) {
            return relic.equals(selectedRelic);
        }

        @Override
        public int getItemCount() {
            return relics == null ? 0 : relics.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.crafting_item, parent, false);
            return new RelicViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RelicViewHolder viewHolder = (RelicViewHolder) holder;
            Relic relic = relics.get(position);
            // This lookup has no default, so relicsInfo needs an entry for each listed relic type.
            RelicInfo info = relicsInfo.get(relic.type);
            Context context = viewHolder.itemView.getContext();
            String title = LocaleUtil.format(context.getString(R.string.relics_level),
                    info.name, relic.level);

            viewHolder.titleView.setText(title);
            String description = info.description.replace("%1$s",
                    info.levels.get(String.valueOf(relic.level)));
            viewHolder.descriptionView.setText(description);
            viewHolder.countView.setText(String.valueOf(relic.count));
            viewHolder.relicImage.loadImageResized(info.url, imageSize, imageSize, context);
            // The fragment's relic_img case reads this position tag to find the relic.
            viewHolder.relicImage.setTag(position);
            viewHolder.relicImage.setOnClickListener(clickListener);
            int textId = isSelected(relic) ? R.string.reset : R.string.set;
            String setButtonString = context.getString(textId);
            viewHolder.setButton.setText(setButtonString);
            viewHolder.setButton.setTag(position);
            // Each bind creates a listener that captures this row's relic, so a recycled holder
            // never toggles a stale relic.
            viewHolder.setButton.setOnClickListener(new RelicClickListener(relic));
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
