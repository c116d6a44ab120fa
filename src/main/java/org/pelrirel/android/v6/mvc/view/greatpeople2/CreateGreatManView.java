/*
 * Lets the user assemble a new great person from a fetched GreatManEntity model: a portrait, a
 * first and a last name, a governor or general role and four skills, which it then submits.
 * onViewReady binds the views and routes their clicks to onClick. That method opens
 * AvatarSelectDialog, NameSelectDialog or GreatPeopleTalentDialog and stores each dialog's result
 * in the selected fields. The avatar dialog also sets the gender, and a gender change clears both
 * names because the names come from that gender's lists. On the use button every missing field is
 * highlighted with a queued glow animation; when all are set, CreateGreatManAsyncService is
 * called, and onResult hides loading and opens the new profile on success.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople2;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.CreateGreatManCallback;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profileview.PersonProfile;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.CreatedManEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.creategreatepeople.CreateGreatManAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class CreateGreatManView extends
        BaseViewFragment<GreatManEntity, PersonProfile> implements
        View.OnClickListener, HoldingController.Callback {

    /**
     * Gender and role codes: gender is compared with AvatarSelectDialog's result, and both codes
     * are sent to createGreatMan.
     */
    public static int genderMale = 0;
    public static int genderFemale = 1;
    public static int positionGovernor = 1;
    public static int positionGeneral = 2;

    EditText firstNameView;
    EditText lastNameView;
    ImageView portraitView;
    private ImageButton changeButton;
    private TextView ageView;
    private RadioButton governorRadio;
    private RadioButton generalRadio;
    private View governorView;
    private TextView governorLevelView;
    private View generalView;
    private TextView generalLevelView;
    /**
     * Starts as male until an avatar pick reports otherwise.
     */
    int gender = genderMale;
    private int position = positionGovernor;
    private ImageView talentFirstView;
    private ImageView talentSecondView;
    private ImageView talentThirdView;
    private ImageView talentFourthView;

    /**
     * Each of these stays null until chosen; a null blocks the use button and gets a highlight.
     */
    GreatManEntity.PersonalityComponent selectedFirstName;
    GreatManEntity.PersonalityComponent selectedLastName;
    GreatManEntity.PersonalityComponent selectedAvatar;
    /**
     * Four fixed slots indexed 0 to 3, matching the four talent views; a null entry means an empty
     * slot.
     */
    private ArrayList<GreatManEntity.Skill> selectedSkills;
    AnimationLayerFrameLayout animationLayer;
    private LinearLayout thirdGroup;

    @Override
    public final int getLayoutId() {
        return R.layout.create_great_man_layout;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Assigned before super.onCreateView, which returns the built view, so the footer choice
        // is already in place when that call runs.
        baseFooterLayout = R.layout.create_great_man_layout_footer;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final boolean getIsFullScreenLayout() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.create_great_man_title);
    }

    @Override
    public final void onViewReady(View rootView) {
        // Registers this view as the controller's update callback; onResult below handles the
        // result of creating a person.
        controller.updateCallback = this;

        firstNameView = (EditText) rootView.findViewById(R.id.first_name);
        // Names are picked from lists rather than typed; a click on either field opens the name
        // dialog.
        firstNameView.setOnClickListener(this);
        lastNameView = (EditText) rootView.findViewById(R.id.last_name);
        lastNameView.setOnClickListener(this);

        portraitView = (ImageView) rootView.findViewById(R.id.great_man);
        portraitView.setOnClickListener(this);
        changeButton = (ImageButton) rootView.findViewById(R.id.change);
        changeButton.setOnClickListener(this);

        ageView = (TextView) rootView.findViewById(R.id.age);

        governorRadio = (RadioButton) rootView.findViewById(R.id.governor_radio_btn);
        // Governor is the default role, which matches the initial value of position.
        governorRadio.setChecked(true);
        governorView = rootView.findViewById(R.id.governor);
        governorView.setOnClickListener(this);
        governorLevelView = (TextView) rootView.findViewById(R.id.governor_level);

        generalRadio = (RadioButton) rootView.findViewById(R.id.general_radio_btn);
        generalView = rootView.findViewById(R.id.general);
        generalView.setOnClickListener(this);
        generalLevelView = (TextView) rootView.findViewById(R.id.general_level);
        talentFirstView = (ImageView) rootView.findViewById(R.id.talent_first);
        talentFirstView.setOnClickListener(this);
        talentSecondView = (ImageView) rootView.findViewById(R.id.talent_second);
        talentSecondView.setOnClickListener(this);
        talentThirdView = (ImageView) rootView.findViewById(R.id.talent_third);
        talentThirdView.setOnClickListener(this);
        talentFourthView = (ImageView) rootView.findViewById(R.id.talent_fourth);
        talentFourthView.setOnClickListener(this);
        // Filling the list with four nulls gives it size 4. Capacity alone leaves the size at 0,
        // and the later get(0..3) and set(index) calls would throw IndexOutOfBoundsException.
        selectedSkills = new ArrayList<>(4);
        for(int i=0; i<4; i++){
            selectedSkills.add(null);
        }

        IOButton button = (IOButton) rootView.findViewById(R.id.use_button);
        button.setOnClickListener(this);

        animationLayer = (AnimationLayerFrameLayout) rootView.findViewById(R.id.animation_layer);

        thirdGroup = (LinearLayout) rootView.findViewById(R.id.third_group);
    }

    @Override
    public final void refreshContent() {
        // Both role level labels show the same model.level.
        ageView.setText(String.valueOf(model.age));
        governorLevelView.setText(String.valueOf(model.level));
        generalLevelView.setText(String.valueOf(model.level));
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The portrait skips every branch and goes straight to the avatar dialog code below. The
        // change button also ends up there, because its case only breaks out of the switch.
        if (i != R.id.great_man) {
            //when governor layout is clicked - select governor radio button
            if (i == R.id.governor) {
                generalRadio.setChecked(false);
                governorRadio.setChecked(true);
                position = positionGovernor;
                return;
            } else if (i == R.id.general) {
                //when general layout is clicked - select general radio button
                generalRadio.setChecked(true);
                governorRadio.setChecked(false);
                position = positionGeneral;
                return;
            }
            switch (i) {
                // Breaking here instead of returning lets control leave the switch and reach the
                // avatar dialog code that follows it.
                case R.id.change :
                    break;
                case R.id.first_name :
                    chooseName(true);
                    return;
                case R.id.last_name :
                    chooseName(false);
                    return;
                default: switch (i) {
                    case R.id.talent_first :
                        chooseTalent(talentFirstView, 0);
                        return;
                    case R.id.talent_second :
                        chooseTalent(talentSecondView, 1);
                        return;
                    case R.id.talent_third :
                        chooseTalent(talentThirdView, 2);
                        return;
                    case R.id.talent_fourth :
                        chooseTalent(talentFourthView, 3);
                        return;
                    case R.id.use_button :
                        // On success the loading indicator stays visible until onResult hides it;
                        // the error path hides it again below.
                        setLoadingVisible(true);

                        final Rect animLayerAreaRect = new Rect();
                        // Highlight positions are converted from screen coordinates into the
                        // animation layer's own coordinates. For example, a view at global left
                        // 300 over a layer at global left 40 gets x 260.
                        animationLayer.getGlobalVisibleRect(animLayerAreaRect);

                        boolean hasError = false;

                        // Highlight every field that is still missing
                        if (selectedAvatar == null) {
                            Rect bounds = new Rect();
                            portraitView.getGlobalVisibleRect(bounds);

                            // Each glow takes the view's width and height as its pivot and is only
                            // enqueued here; nothing plays until the queue is started further
                            // down.
                            AnimationFactory.AnimationOptions options = new AnimationFactory.AnimationOptions(R.raw.build_glow_row);
                            options.setPivot(portraitView.getWidth(), portraitView.getHeight());
                            options.setPosition(bounds.left - animLayerAreaRect.left, bounds.top - animLayerAreaRect.top);
                            animationLayer.enqueue(options);
                            hasError = true;
                        }

                        if (selectedFirstName == null) {
                            Rect bounds = new Rect();
                            firstNameView.getGlobalVisibleRect(bounds);

                            AnimationFactory.AnimationOptions options = new AnimationFactory.AnimationOptions(R.raw.build_glow_row);
                            options.setPivot(firstNameView.getWidth(), firstNameView.getHeight());
                            options.setPosition(bounds.left - animLayerAreaRect.left, bounds.top - animLayerAreaRect.top);
                            animationLayer.enqueue(options);
                            hasError = true;
                        }

                        if (selectedLastName == null) {
                            Rect bounds = new Rect();
                            lastNameView.getGlobalVisibleRect(bounds);

                            AnimationFactory.AnimationOptions options = new AnimationFactory.AnimationOptions(R.raw.build_glow_row);
                            options.setPivot(lastNameView.getWidth(), lastNameView.getHeight());
                            options.setPosition(bounds.left - animLayerAreaRect.left, bounds.top - animLayerAreaRect.top);
                            animationLayer.enqueue(options);
                            hasError = true;
                        }

                        // When no skill is chosen, the whole skills row glows once; otherwise only
                        // the empty slots glow, so a partly filled row shows each gap.
                        if (!hasAnySkill()) {
                            Rect bounds = new Rect();
                            thirdGroup.getGlobalVisibleRect(bounds);

                            AnimationFactory.AnimationOptions options = new AnimationFactory.AnimationOptions(R.raw.build_glow_row);
                            options.setPivot(thirdGroup.getWidth(), thirdGroup.getHeight());
                            options.setPosition(bounds.left - animLayerAreaRect.left, bounds.top - animLayerAreaRect.top);
                            animationLayer.enqueue(options);
                            hasError = true;
                        } else {
                            if (selectedSkills.get(0) == null) {
                                Rect bounds = new Rect();
                                talentFirstView.getGlobalVisibleRect(bounds);

                                AnimationFactory.AnimationOptions options = new AnimationFactory.AnimationOptions(R.raw.build_glow_row);
                                options.setPivot(talentFirstView.getWidth(), talentFirstView.getHeight());
                                options.setPosition(bounds.left - animLayerAreaRect.left, bounds.top - animLayerAreaRect.top);
                                animationLayer.enqueue(options);
                                hasError = true;
                            }

                            if (selectedSkills.get(1) == null) {
                                Rect bounds = new Rect();
                                talentSecondView.getGlobalVisibleRect(bounds);

                                AnimationFactory.AnimationOptions options = new AnimationFactory.AnimationOptions(R.raw.build_glow_row);
                                options.setPivot(talentSecondView.getWidth(), talentSecondView.getHeight());
                                options.setPosition(bounds.left - animLayerAreaRect.left, bounds.top - animLayerAreaRect.top);
                                animationLayer.enqueue(options);
                                hasError = true;
                            }

                            if (selectedSkills.get(2) == null) {
                                Rect bounds = new Rect();
                                talentThirdView.getGlobalVisibleRect(bounds);

                                AnimationFactory.AnimationOptions options = new AnimationFactory.AnimationOptions(R.raw.build_glow_row);
                                options.setPivot(talentThirdView.getWidth(), talentThirdView.getHeight());
                                options.setPosition(bounds.left - animLayerAreaRect.left, bounds.top - animLayerAreaRect.top);
                                animationLayer.enqueue(options);
                                hasError = true;
                            }

                            if (selectedSkills.get(3) == null) {
                                Rect bounds = new Rect();
                                talentFourthView.getGlobalVisibleRect(bounds);

                                AnimationFactory.AnimationOptions options = new AnimationFactory.AnimationOptions(R.raw.build_glow_row);
                                options.setPivot(talentFourthView.getWidth(), talentFourthView.getHeight());
                                options.setPosition(bounds.left - animLayerAreaRect.left, bounds.top - animLayerAreaRect.top);
                                animationLayer.enqueue(options);
                                hasError = true;
                            }
                        }

                        // Start playing the queued highlight animations
                        if (hasError) {
                            // The runnable passes itself back to playNext every time it runs, so
                            // one callback keeps working through the enqueued highlights.
                            Runnable mIntent = new Runnable() {
                                @Override
                                public final void run() {
                                    animationLayer.playNext(this, 0L);
                                }
                            };
                            animationLayer.playNext(mIntent, 0L);
                        }

                        // This is reached only when every field is set, so none of the ids read
                        // below comes from null; skills are sent in slot order 0 to 3.
                        if (!hasError) {
                            PersonProfile controller = this.controller;
                            AsyncServiceFactory.createAsyncService(CreateGreatManAsyncService.class,
                                    new CreateGreatManCallback(controller, controller.listener))
                                    .createGreatMan(selectedAvatar.id, gender, position, selectedSkills.get(0).id, selectedSkills.get(1).id, selectedSkills.get(2).id, selectedSkills.get(3).id, selectedFirstName.id, selectedLastName.id);
                            return;
                        }
                        // Hides the loading indicator set at the start because no request was
                        // sent; the break leaves the inner switch, and the return after it ends
                        // the click.
                        setLoadingVisible(false);
                        break;
                    default: break;
                }
                return;
            }
        }
        // Guards the avatar dialog, which needs the image lists of both genders.
        if (model == null || model.maleInfo == null || model.femaleInfo == null) {
            showErrorDialog(getStringSafely(R.string.ui_unexpected_error));
            setLoadingVisible(false);
            return;
        }
        // Passes the current avatar and gender, so the dialog opens on that tab with that cell
        // highlighted.
        AvatarSelectDialog dialog = AvatarSelectDialog.newInstance(model.maleInfo.images, model.femaleInfo.images, selectedAvatar, gender);
        dialog.listener = new ButtonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ButtonDialog dialog, Bundle extras, int buttonId) {
                // The listener does not check buttonId. An empty result, which comes from a
                // cleared pick, resets the portrait, the gender, the avatar and both names.
                if (extras.containsKey("result_avatar")) {
                    selectedAvatar = (GreatManEntity.PersonalityComponent) extras.getSerializable("result_avatar");
                    String shortcut = selectedAvatar.name;
                    String filePath = LocaleUtil.format("%s%s", ImageUtil.getGreatPeopleBasePath(), shortcut);
                    Drawable d = ImageUtil.getBitmapDrawable(getActivity(), filePath);
                    portraitView.setImageDrawable(d);

                    // Names belong to a gender's lists, so switching gender drops both names;
                    // picking another avatar of the same gender keeps them.
                    int gen = extras.getInt("result_gender");
                    if(gen != gender){
                        gender = gen;
                        selectedFirstName = null;
                        selectedLastName = null;
                        firstNameView.setText("");
                        lastNameView.setText("");
                    }
                } else {
                    portraitView.setImageResource(R.drawable.img_empty_portrait);
                    gender = genderMale;
                    selectedAvatar = null;
                    selectedFirstName = null;
                    selectedLastName = null;
                    firstNameView.setText("");
                    lastNameView.setText("");
                }
            }
        };
        dialog.show(getChildFragmentManager(), "SelectGreatPersonAvatar");

    }

    private boolean hasAnySkill() {
        // Returns true as soon as one slot holds a skill; four nulls give false.
        for (GreatManEntity.Skill skill: selectedSkills) {
            if (skill != null) {
                return true;
            }
        }

        return false;
    }

    private void chooseTalent(final ImageView talentView, final int index) {
        // The slot's current skill is passed to the dialog and kept available in both filtered
        // lists, governor and general, so it can be picked again.
        GreatManEntity.Skill selectedSkill = selectedSkills.get(index);
        GreatPeopleTalentDialog dialog = GreatPeopleTalentDialog.createDialog(filterSkills(model.governorSkills, selectedSkills,
                selectedSkill), filterSkills(model.generalSkills, selectedSkills, selectedSkill), selectedSkill);
        dialog.listener = new ButtonDialog.ButtonClickListener() {
            @Override
            public final void onButtonClick(ButtonDialog dialog,
                                            Bundle extras, int buttonId) {
                // Only button id 111 with a "result_avatar" entry changes the slot; the talent
                // dialog reuses that key for the chosen skill.
                if (buttonId == 111) {
                    if (extras.containsKey("result_avatar")) {
                        GreatManEntity.Skill talent = (GreatManEntity.Skill) extras.getSerializable("result_avatar");
                        selectedSkills.set(index, talent);
                        // The slot's image is looked up by the skill's id converted to a string.
                        Drawable d = ImageUtil.getSkillDrawable(String.valueOf(talent.id), true, getContext());
                        talentView.setImageDrawable(d);
                    }
                }

            }
        };
        dialog.show(getChildFragmentManager(), "ChooseGPTalent");

    }

    /**
     * Keeps the skills that no slot holds, compared with equals, plus the skill of the slot being
     * edited. For example, with slots [A, null, B, null] and list [A, B, C], editing the third
     * slot (B) gives [B, C], and editing the second slot (null) gives [C].
     */
    private static ArrayList<GreatManEntity.Skill> filterSkills(GreatManEntity.Skill[] skills, ArrayList<GreatManEntity.Skill> selectedSkills,
                                                                GreatManEntity.Skill selectedSkill){
        ArrayList<GreatManEntity.Skill> result = new ArrayList<>();
        for (GreatManEntity.Skill skill : skills) {
            if(!selectedSkills.contains(skill) || (selectedSkill != null && selectedSkill.equals(skill))) {
                result.add(skill);
            }
        }
        return result;
    }

    private void chooseName(final boolean isFirstName) {
        GreatManEntity.PersonalityComponent[] namesArray;
        if(isFirstName){
            // The list comes from the current gender, which is why a gender change in the avatar
            // callback clears the names.
            namesArray = getGenderInfo().firstName;
        } else {
            namesArray = getGenderInfo().lastName;
        }
        NameSelectDialog nameSelectDialog = NameSelectDialog.newInstance(namesArray, getString(isFirstName ? R.string.first_name : R.string.last_name));
        nameSelectDialog.listener = new ButtonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ButtonDialog dialog, Bundle extras, int buttonId) {
                if(buttonId == 111){
                    // The returned index points into this same namesArray, whose order
                    // NameSelectDialog keeps when it builds its labels; 0 is the fallback if the
                    // key is absent.
                    int selectedNameIndex = extras.getInt("selected_item", 0);
                    GreatManEntity.PersonalityComponent selected = namesArray[selectedNameIndex];
                    if(isFirstName){
                        selectedFirstName = selected;
                        firstNameView.setText(selected.name);
                    } else {
                        selectedLastName = selected;
                        lastNameView.setText(selected.name);
                    }
                }
            }
        };
        nameSelectDialog.show(getChildFragmentManager(), "NameSelectDialog");
    }

    private GreatManEntity.GenderInfo getGenderInfo() {
        // Any value other than genderMale reads the female info.
        if(gender == genderMale){
            return model.maleInfo;
        } else {
            return model.femaleInfo;
        }
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle extras) {
        // Loading is hidden for every result, including those that are not a CreatedManEntity.
        setLoadingVisible(false);
        if (result instanceof CreatedManEntity) {
            CreatedManEntity entity = (CreatedManEntity)result;
            showEntityMessages(entity);
            // The entity's messages are shown whether or not it succeeded; only success opens the
            // new person's profile.
            if (entity.success) {
                controller.openProfile(entity.personId, false, false, true);
            }
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
