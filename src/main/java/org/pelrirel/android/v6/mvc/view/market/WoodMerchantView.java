/*
 * Merchant page for resource code 1, drawn with the wood icon.
 */
package org.pelrirel.android.v6.mvc.view.market;

import org.kingdomsonline.android.cafebazaar.R;

public class WoodMerchantView extends AbstractMerchantView {
    @Override
	protected final int getResourceType() {
		return 1;
	}

	@Override
	protected final int getResourceIcon() {
		return R.drawable.img_res_wood;
	}
}
