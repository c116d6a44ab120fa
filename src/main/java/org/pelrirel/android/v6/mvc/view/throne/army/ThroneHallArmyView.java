/*
 * Shows an army as a grid of units, and each cell gets the unit's icon and formatted count. A
 * footer shows the total army when it is above zero, and tapping a cell opens a unit info dialog
 * built from that item's stats. The items come from model.army. setModel fills it by handing the
 * entity to onDataLoaded; otherwise the load that opened the page fills it. Tab integration goes
 * through the TabFragment.Callback given to setListener2, which is told when the root view is
 * re-enabled and when the page stops.
 */
package org.pelrirel.android.v6.mvc.view.throne.army;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.throne.army.ThroneHallArmyController;
import org.pelrirel.android.v6.mvc.entity.thronehall.army.ThroneHallArmyEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.army.ThroneHallArmyEntity.ArmyItem;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.BaseUnitGridView;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class ThroneHallArmyView extends BaseUnitGridView<ArmyItem, ThroneHallArmyEntity, ThroneHallArmyController> implements PageView<ThroneHallArmyEntity, ThroneHallArmyController> {
    /**
     * Read in onViewReady and isRefreshing2, so it has to be set before the view becomes ready to
     * change what happens there.
     */
    public boolean readOnly;
    /**
     * Null until setListener2 is called; enableRootView and onStop check for null, so a page with
     * no callback skips the forwarding.
     */
    protected TabFragment.Callback listener;

    @Override
    public final void bindItemView(View view, int position, ArmyItem item) {
        ArmyItem summary = item;
        super.bindItemView(view, position, summary);
        TextView selectedCount = (TextView) view.findViewById(R.id.textViewSelectedCount);
        selectedCount.setVisibility(View.GONE);
        ImageView icon = (ImageView) view.findViewById(R.id.imageViewIcon);
        String unitType = summary.type;
        Bitmap bitmap = ImageUtil.getUnitBitmap(getActivity(), unitType, false);
        icon.setImageDrawable(new RecyclableBitmapDrawable(getResources(), bitmap));
        String count = NumberFormatter.formatNumericString(Integer.toString(summary.count));
        TextView countTextView = (TextView) view.findViewById(R.id.textViewCount);
        countTextView.setText(count);
    }

    @Override
    public final void onAttachView(ViewGroup viewGroup) {
        super.onAttachView(viewGroup);
        // initAttachedView runs only after the base attach, so it works on the view the base has
        // just set up.
        initAttachedView();
    }

    // No base declares prepareView; BaseGridView.onViewReady is the grid set-up it calls.
    public final void prepareView(View view) {
        super.onViewReady(view);
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        initAttachedContent();
        // A readOnly page shows the model already set through setModel; any other page gets its
        // model from the load that opened it. isRefreshing2 follows the same flag.
        if (readOnly) {
            refreshContent();
            initListContent();
        }

    }

    @Override
    public final boolean isRefreshing2() {
        return !readOnly;
    }

    @Override
    public final void refreshContent() {
        // The base refresh runs first. The footer layout is set and shown only when totalArmyCount
        // is positive, so a total of zero adds no footer at all.
        super.refreshContent();
        int totalArmyCount = model.totalArmyCount;
        if (totalArmyCount > 0) {
            setContentLayout(R.layout.simple_footer);
            showFooter();
            String count = NumberFormatter.formatObject(totalArmyCount);
            String footerText = String.format("%s: \u202a %s", getString(R.string.command_center_deployment_total_army), count);
            ((TextView) baseViewFooter.findViewById(R.id.tv_footer)).setText(footerText);
        }
    }

    @Override
    public final String getEmptyText() {
        return getString(R.string.alliance_members_armies_empty);
    }

    @Override
    public final void setModel(Serializable model, Bundle args) {
        // The cast is unchecked, so a model of another type throws ClassCastException; args are
        // stored in params before onDataLoaded runs.
        ThroneHallArmyEntity e = (ThroneHallArmyEntity) model;
        this.params = args;
        onDataLoaded(e);
    }

    @Override
    public final void restore(Bundle savedInstanceState,
            PageView<? extends Serializable, ? extends Controller> controller) {
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final void enableRootView() {
        super.enableRootView();
        if (listener != null) {
            listener.enableRootView();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (listener != null) {
            listener.onPageDestroy();
        }
    }

    @Override
    public final int getSelectedTab() {
        return super.getLayoutId();
    }

    @Override
    public final String getTitle() {
        return getString(R.string.army);
    }

    @Override
    public final void setListener2(TabFragment.Callback listener) {
        this.listener = listener;
    }

    @Override
    public final void setHeader(View view) {
        applyHeader(view);
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }

    @Override
    public final boolean isAutoLoad() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes model.army directly, the same array getItems hands to the grid, so the
        // two must stay in step; an out-of-range position throws ArrayIndexOutOfBoundsException.
        ArmyItem[] items = model.army;
        ArmyItem item = items[position];
        String unitType = item.type;
        FragmentManager fm = getFragmentManager();
        // Open dialogs are dismissed before the new unit dialog is built, so only that dialog is
        // left showing.
        dismissAllDialogs();

        Bundle dialogArgs = new Bundle();
        dialogArgs.putInt("layout_r_id", R.layout.base_info_dialog);
        // The unit bitmap itself goes into the bundle as a Parcelable under the key
        // item_icon_red_id.
        dialogArgs.putParcelable("item_icon_red_id", ImageUtil
                .getUnitBitmap(getActivity(), unitType, false));
        dialogArgs.putString("title_txt", item.name);
        dialogArgs.putString("item_desc", item.description);
        // Each stat is turned into a string through LocaleUtil.format with "%s", so the dialog
        // receives text that is ready to show.
        dialogArgs.putString("item_unit_dialog_attack",
                LocaleUtil.format("%s", item.attack));
        dialogArgs.putString("item_unit_dialog_hit_points",
                LocaleUtil.format("%s", item.hitPoints));
        dialogArgs.putString("item_unit_dialog_speed",
                LocaleUtil.format("%s", item.speed));
        dialogArgs.putString("item_unit_dialog_carrying_capacity",
                LocaleUtil.format("%s", item.carryingCapacity));
        dialogArgs.putString("item_unit_dialog_pillage_strength",
                LocaleUtil.format("%s", item.pillageStrength));
        dialogArgs.putString("item_unit_dialog_upkeep",
                LocaleUtil.format("%s", item.upkeep));
        UnitInfoDialog dialog = DialogFactory.createDialogOfClass(
                UnitInfoDialog.class, dialogArgs, null);
        // The arguments are read back from the dialog the factory created, and the close label id
        // is added to that bundle before it is set again, so the factory's own entries are kept.
        dialogArgs = dialog.getArguments();
        dialogArgs
                .putInt("negative_btn_txt_id", R.string.close);
        dialog.setArguments(dialogArgs);
        dialog.show(fm, "unit_info_dialog");
    }

    @Override
    public final ArmyItem[] getItems() {
        ArmyItem[] items;
        items = model.army;
        return items;
    }
}
