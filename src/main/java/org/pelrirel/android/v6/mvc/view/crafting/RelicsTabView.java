/*
 * Shows a crafting tab with a horizontal carousel of relic slots on top and a vertical list of
 * relics below, both filled from the same RelicsEntity model. refreshContent hands the model's
 * slots to SlotAdapter and its relics to RelicAdapter, then fills the detail panel (name,
 * description, price and action button) for the centered slot. Every clickable view reports to
 * this fragment's onClick, which branches on the view id and on the tag stored on that view: an
 * integer action code on the action button, a position on each slot card, and a RelicTag on each
 * equip button. Requests that go to the controller first show loading and disable the root view;
 * an equip request also records the relic type so that the next refreshContent centers the
 * carousel on the slot that holds it.
 */
package org.pelrirel.android.v6.mvc.view.crafting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.carousel.CarouselLayoutManager;
import org.pelrirel.android.v6.custom.view.carousel.CarouselPostLayoutListener;
import org.pelrirel.android.v6.custom.view.carousel.CarouselScrollListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.crafting.CraftingDetailController;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicsEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.kingdomsonline.android.cafebazaar.R;

public class RelicsTabView extends TabFragment<RelicsEntity, CraftingDetailController> implements View.OnClickListener {

    private RecyclerView recyclerView;
    private RelicAdapter relicAdapter;

    private RecyclerView pagerView;
    private SlotAdapter slotAdapter;
    private CarouselLayoutManager carouselManager;

    private IOButton actionButton;
    private ImageView headerInfoImage;
    private View leftArrow;
    private View rightArrow;
    private TextView selectedNameText;
    private TextView selectedDescriptionText;
    private TextView diamondsText;
    private TextView woodText;
    private TextView stoneText;
    private TextView ironText;
    private TextView goldText;
    private View resourceGroup;
    private TextView emptyText;
    /**
     * Type of the relic whose equip request was last sent, or -1 when none is pending;
     * refreshContent reads it once and then resets it to -1.
     */
    private int pendingSelectType;
    /**
     * Delayed detail update queued by the latest carousel scroll-state change; each new change
     * removes the old one, so at most one is queued at a time.
     */
    private Runnable pendingScroll;

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        // Reset whenever the view is rebuilt, so a type remembered by an earlier view cannot move
        // the new carousel.
        pendingSelectType = -1;

        // list
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        relicAdapter = new RelicAdapter(getContext(), this);
        recyclerView.setAdapter(relicAdapter);

        // carousel
        pagerView = (RecyclerView) view.findViewById(R.id.view_pager);

        carouselManager = new CarouselLayoutManager(LinearLayoutManager.HORIZONTAL, true);
        carouselManager.setMaxVisibleItems(1);
        carouselManager.setPostLayoutListener(
                new CarouselPostLayoutListener(getContext()));
        pagerView.setLayoutManager(carouselManager);
        pagerView.setHasFixedSize(true);

        slotAdapter = new SlotAdapter(getContext(), this);
        pagerView.setAdapter(slotAdapter);
        pagerView.addOnScrollListener(new CarouselScrollListener());

        // Added after CarouselScrollListener. Each scroll-state change cancels the queued update
        // and posts a new one 50 ms later, so a quick run of changes such as dragging, settling
        // and idle refreshes the panel only once, for the last state.
        pagerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (pendingScroll != null) {
                    recyclerView.removeCallbacks(pendingScroll);
                }
                // The center position and the state are read when the state changes, not when the
                // runnable runs; showSlotDetails ignores every state except idle.
                final int position = carouselManager.centerItemPosition;
                // show the details of the centered slot once scrolling settles
                pendingScroll = new Runnable() {
                    @Override
                    public final void run() {
                        showSlotDetails(newState, position);
                    }
                };
                recyclerView.postDelayed(pendingScroll, 50L);
            }
        });

        // carousel controllers
        actionButton = (IOButton) view.findViewById(R.id.action_btn);
        // The action button, header image and both arrows share this fragment as listener; onClick
        // tells them apart by view id.
        actionButton.setOnClickListener(this);

        headerInfoImage = (ImageView) view.findViewById(R.id.header_info);
        headerInfoImage.setOnClickListener(this);

        leftArrow = view.findViewById(R.id.left);
        leftArrow.setOnClickListener(this);
        rightArrow = view.findViewById(R.id.right);
        rightArrow.setOnClickListener(this);

        selectedNameText = (TextView) view.findViewById(R.id.selected_name);
        selectedDescriptionText = (TextView) view.findViewById(R.id.selected_description);
        diamondsText = (TextView) view.findViewById(R.id.diamonds);
        woodText = (TextView) view.findViewById(R.id.wood);
        stoneText = (TextView) view.findViewById(R.id.stone);
        ironText = (TextView) view.findViewById(R.id.iron);
        goldText = (TextView) view.findViewById(R.id.gold);
        resourceGroup = view.findViewById(R.id.res_group);

        emptyText = (TextView) view.findViewById(R.id.empty);
    }

    @Override
    public final void refreshContent() {
        // Slots go to the adapter first, because findSlotPosition searches the adapter's array,
        // not the model.
        slotAdapter.updateSlots(model.slots, model.relicsInfo);
        // After an equip, the carousel moves to the slot now holding the relic of the remembered
        // type; if no slot holds it, the panel shows the current center instead.
        if (pendingSelectType != -1) {
            int position = slotAdapter.findSlotPosition(pendingSelectType);
            if (position != -1) {
                showSlotDetails(RecyclerView.SCROLL_STATE_IDLE, position);
                scrollToPage(position);
            } else {
                showSlotDetails(RecyclerView.SCROLL_STATE_IDLE, carouselManager.centerItemPosition);
            }
            pendingSelectType = -1;
        } else {
            showSlotDetails(RecyclerView.SCROLL_STATE_IDLE, carouselManager.centerItemPosition);
        }
        // The relic list is rebuilt on every refresh, because its button states depend on which
        // types are equipped and whether a free slot exists.
        relicAdapter.updateRelics(model);
        if (relicAdapter.getItemCount() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the detail panel for one slot, but only in the idle scroll state, so the text does not
     * change while the carousel moves; a negative position is treated as slot 0.
     */
    private void showSlotDetails(int newState, int position) {
        if (position < 0) {
            position = 0;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RelicsEntity.Slot slot = model.slots[position];
            Relic relic = slot.relic;

            if (relic != null) {
                RelicInfo relicInfo = model.relicsInfo.get(relic.type);

                selectedNameText.setText(relicInfo.name);

                String msgFormat = relicInfo.description;
                // The description is a template in which "%1$s" is replaced by the level text
                // keyed by the level as a string, e.g. level 3 looks up levels.get("3").
                String msg = msgFormat.replace("%1$s", relicInfo.levels.get(String.valueOf(relic.level)));
                selectedDescriptionText.setText(msg);

            } else {
                if (slot.isLocked) {
                    selectedNameText.setText("");
                    selectedDescriptionText.setText(R.string.crafting_slot_locked);
                } else {
                    selectedNameText.setText("");
                    selectedDescriptionText.setText(R.string.slots_empty_msg);
                }
            }
            // Prices are drawn first because the affordability they return decides which button
            // style and action code follow.
            boolean canEquip = updateSlotPrices(slot);
            updateSlotButton(slot, canEquip);
        }
    }

    /**
     * Picks the action button look and its action code; the first matching branch wins, so order
     * matters. 8 and 7: locked, unlockable and affordable (8 for diamond price). 5 and 6: locked
     * and unlockable but not affordable (5 for diamonds). 4: locked and not unlockable. 3:
     * unlocked and empty. 2 and 1: a relic is equipped, with the unequip cost affordable or not.
     * onClick reads the same codes back from the tag.
     */
    private void updateSlotButton(RelicsEntity.Slot slot, boolean canEquip) {
        if (slot.isLocked && slot.canUnlock && canEquip && slot.priceType == 3) {
            setActionButton(R.drawable.button_diamonds_selector_small, R.color.TextColorWhite, R.string.slot_unlock, 8);
        } else if (slot.isLocked && slot.canUnlock && canEquip) {
            setActionButton(R.drawable.button_yellow_small_selector, R.color.TextColorBlack, R.string.slot_unlock, 7);
        } else if (slot.isLocked && slot.canUnlock && slot.priceType == 3) {
            setActionButton(R.drawable.button_yellow_small_selector, R.color.TextColorBlack, R.string.slot_unlock, 5);
        } else if (slot.isLocked && slot.canUnlock) {
            setActionButton(R.drawable.button_yellow_small_selector, R.color.TextColorBlack, R.string.slot_unlock, 6);
        } else if (slot.isLocked) {
            setActionButton(R.drawable.img_button_inactive_small, R.color.TextColorBlack, R.string.slot_unlock, 4);
        } else if (slot.relic == null) {
            setActionButton(R.drawable.img_button_inactive_small, R.color.TextColorBlack, R.string.unequip, 3);
        } else if (slot.relic != null && canEquip) {
            setActionButton(R.drawable.button_yellow_small_selector, R.color.TextColorBlack, R.string.unequip, 2);
        } else if (slot.relic != null) {
            setActionButton(R.drawable.button_yellow_small_selector, R.color.TextColorBlack, R.string.unequip, 1);
        } else {
            setActionButton(R.drawable.button_yellow_small_selector, R.color.TextColorBlack, R.string.not_available, 0);
        }
    }

    /**
     * Style, text and action code are applied together, so the tag always matches what the button
     * shows; nothing happens if the button or its context is missing.
     */
    private void setActionButton(int backgroundRes, int textColorRes, int textRes, int tag) {
        if (actionButton != null && actionButton.getContext() != null) {
            actionButton.setBackgroundResource(backgroundRes);
            actionButton.setTextColor(ContextCompat.getColor(
                    actionButton.getContext(), textColorRes));
            actionButton.setText(textRes);
            actionButton.setTag(tag);
        }
    }

    /**
     * Shows the slot's price and returns whether the player can pay it. Free slots always return
     * true. Resource prices fail if any one of wood, stone, iron or gold is short, e.g. a 500 wood
     * price against 300 wood returns false even when the rest is covered. A diamond price fails
     * when it exceeds the diamonds available.
     */
    private boolean updateSlotPrices(RelicsEntity.Slot slot) {
        boolean canEquip = true;
        switch (slot.priceType) {
            case 1: // free
                diamondsText.setVisibility(View.GONE);
                resourceGroup.setVisibility(View.GONE);
                break;
            case 2: //res
                diamondsText.setVisibility(View.GONE);
                resourceGroup.setVisibility(View.VISIBLE);
                if (slot.price.wood > model.availableResources.wood ||
                    slot.price.stone > model.availableResources.stone ||
                    slot.price.iron > model.availableResources.iron ||
                    slot.price.gold > model.availableResources.gold) {
                    canEquip = false;
                }
                setResourceText(woodText, model.availableResources.wood, slot.price.wood);
                setResourceText(stoneText, model.availableResources.stone, slot.price.stone);
                setResourceText(ironText, model.availableResources.iron, slot.price.iron);
                setResourceText(goldText, model.availableResources.gold, slot.price.gold);
                break;
            case 3: //dia
                diamondsText.setVisibility(View.VISIBLE);
                if (slot.price.diamonds > model.availableDiamonds) {
                    canEquip = false;
                }
                diamondsText.setText(NumberFormatter.formatObject(slot.price.diamonds));
                resourceGroup.setVisibility(View.GONE);
                break;
            // Any other price type is treated as the cost of unequipping the relic in the slot;
            // without an unequip cost the resource row is hidden and the result stays true.
            default:
                diamondsText.setVisibility(View.GONE);
                if (slot.unequipCost > 0) {
                    resourceGroup.setVisibility(View.VISIBLE);
                    // One cost applies to wood, stone and iron, and to gold too unless the relic
                    // level is above 10. E.g. cost 200 at level 12: gold becomes 0, only the other
                    // three are compared with 200, and the gold field shows 0.
                    int res = slot.unequipCost;
                    int gold = res;
                    if (slot.relic.level > 10) {
                        gold = 0;
                    }
                    if (res > model.availableResources.wood ||
                            res > model.availableResources.stone ||
                            res > model.availableResources.iron ||
                            (gold > model.availableResources.gold && gold != 0)) {
                        canEquip = false;
                    }
                    setResourceText(woodText, model.availableResources.wood, res);
                    setResourceText(stoneText, model.availableResources.stone, res);
                    setResourceText(ironText, model.availableResources.iron, res);
                    setResourceText(goldText, model.availableResources.gold, gold);

                } else {
                    resourceGroup.setVisibility(View.GONE);
                }
                break;
        }
        return canEquip;
    }

    /**
     * Shows the price, not the amount available; the text is red only when the price is non-zero
     * and larger than the amount available, e.g. available 50 and price 80 gives red 80.
     */
    private static void setResourceText(TextView view, long available, long price) {
        if (view != null) {
            view.setTextColor(ContextCompat.getColor(view.getContext(),
                    available < price && price != 0 ? R.color.TextColorRed : R.color.TextColorInDefaultBackground));
            view.setText(NumberFormatter.formatObject(price));
        }
    }

    @Override
    public void onClick(View v) {
        RelicTag tag;
        switch (v.getId()) {
            case R.id.left:
                scrollToPage(carouselManager.centerItemPosition - 1);
                break;
            case R.id.right:
                scrollToPage(carouselManager.centerItemPosition + 1);
                break;
            case R.id.action_btn:
                // Action code set by setActionButton in updateSlotButton; the slot is read again
                // from the current carousel center.
                int action = (Integer) v.getTag();
                int position = carouselManager.centerItemPosition;
                RelicsEntity.Slot slot = model.slots[position];

                switch (action) {
                    case 1:
                        long unequipCost = slot.unequipCost;
                        // Same rule as the default case of updateSlotPrices: no gold is charged
                        // above relic level 10.
                        long goldCost = slot.relic.level > 10 ? 0 : unequipCost;

                        RelicsEntity.AvailableResource availableResources = model.availableResources;
                        // Each value is available minus the unequip cost and is negative where the
                        // player falls short. The same cost is subtracted from wood, stone and iron,
                        // and from gold only up to relic level 10.
                        showMissingResourcesDialog(availableResources.wood - unequipCost,
                                availableResources.stone - unequipCost,
                                availableResources.iron - unequipCost,
                                availableResources.gold - goldCost);
                        break;
                    case 2:
                        if (slot.relic != null) {
                            setLoadingVisible(true);
                            disableRootView();
                            // Unequip is requested by relic type only.
                            controller.unequipRelic(slot.relic.type);
                        }
                        break;
                    case 3:
                        CustomToast.show(getActivity(), getString(R.string.crafting_select_relic_msg), R.drawable.img_system_messages_neutral);
                        break;
                    case 4:
                        CustomToast.show(getActivity(), getString(R.string.slots_msg_previous), R.drawable.img_system_messages_neutral);
                        break;
                    case 5:
                        if (slot.price != null) {
                            // Passes the diamonds owned and the diamonds needed, so the dialog can
                            // show the difference.
                            showNotEnoughDiamondsDialog(model.availableDiamonds, slot.price.diamonds);
                        }
                        break;
                    case 6:
                        RelicsEntity.SlotPrice price = slot.price;
                        if (price != null) {
                            RelicsEntity.AvailableResource availableResources2 = model.availableResources;

                            // Each remainder is negative where the player falls short, e.g. 100
                            // wood against a price of 250 gives -150.
                            long remainingWood = availableResources2.wood - price.wood;
                            long remainingStone = availableResources2.stone - price.stone;
                            long remainingIron = availableResources2.iron - price.iron;
                            long remainingGold = availableResources2.gold - price.gold;
                            showMissingResourcesDialog(remainingWood, remainingStone, remainingIron, remainingGold);
                        }
                        break;
                    case 8:
                    // Both unlock codes send the same request; they differ only in button
                    // background.
                    case 7:
                        setLoadingVisible(true);
                        disableRootView();
                        controller.unlockSlot();
                        break;
                    // Any other code, including 0, only removes loading and re-enables the root
                    // view.
                    default:
                        setLoadingVisible(false);
                        enableRootView();
                }

                break;
            case R.id.relic_img:
                // The image tag is the relic type, set in RelicAdapter.onBindViewHolder.
                int type = (Integer) v.getTag();
                RelicInfo relicInfo = model.relicsInfo.get(type, null);

                RelicInfoDialog relicDialog = RelicInfoDialog.newInstance(relicInfo);
                relicDialog.show(mCallbackSafeFragmentManager, "RelicInfoDialog");

                setLoadingVisible(false);
                enableRootView();
                break;
            case R.id.card:
                // The card tag is the slot's adapter position, set in
                // SlotAdapter.onBindViewHolder.
                int pos = (int) v.getTag();
                scrollToPage(pos);
                break;
            case R.id.equip_item_button:
                // Kind comes from RelicAdapter. 1: a relic of this type is already equipped, so
                // show a toast and scroll to its slot. 2: no free unlocked slot. 3: send the equip
                // request.
                tag = (RelicTag) v.getTag();
                switch (tag.kind) {
                    case 1:
                        CustomToast.show(getActivity(), getString(R.string.slots_msg_same_type), R.drawable.img_system_messages_neutral);
                        // The slot is matched by relic type only, so it is found even when the
                        // equipped relic has a different level.
                        scrollToPage(slotAdapter.findSlotPosition(tag.relic));
                        break;
                    case 2:
                        CustomToast.show(getActivity(), getString(R.string.slots_msg_no_free), R.drawable.img_system_messages_neutral);
                        break;
                    case 3:
                        setLoadingVisible(true);
                        disableRootView();
                        // Remembered so that refreshContent can center the carousel on the slot
                        // that receives this relic.
                        pendingSelectType = tag.relic.type;
                        controller.equipRelic(tag.relic.type, tag.relic.level);
                        break;
                }

                break;
            case R.id.header_info:
                DialogFactory.createDefaultTitleDialog(DialogScreen.DialogType.NONE, R.string.relics_info)
                        .show(getFragmentManager(), "Info");
        }
    }

    /**
     * The dialog gets the controller and the four remaining amounts, negative ones marking a
     * shortfall.
     */
    private void showMissingResourcesDialog(long wood, long stone, long iron, long gold) {
        MissingResDialog missingResourcesDialog = MissingResDialog.newInstance(wood, stone, iron, gold, controller);
        missingResourcesDialog.show(mCallbackSafeFragmentManager, "MissingResourcesDialog");
    }

    /**
     * Wraps around at both ends. With 5 slots, moving right from position 4 asks for 5 and goes to
     * 0, and moving left from 0 asks for -1 and goes to 4.
     */
    private void scrollToPage(int newPosition) {
        int destPosition = newPosition;
        if (destPosition > pagerView.getAdapter().getItemCount() - 1) {
            destPosition = 0;
        } else if (destPosition < 0) {
            destPosition = pagerView.getAdapter().getItemCount() - 1;
        }
        pagerView.smoothScrollToPosition(destPosition);
    }

    @Override
    public final void onViewHidden() {
        if (pagerView != null) {
            pagerView.stopScroll();
        }
        super.onViewHidden();
    }

    @Override
    public final void onResult(Bundle result) {
        super.onResult(result);
        setLoadingVisible(true);
        disableRootView();
        controller.loadSlots();
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.relics_layout;
    }

    public final boolean isBlocking() {
        return false;
    }

    /**
     * List entry that carries only a string resource id for a section header, so headers and
     * relics share one list; the adapter recognizes it with instanceof.
     */
    static class RelicSparator extends Relic {

        private int title;

        public RelicSparator(int title) {
            this.title = title;
        }
    }

    /**
     * Flat list of section headers and relics. Each equip button gets a RelicTag whose kind tells
     * onClick which of three responses to give.
     */
    static final class RelicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_SEPARATOR = 1;
        private static final int TYPE_RELIC = 0;
        ArrayList<Relic> relics;
        SparseArray<RelicInfo> relicInfo;
        /**
         * Relic types currently in a slot; a relic of one of these types cannot be equipped again.
         */
        Set<Integer> ownedTypes;
        /**
         * True when at least one slot is unlocked and empty.
         */
        boolean hasFreeSlot;

        private View.OnClickListener clickListener;
        private int iconSize;


        public RelicAdapter(Context context, View.OnClickListener clickListener) {
            super();
            this.clickListener = clickListener;
            iconSize = context.getResources().getDimensionPixelSize(R.dimen.dp60);
        }

        /**
         * Builds the list from the model, e.g. available [A, B] and undiscovered [C] give
         * [available header, A, B, undiscovered header, C]; a null or empty group adds no header
         * either.
         */
        public void updateRelics(RelicsEntity model) {
            relicInfo = model.relicsInfo;
            ownedTypes = new HashSet<>();
            hasFreeSlot = false;
            for (RelicsEntity.Slot slot : model.slots) {
                if (slot.relic != null) {
                    ownedTypes.add(slot.relic.type);
                } else if (!slot.isLocked && slot.relic == null) {
                    hasFreeSlot = true;
                }
            }
            relics = new ArrayList<>();
            if (model.available != null && model.available.length > 0) {
                RelicSparator separator = new RelicSparator(R.string.slots_available);
                relics.add(separator);
                relics.addAll(Arrays.asList(model.available));
            }
            if (model.undiscovered != null && model.undiscovered.length > 0) {
                RelicSparator separator = new RelicSparator(R.string.slots_undiscovered);
                relics.add(separator);
                relics.addAll(Arrays.asList(model.undiscovered));
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater =
                    (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (viewType == TYPE_SEPARATOR) {
                View view = inflater.inflate(R.layout.relics_section, parent, false);
                return new SectionViewHolder(view);
            }

            View view = inflater.inflate(R.layout.relics_item, parent, false);
            RelicViewHolder holder = new RelicViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Relic relic = relics.get(position);

            // The holder type here must match getItemViewType for the same position, or the cast
            // fails.
            if (relic instanceof RelicSparator) {
                SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                sectionViewHolder.nameText.setText(((RelicSparator) relic).title);
            } else {

                RelicViewHolder relicViewHolder = (RelicViewHolder) holder;
                RelicInfo relicDefinition = relicInfo.get(relic.type);


                //title
                Context context = holder.itemView.getContext();
                // Title is built from the localized level pattern with the relic name and level.
                String title = LocaleUtil.format(context.getString(R.string.relics_level),
                        relicDefinition.name, relic.level);
                relicViewHolder.titleText.setText(title);

                //description
                String msgFormat = relicDefinition.description;
                String msg = msgFormat.replace("%1$s", relicDefinition.levels.get(String.valueOf(relic.level)));
                relicViewHolder.descriptionText.setText(msg);

                //count
                if (relic.count > 0) {
                    relicViewHolder.countText.setVisibility(View.VISIBLE);
                    relicViewHolder.countText.setText(String.valueOf(relic.count));
                } else {
                    relicViewHolder.countText.setVisibility(View.GONE);
                }

                //image
                relicViewHolder.relicImage.loadImageResized(relicDefinition.url, iconSize, iconSize, context);
                relicViewHolder.relicImage.setTag(relic.type);
                relicViewHolder.relicImage.setOnClickListener(clickListener);

                //button
                if (relic.count > 0) {
                    relicViewHolder.equipButton.setOnClickListener(clickListener);

                    // Kind 1, same type already equipped, wins over kind 2, no free slot; only
                    // when neither applies does the button get the equip style and kind 3.
                    if (ownedTypes.contains(relic.type)) {
                        styleRelicButton(relicViewHolder.equipButton, R.drawable.img_button_inactive_small,
                                R.color.TextColorBlack, 1, relic);
                    } else if (!hasFreeSlot) {
                        styleRelicButton(relicViewHolder.equipButton, R.drawable.img_button_inactive_small,
                                R.color.TextColorBlack, 2, relic);
                    } else {
                        relicViewHolder.equipButton.setTag(new RelicTag(3, relic));
                        styleRelicButton(relicViewHolder.equipButton, R.drawable.button_default_selector_small,
                                R.color.TextColorWhite, 3, relic);
                    }

                    relicViewHolder.equipButton.setVisibility(View.VISIBLE);
                } else {
                    relicViewHolder.equipButton.setVisibility(View.GONE);
                    // Holders are reused, so the listener is removed to keep a hidden button from
                    // handling clicks.
                    relicViewHolder.equipButton.setOnClickListener(null);
                }
            }
        }

        /**
         * Sets the background and text color from the given resources and stores kind and relic as
         * the button's tag for onClick.
         */
        private static void styleRelicButton(Button equipItemButton, int inactiveSmall, int textColorBlack, int kind, Relic relic) {
            equipItemButton.setBackgroundResource(inactiveSmall);
            equipItemButton.setTextColor(ContextCompat.getColor(
                    equipItemButton.getContext(), textColorBlack));
            equipItemButton.setTag(new RelicTag(kind, relic));
        }

        @Override
        public int getItemViewType(int position) {
            if (relics.get(position) instanceof RelicSparator) {
                return TYPE_SEPARATOR;
            }
            return TYPE_RELIC;
        }

        @Override
        public int getItemCount() {
            if (relics != null) {
                return relics.size();
            }
            return 0;
        }
    }

    /**
     * Tag on a relic's equip button: kind 1, 2 or 3 from RelicAdapter, and the relic it refers to.
     */
    static final class RelicTag {
        public int kind;
        public Relic relic;

        public RelicTag(int kind, Relic relic) {
            this.kind = kind;
            this.relic = relic;
        }
    }

    static final class RelicViewHolder extends RecyclerView.ViewHolder {
        private URLImageView relicImage;
        private TextView titleText;
        private TextView countText;
        private TextView descriptionText;
        private IOButton equipButton;

        public RelicViewHolder(View view) {
            super(view);
            relicImage = (URLImageView) view.findViewById(R.id.relic_img);
            titleText = (TextView) view.findViewById(R.id.title);
            countText = (TextView) view.findViewById(R.id.count);
            descriptionText = (TextView) view.findViewById(R.id.description);
            equipButton = (IOButton) view.findViewById(R.id.equip_item_button);
        }
    }

    static final class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        public SectionViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name);
        }
    }

    /**
     * One card per slot in the carousel; each card's tag is its position, so a tap scrolls the
     * carousel to it.
     */
    static final class SlotAdapter extends RecyclerView.Adapter {

        RelicsEntity.Slot[] slots;
        SparseArray<RelicInfo> relicInfo;

        private int itemSize;
        private int itemPadding;
        private View.OnClickListener clickListener;

        public SlotAdapter(Context context, View.OnClickListener clickListener) {
            super();
            itemSize = context.getResources().getDimensionPixelSize(R.dimen.dp80);
            // Padding is a tenth of the item size, e.g. 80 px gives 8 px; it is used only around
            // the locked icon.
            itemPadding = (int) (itemSize * .1f);
            this.clickListener = clickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater =
                    (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.relic_pager_card, parent, false);
            return new SlotViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SlotViewHolder slotViewHolder = (SlotViewHolder) holder;
            RelicsEntity.Slot slot = slots[position];
            if (slot.relic != null) {
                RelicInfo relicInfo = this.relicInfo.get(slot.relic.type);
                slotViewHolder.relicImage.setPadding(0, 0, 0, 0);
                // The image is decoded as ALPHA_8, which keeps only the alpha channel, and resized
                // to a square of itemSize.
                Picasso.with(slotViewHolder.itemView.getContext())
                        .load(relicInfo.url)
                        .config(Bitmap.Config.ALPHA_8)
                        .resize(itemSize, itemSize)
                        .into(slotViewHolder.relicImage, null);
                String levelText;
                // In right-to-left locales the number comes before the word for level.
                if (LocaleUtil.rtl) {
                    levelText = LocaleUtil.format("%d %s", slot.relic.level,
                            slotViewHolder.itemView.getContext().getString(R.string.level));
                } else {
                    levelText = LocaleUtil.format("%s %d", slotViewHolder.itemView.getContext().getString(R.string.level),
                            slot.relic.level);
                }
                slotViewHolder.levelText.setText(levelText);
                slotViewHolder.levelText.setVisibility(View.VISIBLE);
            } else {
                if (!slot.isLocked) {
                    // An unlocked empty slot shows a transparent drawable and no level.
                    slotViewHolder.relicImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                    slotViewHolder.levelText.setVisibility(View.GONE);
                } else {
                    slotViewHolder.relicImage.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
                    slotViewHolder.relicImage.setImageResource(R.drawable.relic_locked);
                    slotViewHolder.levelText.setVisibility(View.GONE);
                }
            }
            slotViewHolder.cardView.setTag(position);
            slotViewHolder.cardView.setOnClickListener(clickListener);
        }

        @Override
        public int getItemCount() {
            if (slots == null) {
                return 0;
            }
            return slots.length;
        }

        /**
         * Keeps the given array and info map themselves, not copies, and redraws every card.
         */
        public void updateSlots(RelicsEntity.Slot[] slots, SparseArray<RelicInfo> relicInfo) {
            this.slots = slots;
            this.relicInfo = relicInfo;
            notifyDataSetChanged();
        }

        /**
         * Returns the first slot whose relic has the same type, ignoring level, or -1 when none
         * matches or either argument is null.
         */
        public int findSlotPosition(Relic relic) {
            if (slots != null && relic != null) {
                for (int i = 0; i < slots.length; i++) {
                    RelicsEntity.Slot slot = slots[i];
                    if (slot.relic != null && slot.relic.type == relic.type) {
                        return i;
                    }
                }
            }
            return -1;
        }

        /**
         * Same search by type value; refreshContent calls it with the remembered
         * pendingSelectType.
         */
        public int findSlotPosition(int type) {
            for (int i = 0; i < slots.length; i++) {
                RelicsEntity.Slot slot = slots[i];
                if (slot.relic != null && slot.relic.type == type) {
                    return i;
                }
            }
            return -1;
        }
    }

    static final class SlotViewHolder extends RecyclerView.ViewHolder {
        private ImageView relicImage;
        private TextView levelText;
        private View cardView;

        public SlotViewHolder(View view) {
            super(view);
            relicImage = (ImageView) view.findViewById(R.id.relic_img);
            levelText = (TextView) view.findViewById(R.id.relic_level);
            cardView = view.findViewById(R.id.card);
        }
    }

    /**
     * This tab shows no title bar of its own.
     */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
