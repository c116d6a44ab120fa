/*
 * Shows the given ChooseTalentItem list as a grid of images inside a button dialog and lets the
 * user toggle each item. The selection lives in the isSelected field of the same item objects that
 * were passed to create, and getExtras returns that list under "choose_talent_result". create
 * builds the argument bundle for DialogFactory and then attaches the list. onContentReady later
 * binds the grid to an ArmyAdapter over the list. Selected tiles are drawn faded and enlarged.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseTalentItem;
import org.kingdomsonline.android.cafebazaar.R;

public class ChooseArmyDialog2 extends ButtonDialog {

    /**
     * Set only by create, after the factory returns, and never put into the argument bundle.
     * onContentReady and getExtras both read this field.
     */
    private List<ChooseTalentItem>
            talents;

    public static ChooseArmyDialog2 create(List<ChooseTalentItem> items) {
        Bundle bundle = new Bundle();
        bundle.putInt("positive_bnt_txt_id", R.string.attack_select);
        bundle.putBoolean("positive_bnt", true);
        bundle.putInt("negative_btn_txt_id", R.string.cancel);
        bundle.putBoolean("negative_bnt", true);
        bundle.putInt("title_txt_id", R.string.choose_skills);
        bundle.putInt("layout_r_id_scrollable", R.layout.simulator_choose_army);
        ChooseArmyDialog2 dialog = DialogFactory.createDialogOfClass(
                ChooseArmyDialog2.class, bundle, null);
        // Attached after construction. The adapter built in onContentReady and the bundle built in
        // getExtras use this same list object.
        dialog.talents = items;
        return dialog;
    }

    @Override
    public final void onContentReady(View view) {
        super.onContentReady(view);
        GridView grid = (GridView) view.findViewById(R.id.army_grid_view);
        // Horizontal and vertical spacing both come from the dp15 dimension, converted to whole
        // pixels.
        grid.setHorizontalSpacing(getContext().getResources().getDimensionPixelSize(R.dimen.dp15));
        grid.setVerticalSpacing(getContext().getResources().getDimensionPixelSize(R.dimen.dp15));
        grid.setAdapter(new ArmyAdapter(getContext(), talents));
    }

    static final class ArmyAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private List<ChooseTalentItem> items;

        private Context context;

        public ArmyAdapter(Context context,
                           List<ChooseTalentItem> items) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            this.context = context;
        }

        @Override
        public final int getCount() {
            // A null list gives an empty grid rather than an exception.
            if (items == null) return 0;
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(final int position, View cnvView, ViewGroup parent) {
            if (cnvView == null) {
                cnvView = inflater.inflate(R.layout.simulator_choose_army_item, parent, false);
            }
            // The item at this position supplies both the image and the initial selection style.
            final ChooseTalentItem item = (ChooseTalentItem) getItem(position);
            ImageView imgView = (ImageView) cnvView.findViewById(R.id.unit_image);
            cnvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is re-read at its position and isSelected is flipped in place. This
                    // means the change is visible in the list that getExtras returns, and only the
                    // clicked view is restyled.
                    ChooseTalentItem item = (ChooseTalentItem) getItem(position);
                    item.isSelected = !item.isSelected;
                    applySelection(v, item);
                }
            });
            // The third argument is false for the types "emperor", "heir" and "disgraceful" and
            // true for every other type.
            imgView.setImageBitmap(ParameterImages.loadBitmap(
                    context,
                    item.type,
                    !item.type.equals("emperor") &&
                            !item.type.equals("heir") &&
                            !item.type.equals("disgraceful")
                    ));
            // Styling runs on every bind because a recycled convert view may still carry the scale
            // and alpha of the item it showed before.
            applySelection(cnvView, item);
            return cnvView;
        }

        /**
         * A selected item gets alpha 0.4 and scale 1.15 on both axes. An unselected one is reset
         * to 1, so the state can be toggled back and forth.
         */
        private static void applySelection(View v, ChooseTalentItem item) {
            if (item.isSelected) {
                v.setAlpha(0.4f);
                v.setScaleX(1.15f);
                v.setScaleY(1.15f);
            } else {
                v.setAlpha(1f);
                v.setScaleX(1f);
                v.setScaleY(1f);
            }
        }
    }

    @Override
    public final Bundle getExtras() {
        Bundle savedState = new Bundle();
        // The cast throws ClassCastException if the list given to create is not Serializable. A
        // null list is stored as null.
        savedState.putSerializable("choose_talent_result", (Serializable) talents);
        return savedState;
    }

}
