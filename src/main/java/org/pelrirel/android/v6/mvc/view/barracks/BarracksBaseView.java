/*
 * Base for barracks fragment views. It recolours resource cost labels in red and turns a per-group
 * training time in hours into a localized string. markRedResources depends on the subclass's
 * getResourceView to map each resource code to the label it recolours.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.annotation.SuppressLint;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

@SuppressLint("ResourceAsColor")
public abstract class BarracksBaseView<E extends Serializable, C extends Controller> extends BaseViewFragment<E, C> {

    /**
     * A null array does nothing. Otherwise each code is passed to getResourceView, and the label
     * returned for it gets the red text colour.
     */
    protected void markRedResources(Integer[] insufficientResources) {
        if (insufficientResources != null) {
            for (Integer insufficientResource : insufficientResources) {
                TextView resourceView = getResourceView(insufficientResource);
                ViewUtils.setTextColorFromResources(getResources(), resourceView, R.color.TextColorRed);
            }
        }
    }

    /**
     * Hours are rounded to whole minutes, e.g. 1.5 gives 90, shown as 1 h 30 min, and 0.25 gives
     * 15 min. Whole hours such as 2.0 use the hours-only format with the rounded hour count.
     */
    protected final String formatTrainingTime(float hours) {
        int totalTime = Math.round(60 * hours);
        int remainingHours = totalTime / 60;
        int minutes = totalTime % 60;
        String hoursStr;
        // This branch covers a total under 60 minutes, including zero or negative input. It
        // formats totalTime itself, so 0.5 hours gives 30.
        if (remainingHours <= 0) {
            int minutesPerGroup = totalTime;
            hoursStr = LocaleUtil.format(getStringSafely(R.string.barracks_minutes_per_group), minutesPerGroup);
        } else if (remainingHours > 0 && minutes != 0) {
            hoursStr = LocaleUtil.format(getStringSafely(R.string.barracks_hours_and_minutes_per_group), remainingHours, minutes);
        } else {
            // Reached only when the minutes are zero. The hour count is passed as a float argument
            // to the hours-only pattern.
            hoursStr = LocaleUtil.format(getStringSafely(R.string.barracks_suffix_hours_per_group), (float) remainingHours);
        }
        return hoursStr;
    }

    /**
     * Maps a resource code to the label showing that resource's total cost. The subclass decides
     * which codes it knows.
     */
    protected abstract TextView getResourceView(Integer resource);

}
