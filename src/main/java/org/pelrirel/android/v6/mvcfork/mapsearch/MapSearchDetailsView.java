/*
 * Drives a map search form with three picker fields (type, options and distance) and binds each
 * result row according to the chosen type. The loaded entity's first filter supplies the options
 * list and its second filter the distance list. The picked type decides which slice of the first
 * filter's options the options picker offers. Once all three indexes are set, two SearchParams
 * (option, then distance) go to MapSearchController. The row binders read typeIndex: types 0 and 1
 * keep the base name, points and alliance binding, types 2 and 3 show a level instead, and type 3
 * also shows the barbarian camp type in its own colour.
 */
package org.pelrirel.android.v6.mvcfork.mapsearch;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;
import org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class MapSearchDetailsView extends GlobalMapSearchView {
    /**
     * Labels for the type picker, rebuilt on each tap; the picked position becomes typeIndex. It
     * has only three entries when barbarian camps are hidden, so type 3 cannot be picked then.
     */
    String[] typeNames;
    /**
     * Choices for the options picker: OptionsItem entries for type 0, ValuesItem sub-values for
     * types 1 to 3; getOptionId tells them apart by runtime array type.
     */
    Object[] currentValues;
    /**
     * Title for the options picker, set whenever a type is picked.
     */
    String hintText;

    private ColonTextView optionsText;
    private MapSearchTabDetailsEntity.FiltersItem[] filters;

    /**
     * Options of the first filter: entries 0 to 3 are the range choices, and entries 4, 5 and 6
     * hold the sub-option lists for types 1, 2 and 3.
     */
    private MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] filterOptions;
    MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] distanceOptions;
    /**
     * The three indexes below are -1 while unpicked, from onViewReady onward.
     */
    private int typeIndex;
    private int distanceIndex;
    private int optionIndex;

    EditText typeEdit;
    EditText optionsEdit;
    EditText distanceEdit;

    @Override
    public final void onDataLoaded(Serializable model) {
        MapSearchTabDetailsEntity entity = (MapSearchTabDetailsEntity) model;
        super.onDataLoaded(entity);
        filters = entity.filters;
        if (filters != null) {
            // The entity must hold at least two filters, and the first must have at least four
            // options, or the indexing and arraycopy below throw.
            filterOptions = filters[0].options;
            distanceOptions = filters[1].options;
            int size = 4;
            // The array's runtime type is OptionsItem[] even though it is held as Object[], so
            // getOptionId takes its first branch for it.
            Object[] choicePrefix = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem[size];
            System.arraycopy(filterOptions, 0, choicePrefix, 0, size);
            // The options picker starts with the range choices, as for type 0, before any type is
            // picked.
            currentValues = choicePrefix;
        }

    }

    @Override
    protected final void updateHoldingTypeImage() {
        // Only type 1 shows the gold mine image; other types keep its slot but hide it.
        if (typeIndex == 1) {
            holdingTypeImage.setVisibility(View.VISIBLE);
            holdingTypeImage.setImageBitmap(loadBitmap(ImageUtil.getBoxPath("img_map_goldmine_full")));
        } else {
            holdingTypeImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected final void bindAvatar(View rowLayout, MapSearchByFilterEntity.SearchResultsItem rowEntity) {
        // Rows without an avatar URL get a map image built from their data instead of the base
        // avatar binding.
        if (rowEntity.avatarUrl != null) {
            super.bindAvatar(rowLayout, rowEntity);
        } else {
            String avatarUrl;
            if (rowEntity.type != null) {
                // Rows with a type use the nomad camp image named by type and level.
                avatarUrl = ImageUtil.getGlobalMapPath(String.format("nomad_camp/nomad_camp_%1$s_%2$s.png",
                        rowEntity.type, rowEntity.level));
            } else {
                // Rows without a type use a city image numbered by level plus 2000; for example,
                // level "3" gives city_2003.png. A non-numeric level throws NumberFormatException.
                final int cityIdOffset = 2000;
                avatarUrl = ImageUtil.getGlobalMapPath(String.format("city/city_%1$d.png",
                        Integer.parseInt(rowEntity.level) + cityIdOffset));
            }
            mainImage.setImageBitmap(loadBitmap(avatarUrl));
            avatarImage.setVisibility(View.INVISIBLE);
            mainImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void bindName(View rowLayout, MapSearchByFilterEntity.SearchResultsItem rowEntity) {
        // The name label shows only for types 0 and 1; other types show just the value.
        if (typeIndex == 0 || typeIndex == 1) {
            nameLabel.setVisibility(View.VISIBLE);
            super.bindName(rowLayout, rowEntity);
        } else {
            nameLabel.setVisibility(View.GONE);
            nameValue.setText(rowEntity.name);
        }
    }

    @Override
    protected final void bindPoints(View rowLayout, MapSearchByFilterEntity.SearchResultsItem rowEntity) {
        // Types 2 and 3 reuse the level slot to show the row's level in place of points.
        if (typeIndex == 0 || typeIndex == 1) {
            super.bindPoints(rowLayout, rowEntity);
        } else {
            levelLabel.setText(R.string.level);
            levelValue.setText(rowEntity.level);
        }
    }

    @Override
    protected final void bindAlliance(View rowLayout, MapSearchByFilterEntity.SearchResultsItem rowEntity) {
        // The type row shows for types 0, 1 and 3, and is hidden for type 2.
        if (typeIndex == 0 || typeIndex == 1 || typeIndex == 3) {
            typeLabel.setVisibility(View.VISIBLE);
            typeValue.setVisibility(View.VISIBLE);
            if (typeIndex == 3) {
                typeLabel.setText(R.string.type);
                // The row's type must be a numeric string; it picks both the camp name and its
                // colour.
                int type = Integer.parseInt(rowEntity.type);
                String campName = ViewUtils.getNomadCampName(type, getActivity());
                int color = ViewUtils.getNomadCampColor(type, getActivity());
                typeValue.setTextColor(color);
                typeValue.setText(campName);
                typeValue.setTypeface(null, Typeface.BOLD);
            } else {
                super.bindAlliance(rowLayout, rowEntity);
            }
        } else {
            typeLabel.setVisibility(View.GONE);
            typeValue.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewReady(View mainView) {
        super.onViewReady(mainView);
        // -1 marks each field as unpicked, so no search runs until all three are chosen.
        typeIndex = -1;
        distanceIndex = -1;
        optionIndex = -1;
        optionsText = (ColonTextView) mainView.findViewById(R.id.options_text);
        typeEdit = (EditText) mainView.findViewById(R.id.type_edit);
        // Long press is disabled on all three fields; their values come from the picker dialogs
        // that editClickListener opens.
        typeEdit.setLongClickable(false);
        optionsEdit = (EditText) mainView.findViewById(R.id.options_edit);
        optionsEdit.setLongClickable(false);
        distanceEdit = (EditText) mainView.findViewById(R.id.distance_edit);
        distanceEdit.setLongClickable(false);
        typeEdit.setOnClickListener(editClickListener);
        optionsEdit.setOnClickListener(editClickListener);
        distanceEdit.setOnClickListener(editClickListener);
    }

    @Override
    protected final void onSelectionPicked(EditText editText, PickerDialogValue value) {
        editText.setText(value.label);
        final int typeEditID = R.id.type_edit;
        if (editText.getId() == typeEditID) {
            // The stored selection tags of the other two fields are reset to 0 only when a
            // different type is picked.
            if (typeIndex != value.position) {
                optionsEdit.setTag(R.id.SEARCH_SELECTED_TAG, 0);
                distanceEdit.setTag(R.id.SEARCH_SELECTED_TAG, 0);
            }
            // Any type pick, even the same one, clears the option, the distance and the results,
            // so both must be picked again before a new search.
            typeIndex = value.position;
            optionIndex = -1;
            optionsEdit.setText("");
            distanceIndex = -1;
            distanceEdit.setText("");
            searchResults = null;
            // Type 0 offers the first four options; types 1, 2 and 3 offer the sub-values of
            // options 4, 5 and 6. For example, typeIndex 2 gives
            // filterOptions[5].subOption.values.
            switch (typeIndex) {
                case 0:
                    hintText = getString(R.string.select_range);
                    optionsText.setText(R.string.range);
                    int size = 4;
                    Object[] choicePrefix = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem[size];
                    System.arraycopy(filterOptions, 0, choicePrefix, 0, 4);
                    currentValues = choicePrefix;
                    break;
                case 1:
                    hintText = getString(R.string.select_points);
                    optionsText.setText(R.string.points);
                    currentValues = filterOptions[4].subOption.values;
                    break;
                case 2:
                    hintText = getString(R.string.select_level);
                    optionsText.setText(R.string.level);
                    currentValues = filterOptions[5].subOption.values;
                    break;
                case 3:
                    hintText = getString(R.string.select_level);
                    optionsText.setText(R.string.level);
                    currentValues = filterOptions[6].subOption.values;
                    break;
                default:
                    break;
            }
            // searchResults was just cleared, so loadItems yields null for this refresh.
            refreshAdapter();
        } else if (editText.getId() == R.id.options_edit) {
            optionIndex = value.position;
        } else if (editText.getId() == R.id.distance_edit) {
            distanceIndex = value.position;
        }
        // Example: type 1, option index 2 and distance index 0 send option filterOptions[4].id
        // with subOption currentValues[2].id, and distance distanceOptions[0].id.
        if (typeIndex != -1 && optionIndex != -1 && distanceIndex != -1) {
            int option = getOptionId(currentValues, optionIndex);
            int distance = getOptionId(distanceOptions, distanceIndex);
            SearchParams paramsDistance = new SearchParams();
            paramsDistance.filter = filters[1].id;
            paramsDistance.option = distance;
            SearchParams paramsOption = new SearchParams();
            paramsOption.filter = filters[0].id;
            // Type 0 sends the chosen range id directly; types 1 to 3 send the parent option's id
            // with the picked value as the subOption.
            switch (typeIndex) {
                case 0:
                    paramsOption.option = option;
                    break;
                case 1:
                    paramsOption.option = filterOptions[4].id;
                    paramsOption.subOption = option;
                    break;
                case 2:
                    paramsOption.option = filterOptions[5].id;
                    paramsOption.subOption = option;
                    break;
                case 3:
                    paramsOption.option = filterOptions[6].id;
                    paramsOption.subOption = option;
                    break;
                default:
                    break;
            }
            // Option parameters come first, then distance.
            SearchParams[] searchParams = new SearchParams[]{paramsOption, paramsDistance};
            ((MapSearchController) controller).searchIndependent2(1, searchParams);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_map_search_details_forked;
    }

    /**
     * A tap on the type field opens its picker only after the model has loaded, and leaves out
     * barbarian camps when the model hides them. A tap on the options field needs currentValues to
     * be set.
     */
    BaseViewFragment<MapSearchTabDetailsEntity, MapSearchController>.ViewClickListener editClickListener =
            new BaseViewFragment<MapSearchTabDetailsEntity, MapSearchController>.ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    switch (view.getId()) {
                        case R.id.type_edit:
                            if (model != null) {
                                if (((MapSearchTabDetailsEntity) model).hideBarbarianCamps) {
                                    typeNames = new String[]{
                                            getString(R.string.by_range),
                                            getString(R.string.abandoned_empires),
                                            getString(R.string.indipendent_cities)};
                                } else {
                                    typeNames = new String[]{
                                            getString(R.string.by_range),
                                            getString(R.string.abandoned_empires),
                                            getString(R.string.indipendent_cities),
                                            getString(R.string.barbarian_camps)};
                                }
                                showSelectionDialog(getString(R.string.select_type), typeNames, typeEdit);
                            }
                            break;
                        case R.id.options_edit:
                            if (currentValues != null) {
                                showSelectionDialog(hintText, currentValues, optionsEdit);
                            }
                            break;
                        case R.id.distance_edit:
                            showSelectionDialog(getString(R.string.select_distance), distanceOptions, distanceEdit);
                            break;
                        default:
                            break;
                    }
                }
            };

    /**
     * Returns the id at optionIndex according to the array's runtime type. Any other array type,
     * or null (for which instanceof is false), gives 0.
     */
    private static int getOptionId(Object[] options, int optionIndex) {
        if (options instanceof MapSearchTabDetailsEntity.FiltersItem.OptionsItem[]) {
            return ((MapSearchTabDetailsEntity.FiltersItem.OptionsItem) options[optionIndex]).id;
        } else if (options instanceof MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[]) {
            return ((MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem) options[optionIndex]).id;
        } else {
            return 0;
        }
    }

    /**
     * The current search results, which are null after a type change.
     */
    @Override
    public final Object[] loadItems() {
        return searchResults;
    }
}
