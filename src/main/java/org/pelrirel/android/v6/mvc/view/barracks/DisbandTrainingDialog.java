/*
 * Disband variant of the cancel-training dialog. It reuses the parent's layout and field filling,
 * then replaces the closing message. Its argument builder also passes province population and unit
 * type, so the happiness figure can appear, but sets no title or icon keys.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.kingdomsonline.android.cafebazaar.R;

public class DisbandTrainingDialog extends CancelTrainingDialog {

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent fills the view first, so the closing message set below replaces the parent's.
        super.onViewCreated(view, savedInstanceState);
        TextView canceTrainingEndMsg = (TextView) view.findViewById(R.id.cancel_training_end_msg);
        String endMessage = getString(R.string.disband_end_message);
        canceTrainingEndMsg.setText(endMessage);
    }

    /**
     * Unlike the parent's builder, this one takes raw values instead of a training item and adds
     * province_population and unit_type.
     */
    public static Bundle createArguments(
            String unitName,
            int count,
            int refundPopulation,
            int refundWood,
            int refundIron,
            int provincePopulation,
            String unitType
    ) {
        Bundle arguments = new Bundle();
        arguments.putInt("layout_r_id_scrollable", R.layout.cancel_training_dialog);
        arguments.putInt("positive_bnt_txt_id", R.string.ui_yes);
        arguments.putBoolean("positive_bnt", true);
        arguments.putInt("negative_btn_txt_id", R.string.ui_no);
        arguments.putBoolean("negative_bnt", true);
        arguments.putString("unit_name", unitName);
        arguments.putInt("unit_count", count);
        arguments.putInt("refund_population", refundPopulation);
        arguments.putInt("refund_wood", refundWood);
        arguments.putInt("refund_iron", refundIron);
        arguments.putInt("province_population", provincePopulation);
        arguments.putString("unit_type", unitType);
        return arguments;
    }

}
