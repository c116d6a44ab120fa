/*
 * Lets the player pick one great-person talent from two tabs, governor and general, each listing
 * skills in a RecyclerView with radio rows. createDialog builds the dialog and hands over the two
 * lists and the initial selection. onContentReady then shows the governor list first. Switching
 * tabs swaps the adapter's list but keeps its selection. getExtras returns the adapter's chosen
 * skill under "result_avatar".
 */
package org.pelrirel.android.v6.mvc.view.greatpeople2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity;
import org.pelrirel.android.v6.util.ImageUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class GreatPeopleTalentDialog extends ButtonDialog {

    private IOButton governorButton;
    private IOButton generalButton;
    private ImageView governorDivider;
    private ImageView generalDivider;

    private RecyclerView recyclerView;
    /**
     * Only seeds the adapter. Clicks change the adapter's own selectedSkill, not this field, so
     * getExtras reads the adapter.
     */
    private GreatManEntity.Skill selectedSkill;
    /**
     * Shown on the governor tab. originalSkills is shown on the general tab.
     */
    private ArrayList<GreatManEntity.Skill> governorSkills;
    private ArrayList<GreatManEntity.Skill> originalSkills;

    @Override
    public final void onContentReady(View view) {
        super.onContentReady(view);
        governorDivider = (ImageView) view.findViewById(R.id.goverment_button_divider);
        generalDivider = (ImageView) view.findViewById(R.id.general_button_divider);
        governorButton = (IOButton) view.findViewById(R.id.governor_button);
        governorButton.setSkipAnimation(true);
        governorButton.setOnClickListener(this);
        generalButton = (IOButton) view.findViewById(R.id.general_button);
        generalButton.setSkipAnimation(true);
        generalButton.setOnClickListener(this);
        // The governor tab starts active, matching the governorSkills list the adapter is given
        // below.
        setTabState(governorButton, governorDivider, true);
        setTabState(generalButton, generalDivider, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A null selectedSkill leaves every radio unchecked. A null list shows zero rows.
        TalentAdapter adapter = new TalentAdapter(getContext(), governorSkills, selectedSkill);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.governor_button:
                soundFx.playSound();
                setTabState(governorButton, governorDivider, true);
                setTabState(generalButton, generalDivider, false);
                showSkills(true);
                break;
            case R.id.general_button:
                soundFx.playSound();
                setTabState(governorButton, governorDivider, false);
                setTabState(generalButton, generalDivider, true);
                showSkills(false);
                break;
            // Clicks other than the two tabs, such as the dialog's own buttons, go to
            // ButtonDialog.
            default:
                super.onClick(view);
        }
    }

    /**
     * The selection survives the swap. A row in the new list is checked if its id equals the
     * selected skill's id.
     */
    private void showSkills(boolean isGovernor) {
        TalentAdapter adapter = (TalentAdapter) recyclerView.getAdapter();
        if (isGovernor) {
            adapter.setSkills(governorSkills);
        } else {
            adapter.setSkills(originalSkills);
        }
    }

    /**
     * The active tab is disabled, so tapping it again fires nothing. Its divider is hidden and the
     * inactive tab shows one.
     */
    private void setTabState(IOButton button, ImageView divider, boolean active) {
        if (active) {
            button.setTextColor(getResources().getColor(R.color.TextColorWhite));
            button.setEnabled(false);
            divider.setVisibility(View.INVISIBLE);
        } else {
            button.setTextColor(getResources().getColor(R.color.TextColorVillageMenus));
            button.setEnabled(true);
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final Bundle getExtras() {
        TalentAdapter adapter = (TalentAdapter) recyclerView.getAdapter();
        GreatManEntity.Skill skill = adapter.selectedSkill;
        Bundle skillBundle = new Bundle();
        // With no selection, an empty bundle is returned.
        if (skill != null) {
            skillBundle.putSerializable("result_avatar", skill);
        }
        return skillBundle;
    }

    /**
     * The three values are assigned as fields after DialogFactory creates the instance, not put
     * into args. They must be set before onContentReady runs, because it reads them.
     */
    public static GreatPeopleTalentDialog createDialog(
            ArrayList<GreatManEntity.Skill> governorSkills,
            ArrayList<GreatManEntity.Skill> originalSkills,
            GreatManEntity.Skill selectedSkill
    ) {

        Bundle args = new Bundle();
        args.putInt("positive_bnt_txt_id", R.string.attack_general_choose);
        args.putBoolean("positive_bnt", true);
        args.putInt("title_txt_id", R.string.choose_talent);
        args.putInt("layout_r_id_scrollable", R.layout.select_gp_talent);

        GreatPeopleTalentDialog dialog = DialogFactory.createDialogOfClass(GreatPeopleTalentDialog.class, args, null);
        dialog.selectedSkill = selectedSkill;
        dialog.originalSkills = originalSkills;
        dialog.governorSkills = governorSkills;
        return dialog;
    }

    /**
     * Holds the list currently shown and the single selected skill across both tabs.
     */
    static final class TalentAdapter extends RecyclerView.Adapter {

        private ArrayList<GreatManEntity.Skill> skills;
        private LayoutInflater inflater;
        private Context context;
        GreatManEntity.Skill selectedSkill;

        public TalentAdapter(Context context, ArrayList<GreatManEntity.Skill> allSkills, GreatManEntity.Skill selectedSkill) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.skills = allSkills;
            this.context = context;
            this.selectedSkill = selectedSkill;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.select_gp_talent_item, parent, false);
            return new TalentViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TalentViewHolder mHolder = (TalentViewHolder) holder;
            final GreatManEntity.Skill skill = skills.get(position);
            // The icon is looked up by the skill id converted to text.
            Drawable drawable = ImageUtil.getSkillDrawable(String.valueOf(skill.id), true, context);
            mHolder.icon.setImageDrawable(drawable);
            mHolder.titleView.setText(skill.name);
            mHolder.descriptionView.setText(skill.description);

            // Matching is by id, not by reference, so the same skill from either list shows
            // checked.
            boolean isPressed = selectedSkill != null && selectedSkill.id == skill.id;
            mHolder.radioButton.setChecked(isPressed);

            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Tapping the already selected row does nothing. Otherwise every row is
                    // rebound so the old radio clears. For example, with id 3 selected, tapping id
                    // 5 sets the selection to skill 5, and on rebind row 3 unchecks.
                    if (selectedSkill == null || selectedSkill.id != skill.id) {
                        selectedSkill = skill;
                        notifyItemRangeChanged(0, getItemCount());
                    }
                }
            });
        }

        @Override
        public final int getItemCount() {
            return skills == null ? 0 : skills.size();
        }

        /**
         * notifyDataSetChanged rebinds every row against the new list.
         */
        public final void setSkills(ArrayList<GreatManEntity.Skill> skills) {
            this.skills = skills;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the four child views once per inflated row, so binding only sets their values.
     */
    static final class TalentViewHolder extends RecyclerView.ViewHolder {

        public RadioButton radioButton;

        public ImageView icon;

        public TextView titleView;

        public TextView descriptionView;

        public TalentViewHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.radio_btn);
            icon = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
        }
    }

}
