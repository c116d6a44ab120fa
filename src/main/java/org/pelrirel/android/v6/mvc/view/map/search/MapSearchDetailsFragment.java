/*
 * Lets the player pick a map search from a details tab: five buttons open picker dialogs or start
 * a search, and two coordinate fields jump to a map location. onDataLoaded stores the server
 * filters, with filters[0] supplying the left picker options and filters[1] the right ones.
 * onViewReady binds the buttons and fields. Each picker button builds dialog arguments with
 * MapSearchPickerDialog.createArguments, and when the dialog reports id 111 it turns the two
 * picked positions into a pair of SearchParams for the matching controller search. Buttons and
 * option arrays are shared fields, so the view must be ready and the data loaded before a click or
 * a data callback reaches them.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.kingdomsonline.android.cafebazaar.R;

import android.os.Bundle;

public class MapSearchDetailsFragment extends TabFragment<MapSearchTabDetailsEntity, MapSearchController2> {
    /**
     * Filter groups from the last loaded entity. Index 0 is the left group and index 1 the right,
     * and every search sends their ids as the filter of its two SearchParams.
     */
    MapSearchTabDetailsEntity.FiltersItem[] filters;
    /**
     * Options of filters[0]. The first four are the plain range choices, and entries 4, 5 and 6
     * carry the sub-option lists for abandoned empires, independent cities and nomad camps. Those
     * three buttons therefore need at least seven entries here.
     */
    MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] leftOptions;
    /**
     * Options of filters[1], passed unchanged as the right picker list by every picker dialog.
     */
    MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] rightOptions;
    private Button searchPlayersButton;
    private Button searchRangeButton;
    private Button searchEmpiresButton;
    private Button independentCityButton;
    private Button nomadCampButton;
    private Button showOnMapButton;
    /**
     * Coordinate fields. Their watchers clamp x to 0..2000 and y to -1000..1000 as the user types.
     */
    EditText xEditText;
    EditText yEditText;
    @Override
    public final void onDataLoaded(MapSearchTabDetailsEntity entity) {
        MapSearchTabDetailsEntity tabDetailsEntity = entity;
        super.onDataLoaded(tabDetailsEntity);
        filters = tabDetailsEntity.filters;
        // With no filters, the option arrays keep whatever they held before, which is null on the
        // first load.
        if(filters != null) {
            // Assumes at least two filter groups whenever filters is present.
            leftOptions = filters[0].options;
            rightOptions = filters[1].options;
        }
        // nomadCampButton is bound in onViewReady, so this needs the view to exist first.
        // Visibility is set both ways so a later load can show the button again.
        if(model.hideBarbarianCamps) {
            nomadCampButton.setVisibility(View.GONE);
        } else {
            nomadCampButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_map_search_details;
    }
    @Override
    public final boolean isRefreshing2() {
        return false;
    }
    @Override
    public final void refreshContent() {
    }

    @Override
    public final void onViewReady(View view) {
        // ADJUST_PAN pans the window to keep the focused coordinate field above the keyboard, and
        // STATE_HIDDEN keeps the keyboard closed when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        searchPlayersButton = (Button)view.findViewById(R.id.search_players_and_alliances);
        searchRangeButton = (Button)view.findViewById(R.id.search_by_range_and_distance);
        searchEmpiresButton = (Button)view.findViewById(R.id.search_abandent_empires);
        independentCityButton = (Button)view.findViewById(R.id.independent_city);
        nomadCampButton = (Button)view.findViewById(R.id.search_nomad_camp);
        showOnMapButton = (Button)view.findViewById(R.id.show_on_map);

        // All six buttons share one listener that dispatches on view id.
        searchPlayersButton.setOnClickListener(clickListener);
        searchRangeButton.setOnClickListener(clickListener);
        searchEmpiresButton.setOnClickListener(clickListener);
        independentCityButton.setOnClickListener(clickListener);
        nomadCampButton.setOnClickListener(clickListener);
        showOnMapButton.setOnClickListener(clickListener);

        xEditText = (EditText)view.findViewById(R.id.etX);
        // Turning off long click removes the long-press route to the copy and paste menu, so text
        // arrives mainly by typing and passes through the watcher below.
        xEditText.setLongClickable(false);
        xEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text and a lone minus are skipped, so the user can clear the field or
                // start typing a number without a parse error.
                String x = s.toString();
                if(x != null && !x.equals("") && !x.equals("-")) {
                    int xValue = Integer.parseInt(x);
                    // Strips leading zeros: "007" parses to 7 and the field becomes "7". A single
                    // "0" is left as it is.
                    if(x.startsWith("0") && x.length() > 1){
                        xEditText.setText(String.valueOf(xValue));
                    }
                    // Clamps to 0..2000, e.g. "-5" becomes "0" and "2500" becomes "2000". Each
                    // setText re-enters this watcher with the new text, which is already in range
                    // and has no leading zero, so it passes through unchanged.
                    if(xValue < 0) {
                        xEditText.setText("0");
                    }
                    if(xValue > 2000) {
                        xEditText.setText("2000");
                    }
                    // setText can move the cursor, so it is put back at the end of the text. The
                    // field is read again rather than s because its text may have just been
                    // replaced.
                    int position = xEditText.getText().toString().length();
                    xEditText.setSelection(position, position);
                }
            }
        });
        yEditText = (EditText)view.findViewById(R.id.etY);
        yEditText.setLongClickable(false);
        yEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String y = s.toString();
                // Same guard as for x. Here a lone minus is the normal first step, since y may be
                // negative.
                if(y != null && !y.equals("") && !y.equals("-")) {
                    int yValue = Integer.parseInt(y);
                    // Also strips a zero after the minus: "-05" parses to -5 and the field becomes
                    // "-5", and "-0" becomes "0".
                    if((y.startsWith("0") || y.startsWith("-0")) && y.length() > 1){
                        yEditText.setText(String.valueOf(yValue));
                    }
                    // Clamps to -1000..1000, e.g. "-1500" becomes "-1000" and "1200" becomes
                    // "1000".
                    if(yValue < -1000) {
                        yEditText.setText("-1000");
                    }
                    if(yValue > 1000) {
                        yEditText.setText("1000");
                    }
                    int position = yEditText.getText().toString().length();
                    yEditText.setSelection(position, position);
                }
            }
        });
    }

    @Override
    public final void updateTitle() {
        enableRootView();
        super.updateTitle();
    }

    /**
     * Routes clicks from the six buttons by view id. Every picker case has the same shape: build
     * arguments from a title, a left list and rightOptions; create the dialog with a listener that
     * acts only when the reported id is 111; then show it under its own fragment tag.
     */
    BaseViewFragment<MapSearchTabDetailsEntity, MapSearchController2>.ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.search_players_and_alliances:
                    controller.searchPlayersAndAlliances();
                    break;
                case R.id.search_by_range_and_distance:
                    // Only the first four left options go to the range picker, because entries
                    // from index 4 on hold the sub-option lists used by the other buttons.
                    // arraycopy needs leftOptions to hold at least four entries.
                    MapSearchTabDetailsEntity.FiltersItem.OptionsItem left[] = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem[4];
                    System.arraycopy(leftOptions, 0, left, 0, 4);
                    ButtonDialog dialog = DialogFactory
                            .createDialogOfClass(
                                    RangeDistanceFilterDialog.class,
                                    MapSearchPickerDialog
                                            .createArguments(
                                                    getStringSafely(R.string.search_all_players),
                                                    left,
                                                    rightOptions),
                                    new ButtonDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(ButtonDialog dialog, Bundle arguments, int id) {
                                            if (id == 111) {
                                                // Here the left position becomes the option itself
                                                // with no sub-option, unlike the three cases below.
                                                int l = ((PickerDialogValue) arguments.get("resultleft")).position;
                                                int r = ((PickerDialogValue) arguments.get("resultright")).position;
                                                SearchParams[] params = new SearchParams[2];
                                                SearchParams param1 = new SearchParams();
                                                param1.filter = filters[0].id;
                                                param1.option = l;
                                                SearchParams param2 = new SearchParams();
                                                param2.filter = filters[1].id;
                                                param2.option = r;
                                                params[0] = param1;
                                                params[1] = param2;
                                                controller.searchByRangeAndDistance(1, params);
                                            }
                                        }
                                    });
                    // enableRootView runs when the dialog closes, however it was dismissed.
                    dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                        @Override
                        public void onClosed() {
                            enableRootView();
                        }
                    });
                    dialog.show(getFragmentManager(), "search_all_players");
                    break;
                case R.id.search_abandent_empires:
                    // The left list is the sub-option values of leftOptions[4], not the options
                    // themselves.
                    dialog = DialogFactory
                            .createDialogOfClass(
                                    PointsDistanceFilterDialog.class,
                                    MapSearchPickerDialog
                                            .createArguments(
                                                    getStringSafely(R.string.search_abondoned_empires),
                                                    leftOptions[4].subOption.values,
                                                    rightOptions),
                                    new ButtonDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(ButtonDialog dialog, Bundle arguments, int id) {
                                            if (id == 111) {
                                                int l = ((PickerDialogValue) arguments.get("resultleft")).position;
                                                int r = ((PickerDialogValue) arguments.get("resultright")).position;
                                                SearchParams[] params = new SearchParams[2];
                                                SearchParams param1 = new SearchParams();
                                                param1.filter = filters[0].id;
                                                // The option is fixed to entry 4's id, and the
                                                // picked left position goes into subOption instead.
                                                param1.option = leftOptions[4].id;
                                                param1.subOption = l;
                                                SearchParams param2 = new SearchParams();
                                                param2.filter = filters[1].id;
                                                param2.option = r;
                                                params[0] = param1;
                                                params[1] = param2;
                                                controller.searchAbandoned(1, params);
                                            }
                                        }
                                    });
                    dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                        @Override
                        public void onClosed() {
                            enableRootView();
                        }
                    });
                    dialog.show(getFragmentManager(), "search_abandoned");
                    break;
                case R.id.independent_city:
                    // Same pattern as abandoned empires, with entry 5's sub-option values as the
                    // level list.
                    dialog = DialogFactory
                            .createDialogOfClass(
                                    MapSearchLevelDistanceDialog.class,
                                    MapSearchPickerDialog
                                            .createArguments(
                                                    getStringSafely(R.string.search_indipendent_cities),
                                                    leftOptions[5].subOption.values,
                                                    rightOptions),
                                    new ButtonDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(ButtonDialog dialog, Bundle arguments, int id) {
                                            if (id == 111) {
                                                int l = ((PickerDialogValue) arguments.get("resultleft")).position;
                                                // The picked level's label goes along with the
                                                // params, so the controller gets the displayed text
                                                // as well as the position.
                                                String levelText = ((PickerDialogValue) arguments.get("resultleft")).label;
                                                int r = ((PickerDialogValue) arguments.get("resultright")).position;
                                                SearchParams[] params = new SearchParams[2];
                                                SearchParams param1 = new SearchParams();
                                                param1.filter = filters[0].id;
                                                param1.option = leftOptions[5].id;
                                                param1.subOption = l;
                                                SearchParams param2 = new SearchParams();
                                                param2.filter = filters[1].id;
                                                param2.option = r;
                                                params[0] = param1;
                                                params[1] = param2;
                                                controller.searchIndependentCity(1, params, levelText);
                                            }
                                        }
                                    });
                    dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                        @Override
                        public void onClosed() {
                            enableRootView();
                        }
                    });
                    dialog.show(getFragmentManager(), "search_indipendent");
                    break;
                case R.id.search_nomad_camp:
                    // Uses MapSearchFilterPickerView as the dialog class, with entry 6's
                    // sub-option values on the left.
                    dialog = DialogFactory
                            .createDialogOfClass(
                                    MapSearchFilterPickerView.class,
                                    MapSearchPickerDialog
                                            .createArguments(
                                                    getStringSafely(R.string.search_nomad_camps),
                                                    leftOptions[6].subOption.values,
                                                    rightOptions),
                                    new ButtonDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(ButtonDialog dialog, Bundle arguments, int id) {
                                            if (id == 111) {
                                                int l = ((PickerDialogValue) arguments.get("resultleft")).position;
                                                int r = ((PickerDialogValue) arguments.get("resultright")).position;
                                                SearchParams[] params = new SearchParams[2];
                                                SearchParams param1 = new SearchParams();
                                                param1.filter = filters[0].id;
                                                param1.option = leftOptions[6].id;
                                                param1.subOption = l;
                                                SearchParams param2 = new SearchParams();
                                                param2.filter = filters[1].id;
                                                param2.option = r;
                                                params[0] = param1;
                                                params[1] = param2;
                                                controller.searchNomadCamps(1, params);
                                            }
                                        }
                                    });
                    dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                        @Override
                        public void onClosed() {
                            enableRootView();
                        }
                    });
                    dialog.show(getFragmentManager(), "search_nomad_camps");
                    break;
                case R.id.show_on_map:
                    String x = xEditText.getText().toString();
                    String y = yEditText.getText().toString();
                    // a lone minus sign is still an incomplete number
                    if(x == null || x.equals("") || x.equals("-") || y == null || y.equals("") || y.equals("-")) {
                        // If either coordinate is missing or incomplete, an error prompt is shown
                        // and the map is not opened.
                        ButtonDialog dialogPrompt = DialogFactory.createErrorDialog(R.string.notification_for_x_y);
                        dialogPrompt.addCloseCallback(new ButtonDialog.DismissCallback() {
                            @Override
                            public void onClosed() {
                                enableRootView();
                            }
                        });
                        dialogPrompt.show(getFragmentManager(), "provide_x_y");
                    } else {
                        // The watchers have already clamped both fields, so these parse to x in
                        // 0..2000 and y in -1000..1000.
                        int x1 = Integer.parseInt(x);
                        int y1 = Integer.parseInt(y);
                        controller.openMap(x1, y1);
                    }
                    break;
            }
        }
    };
}
