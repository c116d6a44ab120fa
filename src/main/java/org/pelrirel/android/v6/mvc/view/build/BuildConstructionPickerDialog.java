/*
 * Lets the player choose how many copies of one build item to queue, showing the summed wood,
 * iron, stone, gold and build time. newInstance packs the item and dialog options into the
 * arguments and installs a click listener. onContentReady reads the item back and configures the
 * picker, and each picker change reruns updateTotals. On button id 111 the dialog dismisses, then
 * passes the item and picked count to buildPickedListener, which callers set after newInstance and
 * before showing the dialog.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.util.TimeUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class BuildConstructionPickerDialog extends ButtonDialog implements NumberPicker.OnValueChangedListener {

    public static String TAG = "construction_build_picker_dialog";

    public interface BuildPickedListener {
        void onBuildPicked(BuildScreenEntity.ItemsItem item, int quantity);
    }

    private NumberPicker picker;
    private TextView woodText, ironText, stoneText, goldText, timeText;
    private BuildScreenEntity.ItemsItem item;

    public static BuildConstructionPickerDialog newInstance(BuildScreenEntity.ItemsItem item) {
        Bundle args = new Bundle();
        args.putInt("positive_bnt_txt_id", R.string.start_building);
        args.putBoolean("positive_bnt", true);
        args.putString("title_txt", item.name);
        args.putInt("layout_r_id_scrollable", R.layout.dialog_build_construction_picker);
        args.putSerializable("arg_build_item", item);
        BuildConstructionPickerDialog dialog = DialogFactory.createDialogOfClass(BuildConstructionPickerDialog.class, args, null);
        // Assigned after createDialogOfClass, which received null, because the listener refers to
        // the created dialog instance.
        dialog.listener = new ButtonDialog.ButtonClickListener() {
            @Override
            public final void onButtonClick(ButtonDialog from, Bundle params, int buttonId) {
                if (buttonId == 111) {
                    dialog.dismiss();
                    // With no buildPickedListener set, the press only dismisses.
                    if (dialog.buildPickedListener != null) {
                        dialog.buildPickedListener.onBuildPicked(dialog.item, dialog.picker.getValue());
                    }
                }
            }
        };
        return dialog;
    }

    /**
     * Package-private so TownHallPage can set itself as the receiver.
     */
    BuildPickedListener buildPickedListener;

    @Override
    public final void onContentReady(View contentView) {
        super.onContentReady(contentView);
        // Halves only the bottom padding and keeps the other three sides.
        if(this.contentView!= null){
            this.contentView.setPadding(this.contentView.getPaddingLeft(), this.contentView.getPaddingTop(), this.contentView.getPaddingRight(), this.contentView.getPaddingBottom()/2);
        }

        View v = contentView.findViewById(R.id.div2);
        int gap = getResources().getDimensionPixelOffset(R.dimen.dp5);
        ViewUtils.setMargins(v, gap, ViewUtils.UNSET_MARGIN, gap, ViewUtils.UNSET_MARGIN);
        TextView constructionMsg = (TextView) contentView.findViewById(R.id.construction_msg);
        constructionMsg.setText(R.string.dialog_build_construction_message);
        constructionMsg.setVisibility(View.VISIBLE);

        picker = (NumberPicker) contentView.findViewById(R.id.dialog_build_construction_picker);
        woodText = (TextView) contentView.findViewById(R.id.textWood);
        ironText = (TextView) contentView.findViewById(R.id.textIron);
        stoneText = (TextView) contentView.findViewById(R.id.textStone);
        goldText = (TextView) contentView.findViewById(R.id.textGold);
        timeText = (TextView) contentView.findViewById(R.id.dialog_build_construction_time_to_build);

        Bundle args = this.getArguments();
        if (args != null) {
            // item is only set here; the totals and the button callback both read it, so they
            // depend on onContentReady having run with arguments.
            item = (BuildScreenEntity.ItemsItem) args.getSerializable("arg_build_item");
            int max = item.maxToBuild;
            int min = 1;
            if (max <= 0) {
                //in case the max items to build is zero or a negative number; the picker takes no
                //value below 0
                min = 0;
                max = 1;
            }

            // This holds every integer from min to max. A maxToBuild of 5 gives 1..5 (length 5), 0
            // or -2 gives 0..1 (length 2).
            Integer[] possibleValues = new Integer[max - min + 1];
            int index = 0;
            for (int i = min; i <= max; i++) {
                possibleValues[index] = i;
                index++;
            }

            String[] displayedValues = new String[possibleValues.length];
            for (int i = 0; i < possibleValues.length; i++) {
                if (possibleValues[i] == null) {
                    displayedValues[i] = "";
                } else {
                    displayedValues[i] = possibleValues[i].toString();
                }
            }

            // The label array has exactly max - min + 1 entries, matching the range set on the
            // next two lines.
            picker.setDisplayedValues(displayedValues);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            // 1 lies inside both possible ranges (1..max or 0..1), so the picker always opens at
            // one unit.
            picker.setValue(1);
            picker.setWrapSelectorWheel(false);
            picker.setOnValueChangedListener(this);
            updateTotals();
        }
    }

    /**
     * Each total is the per-unit cost times the picked count, computed before the conversion to
     * Long; for example, 200 wood at quantity 3 shows 600.
     */
    private void updateTotals() {
        ViewUtils.setTextFromObject(Long.valueOf(item.wood * picker.getValue()), woodText);
        ViewUtils.setTextFromObject(Long.valueOf(item.iron * picker.getValue()), ironText);
        ViewUtils.setTextFromObject(Long.valueOf(item.stone * picker.getValue()), stoneText);
        ViewUtils.setTextFromObject(Long.valueOf(item.gold * picker.getValue()), goldText);
        // Build time scales the same way, so 3 units of a 60-second build show the duration of 180
        // seconds.
        final String formattedTime = TimeUtil.formatDuration(item.buildTimeSeconds * picker.getValue(), false);
        timeText.setText(formattedTime);
    }


    @Override
    public final void onValueChanged(int value) {
        updateTotals();
    }
}
