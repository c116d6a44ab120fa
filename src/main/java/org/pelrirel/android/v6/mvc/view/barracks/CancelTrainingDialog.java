/*
 * Confirmation dialog for cancelling a unit training, built on ButtonDialog. createArguments packs
 * the dialog's title, icon, layout and button settings together with the training's count, name
 * and refunds into a Bundle. onViewCreated reads those values back to fill the start message, the
 * refund amounts and an optional happiness figure. createArguments does not store
 * province_population or unit_type. Bundle.getInt therefore returns 0, and the happiness block is
 * skipped before unitType is read.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class CancelTrainingDialog extends ButtonDialog {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        final int unitCount = arguments.getInt("unit_count");
        String unitName = arguments.getString("unit_name");
        // Builds the count-and-name phrase, for example 5 and a unit name become "5 <name>", which
        // is then inserted into the start message pattern.
        String countUnitName = LocaleUtil.format("%d %s", unitCount, unitName);
        String pattern1 = getString(R.string.cancel_training_start_msg);
        String startMsg = LocaleUtil.format(pattern1, countUnitName);
        int refundPopulation = arguments.getInt("refund_population");
        int provincePopulation = arguments.getInt("province_population");
        String unitType = arguments.getString("unit_type");
        // A province population of 0 skips the block, which avoids dividing by zero, and so do the
        // unit types KS and CT.
        if (provincePopulation != 0 && !unitType.equals("KS") && !unitType.equals("CT")) {
            // Integer arithmetic. A refund of 30 in a province of 1000 gives 6000 / 1000 = 6.
            int happiness = (200 * refundPopulation) / provincePopulation;
            TextView happinessView = (TextView) view.findViewById(R.id.unit_refund_happyness);
            // A result of zero or below hides the happiness label.
            if (happiness <= 0) {
                happinessView.setVisibility(View.GONE);
            } else {
                int happinessText = happiness;
                final int MAX_REFUND = 20;

                // The shown value is capped at 20. A refund of 200 in a province of 1000 computes
                // 40 but shows 20.
                if (happinessText > 0 && happinessText <= MAX_REFUND) {
                    happinessView.setText(LocaleUtil.format("%d", happinessText));
                } else {
                    happinessView.setText(LocaleUtil.format("%d", MAX_REFUND));
                }
                happinessView.setVisibility(View.VISIBLE);
            }
        }
        TextView unitStartMsg = (TextView) view.findViewById(R.id.cancel_training_start_msg);
        unitStartMsg.setText(startMsg);
        int refundWood = arguments.getInt("refund_wood");
        TextView refundWoodView = (TextView) view.findViewById(R.id.unit_price_wood);
        refundWoodView.setText(NumberFormatter.formatObject(refundWood));
        int refundIron = arguments.getInt("refund_iron");
        TextView refundIronView = (TextView) view.findViewById(R.id.unit_price_iron);
        refundIronView.setText(NumberFormatter.formatObject(refundIron));
        // Reads the same key as refundPopulation above.
        int refundPopulationTxt = arguments.getInt("refund_population");
        TextView unitPricePopulation = (TextView) view.findViewById(R.id.unit_price_population);
        // Without a population refund, its label is hidden. The wood label is then pinned to the
        // parent's right edge in RTL locales and the left edge otherwise.
        if (refundPopulationTxt > 0) {
            unitPricePopulation.setVisibility(View.VISIBLE);
            unitPricePopulation.setText(String.valueOf(refundPopulationTxt));
        } else {
            unitPricePopulation.setVisibility(View.GONE);
            RelativeLayout.LayoutParams unitPriceWoodParams = (RelativeLayout.LayoutParams) refundWoodView.getLayoutParams();

            if (LocaleUtil.rtl) {
                unitPriceWoodParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                unitPriceWoodParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        }
        TextView cancelTrainingEndMsg = (TextView) view.findViewById(R.id.cancel_training_end_msg);
        // DisbandTrainingDialog overwrites this text after calling this method.
        String endMessage = getActivity().getString(R.string.barracks_training_cancel_confirm);
        cancelTrainingEndMsg.setText(endMessage);
    }

    /**
     * Combines the ButtonDialog settings with the training item's count, name and refunds for
     * onViewCreated to read back.
     */
    public static Bundle createArguments(BarracksTrainingsEntity.TrainingsItem trainingsItem) {
        Bundle arguments = new Bundle();
        arguments.putInt("title_txt_id", R.string.dialog_title_confirmation);
        arguments.putInt("title_color_r_id", R.color.TextColorYellow);
        arguments.putInt("icon_r_id", R.drawable.img_system_messages_question);
        arguments.putInt("layout_r_id_scrollable", R.layout.cancel_training_dialog);
        arguments.putInt("positive_bnt_txt_id", R.string.ui_yes);
        arguments.putBoolean("positive_bnt", true);
        arguments.putInt("negative_btn_txt_id", R.string.ui_no);
        arguments.putBoolean("negative_bnt", true);
        int count = trainingsItem.count;
        arguments.putInt("unit_count", count);
        String unitName = trainingsItem.name;
        arguments.putString("unit_name", unitName);
        int refundPopulation = trainingsItem.refundPopulation;
        arguments.putInt("refund_population", refundPopulation);
        int refundWood = trainingsItem.refundWood;
        arguments.putInt("refund_wood", refundWood);
        int refundIron = trainingsItem.refundIron;
        arguments.putInt("refund_iron", refundIron);
        return arguments;
    }

}
