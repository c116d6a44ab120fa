/*
 * Yes/no confirmation dialog that carries a province id through its life. buildArgs puts the id in
 * the arguments bundle, onCreateView copies it into a field, and getExtras hands it back in a
 * fresh bundle under the same "province_id" key, which the festival view's button listener reads.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.kingdomsonline.android.cafebazaar.R;

public class FestivalConfirmDialog extends ButtonDialog {

    private int provinceId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Expects arguments built by buildArgs; if the "province_id" entry is absent, getInt
        // returns 0.
        provinceId = getArguments().getInt("province_id");
        return view;
    }

    @Override
    public Bundle getExtras() {
        // A new bundle is returned on each call, so callers never share or change the arguments
        // bundle.
        Bundle args = new Bundle();
        args.putInt("province_id", provinceId);
        return args;
    }

    public static Bundle buildArgs(String message, int provinceId) {
        Bundle args = new Bundle();
        args.putInt("negative_btn_txt_id", R.string.no);
        args.putBoolean("negative_bnt", true);
        args.putInt("positive_bnt_txt_id", R.string.yes);
        args.putBoolean("positive_bnt", true);
        args.putString("msg_txt", message);
        args.putInt("province_id", provinceId);
        return args;
    }
}
