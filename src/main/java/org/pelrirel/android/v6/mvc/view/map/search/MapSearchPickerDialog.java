/*
 * Base for the two-picker search dialogs. onCreateView lets ButtonDialog build the view, then
 * hands it, with the fragment arguments, to the subclass's setupPickers. createArguments is the
 * static half of that contract: it packs a title, a search button and the picker layout together
 * with parallel name and id arrays for the left and right lists.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class MapSearchPickerDialog extends ButtonDialog {
    /**
     * Called from onCreateView on each view creation, with the dialog's arguments.
     */
    protected abstract void setupPickers(View view, Bundle arguments);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Subclasses read left_filter_names, left_filter_ids and their right counterparts here, so
        // the arguments must come from createArguments.
        setupPickers(view, getArguments());
        return view;
    }

    public static Bundle createArguments(String title, Object[] leftOptions, Object[] rightOptions) {
        Bundle arguments = new Bundle();
        arguments.putInt("positive_bnt_txt_id", R.string.search);
        arguments.putBoolean("positive_bnt", true);
        arguments.putString("title_txt", title);
        arguments.putInt("layout_r_id", R.layout.dialog_pickers_layout);
        // Names and ids are sized to the option arrays, so each picker index maps to exactly one
        // option.
        String[] leftDisplayedValues = new String[leftOptions.length];
        int[] leftIndexes = new int[leftOptions.length];
        fillFilters(leftDisplayedValues, leftIndexes, leftOptions);
        arguments.putStringArray("left_filter_names", leftDisplayedValues);
        arguments.putIntArray("left_filter_ids", leftIndexes);
        String[] rightDisplayedValues = new String[rightOptions.length];
        int rightIndexes[] = new int[rightOptions.length];
        fillFilters(rightDisplayedValues, rightIndexes, rightOptions);
        arguments.putStringArray("right_filter_names", rightDisplayedValues);
        arguments.putIntArray("right_filter_ids", rightIndexes);
        return arguments;
    }

    /**
     * Chooses a branch by the runtime array type. An OptionsItem[] passed as Object[] takes the
     * first branch and a ValuesItem[] the second, while any other array leaves names null and ids
     * zero. Example: options named A with id 7 and B with id 9 give names {A, B} and ids {7, 9}.
     */
    private static void fillFilters(String[] names, int[] ids, Object[] options) {
        if(options instanceof MapSearchTabDetailsEntity.FiltersItem.OptionsItem[]) {
            for(int i = 0; i < names.length; i++) {
                names[i] = ((MapSearchTabDetailsEntity.FiltersItem.OptionsItem)options[i]).name;
                ids[i] = ((MapSearchTabDetailsEntity.FiltersItem.OptionsItem)options[i]).id;
            }
        } else if(options instanceof MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[]) {
            for(int i = 0; i < names.length; i++) {
                names[i] = ((MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem)options[i]).name;
                ids[i] = ((MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem)options[i]).id;
            }
        }
    }
}
