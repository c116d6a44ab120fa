/*
 * Drives the relic crafting page. It shows a list of relics beside a crafting slot with two copies
 * of the chosen relic, the result one level higher, the resource cost, the chance of success and
 * any totems added. Tapping Set in RelicsAdapter forwards the click to onClick, which copies the
 * adapter's selection into selectedRelic and redraws the slot through bindRelic or resetViews. The
 * craft button checks resources and scrap locally, starts CraftingResultAnimator and asks the
 * controller to craft. The outcome comes back through onResult(CraftingEntity, boolean), which
 * refreshes both the list and the slot and ends the loading state that onClick left on.
 */
package org.pelrirel.android.v6.mvc.view.crafting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.DrawableSizeTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.crafting.CraftingController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.kingdomsonline.android.cafebazaar.R;

public class CraftingView
        extends TabFragment<CraftingEntity, CraftingController>
        implements View.OnClickListener,
        HoldingController.Callback,
        CraftingResultAnimator.CraftingResultListener {

    @Override
    public final int getLayoutId() {
        return R.layout.crafting_layout;
    }

    public final boolean isCacheable() {
        return false;
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    private RecyclerView recyclerView;

    private View totemContainer;

    private RelicsAdapter relicsAdapter;

    private ImageView totemView;

    private IOButton craftButton;

    private ImageView relicOneImage;

    private TextView relicOneLevel;

    private ImageView relicTwoImage;

    private TextView relicTwoLevel;

    private View arrowOrnament;

    private ImageView relicResultImage;

    private TextView relicResultLevel;

    private View resourcesGroup;

    private TextView successRateText;

    private TextView woodText;

    private TextView ironText;

    private TextView stoneText;

    private TextView goldText;

    private TextView itemCountText;

    private CraftingResultAnimator craftAnimator;

    private TextView emptyText;

    /**
     * Number of totems added to the current craft, where 0 means none. It is cleared whenever the
     * selection changes, a reveal starts or a craft result arrives, and it is set from the result
     * bundle in onResult(Bundle).
     */
    private int selectedTotems;

    /**
     * Relic shown in the crafting slot, or null when nothing is chosen. It is passed to the
     * adapter on every refresh, so the list's Set and Reset labels follow it.
     */
    private Relic selectedRelic;

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);

        controller.setUpdateCallback(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                getContext(),
                LinearLayoutManager.VERTICAL,
                false));
        // A zero change duration plus disabled change animations stop rows from cross-fading each
        // time the adapter calls notifyDataSetChanged on a selection toggle. The cast assumes the
        // RecyclerView still uses its default item animator.
        recyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) recyclerView.getItemAnimator())
            .setSupportsChangeAnimations(false);
        // The adapter forwards Set-button and relic-image clicks to this fragment's onClick, so
        // both are handled there by view id.
        relicsAdapter = new RelicsAdapter(getContext(), this);
        recyclerView.setAdapter(relicsAdapter);

        totemView = (ImageView) view.findViewById(R.id.totem_view);
        totemView.setOnClickListener(this);
        craftButton = (IOButton) view.findViewById(R.id.craft);
        craftButton.setOnClickListener(this);

        relicOneImage = (ImageView) view.findViewById(R.id.relic_one_img);
        relicOneLevel = (TextView) view.findViewById(R.id.relic_one_level);

        relicTwoImage = (ImageView) view.findViewById(R.id.relic_two_img);
        relicTwoLevel = (TextView) view.findViewById(R.id.relic_two_level);

        totemContainer = view.findViewById(R.id.totem_container);
        // The totem area starts at half opacity. bindRelic raises it to full once a relic is
        // chosen, and resetViews and onRevealStart dim it again.
        totemContainer.setAlpha(0.5f);

        arrowOrnament = view.findViewById(R.id.arrow_ornament);

        relicResultImage = (ImageView) view.findViewById(R.id.relic_result_img);

        resourcesGroup = view.findViewById(R.id.res_group);
        woodText = (TextView) view.findViewById(R.id.wood);
        ironText = (TextView) view.findViewById(R.id.iron);
        stoneText = (TextView) view.findViewById(R.id.stone);
        goldText = (TextView) view.findViewById(R.id.gold);

        successRateText = (TextView) view.findViewById(R.id.success_rate);
        itemCountText = (TextView) view.findViewById(R.id.item_count);

        relicResultLevel = (TextView) view.findViewById(R.id.relic_result_level);

        craftAnimator = new CraftingResultAnimator(getContext(), view, this);

        emptyText = (TextView) view.findViewById(R.id.empty);
    }

    @Override
    public final void refreshContent() {
        // The adapter is updated first because doTutorialReward then redraws the slot from
        // selectedRelic, and the empty-message check below reads the adapter's new item count.
        relicsAdapter.setData(model.relics, model.relicsInfo, selectedRelic);

        doTutorialReward();

        // relicsAdapter.getItemCount() is 0 when the model has no relics or an empty array, so the empty
        // message shows in both cases.
        if (relicsAdapter.getItemCount() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Loading is shown and input blocked before dispatching. Branches that hand off to the
        // controller return early and leave both on, while every other branch falls through to the
        // re-enable at the end.
        setLoadingVisible(true);
        disableRootView();
        switch (view.getId()) {
            case R.id.totem_view:
                // The controller needs the relic's level along with the current totem count, so
                // without a selection only a hint toast is shown.
                if (selectedRelic != null) {
                    controller.selectTotem(model, selectedRelic.level, selectedTotems);
                    return;
                } else {
                    CustomToast.show(getActivity(), getString(R.string.crafting_select_relic_msg),
                            R.drawable.img_system_messages_neutral);
                }
                break;
            case R.id.craft:
                if (selectedRelic != null) {
                    CraftingEntity.AvailableResource availableRes = model
                            .availableResources;
                    long formulaCost = selectedRelic.craftCost;
                    // Level 10 and above uses a different recipe: gold drops out of the check and
                    // scrap is required instead. For example, craftCost 500 at level 10 needs 500
                    // each of wood, stone and iron plus scrapCost scrap, while at level 9 it needs
                    // 500 of all four.
                    boolean isFreeSlot = selectedRelic.level >= 10;
                    boolean hasEnoughResources;
                    if (isFreeSlot) {
                        hasEnoughResources = availableRes.wood >= formulaCost
                                && availableRes.stone >= formulaCost
                                && availableRes.iron >= formulaCost;
                    } else {
                        hasEnoughResources = availableRes.wood >= formulaCost
                                && availableRes.stone >= formulaCost
                                && availableRes.iron >= formulaCost
                                && availableRes.gold >= formulaCost;
                    }
                    // Below level 10 scrap never blocks crafting. At 10 and above, model.scrap
                    // must be at least scrapCost.
                    boolean hasEnoughScrap = !isFreeSlot || selectedRelic.scrapCost <= model.scrap;
                    if (hasEnoughResources && hasEnoughScrap) {
                        // The animation is reset and started before the request so it runs while
                        // the request is pending. The result is fed to it later through setResult
                        // in onResult(Object, Bundle).
                        craftAnimator.reset();
                        craftAnimator.start();
                        controller.craft(selectedRelic.type, selectedRelic.level, selectedTotems);
                        return;
                    } else if (!hasEnoughResources) {
                        // Need to show the missing resources dialog.
                        long goldDiff = isFreeSlot ? 0 : availableRes.gold
                                - formulaCost;
                        // Each amount is the stock minus the cost, so a shortfall is negative and
                        // a surplus stays positive; for example, 300 wood against a cost of 500
                        // passes -200. Gold passes 0 at level 10 and above because it is not
                        // charged there.
                        MissingResDialog.newInstance(availableRes.wood
                                                - formulaCost,
                                availableRes.stone
                                        - formulaCost, availableRes.iron
                                        - formulaCost, goldDiff,
                                controller)
                                .show(mCallbackSafeFragmentManager,
                                        "MissingResourcesDialog");
                        break;
                    } else {
                        // It must be the scrap that is not sufficient.
                        CustomToast.show(getActivity(), getString(R.string.scrap_not_enough),
                                R.drawable.img_system_messages_neutral);
                    }
                } else {
                    CustomToast.show(getActivity(), getString(R.string.crafting_select_relic_msg),
                            R.drawable.img_system_messages_neutral);
                }
                break;
            case R.id.set_button:
                // The adapter has already toggled its own selection before forwarding this click.
                // Copying it here therefore selects the tapped relic, or clears the selection when
                // the already-selected relic was tapped again. Totems reset because they belonged
                // to the previous choice.
                selectedRelic = relicsAdapter.selectedRelic;
                selectedTotems = 0;
                doTutorialReward();
                break;
            case R.id.relic_img:
                // The tag holds the adapter position set in onBindViewHolder. It indexes
                // model.relics directly because setData copies that array in the same order.
                int position = (Integer) view.getTag();
                Relic relic = model.relics[position];
                // Because of the null default, a relic type with no info entry passes null to the
                // dialog.
                RelicInfoDialog.newInstance(model.relicsInfo.get(relic.type, null)).show(
                        mCallbackSafeFragmentManager, "RelicInfoDialog");
                break;
        }
        setLoadingVisible(false);
        enableRootView();
    }

    /**
     * Chooses between filling the slot for selectedRelic and clearing it. refreshContent and the
     * Set-button branch call this to keep the slot in step with the selection.
     */
    private void doTutorialReward() {
        if (selectedRelic != null) {
            bindRelic();
        } else {
            resetViews();
        }
    }

    @SuppressWarnings("ResourceType")
    private void bindRelic() {
        // The guard covers calls made before data has loaded. Precondition: relicsInfo has an
        // entry for the selected relic's type, since its url is read directly.
        if (model != null && model.relicsInfo != null && selectedRelic != null) {
            RelicInfo crtRelicInfo = model.relicsInfo.get(selectedRelic.type, null);
            int relicImageSize = getResources().getDimensionPixelSize(
                    R.dimen.dp60);
            int crtLevel = selectedRelic.level;
            // The result image stays at 40% opacity while a relic is selected, and resetViews sets
            // it back to full.
            relicResultImage.setAlpha(0.4f);
            // The same image is loaded three times, once for each input and once for the result,
            // each decoded as ALPHA_8 and resized to the dp60 dimension in pixels.
            Picasso.with(getContext()).load(crtRelicInfo.url)
                    .config(Bitmap.Config.ALPHA_8).resize(relicImageSize,
                    relicImageSize).into(relicOneImage, null);
            Picasso.with(getContext()).load(crtRelicInfo.url)
                    .config(Bitmap.Config.ALPHA_8).resize(relicImageSize,
                    relicImageSize).into(relicTwoImage, null);
            Picasso.with(getContext()).load(crtRelicInfo.url)
                    .config(Bitmap.Config.ALPHA_8).resize(relicImageSize,
                    relicImageSize).into(relicResultImage, null);

            String levelLabel;
            // Right-to-left layouts put the number before the word and left-to-right layouts put
            // the word first. For level 4 the inputs show 4 and the result label below shows 5.
            if (LocaleUtil.rtl) {
                levelLabel = LocaleUtil.format("%d %s", crtLevel, getString(R.string.level));
            } else {
                levelLabel = LocaleUtil.format("%s %d", getString(R.string.level), crtLevel);
            }
            relicOneLevel.setText(levelLabel);
            relicOneLevel.setVisibility(View.VISIBLE);

            relicTwoLevel.setText(levelLabel);
            relicTwoLevel.setVisibility(View.VISIBLE);
            if (LocaleUtil.rtl) {
                levelLabel = LocaleUtil.format("%d %s", crtLevel + 1, getString(R.string.level));
            } else {
                levelLabel = LocaleUtil.format("%s %d", getString(R.string.level), crtLevel + 1);
            }
            relicResultLevel.setText(levelLabel);
            relicResultLevel.setAlpha(1f);
            relicResultLevel.setVisibility(View.VISIBLE);

            resourcesGroup.setVisibility(View.VISIBLE);
            // This is the same level-10 threshold as the craft check in onClick. At 10 and above,
            // the fourth cost cell switches from gold at craftCost to scrap at scrapCost, with the
            // scrap icon.
            boolean isFreeSlot = crtLevel >= 10;
            long formulaCost = selectedRelic.craftCost;
            int scrapCost = selectedRelic.scrapCost;
            String strCost = NumberFormatter.formatObject(formulaCost);
            woodText.setText(strCost);
            ironText.setText(strCost);
            stoneText.setText(strCost);
            if (isFreeSlot) {
                goldText.setText(NumberFormatter.formatObject(scrapCost));
                applyDrawable((DrawableSizeTextView) goldText,
                        R.drawable.crafting_scrap);
            } else {
                goldText.setText(strCost);
                applyDrawable((DrawableSizeTextView) goldText,
                        R.drawable.img_res_gold);
            }
            // Each cost turns red when the matching stock is below it, mirroring the checks
            // onClick applies before crafting.
            CraftingEntity.AvailableResource availableRes = model.availableResources;
            if (availableRes.wood >= formulaCost) {
                woodText.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.TextColorInDefaultBackground));
            } else {
                woodText.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.TextColorRed));
            }
            if (availableRes.iron >= formulaCost) {
                ironText.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.TextColorInDefaultBackground));
            } else {
                ironText.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.TextColorRed));
            }
            if (availableRes.stone >= formulaCost) {
                stoneText.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.TextColorInDefaultBackground));
            } else {
                stoneText.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.TextColorRed));
            }
            if (isFreeSlot) {
                if (model.scrap >= scrapCost) {
                    goldText.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.TextColorInDefaultBackground));
                } else {
                    goldText.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.TextColorRed));
                }
            } else {
                if (availableRes.gold >= formulaCost) {
                    goldText.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.TextColorInDefaultBackground));
                } else {
                    goldText.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.TextColorRed));
                }
            }
            if (selectedRelic != null) {
                totemContainer.setAlpha(1f);
                craftButton.setBackgroundResource(R.drawable.button_yellow_small_selector);
            } else {
                totemContainer.setAlpha(0.5f);
                craftButton.setBackgroundResource(R.drawable.img_button_inactive_small);
            }
            int nextRelicLevel = crtLevel + 1;
            // The chance is looked up by the level being crafted to, not the current one, and
            // defaults to 0 when the map has no entry. For example, crafting level 4 into 5 reads
            // key 5.
            int successRate = model.craftChanceByLevel.get(nextRelicLevel, 0);
            String successRateMsg;
            if (selectedTotems > 0) {
                // The totem bonus is the per-totem chance for the current level times the count;
                // for example, 5 per totem with 3 totems gives 15, shown beside the base rate. The
                // totem icon also switches to that level's totem drawable.
                int totemEffect = model
                        .getTotem(crtLevel).craftChance * selectedTotems;
                successRateMsg = getString(R.string.crafting_success_rate_totems,
                        successRate, totemEffect);
                totemView.setImageResource(TotemFragment
                        .getTotemDrawable(crtLevel));
                itemCountText.setText(String.valueOf(selectedTotems));
                itemCountText.setVisibility(View.VISIBLE);
            } else {
                successRateMsg = getString(R.string.crafting_success_rate,
                        successRate);
                totemView.setImageResource(R.drawable.crafting_totem_add);
                itemCountText.setVisibility(View.GONE);
            }
            // Collapses any doubled percent sign left in the formatted text into a single one.
            successRateMsg = successRateMsg.replace("%%", "%");
            successRateText.setText(successRateMsg);
            successRateText.setVisibility(View.VISIBLE);

            // Animate the arrow
            arrowOrnament.animate().cancel();
            // Cancelling any running shake and zeroing the offset first keeps repeated binds from
            // stacking displacement. The width passed is a third of the arrow's current width,
            // which is 0 before layout.
            arrowOrnament.setTranslationX(0);
            CraftingResultAnimator.shakeView(arrowOrnament, 1000, arrowOrnament.getWidth() / 3.0f);
        }
    }

    /**
     * Places the icon after the number in reading order: on the left in right-to-left layouts and
     * on the right otherwise. The caller must pass a view that really is a DrawableSizeTextView.
     */
    private static void applyDrawable(DrawableSizeTextView view,
                                      int resource) {
        Context context = view.getContext();
        Drawable dr = ContextCompat.getDrawable(context, resource);
        if (LocaleUtil.rtl) {
            view.setLeftDrawable(dr);
        } else {
            view.setRightDrawable(dr);
        }
    }

    /**
     * Clears selectedRelic and selectedTotems as well as the views, so afterwards both the slot
     * display and the craft checks in onClick treat nothing as chosen.
     */
    private void resetViews() {
        selectedRelic = null;
        selectedTotems = 0;
        relicOneImage.setImageBitmap(null);
        relicTwoImage.setImageBitmap(null);
        relicOneLevel.setVisibility(View.GONE);
        relicTwoLevel.setVisibility(View.GONE);
        relicResultLevel.setVisibility(View.GONE);
        resourcesGroup.setVisibility(View.INVISIBLE);
        craftButton.setBackgroundResource(R.drawable.img_button_inactive_small);
        successRateText.setVisibility(View.INVISIBLE);
        totemContainer.setAlpha(0.5f);
        totemView.setImageResource(R.drawable.crafting_totem_add);
        itemCountText.setVisibility(View.GONE);
        relicResultImage.setAlpha(1f);
        relicResultImage.setImageBitmap(null);
        arrowOrnament.animate().cancel();
        arrowOrnament.setTranslationX(0);
    }

    @Override
    public final void restore(Bundle savedState,
                        PageView<? extends Serializable,? extends Controller> pageView) {
        super.restore(savedState, pageView);

        // The selection is dropped after restoring, so a restored page opens with an empty slot.
        resetViews();
    }

    @Override
    public final void onResult(Bundle data) {
        super.onResult(data);
        // Loading is shown and input blocked before the reload, and this method does not clear
        // them itself.
        setLoadingVisible(true);
        disableRootView();
        // The key is removed after reading, so a later delivery of the same bundle does not
        // reapply the count. Without the key, the previous count stays.
        if (data != null && data.containsKey("selectedTotems")) {
            selectedTotems = data.getInt("selectedTotems");
            data.remove("selectedTotems");
        }
        controller.loadData();
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle data) {
        // Hand the craft result to the crafting animation.
        if (result != null && data != null && result instanceof CraftingEntity &&
                data.getBoolean("craft_request", false) && craftAnimator != null) {
            // Only a CraftingEntity delivered with the craft_request flag set in data reaches the
            // animator; any other result is ignored here.
            craftAnimator.setResult((CraftingEntity) result);
        }
    }

    @Override
    public final void onRevealStart(boolean resetRelics) {
        // The start of a reveal clears the totem choice and its display. The input relic images
        // and levels are cleared only when resetRelics is true.
        selectedTotems = 0;
        totemContainer.setAlpha(0.5f);
        totemView.setImageResource(R.drawable.crafting_totem_add);
        itemCountText.setVisibility(View.GONE);
        if (resetRelics) {
            relicOneImage.setImageBitmap(null);
            relicTwoImage.setImageBitmap(null);
            relicOneLevel.setVisibility(View.GONE);
            relicTwoLevel.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResult(CraftingEntity craftingEntity, boolean successful) {
        // A null entity keeps the old model, selection and totem count, but the refresh, toast and
        // re-enable below still run.
        if (craftingEntity != null) {
            model = craftingEntity;
            selectedTotems = 0;
            if (successful) {
                // Clear the selection after a successful craft.
                selectedRelic = null;
            }
        }
        // refreshContent passes the possibly cleared selectedRelic to the adapter. After a success
        // the slot resets and no row shows Reset; after a failure the same relic stays selected
        // with its totems cleared.
        onDataLoaded(craftingEntity);
        refreshContent();

        if (successful) {
            showToastResource(R.string.craft_successful);
        } else {
            CustomToast.show(getActivity(), getString(R.string.craft_unsuccessful), R.drawable.img_system_messages_negative);
        }

        // Ends the loading state that onClick left on when it started the craft.
        setLoadingVisible(false);
        enableRootView();
    }

    @Override
    public final void onDestroyView() {
        // The animator is disposed before the base class tears down the view it was built on.
        if (craftAnimator != null) {
            craftAnimator.dispose();
        }
        super.onDestroyView();
    }

    /**
     * List adapter for the relic rows. It keeps its own selectedRelic, which the Set button
     * toggles and setData overwrites with the fragment's selection on every refresh.
     */
    static final class RelicsAdapter extends RecyclerView.Adapter {
        private int imageSize;

        ArrayList<Relic> relics;
        SparseArray<RelicInfo> relicsInfo;
        Relic selectedRelic;
        View.OnClickListener clickListener;

        public RelicsAdapter(Context context,
                      View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            imageSize = context.getResources().getDimensionPixelSize(
                    R.dimen.dp60);
        }

        /**
         * Copies the array into a fresh list. A null or empty array stores null, so getItemCount
         * returns 0. Every call redraws all rows.
         */
        void setData(Relic[] relics, SparseArray<RelicInfo> relicsInfo, Relic selectedRelic) {
            this.relicsInfo = relicsInfo;
            this.selectedRelic = selectedRelic;
            if (relics != null && relics.length > 0) {
                this.relics = new ArrayList<>();
                this.relics.addAll(Arrays.asList(relics));
            } else {
                this.relics = null;
            }
            notifyDataSetChanged();
        }

        @Override
        public final int getItemCount() {
            return relics == null ? 0 : relics.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = layoutInflater.inflate(
                    R.layout.crafting_item,
                    parent,
                    false);
            return new RelicViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            RelicViewHolder holder = (RelicViewHolder) viewHolder;
            final Relic relic = relics.get(position);
            // There is no default here, so relicsInfo must hold every listed relic's type.
            // info.levels must also hold each relic level as a string key.
            final RelicInfo info = relicsInfo.get(relic.type);

            Context context = holder.itemView.getContext();
            String title = LocaleUtil.format(
                    context.getString(R.string.relics_level),
                    info.name, relic.level);
            holder.titleText.setText(title);

            // Fills the %1$s placeholder in the description with the level-specific text; for
            // example, a level 3 relic reads the levels entry "3".
            String descr = info.description.replace("%1$s",
                    info.levels.get(String.valueOf(relic.level)));
            holder.descriptionText.setText(descr);

            holder.countText.setText(String.valueOf(relic.count));

            holder.relicImage.loadImageResized(info.url,imageSize,imageSize,context);
            // The tag holds the row position so the fragment's relic_img branch can find the relic
            // in model.relics.
            holder.relicImage.setTag(position);
            holder.relicImage.setOnClickListener(clickListener);

            String resetMsg = context.getString(isSelected(relic) ?
                    R.string.reset : R.string.set);
            holder.setButton.setText(resetMsg);
            holder.setButton.setTag(position);
            holder.setButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected relic clears the selection, and tapping any other relic
                    // replaces it. The adapter's state changes before the fragment's listener
                    // runs, and the listener then copies it in its set_button branch.
                    selectedRelic = isSelected(relic) ? null : relic;
                    notifyDataSetChanged();
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
        }

        /**
         * Matching depends on Relic.equals, and a null selectedRelic matches no relic.
         */
        final boolean isSelected(Relic relic) {
            return relic.equals(selectedRelic);
        }
    }

    /**
     * Holds the views of one crafting_item row, looked up once when the row is inflated.
     */
    static final class RelicViewHolder extends RecyclerView.ViewHolder {

        private URLImageView relicImage;

        private TextView descriptionText;

        private TextView countText;

        private TextView titleText;

        private IOButton setButton;

        public RelicViewHolder(View itemView) {
            super(itemView);

            relicImage = (URLImageView) itemView.findViewById(R.id.relic_img);
            titleText = (TextView) itemView.findViewById(R.id.title);
            countText = (TextView) itemView.findViewById(R.id.count);
            descriptionText = (TextView) itemView.findViewById(R.id.description);
            setButton = (IOButton) itemView.findViewById(R.id.set_button);
        }

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

}
