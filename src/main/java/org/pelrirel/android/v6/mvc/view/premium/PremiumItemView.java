/*
 * Base for single premium-item screens. Subclasses set diamonds, infoMessage, iconRes, price and
 * isFree, and this class binds the shared layout and writes those values. onViewReady needs
 * iconRes and isFree set beforehand, while refreshContent writes whatever the fields hold when it
 * is called. Subclasses supply onClick, which the activate button is wired to.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class PremiumItemView<E extends Serializable, C extends Controller>
		extends BaseViewFragment<E, C> implements View.OnClickListener {

	private TextView diamondsOwnedText;
	private TextView infoText;
	protected Button activateButton;
	protected TextView priceText;

	int diamonds;
	String infoMessage;
	int iconRes;
	/**
	 * Shown only when isFree is false; it stays 0 unless a subclass sets it.
	 */
	int price;
	boolean isFree;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseHeaderLayout = R.layout.view_premium_header;
		baseFooterLayout = R.layout.view_premium_footer;
	}

	@Override
	public void onViewReady(View view) {
		diamondsOwnedText = (TextView) view
				.findViewById(R.id.premium_diamonds_owned);
		ImageView icon = (ImageView) view.findViewById(R.id.image);
		icon.setImageDrawable(getResources().getDrawable(iconRes));
		infoText = (TextView) view.findViewById(R.id.info);
		priceText = (TextView) view.findViewById(R.id.premium_price);
		// Free items get no icon. Otherwise the diamond icon goes on the left in right-to-left
		// locales and on the right in others.
		if (isFree) {
			priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else if (LocaleUtil.rtl) {
			priceText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.img_res_diamonds, 0, 0, 0);
		} else {
			priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.img_res_diamonds, 0);
		}
		activateButton = (Button) view.findViewById(R.id.activate);
		activateButton.setOnClickListener(this);
	}

	@Override
	public void refreshContent() {
		infoText.setText(infoMessage);
		diamondsOwnedText.setText(String.valueOf(diamonds));

		if (isFree) {
			priceText.setText(getStringSafely(R.string.premium_free));
		} else {
			priceText.setText(String.valueOf(price));
		}
	}

	@Override
	public final boolean isScrollable() {
		return false;
	}

	@Override
	public boolean hasTitleBar() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_premium_vacation_mod;
	}

}
