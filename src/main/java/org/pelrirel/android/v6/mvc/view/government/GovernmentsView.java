/*
 * Shows the governments screen as tabs, one per government, under a header with a picture, an info
 * button and a progress bar toward the next bonus generation. doTutorialReward builds the tabs:
 * five governments, or during anarchy the previous government, anarchy and the next one.
 * refreshContent picks the tab to show and rebuilds the tabs when anarchy data appears. onResult
 * maps a tab position to a government id for the header picture and title, and onClick opens the
 * bonus effects screen with the bundle BonusEffectsFragment reads.
 */
package org.pelrirel.android.v6.mvc.view.government;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.custom.view.AutoResizeTextView;
import org.pelrirel.android.v6.custom.view.goverments.GovermentProgressBar;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.government.GovernmentsController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.governments.GovernmentsAsyncService;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.StoreUtils;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.kingdomsonline.android.cafebazaar.R;

public class GovernmentsView extends BaseTabFragment implements View.OnClickListener {
    /**
     * End of anarchy on the SystemClock.elapsedRealtime scale, set in bindTabClicks; that clock is
     * monotonic, so wall-clock changes don't move it.
     */
    long anarchyEndTime;
    private int currentGovernment;
    private ImageView headerImage;
    private View headerView;
    private GovermentProgressBar progressBar;
    private boolean initialized;

    @Override
    public void onInflateContent(LayoutInflater inflater, ViewGroup parentView) {
        super.onInflateContent(inflater, parentView);

        // Inflated without a parent attached; onViewReady inserts it as the first child of
        // tabBarHeader.
        headerView = inflater.inflate(R.layout.governments_header, parentView, false);
    }

    @Override
    public void onViewReady(View contentView) {
        super.onViewReady(contentView);

        tabBarHeader.addView(headerView, 0);

        progressBar = (GovermentProgressBar) headerView.findViewById(R.id.progress_holder);
        progressBar.setOnImageClickListener(this);

        headerImage = (ImageView) headerView.findViewById(R.id.governments_header_image);
        // Uses the id from params at first; showTab later swaps the picture for each tab shown.
        headerImage.setImageResource(IconResolver.getGovernmentHeader(currentGovernment));
        ImageView headerInfoView = (ImageView) headerView.findViewById(R.id.governments_header_info);
        // Shows changeGovernmentInfo in a dialog; before a model has loaded a tap does nothing.
        headerInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    String title = getStringSafely(R.string.dialog_title_default);
                    String text = ((GovernmentsEntity) model).changeGovernmentInfo;
                    DialogFactory.createSettingsDialog(title, text, null).show(getFragmentManager(), "Info");
                    enableRootView();
                    hideLoadingIndicator();
                }
            }
        });
        // Tells refreshContent that the next model is the first one after the view was built.
        initialized = true;
        ((ViewGroup) contentView.findViewById(R.id.view_title_container)).getChildAt(0).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The title is stretched to full width, 28dp high and 23sp, and may shrink down to 10 for
        // long names.
        ViewGroup.LayoutParams titleParams = viewTitle.getLayoutParams();
        titleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        titleParams.height = getResources().getDimensionPixelSize(R.dimen.dp28);
        viewTitle.setLayoutParams(titleParams);
        viewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        ((AutoResizeTextView) viewTitle).setMinTextSize(10);
    }

    @Override
    public void onCreate(Bundle outState) {
        if (params != null) {
            // Read before super.onCreate, so the value is in place before the base's own setup
            // runs.
            currentGovernment = params.getInt("currentGovernment");
        }
        super.onCreate(outState);
    }

    @Override
    public TabAdapter doTutorialReward() {
        List<PageView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<>();
        // The loop bound is inclusive: 4 gives tabs 0 to 4, five governments, and 2 gives three
        // tabs when no model has loaded yet and the id from params is 10, the anarchy id.
        int numGov = 4;
        if (model == null && currentGovernment == 10) {
            numGov = 2;
        }
        for (int index = 0; index <= numGov; index++) {
            GovernmentFragment fragment = new GovernmentFragment();
            fragment.governmentId = index;
            tabs.add(fragment);
        }
        if (model instanceof GovernmentsEntity) {
            GovernmentsEntity entity = (GovernmentsEntity) model;
            // With anarchy data the list is replaced by exactly three tabs: previous government,
            // anarchy (10) and next government; showTab maps positions 0, 1 and 2 back the same
            // way.
            if (entity.anarchyData != null) {
                tabs = new ArrayList<>();
                GovernmentsEntity.AnarchyData data = entity.anarchyData;
                GovernmentFragment previousGov = new GovernmentFragment();
                previousGov.governmentId = data.previousGovernment;
                tabs.add(previousGov);
                previousGov = new GovernmentFragment();
                previousGov.governmentId = 10;
                tabs.add(previousGov);
                previousGov = new GovernmentFragment();
                previousGov.governmentId = data.nextGovernment;
                tabs.add(previousGov);
            }
        }
        return new TabAdapter(tabs) {
            @Override
            public View createTabView(PageView<? extends Serializable, ? extends Controller> tab) {
                // Each tab shows only an icon chosen by its government id; the title comes from
                // showTab.
                int governmentId = ((GovernmentFragment) tab).governmentId;
                int icon = IconResolver.getGovernmentSelector(governmentId);
                return createTextTabWithIcon(null, icon);
            }
        };
    }

    @Override
    public void refreshContent() {
        super.refreshContent();

        // On the first model after onViewReady, anarchy (10) goes through bindTabClicks, which
        // shows the middle tab; any other government shows the tab at the position equal to its
        // id. Later models rebuild the tabs only when anarchy data exists and the tab count is not
        // yet three.
        if (initialized && model != null) {
            initialized = false;
            int currentGovernment = ((GovernmentsEntity) model).currentGovernment;
            if (currentGovernment == 10) {
                bindTabClicks();
            } else {
                onResult(currentGovernment, model);
            }
        } else if (model != null && ((GovernmentsEntity) model).anarchyData != null && tabAdapter.getTabCount() != 3) {
            bindTabClicks();
        }
        if (model instanceof GovernmentsEntity) {
            GovernmentsEntity.AdditionalBonusses additionalBonusses = ((GovernmentsEntity) model).additionalBonusses;
            // The bar appears only with bonus data, outside the tutorial, when the store check is
            // false and a generation takes at least one day. Example: 7 days per generation with 3
            // passed sets max 7 and progress 3, and passes 7 to setDaysMarks.
            if (additionalBonusses != null && !isInTutorial && !StoreUtils.isBlueMonkeys()) {
                int daysPerGeneration = additionalBonusses.daysPerGeneration;
                int daysFromLastGeneration = additionalBonusses.daysFromLastGeneration;
                if (daysPerGeneration > 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.currentGovermentImage.setImageResource(IconResolver.getGovernmentIcon(((GovernmentsEntity) model).currentGovernment, true));
                    progressBar.daysProgress.setMax(daysPerGeneration);
                    progressBar.daysProgress.setProgress(daysFromLastGeneration);
                    progressBar.setDaysMarks(daysPerGeneration);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private void bindTabClicks() {
        // timeLeft is in seconds: 120 gives an end 120000 ms after now. Once the tabs are rebuilt,
        // position 1, the anarchy tab, is shown.
        long anarchyTime = ((GovernmentsEntity) model).anarchyData.timeLeft;
        anarchyEndTime = SystemClock.elapsedRealtime() + anarchyTime * 1000;
        rebuildTabs();
        onResult(1, model);
    }

    @Override
    public void onResult(int data, Serializable serializable) {
        // A null result keeps the current model; during anarchy the int is a tab position, not a
        // government id.
        super.onResult(data, serializable == null ? model : serializable);
        showTab(data);
    }

    private void showTab(int index) {
        // Example during anarchy: position 2 becomes nextGovernment. Without anarchy data the
        // position is used as the id, since the tabs were built with governmentId equal to their
        // index.
        if (((GovernmentsEntity) model).anarchyData != null) {
            GovernmentsEntity.AnarchyData data = ((GovernmentsEntity) model).anarchyData;
            if (index == 0) {
                index = data.previousGovernment;
            } else if (index == 1) {
                index = 10;
            } else {
                index = data.nextGovernment;
            }
        }
        Map<String, GovernmentsEntity.Government> hashtable = ((GovernmentsEntity) model).governments;
        if (hashtable != null) {
            headerImage.setImageResource(IconResolver.getGovernmentHeader(index));
            // The map is keyed by the government id as text; the title is taken from that entry.
            GovernmentsEntity.Government government = hashtable.get(String.valueOf(index));
            setTitleText(government.title);
        }
    }

    @Override
    public void setTitleText(String title) {
        viewTitle.setText(title);
        ((AutoResizeTextView) viewTitle).setMinTextSize(10);
    }

    @Override
    public void showEntityMessages(BaseEntity entity) {
        // After the base call, messages and error are cleared on the entity, so a later call with
        // the same entity finds none.
        super.showEntityMessages(entity);

        if (entity != null) {
            entity.messages = null;
            entity.error = null;
        }
    }

    @Override
    public void onResult(Bundle params) {
        super.onResult(params);

        // Shows loading and requests the governments list again; GovernmentsCallback receives the
        // result.
        disableRootView();
        showLoadingIndicator();
        AsyncServiceFactory.createAsyncService(GovernmentsAsyncService.class, new GovernmentsController.GovernmentsCallback((GovernmentsController) controller, controller.listener)).loadGovernments();
    }

    @Override
    public String getTitle() {
        // Empty because the title is set for each tab through setTitleText.
        return "";
    }

    @Override
    public void onClick(View view) {
        if (model == null) {
            return;
        }
        disableRootView();
        showLoadingIndicator();
        switch (view.getId()) {
            case R.id.image_current_goverment: {
                if (!(model instanceof GovernmentsEntity)) {
                    return;
                }
                // Government 10 is anarchy; bonus effects open only when the model allows it and
                // the government is not anarchy.
                int id = ((GovernmentsEntity) model).currentGovernment;
                boolean anarchy = id == 10;
                GovernmentsEntity.AdditionalBonusses additionalBonusses = ((GovernmentsEntity) model).additionalBonusses;
                if (additionalBonusses != null && additionalBonusses.canOpenScreen && !anarchy) {
                    GovernmentsEntity.Government government = ((GovernmentsEntity) model).governments.get(String.valueOf(id));
                    GovernmentsController governmentsController = (GovernmentsController) controller;
                    String title = government.title;
                    String changeGovernmentInfo = ((GovernmentsEntity) model).changeGovernmentInfo;
                    // These keys match what BonusEffectsFragment reads in onViewReady;
                    // BonusEffectsCallback carries the bundle while openAdditinalBonusses runs.
                    Bundle bundle = new Bundle();
                    bundle.putInt("currentGovernment", id);
                    bundle.putString("currentGovermentName", title);
                    bundle.putString("government_info", changeGovernmentInfo);
                    AsyncServiceFactory.createAsyncService(GovernmentsAsyncService.class, new GovernmentsController.BonusEffectsCallback(governmentsController, governmentsController.listener, bundle)).openAdditinalBonusses();
                } else {
                    // Anarchy gets its own message; any other refusal gets the general one.
                    String message = getString(anarchy ? R.string.bonus_effects_anachy_message : R.string.bonus_effects_unavailable_message);
                    CustomToast.show(getActivity(), message, R.drawable.img_system_messages_negative);
                    // onClick already ran disableRootView, so the page is brought back here.
                    enableRootView();
                    hideLoadingIndicator();
                }
                break;
            }
            default: {
                enableRootView();
                hideLoadingIndicator();
                break;
            }
        }

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
