/*
 * Fragment base class for one great person's general or governor tab. It shows a header with level
 * and experience, a list of skills, and, for the player's own living person, panels for level-up,
 * training and skill reset. onViewReady binds the views and tags each button with an action id,
 * which the shared clickListener dispatches on. refreshContent then rebuilds the screen from the
 * shared model in a fixed order: loadArguments and saveTabState sync personId and the ownership
 * and alive flags with tabState before any panel reads them. A main-looper ticker and a
 * CountdownManager timer animate the training in progress, and onResult, onCloseRequested and
 * onTimerFinished trigger reloads through the controller.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.profile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.glow.BuildGlowManager;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GeneralGovernorTabController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.SkillItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemType;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.build.EconomyConstructionsPage;
import org.pelrirel.android.v6.mvc.view.build.MissingRequirementsDialog;
import org.pelrirel.android.v6.mvc.view.inventory.UseItemsDialog;
import org.pelrirel.android.v6.mvc.view.layouts.SwipeViewLayout;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.ClassNames;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Subclasses choose the tab by returning _TAB_GENERAL or _TAB_GOVERNOR from getTabType. Every
 * branch that is not general takes the governor path (reset items, skills, labels, icons), except
 * a few controller calls that test for each value explicitly.
 */
public abstract class AbstractGeneralGovernorTabView extends TabFragment<GeneralGovernorTabEntity, GeneralGovernorTabController>
		implements CountdownManager.TickListener, HoldingController.Callback, UseItemsDialog.ItemActionListener {
    private IOButton resetItemButton;
    private TextView goldText;
    private TextView stoneText;
    private TextView ironText;
    private TextView woodText;
    /**
     * The default color lists of the four cost texts are captured once in onViewReady.
     * updateLevelUpView can then restore them after it has painted a cost red for a lacking
     * resource.
     */
    private ColorStateList goldTextColors;
    private ColorStateList stoneTextColors;
    private ColorStateList ironTextColors;
    private ColorStateList woodTextColors;
    private TextView trainTimeText;
    private TextView trainButton;
    private View resourcesView;
    /**
     * Set by loadArguments, either from model.currentPersonId or from the tab bundle. Every
     * controller call in this class that targets a person passes it.
     */
    protected int personId;
    /**
     * Read from the tab bundle in loadArguments and passed to controller.greatPersonLevelUp when
     * the level-up skill icon is tapped.
     */
    public boolean isEmperor;
    private LinearLayout resetSkillsLayout;
    private TextView resetSkillsCostText;
    private Button resetSkillsButton;

    private TextView noSkillsText;
    private Button boostButton;
    private URLImageView itemImage;
    private LinearLayout resetItemLayout;
    private URLImageView resetItemImage;

    /**
     * Set by onCloseRequested and consumed by updateTitle, which then reloads the tab.
     * refreshContent also clears it, so the reload happens only if updateTitle runs before the
     * next refreshContent.
     */
    private boolean pendingTrainRefresh;

    private CountdownManager countdownManager;

    //For Upper Part
    private TextView levelText;
    private Button generalsButton;
    private TextView experienceText;
    private TextView assignmentText;

    //For Skills Graph
    LinearLayout skillsGraph;
    ArrayAdapter<Serializable> skillsAdapter;
    private List<Serializable> skillItems;
    /**
     * Copied from model.pendingSkillCount in updateSkillsList, before addLevelUpSkill reads it to
     * decide whether to add the synthetic level-up row and which level to give it.
     */
    private int pendingSkillCount;

    //For Training Graph
    private RelativeLayout trainingGraph;
    private TextView trainingTimeText;
    private SeekBar trainingSeekBar;
    private TextView trainingPercentText;
    private TextView instantTrainCostText;
    private Button instantTrainButton;
    /**
     * Seconds left on the current training, taken from the model and decremented once per
     * trainTicker run.
     */
    private int trainTimeLeft;
    /**
     * Total training seconds. Used as the seek bar maximum and as the divisor of the percentage.
     */
    private int trainTotalTime;
    /**
     * Posts trainTicker on the main thread, so the ticker can update views directly. onDestroyView
     * removes the pending runnable.
     */
    private final Handler trainHandler = new Handler(Looper.getMainLooper());
    private Runnable trainTicker;

    //For Level Up Graph
    private RelativeLayout levelUpGraph;
    private TextView levelUpAtText;
    private TextView maxLevelText;

    /**
     * Disabled in onViewReady so it only displays experience progress and cannot be dragged.
     */
    private SeekBar levelSeekBar;

    /**
     * Both flags come from the tab bundle in loadArguments. Together they decide which panels
     * refreshContent shows and whether the level-up skill row is added.
     */
    private boolean isOwn;

    private boolean isAlive;

    /**
     * cancel2() returns the bundle that loadArguments and saveTabState read, and restoreState
     * receives the icons and person id that saveTabState computes.
     */
    GovernorTabState tabState;

    public HasContentView personView;

    public ProfileTabView.ProfileListener listener;

    @Override
    public void onViewReady(View view) {
		super.onViewReady(view);
        countdownManager = new CountdownManager(this);
        // Registers this fragment as the controller's update callback, so controller results can
        // come back to this view.
        controller.updateCallback = this;

        levelSeekBar = view.findViewById(R.id.general_governor_current_level_sb);
        levelSeekBar.setEnabled(false);
        levelText = view.findViewById(R.id.general_governor_current_level_tv);
        generalsButton = view.findViewById(R.id.generals_governors_button);
        generalsButton.setTag(_ACTION_VIEW_GENERALS_GOVERNORS_TAB);
        generalsButton.setOnClickListener(clickListener);
        experienceText = view.findViewById(R.id.general_governor_experience_points);
        assignmentText = view.findViewById(R.id.general_governor_assignment);

        skillsGraph = view.findViewById(R.id.general_governor_second_graph);
        skillItems = new ArrayList<>();
        skillsAdapter = new GeneralSkillsAdapter(skillItems);
        // skillsGraph is a plain LinearLayout rather than a list view. So every
        // notifyDataSetChanged makes this observer drop all children and inflate one row per skill
        // again, in list order.
        skillsAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                int size = skillsAdapter.getCount();
                skillsGraph.removeAllViews();
                for (int i = 0; i < size; i++) {
                    // A null convertView is passed on purpose, so each row is freshly built.
                    // getView inflates a new row regardless.
                    View v = skillsAdapter.getView(i, null, null);
                    skillsGraph.addView(v);
                }
            }
        });

        trainingGraph = view.findViewById(R.id.general_governor_third_graph_training);
        trainingTimeText = view.findViewById(R.id.general_governor_training_time);
        trainingSeekBar = view.findViewById(R.id.general_governor_training_seek_bar);
        trainingSeekBar.setEnabled(false);
        trainingPercentText = view.findViewById(R.id.general_governor_training_percent_text_view);
        instantTrainCostText = view.findViewById(R.id.general_governor_instant_trainging_cost);
        instantTrainButton = view.findViewById(R.id.general_governor_instant_training_button);
        instantTrainButton.setTag(_ACTION_INSTANT_TRAIN);
        instantTrainButton.setOnClickListener(clickListener);

        levelUpGraph = view.findViewById(R.id.general_governor_third_graph_level_up);
        maxLevelText = view.findViewById(R.id.max_level_description);
        levelUpAtText = view.findViewById(R.id.general_governor_level_up_at);
        goldText = view.findViewById(R.id.th_gold);
        stoneText = view.findViewById(R.id.th_stone);
        ironText = view.findViewById(R.id.th_iron);
        woodText = view.findViewById(R.id.th_wood);
        // Captured before any refresh changes the colors, so these are the layout's own defaults.
        goldTextColors = goldText.getTextColors();
        stoneTextColors = stoneText.getTextColors();
        ironTextColors = ironText.getTextColors();
        woodTextColors = woodText.getTextColors();
        trainTimeText = view.findViewById(R.id.general_governor_train_time);
        trainButton = view.findViewById(R.id.general_governor_train_button);
        trainButton.setOnClickListener(clickListener);
        resourcesView = view.findViewById(R.id.general_governor_resources);

        resetSkillsLayout = view.findViewById(R.id.general_governor_reset_skills_layout);
        resetSkillsCostText = view.findViewById(R.id.general_governor_reset_skills_cost);
        resetSkillsButton = view.findViewById(R.id.general_governor_reset_skills_button);
        resetSkillsButton.setTag(_ACTION_RESET_SKILLS);
        resetSkillsButton.setOnClickListener(clickListener);

        resetItemLayout = view.findViewById(R.id.reset_skills_item_layout);
        resetItemImage = view.findViewById(R.id.reset_skills_item_image);
        resetItemButton = view.findViewById(R.id.reset_skills_item_btn);
        resetItemButton.setTag(_ACTION_USE_RESET_ITEM);
        resetItemButton.setOnClickListener(clickListener);

        noSkillsText = view.findViewById(R.id.dead_general_governor_with_no_skills);
        boostButton = view.findViewById(R.id.general_governor_btn_boost);
        // Opens the item dialog with the current model.imperialItems under the tag
        // "UseImperialItemsDialog". onResult and onItemBuy look the dialog up by that tag to
        // update or dismiss it.
        boostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImperialItem[] imperialItems = model.imperialItems;
                UseItemsDialog dialog = UseItemsDialog.newInstance(imperialItems,
                        AbstractGeneralGovernorTabView.this, R.string.label_btn_use);
                dialog.canBuy = true;
                dialog.show(getFragmentManager(), "UseImperialItemsDialog");
            }
        });
        itemImage = view.findViewById(R.id.item_image);

        // Only when the container is a SwipeViewLayout: the left hints pair a "more" or "enough"
        // message with swipe-to-next, and the right hints pair them with swipe-to-previous.
        if (state instanceof SwipeViewLayout) {
            String swipeMoreLeft = String.format("%s %s", getStringSafely(R.string.swipe_more_great_people), getStringSafely(R.string.swipe_to_next));
            String swipeNathingLeft = String.format("%s %s", getStringSafely(R.string.swipe_enough_great_people), getStringSafely(R.string.swipe_to_next));
            String swipeMoreRight = String.format("%s %s", getStringSafely(R.string.swipe_more_great_people), getStringSafely(R.string.swipe_to_previous));
            String swipeNathingRight = String.format("%s %s", getStringSafely(R.string.swipe_enough_great_people), getStringSafely(R.string.swipe_to_previous));

            ((SwipeViewLayout)state).setSwipeTexts(swipeMoreLeft, swipeNathingLeft, swipeMoreRight, swipeNathingRight);
        }
    }

    @Override
    public void updateTitle() {
        super.updateTitle();
        if (pendingTrainRefresh) {
            pendingTrainRefresh = false;
            switch (getTabType()) {
                case _TAB_GENERAL:
                controller.showGeneralTab(personId);
                break;
                case _TAB_GOVERNOR:
                controller.showGovernorTab(personId);
                break;
            }
        }
    }

    @Override
    public <E extends Serializable, C extends Controller> void onResult(Object result, Bundle args) {
        if (result instanceof ImperialItemsBaseEntity) {
            ImperialItemsBaseEntity entity = (ImperialItemsBaseEntity) result;
            model.error = entity.error;
            model.messages = entity.messages;
            model.imperialItems = entity.imperialItems;
            model.availableDiamonds = entity.availableDiamonds;

            Fragment dialog = getFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            if (dialog != null) {
                UseItemsDialog itemsDialog = (UseItemsDialog) dialog;
                if (!model.hasError()) {
                    itemsDialog.setItems(entity.imperialItems);
                } else {
                    itemsDialog.dismiss();
                }
            }

            refreshHeader();
            refreshContent();
        }
    }

    @Override
    public void onCloseRequested() {
        pendingTrainRefresh = true;
        controller.refresh();
    }

    @Override
    public void onItemBuy(ImperialItem item) {
        if (model.availableDiamonds >= item.diamondsCost) {
            ArrayList<Integer> excludeTypes = new ArrayList<>();
            ImperialItem[] imperialItems;
            if (item.type == ImperialItemType.PALACE_PRESON_GENERAL_SKILL_RESET.id ||
                    item.type == ImperialItemType.PALACE_PRESON_GOVERNOR_SKILL_RESET.id) {
                if (isGeneralTab()) {
                    imperialItems = model.generalResetItems;
                } else {
                    imperialItems = model.governorResetItems;
                }
            } else {
                imperialItems = model.imperialItems;
            }
            for (ImperialItem i : imperialItems) {
                excludeTypes.add(i.type);
            }
            controller.instantBuy(item.type, 1, item.itemQuantity, excludeTypes);
        } else {
            Fragment dialog = getFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            if (dialog != null) {
                UseItemsDialog itemsDialog = (UseItemsDialog) dialog;
                itemsDialog.dismiss();
            }
            showNotEnoughDiamondsDialog(model.availableDiamonds, item.diamondsCost);
        }
    }

    @Override
    public void onItemBoost(ImperialItem item) {
        controller.useItem(item, new GeneralGovernorTabController.OldParams(personId));
    }

    protected abstract int getTabType();

	@Override
	public int getLayoutId() {
		return R.layout.view_general_governor;
	}

    @Override
    public boolean isRefreshing2() {
        return true;
    }

    public boolean isSwipeable() {
        return true;
    }

    @Override
    public void refreshContent() {
        pendingTrainRefresh = false;
        updateResetItems();
        enableRootView();
        loadArguments();
        saveTabState();
        updateHeader();
        updateSkillsList();
        hideTrainingViews();
        if (isOwn && isAlive) {
            updateLevelUpView();
            updateTrainingView();
            updateResetSkillsView();
        } else if (!isAlive && skillItems.isEmpty() && !isOwn) {
            noSkillsText.setVisibility(View.VISIBLE);
        } else if (isAlive && skillItems.isEmpty() && !isOwn) {
            noSkillsText.setVisibility(View.VISIBLE);
            noSkillsText.setText(getStringSafely(R.string.great_person_with_no_skills));
        }
        updateNavigationArrows();
    }

    /**
     * Paging is enabled only when both neighbour ids are positive. For example, next 7 with
     * previous 0 disables swiping, so the first and last persons are not swipeable.
     */
    private void updateNavigationArrows() {
        if (model.nextPersonId > 0 && model.prevPersonId > 0) {
            if (state instanceof SwipeViewLayout) {
                ((SwipeViewLayout)state).enablePaging();
            }
        } else {
            if (state instanceof SwipeViewLayout) {
                ((SwipeViewLayout)state).disablePaging();
                return;
            }
        }
    }

    /**
     * Both rows show the first item of their array at a 40dp square, converted to pixels. The
     * boost row uses model.imperialItems. The reset row uses the general or governor reset items,
     * chosen by tab. An empty or null array hides the row's controls.
     */
    private void updateResetItems() {
        int size = getResources().getDimensionPixelSize(R.dimen.dp40);
        boolean showItem = model.imperialItems != null && model.imperialItems.length > 0;
        if (showItem) {
            ImperialItem item = model.imperialItems[0];
            itemImage.loadImageResized(item.image, size, size, getContext());
            itemImage.setVisibility(View.VISIBLE);

            boostButton.setVisibility(View.VISIBLE);
        } else {
            boostButton.setVisibility(View.GONE);
            itemImage.setVisibility(View.GONE);
        }

        ImperialItem[] imperialItems;
        if (isGeneralTab()) {
            imperialItems = model.generalResetItems;
        } else {
            imperialItems = model.governorResetItems;
        }
        boolean drawItem = imperialItems != null && (imperialItems.length > 0);

        if (drawItem) {
            ImperialItem item = imperialItems[0];
            resetItemImage.loadImageResized(item.image, size, size, getContext());
            resetItemImage.setVisibility(View.VISIBLE);

            resetItemButton.setVisibility(View.VISIBLE);
        } else {
            // updateResetSkillsView runs later in refreshContent for own, living persons and may make
            // this row visible again.
            resetItemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Any tab type other than _TAB_GENERAL is treated as the governor tab by callers that use this
     * in an if/else.
     */
    final boolean isGeneralTab() {
        return getTabType() == _TAB_GENERAL;
    }

    /**
     * A positive model.currentPersonId takes precedence and is written into the tab bundle.
     * Otherwise the id stored there earlier is used: for example, 42 set once is read back from
     * the bundle on later refreshes after saveTabState has reset the model value to 0. Keys that
     * are missing read as 0 or false, per Bundle defaults.
     */
    private void loadArguments() {
        Bundle bundle = tabState.cancel2();
        if(model.currentPersonId > 0) {
            personId = model.currentPersonId;
            bundle.putInt("personId", personId);
        } else {
            personId = bundle.getInt("personId");
        }
        isOwn = bundle.getBoolean("isOwn");
        isAlive = bundle.getBoolean("isAlive");
        isEmperor = bundle.getBoolean("isEmperor");
    }

    /**
     * Builds the flag icons for both tabs. The current tab's icon uses this model's pending skill
     * count, while the other tab's icon uses model.levelUpGovernor or model.levelUpGeneral. The
     * training flag is shared, and the last argument is false for the general icon and true for
     * the governor icon. isOwn is re-read from the bundle here, not taken from the field.
     */
    private void saveTabState() {
        Bundle args = new Bundle();
        boolean isGeneralsLevelUp = model.pendingSkillCount > 0;
        boolean isTraining = model.currentTrainingData != null;
        Bundle bundle = tabState.cancel2();
        boolean isOwn = bundle.getBoolean("isOwn");
        if (isGeneralTab()) {
            args.putInt("generalTabImg", IconResolver.getFlagIcon(isOwn, false, isAlive, isGeneralsLevelUp, isTraining, false));
            args.putInt("governorTabImg", IconResolver.getFlagIcon(isOwn, false, isAlive, model.levelUpGovernor, isTraining, true));
        } else {
            args.putInt("generalTabImg", IconResolver.getFlagIcon(isOwn, false, isAlive, model.levelUpGeneral, isTraining, false));
            args.putInt("governorTabImg", IconResolver.getFlagIcon(isOwn, false, isAlive, isGeneralsLevelUp, isTraining, true));
        }

        if(model.currentPersonId > 0) {
            args.putInt("personId", model.currentPersonId);
            // Cleared after loadArguments has consumed it, so later refreshes fall back to the
            // stored bundle id.
            model.currentPersonId = 0;
        }

        tabState.restoreState(args);
    }

    /**
     * Only hides panels, for persons that are not own or not alive. Showing them again is left to
     * the update methods called for own living persons.
     */
    final void hideTrainingViews() {
        if (!isOwn || !isAlive) {
            trainingGraph.setVisibility(View.GONE);
            levelUpGraph.setVisibility(View.GONE);
            generalsButton.setVisibility(View.GONE);
            resetSkillsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A reset is offered whenever this tab's skills array is non-null, even if it is empty. The
     * cost goes through %d formatting and then NumberFormatter. The reset item row is shown or
     * hidden together with the reset panel.
     */
    private void updateResetSkillsView() {
        boolean resetAvailable = (isGeneralTab() && model.generalSkills != null) ||
                (!isGeneralTab() && model.governorSkills != null);
        if (resetAvailable) {
            String s = LocaleUtil.format("%d", model.resetDiamondCost);
            resetSkillsCostText.setText(NumberFormatter.formatNumericString(s));
            resetSkillsLayout.setVisibility(View.VISIBLE);
            resetItemLayout.setVisibility(View.VISIBLE);
        } else {
            resetSkillsLayout.setVisibility(View.GONE);
            resetItemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Has three states. With a free training slot, it shows the place, duration and four costs,
     * and tags trainButton as check resources. At max level, it hides everything but the max-level
     * text and returns early. Otherwise, it prompts to build the training place and tags
     * trainButton as build.
     */
    private void updateLevelUpView() {
        GeneralGovernorTabEntity.TrainingData td = model.trainingData;
        String trainPlace;
        if (isGeneralTab()) {
            trainPlace = getStringSafely(R.string.general_governor_general_hq);
        } else {
            trainPlace = getStringSafely(R.string.general_governor_govornor_office);
        }
        if (model.hasAvailableTrainingSlot) {
            String s = getStringSafely(R.string.general_governor_level_up_at);
            s = LocaleUtil.format(s, trainPlace);
            levelUpAtText.setText(s);

            // td.time is in seconds, so 3600 becomes 3,600,000 ms, shown with hours.
            String trainTimeLabel = TimeUtil.formatDurationWithHours(td.time * 1000L, true);
            trainTimeText.setText(trainTimeLabel);

            GeneralGovernorTabEntity.InsufficientResources insufficientResources = model.insufficientResources;
            String goldCost = LocaleUtil.format("%d", td.gold);

            goldCost = NumberFormatter.formatNumericString(goldCost);
            // Each cost is red only when insufficientResources exists and flags that resource;
            // otherwise the captured default colors are restored, which matters because views are
            // reused across refreshes.
            if (insufficientResources != null && insufficientResources.gold) {
                goldText.setTextColor(getResources().getColor(R.color.TextColorRed));
            } else {
                goldText.setTextColor(goldTextColors);
            }
            goldText.setText(goldCost);

            String woodCost = LocaleUtil.format("%d", td.wood);
            woodCost = NumberFormatter.formatNumericString(woodCost);
            if (insufficientResources != null && insufficientResources.wood) {
                woodText.setTextColor(getResources().getColor(R.color.TextColorRed));
            } else {
                woodText.setTextColor(woodTextColors);
            }
            woodText.setText(woodCost);

            String stoneCost = LocaleUtil.format("%d", td.stone);
            stoneCost = NumberFormatter.formatNumericString(stoneCost);
            if (insufficientResources != null && insufficientResources.stone) {
                stoneText.setTextColor(getResources().getColor(R.color.TextColorRed));
            } else {
                stoneText.setTextColor(stoneTextColors);
            }
            stoneText.setText(stoneCost);

            String ironCost = LocaleUtil.format("%d", td.iron);
            ironCost = NumberFormatter.formatNumericString(ironCost);
            if (insufficientResources != null && insufficientResources.iron) {
                ironText.setTextColor(getResources().getColor(R.color.TextColorRed));
            } else {
                ironText.setTextColor(ironTextColors);
            }
            ironText.setText(ironCost);

            trainTimeText.setVisibility(View.VISIBLE);
            trainButton.setTag(_ACTION_CHECK_RESOURCES);
            trainButton.setText(R.string.general_governor_train);
            resourcesView.setVisibility(View.VISIBLE);
        } else {
            if (model.isMaxLevel) {
                resourcesView.setVisibility(View.GONE);
                trainTimeText.setVisibility(View.GONE);
                trainButton.setVisibility(View.GONE);
                levelUpAtText.setVisibility(View.GONE);
                maxLevelText.setVisibility(View.VISIBLE);
                return;
            }
            resourcesView.setVisibility(View.GONE);
            String s = getStringSafely(R.string.general_governor_build_to_level_up_faster);
            s = LocaleUtil.format(s, trainPlace);
            levelUpAtText.setText(s);
            trainTimeText.setVisibility(View.INVISIBLE);
            trainButton.setTag(_ACTION_BUILD);
            trainButton.setText(R.string.general_governor_build);
            trainButton.setVisibility(View.VISIBLE);
            levelUpAtText.setVisibility(View.VISIBLE);
            maxLevelText.setVisibility(View.GONE);
        }
    }

	/**
	 * When a countdown ends, the tab reloads so that finished training shows. The reload is
	 * skipped unless isAdded() and isVisible() both hold.
	 */
	@Override
	public void onTimerFinished(int id) {
        if (!isAdded() || !isVisible()) {
            return;
        }
        // Tab types other than general and governor do not reload.
        if (getTabType() == _TAB_GENERAL) {
            controller.showGeneralTab(personId);
        } else if (getTabType() == _TAB_GOVERNOR) {
            controller.showGovernorTab(personId);
        }
	}

    /**
     * When training is running, this shows the instant cost, restarts countdown 1 on
     * trainingTimeText and starts the percentage ticker, which replaces the level-up panel.
     * Otherwise the level-up panel shows.
     */
    private void updateTrainingView() {
        if (model.currentTrainingData != null) {
            GeneralGovernorTabEntity.CurrentTrainingData ctd = model.currentTrainingData;
            String instantTrainCost = LocaleUtil.format("%d", ctd.diamondCost);
            instantTrainCost = NumberFormatter.formatNumericString(instantTrainCost);
            instantTrainCostText.setText(instantTrainCost);

            trainTimeLeft = ctd.timeLeft;
            int id = 1;
            long timeLeft = trainTimeLeft * 1000;

            // Removing the old timer first keeps repeated refreshes from stacking several
            // countdowns on the same text view.
            countdownManager.removeTimer(id);
            CountdownManager.CountdownEntry countdownEntry = new CountdownManager.CountdownEntry(timeLeft, id, trainingTimeText);
            countdownManager.addTimer(countdownEntry);

            trainTotalTime = ctd.totalTime;
            trainingSeekBar.setMax(trainTotalTime);

            final Handler handler = trainHandler;
            // Stops the previous ticker chain before replacing it, so only one chain counts
            // trainTimeLeft down.
            handler.removeCallbacks(trainTicker);
            trainTicker = new Runnable() {
                @Override
                public void run() {
                    // Example: a total of 600 with 150 left gives 450 passed, which is 75%. The
                    // value is clamped to 0..100 before display. The ticker runs once more after
                    // trainTimeLeft reaches 0: with 2 left, it runs three times, at 2, 1 and 0,
                    // then stops.
                    int passedTime = trainTotalTime - trainTimeLeft;
                    double percent = (double) passedTime / trainTotalTime * 100;
                    int p = (int) percent;
                    p = p < 0 ? 0 : p;
                    String s = LocaleUtil.format("%d", p > 100 ? 100 : p);
                    s += "%";
                    trainingPercentText.setText(s);
                    trainingSeekBar.setProgress(passedTime);
                    trainTimeLeft--;
                    if (trainTimeLeft >= 0) {
                        handler.postDelayed(this, 1000);
                    }
                }
            };
            handler.post(trainTicker);
            levelUpGraph.setVisibility(View.GONE);
            trainingGraph.setVisibility(View.VISIBLE);
        } else {
            levelUpGraph.setVisibility(View.VISIBLE);
            trainingGraph.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the skills graph when this tab has a skills array or pending skill points; && binds
     * tighter than ||, so each side pairs a condition with the tab check. The level-up row goes
     * first, then the existing skills. The final notify triggers the observer that rebuilds the
     * rows.
     */
    private void updateSkillsList() {
        skillItems.clear();
        pendingSkillCount = model.pendingSkillCount;

        GeneralGovernorTabEntity.GovernorSkillsItem[] governorSkills = model.governorSkills;
        GeneralGovernorTabEntity.GeneralSkillsItem[] generalSkills = model.generalSkills;
        if (isGeneralTab() && generalSkills != null || pendingSkillCount > 0 && isGeneralTab()) {
            skillsGraph.setVisibility(View.VISIBLE);
            addLevelUpSkill();
            if (generalSkills != null) {
                Collections.addAll(skillItems, generalSkills);
            }
        } else if (!isGeneralTab() && governorSkills != null || pendingSkillCount > 0 && !isGeneralTab()) {
            skillsGraph.setVisibility(View.VISIBLE);
            addLevelUpSkill();
            if (governorSkills != null) {
                Collections.addAll(skillItems, governorSkills);
            }
        } else {
            skillsGraph.setVisibility(View.GONE);
        }

        skillsAdapter.notifyDataSetChanged();
    }

    /**
     * Only own living persons get the synthetic row. It is a skill item of the tab's kind, marked
     * as level up, with the pending skill count as its level, for example 2 for two unspent
     * points.
     */
    private void addLevelUpSkill() {
        if (pendingSkillCount > 0  && isOwn && isAlive ) {
            SkillItem levelUpItem;
            if (isGeneralTab()) {
                levelUpItem = new GeneralGovernorTabEntity.GeneralSkillsItem();
            } else {
                levelUpItem = new GeneralGovernorTabEntity.GovernorSkillsItem();
            }
            levelUpItem.setName(getStringSafely(R.string.level_up));
            levelUpItem.setLevelUp();
            levelUpItem.setLevel(pendingSkillCount);

            skillItems.add((Serializable) levelUpItem);
        }
    }

    /**
     * The button label and level follow the tab. Experience shows as "current / next", for example
     * "350 / 1000", and the disabled seek bar is scaled with next as max and current as progress.
     * The assignment line is hidden when the model has none.
     */
    private void updateHeader() {
        String genGov;
        if (isGeneralTab()) {
            genGov = getStringSafely(R.string.generals);
        } else {
            genGov = getStringSafely(R.string.governors);
        }
        generalsButton.setText(genGov);

        int level = isGeneralTab() ? model.generalLevel : model.governorLevel;
        String s = LocaleUtil.format("%d", level);
        levelText.setText(s);

        levelText.setTextColor(getResources().getColor(R.color.TextColorWhite));

        //Update Experience Points
        GeneralGovernorTabEntity.ExperiencePoints ep = model.experiencePoints;
        int currentLevel = ep.currentLevel;
        int nextLevel = ep.nextLevel;
        String expLabel = LocaleUtil.format("%d / %d", currentLevel, nextLevel);
        experienceText.setText(expLabel);
        levelSeekBar.setMax(nextLevel);
        levelSeekBar.setProgress(currentLevel);

        if (model.assignment != null) {
            String assignmentLabel = model.assignment;
            assignmentText.setText(assignmentLabel);
            assignmentText.setVisibility(View.VISIBLE);
        } else {
            assignmentText.setVisibility(View.GONE);
        }
    }

    /**
     * Backed by the same list object as skillItems, so clearing and refilling that list and then
     * notifying is all updateSkillsList needs. Rows are never enabled, so only the level-up icon's
     * own listener reacts to taps.
     */
    final class GeneralSkillsAdapter extends ArrayAdapter<Serializable> {
        /**
         * Shows the loading state and asks the controller to level up the current person for this
         * tab type.
         */
        private View.OnClickListener levelUpClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadingVisible(true);
                controller.greatPersonLevelUp(personId, getTabType(), isEmperor);
            }
        };

        private List<Serializable> items;
        private LayoutInflater inflater;

        public GeneralSkillsAdapter(List<Serializable> objects) {
            super(getActivity(), 0, objects);
            items = objects;
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, ignoring convertView. The observer passes
            // null anyway.
            View row = inflater.inflate(R.layout.list_item_general_governor_skills, null);
            Serializable item = items.get(position);
            if (item instanceof SkillItem) {
                SkillItem skillItem = (SkillItem) item;

                //Skill Level Text
                TextView skillLevelText = row.findViewById(R.id.talent_level_txt_v);
                boolean isLevelUp = skillItem.isLevelUp();
                int level = skillItem.getLevel();
                // The level badge appears whenever the level is above 0, so a level-up row shows
                // its pending count and a skill at level 0 shows no badge.
                boolean showLevel = level > 0 || (level > 1 && isLevelUp);
                if (showLevel) {
                    String skillLevelString = LocaleUtil.format("%d", level);
                    skillLevelText.setText(skillLevelString);
                    skillLevelText.setVisibility(View.VISIBLE);
                } else {
                    skillLevelText.setVisibility(View.GONE);
                }

                if (getTabType() == _TAB_GENERAL) {
                    skillLevelText.setBackgroundResource(R.drawable.img_level_great_people_red_flag);
                    skillLevelText.setTextColor(getResources().getColor(R.color.TextColorWhite));
                } else {
                    skillLevelText.setBackgroundResource(R.drawable.img_level_great_people);
                    skillLevelText.setTextColor(getResources().getColor(R.color.TextColorLightTheme));
                }

                TextView skillNameLevelUpText = row.findViewById(R.id.general_governor_skill_name_level_up);
                skillNameLevelUpText.setText(skillItem.getName());

                TextView skillDescriptionText = row.findViewById(R.id.general_governor_skill_description);
                // Level-up rows never show a description, even if one is set.
                if (skillItem.getDescription() != null && !isLevelUp) {
                    skillDescriptionText.setText(skillItem.getDescription());
                    skillDescriptionText.setVisibility(View.VISIBLE);
                } else {
                    skillDescriptionText.setVisibility(View.GONE);
                }

                //Talent Picture
                ImageView skillImage = row.findViewById(R.id.profile_talent_img_v);
                int skillId = skillItem.getId();
                String data = null;
                // Only the level-up row's icon is clickable. It is tagged "level_up", and the same
                // text is passed to setSkillIcon as its data, while regular skills pass null.
                if (isLevelUp) {
                    skillImage.setOnClickListener(levelUpClickListener);
                    data = "level_up";
                    skillImage.setTag("level_up");
                }
                ImageUtil.setSkillIcon(skillId, data, skillImage, getActivity());
            }
            return row;
        }
    }

    /**
     * Dispatches on the Integer tag that onViewReady or updateLevelUpView put on the tapped view.
     * Each case checks the tab type to pick the general or governor controller call.
     */
    private View.OnClickListener clickListener = new ViewClickListener() {

		@Override
		public void onViewClick(View v) {
			switch ((int) ((Integer) v.getTag())) {
			case _ACTION_BUILD:
                // The tab-specific layer numbers are handed to the glow manager as they stand,
                // with glowShown reset, before the build screen loads.
                int layerType = 0;
                if (getTabType() == _TAB_GENERAL) {
                    layerType = 13;
                } else if (getTabType() == _TAB_GOVERNOR) {
                    layerType = 14;
                }
                BuildGlowManager glowManager = BuildGlowManager.getInstance();
                glowManager.setSelectedLayer(layerType);
                glowManager.glowShown = false;
                controller.loadBuildScreen(3, EconomyConstructionsPage.class);
				break;
			case _ACTION_CHECK_RESOURCES:
                // The missing-requirements dialog opens if any of the four resources is flagged;
                // training is requested only when none are flagged or no flags exist at all.
                GeneralGovernorTabEntity.InsufficientResources insufficientResources = model.insufficientResources;
                boolean isLackingResources = insufficientResources != null &&
                        (insufficientResources.gold || insufficientResources.iron ||
                                insufficientResources.stone || insufficientResources.wood);
                if (isLackingResources) {
					Bundle bundle = new Bundle();
					bundle.putInt("layout_r_id",
							R.layout.dialog_build_screen_missing_requirements);
					bundle.putBoolean("has_other_requirements", true);

					bundle.putString("other_requirements_description",
						getResources().getString(R.string.not_enough_resources_to_train_great_person));
					bundle.putBoolean("is_in_tutorial", isInTutorial);

					ButtonDialog dialog = DialogFactory.createDialogOfClass(MissingRequirementsDialog.class, bundle, null);
					dialog.show(getFragmentManager(), ClassNames.simpleNameOf(AbstractGeneralGovernorTabView.this.getClass()));
				} else {
                    if (getTabType() == _TAB_GENERAL) {
                        controller.trainGeneral(personId);
                    } else if (getTabType() == _TAB_GOVERNOR) {
                        controller.trainGovernor(personId);
                    }
				}
				break;
			case _ACTION_INSTANT_TRAIN:
				// This button lives in the training panel, which updateTrainingView shows only
				// when currentTrainingData is present. The balance must cover the instant cost;
				// for example, 30 diamonds against a cost of 45 shows the shortage dialog instead.
				int resources = model.availableDiamonds;
				int totalCost = model.currentTrainingData.diamondCost;
				if (resources < totalCost) {
					showNotEnoughDiamondsDialog(resources, totalCost);
				} else {
                    if (getTabType() == _TAB_GENERAL) {
                        controller.instantTrainGeneral(personId);
                    } else if (getTabType() == _TAB_GOVERNOR) {
                        controller.instantTrainGovernor(personId);
                    }
				}
				break;
			case _ACTION_RESET_SKILLS:
				ButtonDialog dialog = DialogFactory.createConfirmationDialog(R.string.general_governor_reset_skills_confirmation,
                        new ButtonDialog.ButtonClickListener() {

					@Override
					public void onButtonClick(ButtonDialog dialog, Bundle extraData, int buttonId) {
						switch (buttonId) {
						case _BUTTON_YES:
							// The balance and cost are read when Yes is pressed, not when the
							// dialog opened, so a model refresh in between is taken into account.
							int resources = model.availableDiamonds;
							int totalCost = model.resetDiamondCost;
							if (resources < totalCost) {
								showNotEnoughDiamondsDialog(resources, totalCost);
							} else {
                                if (getTabType() == _TAB_GENERAL) {
                                    controller.resetSkillsGeneral(personId);
                                } else if (getTabType() == _TAB_GOVERNOR) {
                                    controller.resetSkillsGovernor(personId);
                                }
							}
							break;
						case _BUTTON_NO:
							dialog.dismiss();
							break;
						default:
							break;
						}
					}
				});
				// Closing the confirmation dialog, for any reason, calls enableRootView.
				dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
					
					@Override
					public void onClosed() {
						enableRootView();
					}
				});

				dialog.show(getFragmentManager(), "AbstractGovernorGeneralTabView");
				break;
                case _ACTION_VIEW_GENERALS_GOVERNORS_TAB:
                if (AbstractGeneralGovernorTabView.this.getTabType() == _TAB_GENERAL) {
                    controller.showGenerals();
                } else if (AbstractGeneralGovernorTabView.this.getTabType() == _TAB_GOVERNOR) {
                    controller.showGovernors();
                }
                break;
                case _ACTION_USE_RESET_ITEM:
                // Opens the same item dialog as boost, with this tab's reset items and the same
                // tag, so onResult updates it after a purchase.
                ImperialItem[] imperialItems;
                if (getTabType() == _TAB_GENERAL) {
                    imperialItems = model.generalResetItems;
                } else {
                    imperialItems = model.governorResetItems;
                }
                UseItemsDialog dialog3 = UseItemsDialog.newInstance(imperialItems, AbstractGeneralGovernorTabView.this, R.string.label_btn_use);
                dialog3.canBuy = true;
                dialog3.show(getFragmentManager(), "UseImperialItemsDialog");
                // The reset-item case falls through to here, which only breaks.
                default:
                    break;
			}
		}
	};

    /**
     * Button ids that the reset confirmation listener compares with buttonId.
     */
    static final int _BUTTON_YES = 111;
    static final int _BUTTON_NO = 112;

	/**
	 * Values that getTabType is compared against throughout this class.
	 */
	private static final int _TAB_GENERAL = 2;
    private static final int _TAB_GOVERNOR = 1;

    /**
     * Tags set on the buttons and read back by clickListener's switch; each must stay distinct.
     */
    private static final int _ACTION_VIEW_GENERALS_GOVERNORS_TAB = 0x01;
    private static final int _ACTION_INSTANT_TRAIN = 0x02;
    private static final int _ACTION_RESET_SKILLS = 0x03;
    private static final int _ACTION_CHECK_RESOURCES = 0x04;
    private static final int _ACTION_BUILD = 0x05;
    private static final int _ACTION_USE_RESET_ITEM = 0x06;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Stops the training ticker before the views are torn down, so it does not keep reposting
        // itself and updating the percentage text and seek bar.
        trainHandler.removeCallbacks(trainTicker);
        super.onDestroyView();
    }

}
