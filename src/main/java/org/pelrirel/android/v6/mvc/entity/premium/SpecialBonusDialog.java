/*
 * Builds the content of a reward dialog: an opened chest icon, wood, iron, stone and gold amounts
 * between prefix and sufix texts, and optional chest bonus labels. Limited offers also get archer,
 * spy and cart counts, premium days and a running countdown. The static factories only pack an
 * argument Bundle. A caller must set that Bundle as the fragment arguments before onCreateView
 * runs, because onCreateView reads every value back under the same string keys.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class SpecialBonusDialog extends ButtonDialog {

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Works on the view returned by ButtonDialog, so that view must contain every id looked up
		// below; a missing id makes findViewById return null and the next call on it throw.
		final View view = super.onCreateView(inflater, container,
				savedInstanceState);

		if (contentView != null) {
			Resources res = getResources();
			int paddingDefault = res.getDimensionPixelSize(R.dimen.dp25);
			// The sides get 0.6 of the vertical padding, truncated by the int cast. If dp25
			// resolves to 75 px, the sides get 45 px and top and bottom get 75 px. At 63 px the
			// sides get 37 (37.8 truncated).
			contentView.setPadding((int) (paddingDefault * 0.6F),
					paddingDefault, (int) (paddingDefault * 0.6F), paddingDefault);
		}

		// getArguments must not be null here. Missing int keys read as 0, missing booleans as
		// false and missing strings as null.
		Bundle args = getArguments();
		final int categoryId = args.getInt("categoryId");
		String prefix = args.getString("prefix");
		String sufix = args.getString("sufix");
		int woodTo = args.getInt("wood");
		int ironTo = args.getInt("iron");
		int stoneTo = args.getInt("stone");
		int goldTo = args.getInt("gold");
        boolean isBestOffer = args.getBoolean("isBestOffer");
        int chestAmountMod = args.getInt("chestAmountMod");
        String chestHourMod = args.getString("chestHourMod");

		final AnimationLayerImageView casketView = (AnimationLayerImageView) view.findViewById(R.id.casket);

		casketView.setImageResource(IconResolver.getOpenRarityChestIcon(categoryId));
        casketView.setShouldClipByLocalRect(true);

        // The glow waits for a layout pass because getWidth and getHeight return 0 before layout,
        // which would give a zero pivot.
        if (AnimationSettings.isEnabled()) {
            ViewUtils.runOnGlobalLayout(casketView, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    AnimationFactory.AnimationOptions options = new AnimationFactory.AnimationOptions(R.raw.hoard_chest_glow);
                    options.setPivot(casketView.getWidth(), casketView.getHeight());
                    options.reversed = true;
                    casketView.playAnimation(options);
                }
            });
        }

        final OutlineTextView upperBonusView = (OutlineTextView) view.findViewById(R.id.special_bonuses_upper);
        // The upper label is only ever made visible here. When isBestOffer is false it keeps the
        // layout's visibility, even though its text may still be set below.
        if (isBestOffer) {
            upperBonusView.setVisibility(View.VISIBLE);
        }
        OutlineTextView bottomBonusView = (OutlineTextView) view.findViewById(R.id.special_bonuses_bottom);
        // Bonus texts and the font are applied only for a positive categoryId. For example,
        // chestAmountMod 3 shows "x3", while 0 leaves the layout's text. The font is loaded from
        // assets on every view creation.
        if (categoryId > 0) {
            if (chestAmountMod > 0) {
                upperBonusView.setText("x"+ chestAmountMod);
            }
            if (chestHourMod != null) {
                bottomBonusView.setText(chestHourMod);
            }

            Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Georgia.ttf");
            upperBonusView.setTypeface(typeFace);
            bottomBonusView.setTypeface(typeFace);
        }
        ((TextView) view.findViewById(R.id.prefix)).setText(prefix);
		((TextView) view.findViewById(R.id.wood_count)).setText(NumberFormatter
				.formatObject(woodTo));
		((TextView) view.findViewById(R.id.iron_count)).setText(NumberFormatter
				.formatObject(ironTo));
		((TextView) view.findViewById(R.id.stone_count)).setText(NumberFormatter
				.formatObject(stoneTo));
		((TextView) view.findViewById(R.id.gold_count)).setText(NumberFormatter
				.formatObject(goldTo));
		((TextView) view.findViewById(R.id.sufix)).setText(sufix);

		// newLimitedOfferInstance overwrites the false written by newInstance with true, so only
		// its bundles show this section.
		boolean isLimittedOfer = args.getBoolean("limited_offer", false);
		if (isLimittedOfer) {
			view.findViewById(R.id.limitted_offer_resources).setVisibility(
					View.VISIBLE);
			final int archersTo = args.getInt("archers");
			final int spiesTo = args.getInt("spies");
			final int cartsTo = args.getInt("carts");
			final int premiumDays = args.getInt("premium_days");

			((TextView) view.findViewById(R.id.archers_count))
					.setText(NumberFormatter.formatObject(archersTo));
			((TextView) view.findViewById(R.id.spies_count))
					.setText(NumberFormatter.formatObject(spiesTo));
			((TextView) view.findViewById(R.id.carts_count))
					.setText(NumberFormatter.formatObject(cartsTo));
            final TextView premiumDaysView = (TextView) view.findViewById(R.id.premium_days_count);
			// Shows the formatted count, a space and the localized common_days word, e.g. 7 then
			// that word.
			premiumDaysView.setText(NumberFormatter.formatObject(premiumDays)
 + " "
					+ getString(R.string.common_days));

            final TextView timeLeftView = (TextView) view.findViewById(R.id.limited_offer_time_left);
			int timeLeft = args.getInt("limited_time_left");
			// Multiplying by 1000L uses long arithmetic, so 3,000,000 gives 3,000,000,000 instead
			// of overflowing int (max 2,147,483,647).
			long timerTimeToComplete = timeLeft * 1000L;
			timeLeftView.setText(TimeUtil.formatDurationWithHours(
                    timerTimeToComplete, true));

            CountdownManager countdownManager = new CountdownManager(
                    new CountdownManager.TickListener() {
                        // Ignores returnId and hides the time-left label; until then the label
                        // shows the text set above.
                        @Override
                        public void onTimerFinished(int returnId) {
                            timeLeftView.setVisibility(View.GONE);
                        }
                    });

            countdownManager.removeTimer(0);
            countdownManager.addTimer(new CountdownManager.CountdownEntry(
                    timerTimeToComplete, 0, timeLeftView));
		}

		return view;
	}

	@Override
	public final float getDialogWidthRatio() {
		return 0.85F;
	}

	/**
	 * Only builds arguments and creates no dialog. title_txt_id and layout_r_id are not read in
	 * this class.
	 */
	public static Bundle newInstance(int categoryId, String prefix,
			String sufix, int woodTo, int ironTo, int stoneTo, int goldTo, boolean isBestOffer,
			int chestAmountMod, String chestHourMod) {
		Bundle args = new Bundle();
		args.putBoolean("limited_offer", false);
		args.putInt("title_txt_id", R.string.special_bonus_dialog_title);
		args.putInt("layout_r_id", R.layout.special_bonus_dialog);
		args.putInt("categoryId", categoryId);
		args.putString("prefix", prefix);
		args.putString("sufix", sufix);
		args.putInt("wood", woodTo);
		args.putInt("iron", ironTo);
		args.putInt("stone", stoneTo);
		args.putInt("gold", goldTo);
        args.putBoolean("isBestOffer", isBestOffer);
        args.putInt("chestAmountMod", chestAmountMod);
        args.putString("chestHourMod", chestHourMod);

		return args;
	}

	/**
	 * Reuses newInstance with isBestOffer forced to false, then adds the limited-offer keys.
	 * limited_offer must be written after newInstance so that true replaces its false.
	 */
	public static Bundle newLimitedOfferInstance(int categoryId, String prefix,
			String sufix, int woodTo, int ironTo, int stoneTo, int goldTo,
			int archersTo, int spiesTo, int cartsTo, int premiumDays,
			int limitedTimeLeft, int chestAmountMod, String chestHourMod) {
		Bundle args = newInstance(categoryId, prefix, sufix, woodTo, ironTo,
				stoneTo, goldTo, false, chestAmountMod, chestHourMod);
		args.putInt("archers", archersTo);
		args.putInt("spies", spiesTo);
		args.putInt("carts", cartsTo);
		args.putInt("premium_days", premiumDays);
		args.putInt("limited_time_left", limitedTimeLeft);
		args.putBoolean("limited_offer", true);

		return args;
	}

}
