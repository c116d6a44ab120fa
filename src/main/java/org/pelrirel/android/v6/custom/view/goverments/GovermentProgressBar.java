/*
 * A compound view built from the goverment_progress layout: the current-government image, a days
 * progress bar and a row of numbered day marks. All constructors call init, which inflates the
 * layout and looks up the child views that the public methods rely on. setDaysMarks rebuilds the
 * marks with equal weights and follows LocaleUtil.rtl for their order.
 */
package org.pelrirel.android.v6.custom.view.goverments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class GovermentProgressBar extends RelativeLayout {

    public ImageView currentGovermentImage;
    public ProgressBar daysProgress;
    private LinearLayout daysGroup;

    public GovermentProgressBar(Context context) {
        super(context);
        init(context);
    }

    public GovermentProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GovermentProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GovermentProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.goverment_progress, this);
        currentGovermentImage = (ImageView) findViewById(R.id.image_current_goverment);
        daysProgress = (ProgressBar) findViewById(R.id.days_progress);
        daysGroup = (LinearLayout) findViewById(R.id.days_group);
    }

    public void setDaysMarks(int daysCount) {
        // daysCount N produces N-1 marks, so a row that already holds N-1 children is not rebuilt.
        // A daysCount of 1 or less produces no marks.
        if (daysGroup.getChildCount() == daysCount - 1) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        daysGroup.removeAllViews();
        // The weight sum is N while only N-1 children have weight 1, so one share stays empty. For
        // example, daysCount 5 gives labels 1 to 4, each a fifth wide.
        daysGroup.setWeightSum(daysCount);
        LinearLayout.LayoutParams weightedParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // In right-to-left locales the labels are added from N-1 down to 1, so the day order is
        // mirrored.
        if (LocaleUtil.rtl) {
            for (int i = daysCount - 1; i > 0; i--) {
                addDayView(inflater, weightedParams, i);
            }
        } else {
            for (int i = 1; i < daysCount; i++) {
                addDayView(inflater, weightedParams, i);
            }
        }
    }

    private void addDayView(LayoutInflater inflater, LinearLayout.LayoutParams weightedParams, int i) {
        View dayView = inflater.inflate(R.layout.goverment_progress_day_item, daysGroup, false);
        TextView day = (TextView) dayView.findViewById(R.id.day);
        // The number is formatted through LocaleUtil, not Integer.toString.
        day.setText(LocaleUtil.format("%d", i));
        daysGroup.addView(dayView, weightedParams);
    }

    public void setOnImageClickListener(View.OnClickListener listener) {
        if (currentGovermentImage != null) {
            currentGovermentImage.setOnClickListener(listener);
        }
    }
}
