/*
 * Shows a player's medals in a list dialog. newInstance builds the arguments Bundle with the
 * title, the layout and the medal array under "message". onCreateView reads that array back to
 * feed a MedalsAdapter under a medals heading.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.kingdomsonline.android.cafebazaar.R;

public class MedalsDialogFragment extends ButtonDialog {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is built first, and the heading and list below are looked up inside it.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Requires the "message" argument to hold a MedalsItem array, as newInstance stores it.
        RankingPlayersEntity.PlayersItem.MedalsItem[] medalsItems = (RankingPlayersEntity.PlayersItem.MedalsItem[])
                getArguments().getSerializable("message");

        MedalsAdapter medalsAdapter = new MedalsAdapter(getActivity(), medalsItems);
        ((ColonTextView)v.findViewById(R.id.colonTextView1)).setText(getString(R.string.ranking_medals));

        ListView medalsList = (ListView)v.findViewById(R.id.listView1);
        // The list takes neither clicks nor focus, so its rows are for display only.
        medalsList.setClickable(false);
        medalsList.setFocusable(false);
        medalsList.setAdapter(medalsAdapter);
        return v;
    }

    public static Bundle newInstance(RankingPlayersEntity.PlayersItem.MedalsItem[] medals, String title) {
        Bundle args = new Bundle();
        args.putString("title_txt", title);
        args.putInt("layout_r_id", R.layout.dialog_battles_of_the_day);
        args.putSerializable("message", medals);
        return args;
    }
}
