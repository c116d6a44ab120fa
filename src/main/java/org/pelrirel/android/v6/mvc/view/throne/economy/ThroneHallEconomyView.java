/*
 * Builds an economy statistics list inside a LinearLayout from parallel label and value string
 * arrays, with one section each for wood, iron, stone, gold and population. onViewReady must run
 * first, because it finds the layout, gets the inflater and fills the shared resource and
 * population labels. A subclass then fills the gold labels and every value array before calling
 * addSections. Each section adds a title row with a scaled icon, then one row per label whose
 * value is not empty or zero. The population section ends with a happiness row built from
 * happinessCurrent and happinessMax. Icons sit on the left in right-to-left locales and on the
 * right otherwise.
 */
package org.pelrirel.android.v6.mvc.view.throne.economy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Subclasses supply the entity and controller types to TabFragment and fill the arrays. labels[i]
 * pairs with values[i] for every i below the label count, so each value array must be at least as
 * long as its label array.
 */
public abstract class ThroneHallEconomyView<E extends Serializable, T extends Controller> extends TabFragment<E, T> {
    protected String[] resourceLabels;
    protected String[] goldLabels;
    protected String[] populationLabels;
    protected String[] woodValues;
    protected String[] ironValues;
    protected String[] stoneValues;
    protected String[] goldValues;
    protected String[] populationValues;
    protected boolean hasHappiness;
    protected int happinessCurrent;
    protected int happinessMax;
    protected LinearLayout statisticsLayout;
    protected LayoutInflater inflater;

    /**
     * Array sizes fix the row counts: five shared rows per raw resource (available, capacity,
     * bonuses, alliance tax, total income), twelve gold rows and four population rows, matching
     * the indexes that onViewReady and subclasses write.
     */
    public ThroneHallEconomyView() {
        resourceLabels = new String[5];
        goldLabels = new String[12];
        populationLabels = new String[4];
        woodValues = new String[5];
        ironValues = new String[5];
        stoneValues = new String[5];
        goldValues = new String[13];
        populationValues = new String[4];
    }

    @Override
    public boolean isRefreshing2() {
        return true;
    }

    /**
     * Rows are appended in call order, so a row added before this, such as relocation efficiency,
     * appears above the sections. The index passed to each call selects the title, the icon and
     * the population-only happiness row.
     */
    protected final void addSections() {
        addSection(resourceLabels, woodValues, 1);
        addSection(resourceLabels, ironValues, 2);
        addSection(resourceLabels, stoneValues, 3);
        addSection(goldLabels, goldValues, 4);
        addSection(populationLabels, populationValues, 5);
    }

    /**
     * Appends at once with the format "%d %%", so 80 gives "80 %". Its place in the list depends
     * on whether it is called before or after addSections.
     */
    protected final void addRelocationEfficiency(int efficiency) {
        View createBasicRow = createBasicRow(getStringSafely(R.string.relocation_efficiency),
                LocaleUtil.format("%d %%", efficiency));
        statisticsLayout.addView(createBasicRow);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.throne_hall_economy;
    }

    protected final View createLabelView(String section) {
        // A null title yields no view, so callers must check the result before adding it to a
        // layout.
        if (section == null) {
            return null;
        }
        // Converts 10dp to pixels, with the added 0.5 rounding before truncation: at density 1.5,
        // 15 + 0.5 = 15.5 truncates to 15.
        int padding_10dp = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        TextView title = new TextView(getActivity());
        if (LocaleUtil.rtl) {
            title.setPadding(0, 0, padding_10dp, 0);//padding between right of the text and right of the layout
        } else {
            title.setPadding(padding_10dp, 0, 0, 0);//padding between left of the text and left of the layout
        }
        title.setText(section);
        return title;
    }

    protected final View createBasicRow(String attributeName, String attributeAmount) {
        View row = inflater.inflate(R.layout.basic_row_in_economy_statistic, null);
        TextView name = (TextView) row.findViewById(R.id.text_in_basic_row);
        name.setText(String.valueOf(attributeName));
        TextView amount = (TextView) row.findViewById(R.id.amount_in_basic_row);
        amount.setText(attributeAmount);
        return row;
    }

    /**
     * The parameter shadows the field, so wood, iron and stone all reuse whichever label array
     * addSections passes. Rows come out in label order, and only the population section gets the
     * trailing happiness row.
     */
    private void addSection(String[] resourceLabels, String[] resourceValues, int resourceIndex) {
        // add title
        String resource = getSectionTitle(resourceIndex);
        statisticsLayout.addView(createTitleRow(resource, getResourceIcon(resourceIndex)));

        // add qualities
        for (int i = 0; i < resourceLabels.length; i++) {
            View resourceRow = createResourceRow(resourceIndex, resourceLabels[i], resourceValues[i]);
            if (resourceRow != null) {
                statisticsLayout.addView(resourceRow);
            }
        }

        if (resourceIndex == 5) {
            View amountRow = createAmountRow(getStringSafely(R.string.happyness),
                    happinessCurrent,
                    happinessMax);
            statisticsLayout.addView(amountRow);
        }
    }

    @SuppressWarnings("deprecation")
    protected final View createTitleRow(String resource, int icon) {
        View row = inflater.inflate(R.layout.title_row_in_statistics, null);
        TextView text = (TextView) row.findViewById(R.id.row_title);
        text.setText(resource);

        // getResourceIcon returns -1 for an unknown index, which skips the icon and leaves the
        // title's default gravity and padding.
        if (icon > 0) {
            int newWidth = getResources().getDimensionPixelSize(R.dimen.dp25);
            Drawable drawable = ContextCompat.getDrawable(getContext(), icon);
            // With a 100x80 source and a 50px target width, the scaled height works out to 50 *
            // (80 / 100) = 40.
            final int sourceWidth = drawable.getMinimumWidth();
            final int sourceHeight = drawable.getMinimumHeight();
            // Scale the icon to the new width, keeping its aspect ratio.
            int newHeight = (int) (newWidth * ((float) sourceHeight / sourceWidth));

            // The cast requires every icon resource to load as a BitmapDrawable;
            // createScaledBitmap with filtering then produces the resized copy.
            Bitmap origin = ((BitmapDrawable) drawable).getBitmap();
            BitmapDrawable resource_icon = new BitmapDrawable(getResources(),
                    Bitmap.createScaledBitmap(origin, newWidth, newHeight, true));

            // In right-to-left layouts the icon goes on the left and the text aligns right. In
            // both branches the wider dp20 padding sits on the icon side.
            if (LocaleUtil.rtl) {
                text.setCompoundDrawablesWithIntrinsicBounds(
                        resource_icon, null, null, null);
                text.setGravity(Gravity.RIGHT | Gravity.CENTER);
                text.setPadding(getResources().getDimensionPixelSize(R.dimen.dp20),
                        getResources().getDimensionPixelSize(R.dimen.dp3),
                        getResources().getDimensionPixelSize(R.dimen.dp10),
                        getResources().getDimensionPixelSize(R.dimen.dp3));
            } else {
                text.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, resource_icon, null);
                text.setGravity(Gravity.LEFT | Gravity.CENTER);
                text.setPadding(getResources().getDimensionPixelSize(R.dimen.dp10),
                        getResources().getDimensionPixelSize(R.dimen.dp3),
                        getResources().getDimensionPixelSize(R.dimen.dp20),
                        getResources().getDimensionPixelSize(R.dimen.dp3));
            }
        }
        return row;
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        // These lookups must finish before any row builder runs, since each builder uses
        // statisticsLayout and inflater.
        statisticsLayout = (LinearLayout) view.findViewById(R.id.economy_statistics_layout);

        // These labels are shared by wood, iron and stone. Subclasses may overwrite entries after
        // calling super, and the gold labels are left entirely to them.
        resourceLabels[0] = getStringSafely(R.string.available);
        resourceLabels[1] = getStringSafely(R.string.capacity);
        resourceLabels[2] = getStringSafely(R.string.bonuses);
        resourceLabels[3] = getStringSafely(R.string.aliance_tax);
        resourceLabels[4] = getStringSafely(R.string.total_income);

        populationLabels[0] = getStringSafely(R.string.population);
        populationLabels[1] = getStringSafely(R.string.population_growth);
        populationLabels[2] = getStringSafely(R.string.throne_hall_lost_from_farms);
        populationLabels[3] = getStringSafely(R.string.population_limit);

        inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private View createAmountRow(String attributeName, int attributeAmount, int max) {
        View row = inflater.inflate(R.layout.basic_row_in_economy_statistic, null);
        TextView name = (TextView) row.findViewById(R.id.text_in_basic_row);
        name.setText(attributeName);

        TextView amount = (TextView) row.findViewById(R.id.amount_in_basic_row);
        int icon;
        // Both values at zero means there is no happiness data, so the row shows "-" with the
        // first icon instead of "0/0".
        if (attributeAmount == 0 && max == 0) {
            amount.setText("-");
            icon = R.drawable.img_res_happiness_1;
        } else {
            // For example, 40 of 100 shows "40/100". The icon comes from the current value alone,
            // which here gives the third icon.
            amount.setText(LocaleUtil.format("%d/%d", attributeAmount, max));
            icon = getHappinessIcon(attributeAmount);
        }
        if (LocaleUtil.rtl) {
            amount.setCompoundDrawablesWithIntrinsicBounds(
                    icon, 0, 0, 0);
        } else {
            amount.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, icon, 0);
        }

        // This is the gap, in pixels, between the amount text and its icon.
        amount.setCompoundDrawablePadding(10);

        return row;
    }

    private View createResourceRow(int resourceType, String attributeName, String attributeAmount) {
        // Population rows are never filtered. Other rows are skipped when the value is null, "0"
        // or "0 %", so an unset array slot produces no row.
        if (resourceType != 5) {
            if (attributeAmount == null || attributeAmount.equals("0") || attributeAmount.equals("0 %")) {
                return null;
            }
        }
        // A value containing '%' is shown verbatim; any other value is passed through
        // NumberFormatter.formatNumericString first.
        boolean withoutComma = true;
        char[] chars = attributeAmount.toCharArray();
        for (char c : chars) {
            if (c == '%') {
                withoutComma = false;
            }
        }
        View row = inflater.inflate(R.layout.basic_row_in_economy_statistic, null);
        TextView name = (TextView) row.findViewById(R.id.text_in_basic_row);
        name.setText(attributeName);
        TextView amount = (TextView) row.findViewById(R.id.amount_in_basic_row);
        if (withoutComma) {
            amount.setText(NumberFormatter.formatNumericString(attributeAmount));
        } else {
            amount.setText(attributeAmount);
        }

        int icon = getResourceIcon(resourceType);
        if (LocaleUtil.rtl) {
            amount.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        } else {
            amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        }
        amount.setCompoundDrawablePadding(10);
        return row;
    }

    /**
     * An index outside 1 to 5 gives an empty title.
     */
    private String getSectionTitle(int type) {
        switch (type) {
            case 1:
                return getString(R.string.black_market_subtab_wood);
            case 2:
                return getString(R.string.black_market_subtab_iron);
            case 3:
                return getString(R.string.black_market_subtab_stone);
            case 4:
                return getString(R.string.black_market_subtab_gold);
            case 5:
                return getString(R.string.population);
        }
        return "";
    }

    /**
     * The thresholds apply to the raw amount: 80 picks icon 1, 60 picks icon 2, 30 picks icon 3,
     * and 10 or any negative value picks icon 4.
     */
    private static int getHappinessIcon(double amount) {
        if (amount >= 75.0) {
            return R.drawable.img_res_happiness_1;
        } else if (amount >= 50.0 && amount < 75.0) {
            return R.drawable.img_res_happiness_2;
        } else if (amount >= 25.0 && amount < 50.0) {
            return R.drawable.img_res_happiness_3;
        } else {
            return R.drawable.img_res_happiness_4;
        }
    }

    private static int getResourceIcon(int resourceType) {
        switch (resourceType) {
            case 1:
                return R.drawable.img_res_wood;
            case 2:
                return R.drawable.img_res_iron;
            case 3:
                return R.drawable.img_res_stone;
            case 4:
                return R.drawable.img_res_gold;
            case 5:
                return R.drawable.img_res_population;
            default:
                return -1;
        }
    }
}
