/*
 * Shows a two-column grid of resource depots taken from a search result, with two picker fields
 * that filter the list by resource type and sort it. Each picker keeps its chosen value as an
 * Integer tag on its field. Any change, and any call to onResult(Bundle), sends both stored values
 * to controller.loadResourceDepots2. Results come back through onResult(Object, Bundle), which
 * redraws the grid or handles a recall outcome. Taps on an item's buttons come back to onClick,
 * which opens a depot, confirms a recall or starts an attack. Input on the root view is blocked
 * while a picker or request is pending and is released by dialog close callbacks or by the result
 * handler.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.dispatch.ResourceDepotsController;
import org.pelrirel.android.v6.mvc.entity.map.search.ResourceDepotsSearchEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RecallResultEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.resourcedepots.RecallTimeDialog;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Fragment implementation for loading and showing Resource Depots after search
 * <p/>
 * Extends {@link org.pelrirel.android.v6.mvc.view.BaseViewFragment}
 * Implements {@link android.view.View.OnClickListener}, {@link org.pelrirel.android.v6.mvc.controller.holding.HoldingController.Callback}
 */
public class ResourceDepotsFragment
        extends BaseViewFragment<ResourceDepotsSearchEntity, ResourceDepotsController>
        implements View.OnClickListener, HoldingController.Callback {

    /**
     * Shown in place of the recycler when the search result carries no camps array.
     */
    private TextView emptyView;
    private RecyclerView depotsRecycler;
    private DepotsAdapter adapter;

    /**
     * The Integer tag on typePicker holds the chosen type value; it stays null until the user
     * picks one and is read as 0 while unset.
     */
    private EditText typePicker;
    private EditText sortPicker;

    @Override
    public void onViewReady(View view) {
        // Registers this fragment with the controller so it can report back through the Callback
        // methods below.
        controller.updateCallback = this;
        typePicker = (EditText) view.findViewById(R.id.type_picker);
        typePicker.setOnClickListener(this);
        // Both pickers start with the "all" label and no tag, which matches the value 0 used
        // whenever a tag is null.
        typePicker.setText(R.string.all);
        sortPicker = (EditText) view.findViewById(R.id.sort_picker);
        sortPicker.setOnClickListener(this);
        sortPicker.setText(R.string.all);
        depotsRecycler = (RecyclerView) view.findViewById(R.id.depots_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // The fragment itself listens for clicks on every item's buttons, so those taps are
        // handled in onClick below.
        adapter = new DepotsAdapter(this);
        depotsRecycler.setLayoutManager(layoutManager);
        depotsRecycler.setAdapter(adapter);
        emptyView = (TextView) view.findViewById(R.id.depots_empty_view);
    }

    @Override
    public void refreshContent() {
        // Redraws from the model held by the base fragment.
        showDepots(model);
    }

    private void showDepots(ResourceDepotsSearchEntity result) {
        // Only a null camps array switches to the empty view; an empty non-null array still shows
        // the recycler with zero items.
        ResourceDepotsSearchEntity.ResourceDepot[] depots = result.camps;
        if (depots != null) {
            // Copies the array into a new ArrayList, which the adapter then keeps by reference.
            ArrayList<ResourceDepotsSearchEntity.ResourceDepot> depotList = new ArrayList<ResourceDepotsSearchEntity.ResourceDepot>(
                    Arrays.asList(depots));
            adapter.setDepots(depotList);
            depotsRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            depotsRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.resource_depots_title);
    }

    @Override
    public void onClick(View v) {
        // Input is blocked before any branch runs. The default branch and the recall branch
        // re-enable it themselves; the picker branches re-enable it when the dialog closes, and
        // the open and attack branches leave it blocked for a later callback.
        disableRootView();
        disableRootView();
        switch (v.getId()) {
            case R.id.type_picker:
                showPicker(0);
                break;

            case R.id.sort_picker:
                showPicker(1);
                break;

            case R.id.action_view:
                // The view button's tag is the depot id, stored as an Integer in onBindViewHolder.
                int depotId = (Integer) v.getTag();
                controller.openDepot(depotId);
                break;

            case R.id.action_primary:
                // The primary button's tag is the whole depot, so its id and busyness can be read
                // here.
                final ResourceDepotsSearchEntity.ResourceDepot depot = (ResourceDepotsSearchEntity.ResourceDepot) v.getTag();
                final int id = depot.id;
                // Value 4 gets a recall confirmation, and 1 and 2 start an attack. For value 3 the
                // adapter hides the buttons, so it is not expected here, and no other value is
                // handled.
                switch (depot.busynessType) {
                    case 4:
                        DialogFactory.createConfirmationDialog(R.string.recall_confirmation, new ButtonDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ButtonDialog dialog, Bundle args, int actionButtonClicked) {
                                // Only button code 111 triggers the recall; any other button
                                // closes the dialog without action.
                                if (actionButtonClicked == 111) {
                                    disableRootView();
                                    disableRootView();
                                    controller.recallArmy(id);
                                }
                            }
                        }).show(getChildFragmentManager(), "confirmDialog");
                        // Input is released as soon as the confirmation is shown, and blocked
                        // again only if the user confirms.
                        enableRootView();
                        enableRootView();
                        break;

                    case 1:
                    case 2:
                        // ATTACK
                        controller.attackNomadCamp(id, depot.maxArmyAmount, depot.busynessType);
                        break;
                }
                break;

            default:
                enableRootView();
                enableRootView();
                break;
        }
    }

    private void showPicker(final int type) {
        // A type argument of 0 means the type picker and 1 means the sort picker; each gets its
        // own title and value list.
        int title = type == 0 ? R.string.type : R.string.army;
        PickerDialogValue[] values = type == 1 ? createSortValues() : createTypeValues();
        // The dialog opens on the value stored in that field's tag, or on 0 if none has been
        // picked yet.
        int selectedValue = 0;
        if (type == 0 && typePicker.getTag() != null) {
            selectedValue = (Integer) typePicker.getTag();
        } else if (type == 1 && sortPicker.getTag() != null) {
            selectedValue = (Integer) sortPicker.getTag();
        }
        ButtonDialog pickerDialog = DialogFactory.createPickerDialogByResource(title,
                R.string.command_center_deployment_set,
                values, selectedValue, new ButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ButtonDialog dialog, Bundle args, int actionButtonClicked) {
                        // The picker returns its chosen PickerDialogValue under "result"; its
                        // value becomes the field's tag and its label the field's text.
                        PickerDialogValue pickerDialogValue = args.getParcelable("result");
                        int selectedValue = pickerDialogValue.value;
                        int typeNomadCamps = 0;
                        int sort = 0;
                        // Whichever picker changed, the other picker's stored tag is sent as well,
                        // so both filters always go together. For example, picking type 2 while
                        // the sort tag holds 1 calls loadResourceDepots2(2, 1).
                        if (type == 0) {
                            typeNomadCamps = selectedValue;
                            typePicker.setTag(selectedValue);
                            typePicker.setText(pickerDialogValue.label);
                            if (sortPicker.getTag() != null) {
                                sort = (Integer) sortPicker.getTag();
                            }
                            controller.loadResourceDepots2(typeNomadCamps, sort);
                        } else if (type == 1) {
                            sort = selectedValue;
                            sortPicker.setTag(selectedValue);
                            sortPicker.setText(pickerDialogValue.label);
                            if (typePicker.getTag() != null) {
                                typeNomadCamps = (Integer) typePicker.getTag();
                            }
                            controller.loadResourceDepots2(typeNomadCamps, sort);
                        }
                    }
                });
        // Input is released when the picker closes, whether or not a value was chosen.
        pickerDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
            @Override
            public void onClosed() {
                enableRootView();
                enableRootView();
            }
        });
        pickerDialog.show(getFragmentManager(), "dialog");
    }

    private PickerDialogValue[] createTypeValues() {
        // The array index sets the display order, and the second argument is the value sent to the
        // controller. Positions 2 and 3 carry the values 3 and 2.
        PickerDialogValue[] values = new PickerDialogValue[4];
        values[0] = new PickerDialogValue(getString(R.string.all), 0);
        values[1] = new PickerDialogValue(getString(R.string.black_market_subtab_wood), 1);
        values[3] = new PickerDialogValue(getString(R.string.black_market_subtab_stone), 2);
        values[2] = new PickerDialogValue(getString(R.string.black_market_subtab_iron), 3);
        return values;
    }

    private PickerDialogValue[] createSortValues() {
        // As with the type list, the array index is the display order and the second argument is
        // the value sent. Position 3 carries 4 and position 4 carries 3.
        PickerDialogValue[] values = new PickerDialogValue[5];
        values[0] = new PickerDialogValue(getString(R.string.all), 0);
        values[1] = new PickerDialogValue(getString(R.string.vacant), 1);
        values[2] = new PickerDialogValue(getString(R.string.wars_enemy), 2);
        values[3] = new PickerDialogValue(getString(R.string.missions_tab_personal), 4);
        values[4] = new PickerDialogValue(getString(R.string.missions_tab_alliance), 3);
        return values;
    }

    @Override
    public <E extends Serializable, C extends Controller> void onResult(Object object, Bundle result) {
        // A null result draws nothing but still falls through to the re-enable at the end.
        if (object != null) {
            if (object instanceof ResourceDepotsSearchEntity) {
                showDepots((ResourceDepotsSearchEntity) object);
            } else if (object instanceof RecallResultEntity) {
                RecallResultEntity recallDialog = (RecallResultEntity) object;
                // Any messages carried by the recall result are shown before success is checked.
                showEntityMessages(recallDialog);
                if (recallDialog.success) {
                    // On success, a countdown dialog starts from the returned seconds, and closing
                    // it closes this whole view.
                    RecallTimeDialog recallTimeDialog = RecallTimeDialog.newInstance(recallDialog.secondsToRecall);
                    recallTimeDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                        @Override
                        public void onClosed() {
                            closeView();
                        }
                    });
                    recallTimeDialog.show(mCallbackSafeFragmentManager, "RecallDialog");
                }
            }
        }
        // Each result path ends here, releasing the input blocked by onClick or by
        // onResult(Bundle).
        enableRootView();
        enableRootView();
    }

    @Override
    public void onResult(Bundle args) {
        // Reloads the list with the current picker tags, each read as 0 when unset, and keeps
        // input blocked until the result arrives.
        super.onResult(args);
        disableRootView();
        disableRootView();
        int sort = sortPicker.getTag() == null ? 0 : (Integer) sortPicker.getTag();
        int type = typePicker.getTag() == null ? 0 : (Integer) typePicker.getTag();
        controller.loadResourceDepots2(type, sort);
    }

    @Override
    public boolean isHiddenWhenCovered() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_resource_depots;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Binds depots to grid cells and routes each cell's two buttons to the listener passed in. The
     * list is null until setDepots is first called.
     */
    static final class DepotsAdapter extends RecyclerView.Adapter {

        private List<ResourceDepotsSearchEntity.ResourceDepot> depots;
        private View.OnClickListener clickListener;
        /**
         * The screen density in dpi, passed to the bitmap loader as the requested image size.
         */
        private int imageSize;

        private DepotsAdapter(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            imageSize = DisplayUtils.getDensityDpi();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.resource_depot_item, parent, false);
            return new DepotViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            DepotViewHolder viewHolder = (DepotViewHolder) holder;
            // Safe to index because getItemCount reports 0 until a list has been set.
            final ResourceDepotsSearchEntity.ResourceDepot depot = depots.get(position);
            int type = depot.type;
            viewHolder.nameView.setText(depot.name);
            // The name strip is coloured by depot type, using the helper that also serves nomad
            // camps.
            viewHolder.nameView.setBackgroundColor(ViewUtils.getNomadCampBackgroundColor(type, viewHolder.nameView.getContext()));
            int typeDrawableId;
            // Types 1, 2 and 3 pick the wood, stone and iron flags; any other type passes 0, so no
            // flag resource is chosen.
            switch (type) {
                case 3:
                    typeDrawableId = R.drawable.resource_flag_iron;
                    break;

                case 2:
                    typeDrawableId = R.drawable.resource_flag_stone;
                    break;

                case 1:
                    typeDrawableId = R.drawable.resource_flag_wood;
                    break;

                default:
                    typeDrawableId = 0;
                    break;
            }
            viewHolder.typeIcon.setImageResource(typeDrawableId);

            // image
            String imageName;
            // Type 2 uses "d_3" and type 3 uses "d_2"; type 1 and any other type use "d_1".
            switch (type) {
                case 1:
                    imageName = "d_1";
                    break;
                case 2:
                    imageName = "d_3";
                    break;
                case 3:
                    imageName = "d_2";
                    break;
                default:
                    imageName = "d_1";
                    break;
            }
            // Every depot image is looked up under stage "1" of the village image paths.
            String image = ImageUtil.getVillageStagePath("1", imageName);
            Bitmap draweble = ImageUtil.loadCachedBitmap(image, imageSize, false);
            // The image is set only when a live bitmap came back. Otherwise the ImageView is left
            // as it was, so a reused holder keeps its previous image.
            if (draweble != null && !draweble.isRecycled()) {
                Drawable drawable = new RecyclableBitmapDrawable(draweble);
                viewHolder.depotImage.setImageDrawable(drawable);
            }
            // level
            viewHolder.levelView.setText(String.valueOf(depot.level));

            viewHolder.distanceView.setText(NumberFormatter.formatObject(depot.distance));
            viewHolder.amountView.setText(NumberFormatter.formatNumber(depot.realAmount));
            // Value 4 shows the recall icon only when canRecall is true and hides the actions
            // otherwise. Value 3 hides them, 2 shows attack and 1 shows gather. Any other value
            // leaves visibility as an earlier binding set it.
            switch (depot.busynessType) {
                case 4:
                    if (depot.canRecall) {
                        setActionsVisibility(viewHolder, View.VISIBLE);
                        viewHolder.actionPrimary.setImageResource(R.drawable.action_recall);
                    } else {
                        setActionsVisibility(viewHolder, View.GONE);
                    }
                    break;

                case 3:
                    setActionsVisibility(viewHolder, View.GONE);
                    break;

                case 2:
                    setActionsVisibility(viewHolder, View.VISIBLE);
                    viewHolder.actionPrimary.setImageResource(R.drawable.attack);
                    break;

                case 1:
                    setActionsVisibility(viewHolder, View.VISIBLE);
                    viewHolder.actionPrimary.setImageResource(R.drawable.action_gather);
                    break;
            }
            // Both branches set alpha and marker visibility, so a reused holder never keeps the
            // dimmed look of another depot.
            if (depot.isUnderAttack) {
                viewHolder.depotImage.setAlpha(0.5f);
                viewHolder.underAttackView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.depotImage.setAlpha(1f);
                viewHolder.underAttackView.setVisibility(View.GONE);
            }

            // These tags are what onClick reads back: the full depot on the primary button and the
            // bare id on the view button.
            viewHolder.actionPrimary.setTag(depot);
            viewHolder.actionPrimary.setOnClickListener(clickListener);

            viewHolder.actionView.setTag(depot.id);
            viewHolder.actionView.setOnClickListener(clickListener);
        }

        /**
         * Shows or hides the primary button's parent container and the divider together. The end
         * spacer's weight goes from 0.7 to 2.05 when they are hidden, so it fills the freed room.
         */
        private static void setActionsVisibility(DepotViewHolder viewHolder, int visibility) {
            ((View) viewHolder.actionPrimary.getParent()).setVisibility(visibility);
            viewHolder.actionsDivider.setVisibility(visibility);
            float weight = visibility == View.GONE ? 2.05f : 0.7f;
            ((LinearLayout.LayoutParams) viewHolder.endSpace.getLayoutParams()).weight = weight;
        }

        @Override
        public int getItemCount() {
            // Returns 0 for both a null list and an empty one.
            return depots != null && depots.size() != 0
                    ? depots.size() : 0;
        }

        /**
         * Keeps the given list itself rather than a copy, then redraws every cell.
         */
        final void setDepots(List<ResourceDepotsSearchEntity.ResourceDepot> depots) {
            this.depots = depots;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up each child view once per inflated cell, so binding does not repeat findViewById
     * calls.
     */
    static final class DepotViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView typeIcon;
        private ImageView depotImage;
        private TextView levelView;
        private TextView distanceView;
        private TextView amountView;
        private ImageView actionPrimary;
        private ImageView actionView;
        private View actionsDivider;
        private View underAttackView;
        private View endSpace;

        DepotViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.depot_name);
            typeIcon = (ImageView) itemView.findViewById(R.id.depot_type);
            depotImage = (ImageView) itemView.findViewById(R.id.depot_image);
            levelView = (TextView) itemView.findViewById(R.id.depot_level);
            distanceView = (TextView) itemView.findViewById(R.id.depot_distance);
            amountView = (TextView) itemView.findViewById(R.id.depot_amount);
            actionPrimary = (ImageView) itemView.findViewById(R.id.action_primary);
            actionView = (ImageView) itemView.findViewById(R.id.action_view);
            actionsDivider = itemView.findViewById(R.id.actions_divider);
            underAttackView = itemView.findViewById(R.id.under_attack);
            endSpace = itemView.findViewById(R.id.end_space);
        }
    }
}
