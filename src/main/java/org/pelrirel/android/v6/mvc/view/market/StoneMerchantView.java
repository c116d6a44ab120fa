/*
 * Merchant page for resource code 3, drawn with the stone icon.
 */
package org.pelrirel.android.v6.mvc.view.market;

import org.kingdomsonline.android.cafebazaar.R;

public class StoneMerchantView extends AbstractMerchantView {
	@Override
	protected final int getResourceType() {
		return 3;
	}

	@Override
	protected final int getResourceIcon() {
		return R.drawable.img_res_stone;
	}
}
