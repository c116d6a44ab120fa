/*
 * Shows the general found in a spy report: portrait, name and a list of skills and talents.
 * onViewReady hides all three views and attaches the list adapter. refreshContent then reads
 * model.holding.general, merges its skills and talents into one SkillInfo array for the adapter,
 * and waits for the list's next global layout pass to fill in the portrait and name and reveal
 * everything. SkillAdapter draws each entry with a level badge, name, optional description and
 * image, and marks every row disabled.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.mvc.controller.commandcenter.battle.BattleController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.ArrayUtils;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public class SpyReportGeneralFragment extends TabFragment<SpyReportEntity, BattleController> {
    ListView spyListView;
    GreatPeopleView generalView;
    TextView greatPersonName;
    private SkillAdapter skillAdapter;
    /**
     * Set on each refresh and read later by the layout listener.
     */
    SpyReportEntity.General general;

    @Override
    public final int getLayoutId() {
        return R.layout.view_general_spy_report;
    }

    @Override
    public final void onViewReady(View view) {
        generalView = (GreatPeopleView) view.findViewById(R.id.espionage_report_general);
        // All three views start hidden and are revealed together by the layout listener in
        // refreshContent.
        generalView.setVisibility(View.GONE);
        spyListView = (ListView) view.findViewById(R.id.espionage_general_spy_listview);
        skillAdapter = new SkillAdapter(getActivity());
        spyListView.setAdapter(skillAdapter);
        spyListView.setVisibility(View.GONE);
        greatPersonName = (TextView) view.findViewById(R.id.espionage_great_person_name);
        greatPersonName.setVisibility(View.GONE);
    }

    @Override
    public final void refreshContent() {
        // No null checks here: model, its holding and general must all be set before a refresh.
        general = model.holding.general;
        // Skills come first and talents after them in the single array the adapter shows; the
        // skills array is cast to SkillInfo[] for the call.
        SkillInfo[] skills = ArrayUtils.concat(SkillInfo.class, (SkillInfo[]) general.skills, general.talents);
        skillAdapter.setItems(skills);

        // A new listener is added on each refresh and removes itself after its first call, so the
        // portrait and name are set once per refresh, after the list has been laid out.
        spyListView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        // The portrait is set up as a general, with setPerson's second argument
                        // false, and then disabled.
                        generalView.setIsGeneral(true);
                        generalView.setPerson(general, false);
                        generalView.setEnabled(false);

                        String gpName = general.name;
                        greatPersonName.setText(gpName);
                        greatPersonName.setVisibility(View.VISIBLE);
                        generalView.setVisibility(View.VISIBLE);
                        spyListView.setVisibility(View.VISIBLE);

                        // removeOnGlobalLayoutListener exists only from Jelly Bean (API 16); older
                        // devices use the deprecated removeGlobalOnLayoutListener, which is why
                        // NewApi lint is suppressed above.
                        if (DeviceUtil.isJellyBeanOrLater()) {
                            spyListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            spyListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                }
        );
    }

    @Override
    public final String getTitle() {
        return null;
    }

    /**
     * Creates params when absent and sets arg_open_village_on_refresh to true before the base
     * class handles the claim, so the flag is already in place when it runs.
     */
    @Override
    public final void onRewardsClaimed() {
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("arg_open_village_on_refresh", true);
        super.onRewardsClaimed();
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }


    /**
     * Inner rather than static, so it can reach this fragment's resources and activity.
     */
    final class SkillAdapter extends ViewStateAdapter {
        public SkillAdapter(Context context) {
            super(context);
        }

        @Override
        public final int getLayoutResId(int position) {
            return R.layout.list_item_general_governor_skills;
        }

        @Override
        public final void bindView(View view, Object item, int viewType, int position, ViewGroup parent) {
            SkillInfo skillInfo = (SkillInfo) item;
            TextView talentLevelText = (TextView) ViewHolders.getChildView(view, R.id.talent_level_txt_v);
            int talentLevel = skillInfo.getTalentLevel();
            // A level badge appears only for levels above zero: level 3 shows "3" over the flag
            // background in white text, while level 0 hides it.
            if (talentLevel > 0) {
                talentLevelText.setText(LocaleUtil.format("%s", talentLevel));
                talentLevelText.setVisibility(View.VISIBLE);
                talentLevelText.setBackgroundResource(R.drawable.img_level_great_people_red_flag);
                talentLevelText.setTextColor(SpyReportGeneralFragment.this.getResources().getColor(R.color.TextColorWhite));
            } else {
                talentLevelText.setVisibility(View.GONE);
            }
            TextView skillName = (TextView) ViewHolders.getChildView(view, R.id.general_governor_skill_name_level_up);
            skillName.setText(skillInfo.getName());
            TextView skillDescription = (TextView) ViewHolders.getChildView(view, R.id.general_governor_skill_description);
            // Rows without a description hide the field instead of leaving an empty line.
            if (skillInfo.getDescription() != null) {
                skillDescription.setText(skillInfo.getDescription());
                skillDescription.setVisibility(View.VISIBLE);
            } else {
                skillDescription.setVisibility(View.GONE);
            }
            ImageView skillImage = (ImageView) ViewHolders.getChildView(view, R.id.profile_talent_img_v);
            // The skill image is looked up by its image id rendered as a string, so 42 becomes
            // "42".
            skillImage.setImageDrawable(ImageUtil.getSkillDrawable(
                    LocaleUtil.format("%s", skillInfo.getImageId()), true, SpyReportGeneralFragment.this.getActivity()));

            skillImage.setPadding(0, 0, 0, 0);
        }

        /**
         * Both overrides return false, so ListView treats every row as disabled and none can be
         * clicked or selected.
         */
        @Override
        public final boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public final boolean isEnabled(int position) {
            return false;
        }
    }
}
