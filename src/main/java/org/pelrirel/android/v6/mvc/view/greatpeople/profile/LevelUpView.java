/*
 * Shows the skill choices offered when a person levels up, lets the user pick one, and sends that
 * choice, a request for a new offer, or the use or purchase of imperial items to async services.
 * Results come back through onResult. The model is a LevelUpEntity. refreshContent reads the
 * person id, tab and emperor flag from params and redraws the pending count, the diamond price
 * area and the item button. The three footer buttons share one click handler and are told apart by
 * the integer tags 1, 2 and 3 set in onViewReady, so onViewReady must run before any click. After
 * onResult replaces or patches the model, both header and content are redrawn.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.listeners.ClickListeners;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.LevelUpController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.LevelUpEntityCallback;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.LevelUpRefreshCallback;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.LevelUpRequestCallback;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.LevelUpUpdateCallback;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.LevelUpAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.inventory.UseItemsDialog;
import org.pelrirel.android.v6.mvc.view.premium.DiamondsDialog;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class LevelUpView extends BaseListFragment implements View.OnClickListener, HoldingController.Callback,
        UseItemsDialog.ItemActionListener {
    /**
     * The one checked radio across all list rows. Null means no skill is chosen, and the choose
     * button then sends nothing.
     */
    public RadioButton selectedRadioButton;
    /**
     * Tab number read from params. Values 1 and 2 pick the level badge style in bindItem, and the
     * value is passed along with every service request.
     */
    public int selectedTab;
    public boolean isEmperor;
    private TextView remainingLevelsText;
    private Button chooseButton;
    private TextView newPriceText;
    private Button offerNewButton;
    private LinearLayout footerLayout;
    /**
     * Holds the choose button's original layout params while refreshContent shrinks the button to
     * wrap_content, so they can be put back once the diamond offer shows again. It is null while
     * the original params are in place.
     */
    private LinearLayout.LayoutParams chooseButtonParams;
    private int personId;
    private IOButton generateSkillsButton;
    private URLImageView generateSkillsImage;
    private LinearLayout generateSkillsLayout;

    /**
     * The radio buttons sit in separate list rows rather than one RadioGroup, so this shared
     * listener unchecks the previous selection itself before recording the clicked one. Clicking
     * the current selection again changes nothing.
     */
    ClickListeners radioClickListener = new ClickListeners(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == selectedRadioButton) return;

            if(selectedRadioButton != null && selectedRadioButton.isChecked()) {
                selectedRadioButton.setChecked(false);
            }
            selectedRadioButton = (RadioButton) v;
        }
    });

    /**
     * The radio's tag holds the skill id, which case 1 of onClick reads back as the skill to
     * choose. The same listener is also stored under LISTENER_KEY.
     */
    @Override
    public final void bindItem(View view, int id, Object item) {
        LevelUpEntity.SkillsItem skillsItem = (LevelUpEntity.SkillsItem) item;
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.level_up_radio_button);
        radioButton.setTag(Integer.valueOf(skillsItem.id));
        radioButton.setOnClickListener(radioClickListener);
        radioButton.setTag(R.id.LISTENER_KEY, radioClickListener);

        ImageView skillImage = (ImageView) view.findViewById(R.id.profile_talent_img_v);
        ImageUtil.setSkillIcon(skillsItem.id, null, skillImage, getActivity());

        TextView levelText = (TextView) view.findViewById(R.id.talent_level_txt_v);
        levelText.setVisibility(View.VISIBLE);
        String levelTxet = LocaleUtil.format("%d", new Object[]{Integer.valueOf(skillsItem.level)});
        levelText.setText(levelTxet);

        // Tab 2 gets the red flag badge with white text and tab 1 the plain badge with light-theme
        // text. Any other tab value leaves the row's badge style untouched.
        if (selectedTab == 2) {
            levelText.setBackgroundResource(R.drawable.img_level_great_people_red_flag);
            levelText.setTextColor(getResources().getColor(R.color.TextColorWhite));
        } else if (selectedTab == 1) {
            levelText.setBackgroundResource(R.drawable.img_level_great_people);
            levelText.setTextColor(getResources().getColor(R.color.TextColorLightTheme));
        }

        TextView skillName = (TextView) view.findViewById(R.id.general_governor_skill_name_level_up);
        skillName.setText(skillsItem.name);

        TextView skillDesc = (TextView) view.findViewById(R.id.general_governor_skill_description);
        skillDesc.setText(skillsItem.description);
    }

    /**
     * A tap anywhere on the row becomes a click on its radio button, so row taps and radio taps go
     * through the same selection listener.
     */
    @Override
    public final void onItemClicked(View view, int position, Object item) {
        super.onItemClicked(view, position, (LevelUpEntity.SkillsItem)item);
        RadioButton radio = (RadioButton) view.findViewById(R.id.level_up_radio_button);
        radio.performClick();
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        // Dropping the old reference keeps a radio from an earlier view from being unchecked or
        // read later.
        selectedRadioButton = null;
        remainingLevelsText = (TextView) view.findViewById(R.id.level_up_remainging_levels_value);

        chooseButton = (Button) view.findViewById(R.id.level_up_choose_button);
        // Tags 1, 2 and 3 are the values onClick switches on. Changing one here requires changing
        // the matching case.
        chooseButton.setTag(Integer.valueOf(1));
        chooseButton.setOnClickListener(this);

        newPriceText = (TextView) view.findViewById(R.id.level_up_offer_new_price);
        offerNewButton = (Button) view.findViewById(R.id.level_up_offer_new_button);
        offerNewButton.setTag(Integer.valueOf(2));
        offerNewButton.setOnClickListener(this);

        footerLayout = (LinearLayout) view.findViewById(R.id.level_up_footer_linear_layout);

        generateSkillsLayout = (LinearLayout) view.findViewById(R.id.generate_new_skills_layout);
        generateSkillsImage = (URLImageView) view.findViewById(R.id.generate_new_skills_img);
        generateSkillsButton = (IOButton) view.findViewById(R.id.generate_new_skills_btn);
        generateSkillsButton.setTag(Integer.valueOf(3));
        generateSkillsButton.setOnClickListener(this);

        ((LevelUpController)controller).updateCallback = this;
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        // A refresh rebinds the rows, so the previous selection is unchecked and forgotten, and
        // the user must choose again.
        if (selectedRadioButton != null) {
            selectedRadioButton.setChecked(false);
            selectedRadioButton = null;
        }

        // Without params the person id, tab and emperor flag keep their earlier values.
        if (params != null) {
            personId = params.getInt("personId");
            selectedTab = params.getInt("arg_selected_tab");
            isEmperor = params.getBoolean("isEmperor");
        }
        int pendingSkillCount = ((LevelUpEntity) model).pendingSkillCount;
        // With no levels left to assign, reloadData is called. The rest of this redraw still runs
        // on the current model.
        if(pendingSkillCount == 0) {
            reloadData();
        }

        String txt = LocaleUtil.format("%d", new Object[]{Integer.valueOf(pendingSkillCount)});
        remainingLevelsText.setText(txt);

        int generateSkillsDiamondCost = ((LevelUpEntity) model).generateSkillsDiamondCost;
        // The price, the new-offer button and the generate layout appear only when the cost is
        // positive and no tutorial is running. For example, a cost of 50 shows the formatted "50",
        // while a cost of 0 hides all three and centres the footer.
        if(generateSkillsDiamondCost > 0 && !isInTutorial) {
            newPriceText.setVisibility(View.VISIBLE);
            offerNewButton.setVisibility(View.VISIBLE);
            generateSkillsLayout.setVisibility(View.VISIBLE);

            // Puts back the saved params once, then clears the saved copy so the next hide stores
            // fresh ones.
            if(chooseButtonParams != null) {
                chooseButton.setLayoutParams(chooseButtonParams);
                chooseButtonParams = null;
            }

            String diamondsCostTxt = LocaleUtil.format("%d", new Object[]{Integer.valueOf(generateSkillsDiamondCost)});
            newPriceText.setText(NumberFormatter.formatNumericString(diamondsCostTxt));
        }
        else {
            newPriceText.setVisibility(View.GONE);
            offerNewButton.setVisibility(View.GONE);
            generateSkillsLayout.setVisibility(View.GONE);
            footerLayout.setGravity(Gravity.CENTER);

            // Saves the original params only on the first hide, so repeated hides do not overwrite
            // them with the wrap_content replacement.
            if(chooseButtonParams == null) {
                chooseButtonParams = (LinearLayout.LayoutParams) chooseButton.getLayoutParams();
            }
            LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A weight of 0 with wrap_content keeps the choose button from stretching across the
            // centred footer.
            newParams.weight = 0;
            chooseButton.setLayoutParams(newParams);
        }

        // The item icon and button show only when the model has at least one imperial item. The
        // icon comes from the first item, sized to dp40, and is loaded only while the fragment is
        // added, because getResources and getContext need that.
        boolean hasItems = ((LevelUpEntity) model).imperialItems != null
                && ((LevelUpEntity) model).imperialItems.length > 0;
        int visibility = hasItems ? View.VISIBLE : View.GONE;
        generateSkillsImage.setVisibility(visibility);
        generateSkillsButton.setVisibility(visibility);
        if(isAdded() && hasItems) {
            ImperialItem item = ((LevelUpEntity) model).imperialItems[0];
            int imgSize = getResources().getDimensionPixelSize(R.dimen.dp40);
            generateSkillsImage.loadImageResized(item.image, imgSize, imgSize, getContext());
        }
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.general_governor_level_up);
    }

    @Override
    public void onClick(View view) {
        playSound();
        switch ((Integer) view.getTag()) {
            // Offer new skills. If the available diamonds are below the cost, for example 30
            // against 50, a diamonds dialog built from those two numbers is shown and no request
            // is sent. Button id 111 in that dialog opens the diamond shop through the controller.
            case 2: {
                int diamonds = ((LevelUpEntity) model).availableDiamonds;
                int cost = ((LevelUpEntity) model).generateSkillsDiamondCost;
                if(diamonds < cost) {
                    Bundle bundle = DiamondsDialog.createBuyArgs(diamonds, cost);
                    ButtonDialog dialog = DialogFactory.createDialogOfClass(
                            DiamondsDialog.class, bundle, new ButtonDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(ButtonDialog dialog, Bundle params, int id) {
                                    if (id == 111) {
                                        ((LevelUpController) controller).openBuyDiamonds();
                                    }
                                }

                            }
                    );
                    dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                        @Override
                        public void onClosed() {
                            // Closing the dialog by any path ends with enableRootView.
                            enableRootView();
                        }
                    });
                    dialog.show(getFragmentManager(), "not_enough_diamonds");
                    return;
                }

                LevelUpController controller1 = (LevelUpController) controller;
                int personId = this.personId;
                int selectedTab = this.selectedTab;
                boolean isEmperor = this.isEmperor;

                // The bundle given to LevelUpRequestCallback carries the person id, tab and
                // emperor flag. Only the person id and tab go to offerNew.
                Bundle params = new Bundle();
                params.putInt("personId", personId);
                params.putInt("arg_selected_tab", selectedTab);
                params.putBoolean("isEmperor", isEmperor);

                AsyncServiceFactory.createAsyncService(
                        LevelUpAsyncService.class,
                        new LevelUpRequestCallback(
                                controller1,
                                controller1.listener,
                                params
                        )
                ).offerNew(personId, selectedTab);
                break;
            }
            // With no selected radio nothing is sent. Otherwise the skill id that bindItem stored
            // in the radio's tag goes to chooseSkill with the person and tab. Unlike case 2, this
            // callback's bundle carries no emperor flag.
            case 1: {
                if (selectedRadioButton != null) {
                    int selectedRadioButtonId = (Integer) selectedRadioButton.getTag();
                    LevelUpController levelUpController =
                            (LevelUpController)controller;
                    int personId = this.personId;
                    int selectedTab = this.selectedTab;

                    Bundle params = new Bundle();
                    params.putInt("personId", personId);
                    params.putInt("arg_selected_tab", selectedTab);

                    AsyncServiceFactory.createAsyncService(
                            LevelUpAsyncService.class,
                            new LevelUpEntityCallback(
                                    levelUpController,
                                    levelUpController.listener,
                                    params
                            )
                    ).chooseSkill(personId, selectedRadioButtonId, selectedTab);
                }
                break;
            }
            case 3: {
                // Opens the items dialog with the model's imperial items and buying enabled. It
                // uses the child fragment manager tag that onItemBuy and onResult look up.
                UseItemsDialog dialog = UseItemsDialog.newInstance(((LevelUpEntity) model).imperialItems,
                        this, R.string.label_btn_use);
                dialog.canBuy = true;
                dialog.show(getChildFragmentManager(), "UseImperialItemsDialog");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sends the item, with an OldParams of the current person and tab, to useItem.
     * LevelUpUpdateCallback receives the answer.
     */
    @Override
    public final void onItemBoost(ImperialItem item) {
        LevelUpController controller = (LevelUpController) this.controller;
        LevelUpController.OldParams params = new LevelUpController.OldParams(personId, selectedTab);
        AsyncServiceFactory.createAsyncService(
                LevelUpAsyncService.class, new LevelUpUpdateCallback(controller, controller.listener))
                .useItem(item, params);
    }

    /**
     * Buys one unit only when the available diamonds cover the item's cost. For example, 100
     * diamonds against a cost of 100 buys it, while 99 shows the not-enough-diamonds dialog
     * instead.
     */
    @Override
    public final void onItemBuy(ImperialItem item) {
        int diamonds = ((LevelUpEntity) model).availableDiamonds;
        if(diamonds >= item.diamondsCost) {
            ArrayList<Integer> items = new ArrayList<>();
            // Collects the type of every item in the model, in array order, as the list passed to
            // fastBuy.
            for (ImperialItem imperialItem : ((LevelUpEntity) model).imperialItems) {
                items.add(imperialItem.type);
            }
            LevelUpController controller = (LevelUpController) this.controller;
            int type = item.type;
            int itemQuantity = item.itemQuantity;
            AsyncServiceFactory.createAsyncService(
                    ImperialItemsAsyncService.class, new LevelUpRefreshCallback(controller, controller.listener))
                    .fastBuy(type, 1, itemQuantity, items);
        }
        else {
            // When diamonds are short, the open items dialog, if found by its tag, gets dismissAllowingStateLoss() before
            // the message appears.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            if(fragment != null) {
                ((UseItemsDialog)fragment).dismissAllowingStateLoss();
            }
            showNotEnoughDiamondsDialog(diamonds, item.diamondsCost);
        }
    }

    /**
     * Closing the items dialog asks the controller to run loadHotOffers2.
     */
    @Override
    public final void onCloseRequested() {
        LevelUpController controller = (LevelUpController) this.controller;
        controller.loadHotOffers2();
    }

    /**
     * A full LevelUpEntity replaces the model. An ImperialItemsBaseEntity only patches error,
     * messages, items and diamonds into the existing model, so skills and costs stay. Any other
     * result leaves the model unchanged, and the header and content redraw in every case.
     */
    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle
            args) {
        if(result instanceof LevelUpEntity) {
            model = (LevelUpEntity) result;
        }
        else if (result instanceof ImperialItemsBaseEntity){
            ImperialItemsBaseEntity entity = (ImperialItemsBaseEntity) result;
            ((LevelUpEntity) model).error = entity.error;
            ((LevelUpEntity) model).messages = entity.messages;

            ((LevelUpEntity) model).imperialItems = entity.imperialItems;
            ((LevelUpEntity) model).availableDiamonds = entity.availableDiamonds;
            // An open items dialog receives the new item list on success and is dismissed on
            // error. dismissAllowingStateLoss lets the dismissal run even after the fragment's
            // state was saved.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            if (fragment != null) {
                UseItemsDialog dialog = (UseItemsDialog) fragment;
                if (!((LevelUpEntity) model).hasError()) {
                    dialog.setItems(((LevelUpEntity) model).imperialItems);
                } else {
                    dialog.dismissAllowingStateLoss();
                }
            }
        }

        refreshHeader();
        refreshContent();
    }

    /**
     * The model's skills array becomes the list rows, and bindItem casts each entry to SkillsItem.
     */
    @Override
    public final Object[] loadItems() {
        return ((LevelUpEntity) model).skills;
    }

    public final boolean isRetainedOnBack() {
        return false;
    }

    @Override
    public final int getHeaderLayoutId() {
        return R.layout.header_level_up;
    }

    @Override
    public final int getFooterLayoutId() {
        return R.layout.component_footer_level_up;
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.list_item_level_up;
    }
}
