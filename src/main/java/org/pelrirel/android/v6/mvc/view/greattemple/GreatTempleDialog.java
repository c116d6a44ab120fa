/*
 * Shows the wood, iron, stone and gold costs of the great temple and offers two buttons, repair
 * and destroy. createArguments packs the four prices with the title and layout ids. onCreateView
 * reads them back, formats them and sets them next to their resource icons. getButtonList supplies
 * the buttons with ids 0 and 1.
 */
package org.pelrirel.android.v6.mvc.view.greattemple;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class GreatTempleDialog extends ButtonDialog {
    private Button repairButton;
    private Button destroyButton;
    protected List<Button> buttons3;

    /**
     * The price keys written here are the exact ones onCreateView reads, so both must change
     * together.
     */
    public static Bundle createArguments(int woodPrice, int ironPrice, int stonePrice, int goldPrice) {
        Bundle args = new Bundle();
        args.putInt("title_txt_id", R.string.great_temple_title);
        args.putInt("layout_r_id_scrollable", R.layout.dialog_great_temple);
        args.putInt("wood_price", woodPrice);
        args.putInt("iron_price", ironPrice);
        args.putInt("stone_price", stonePrice);
        args.putInt("gold_price", goldPrice);
        return args;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // getArguments must not be null. A missing price key reads as 0, which is Bundle's getInt
        // default.
        Bundle mArguments = this.getArguments();
        int woodPrice = mArguments.getInt("wood_price");
        int ironPrice = mArguments.getInt("iron_price");
        int stonePrice = mArguments.getInt("stone_price");
        int goldPrice = mArguments.getInt("gold_price");
        String woodText = NumberFormatter.formatObject(Integer.valueOf(woodPrice));
        String ironText = NumberFormatter.formatObject(Integer.valueOf(ironPrice));
        String stoneText = NumberFormatter.formatObject(Integer.valueOf(stonePrice));
        String goldText = NumberFormatter.formatObject(Integer.valueOf(goldPrice));
        TextView woodCost = (TextView) onCreateView.findViewById(R.id.wood_cost);
        TextView ironCost = (TextView) onCreateView.findViewById(R.id.iron_cost);
        TextView stoneCost = (TextView) onCreateView.findViewById(R.id.stone_cost);
        TextView goldCost = (TextView) onCreateView.findViewById(R.id.gold_cost);
        // The argument order is left, top, right, bottom, so each icon sits to the right of its
        // number. 0 means no drawable on that side.
        woodCost.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_wood, 0);
        ironCost.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_iron, 0);
        stoneCost.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_stone, 0);
        goldCost.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
        woodCost.setText(woodText);
        ironCost.setText(ironText);
        stoneCost.setText(stoneText);
        goldCost.setText(goldText);
        return onCreateView;
    }

    @Override
    public final List<Button> getButtonList() {
        // Each call makes a new list and new buttons and replaces the stored fields.
        this.buttons3 = new ArrayList();
        this.repairButton = new IOButton(getActivity());
        this.repairButton.setText(getString(R.string.great_temple_repair));
        // Id 0 marks repair and id 1 marks destroy. Only destroy gets the negative background
        // selector.
        this.repairButton.setId(0);
        this.repairButton.setBackgroundResource(R.drawable.button_default_selector);
        this.buttons3.add(this.repairButton);
        this.destroyButton = new IOButton(getActivity());
        this.destroyButton.setText(getString(R.string.great_temple_destroy));
        this.destroyButton.setId(1);
        this.destroyButton.setBackgroundResource(R.drawable.button_negative_selector);
        this.buttons3.add(this.destroyButton);
        return this.buttons3;
    }
}
