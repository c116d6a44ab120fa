/*
 * An abstract list fragment shared by the war screens. loadItems gives the base list the wars from
 * the model, and bindItem fills each row with labels supplied by the subclass, participant names
 * colored by relation, an optional start time, the end time and formatted points. Subclasses
 * provide bindLabels, the title and the empty text. The constructor picks the legend footer
 * layout, and onViewReady connects the footer's legend button to this fragment's onClick, which
 * opens a legend dialog.
 */
package org.pelrirel.android.v6.mvc.view.wars;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.politics.wars.IWarsEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.War;
import org.pelrirel.android.v6.mvc.entity.politics.wars.WarParticipant;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.StringResolver;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class PoliticsWarsView<E extends IWarsEntity, T extends Controller>
        extends BaseListFragment
        implements View.OnClickListener {
    private Button legendButton;

    /**
     * The model is cast to IWarsEntity, so a model of any other type throws ClassCastException
     * here.
     */
    private War[] getWars() {
        return ((IWarsEntity) model).getWars();
    }

    public PoliticsWarsView() {
        // Set at construction, so the footer layout is already in place before any lifecycle
        // method of the base list runs.
        baseFooterLayout = R.layout.legend_footer;
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        // Runs after the base refresh and calls updateEmptyView only when the model returns null
        // wars.
        if (getWars() == null) updateEmptyView();
    }

    /**
     * The relation id picks the color through StringResolver, so the same relation gets the same
     * color on every row.
     */
    private void bindParticipantName(WarParticipant participant, TextView textView) {
        int allianceRelationId = participant.getAllianceRelationId();
        String text = participant.getName();
        CharSequence coloredInfluenceText = StringResolver.getColoredInfluenceText(
                text,
                allianceRelationId,
                getActivity().getResources()
        );
        textView.setText(coloredInfluenceText);
    }

    @Override
    public final Object[] loadItems() {
        return getWars();
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        enabled = false;
        legendButton = (Button) view.findViewById(R.id.legend_button);
        legendButton.setOnClickListener(this);
    }

    @Override
    public final int getItemLayoutId(int itemId) {
        return R.layout.politics_war_view;
    }

    @Override
    public void onClick(View view) {
        // The root view stays disabled while the legend dialog is up.
        disableRootView();
        Bundle addInfoData = new Bundle();
        // The bundle gives the dialog factory the legend layout id and the title text under these
        // keys.
        addInfoData.putInt("layout_r_id", R.layout.legend_layout);
        addInfoData.putString("title_txt", getString(R.string.politics_legend));
        org.pelrirel.android.v6.dialog.ButtonDialog legendDialog = DialogFactory
                .createDialog(addInfoData, null);
        legendDialog.show(getFragmentManager(), "legend_info_dialog");
    }

    @Override
    public final void bindItem(View convertView, int itemId, Object item) {
        // The first participant always fills the aggressor views and the second the defender
        // views; the ended-wars subclass relabels these as winner and loser.
        War war = (War) item;
        WarParticipant aggressor = war.getFirstParticipant();
        WarParticipant defender = war.getSecondParticipant();
        TextView aggressorView = (TextView) convertView
                .findViewById(R.id.aggressor_view);
        TextView defenderView = (TextView) convertView
                .findViewById(R.id.defender_view);
        TextView aggressorMP_View = (TextView) convertView
                .findViewById(R.id.aggressor_mp_view);
        TextView defenderMP_View = (TextView) convertView
                .findViewById(R.id.defender_mp_view);
        // Labels are set again on every bind, since a recycled row is filled the same way as a new
        // one.
        bindLabels(aggressorView, defenderView, aggressorMP_View, defenderMP_View);

        TextView aggressorName = (TextView) convertView
                .findViewById(R.id.aggressor_name);
        bindParticipantName(aggressor, aggressorName);
        TextView defenderName = (TextView) convertView
                .findViewById(R.id.defender_name);
        bindParticipantName(defender, defenderName);
        TextView aggressorMP = (TextView) convertView
                .findViewById(R.id.aggressor_mp);
        TextView defenderMP = (TextView) convertView
                .findViewById(R.id.defender_mp);
        LinearLayout startTimeView = (LinearLayout) convertView
                .findViewById(R.id.start_time_view);
        TextView startTime = (TextView) convertView
                .findViewById(R.id.start_time);

        // A null start hides the whole start-time row; the else branch makes it visible again in
        // case an earlier bind hid it.
        if (war.getStart() == null) startTimeView.setVisibility(View.GONE);
        else {
            startTimeView.setVisibility(View.VISIBLE);
            startTime.setText(war.getStart());
        }

        TextView endTime = (TextView) convertView
                .findViewById(R.id.end_time);
        endTime.setText(war.getEnd());
        // Each side's points go through NumberFormatter so they display in one shared format.
        aggressorMP.setText(NumberFormatter.formatObject(aggressor.getPoints()));
        defenderMP.setText(NumberFormatter.formatObject(defender.getPoints()));
    }

    /**
     * Implementations receive the four label views in this order and must set the text of each
     * one.
     */
    protected abstract void bindLabels(TextView aggressorView, TextView defenderView,
                                       TextView aggressorMP_View, TextView defenderMP_View);
}
