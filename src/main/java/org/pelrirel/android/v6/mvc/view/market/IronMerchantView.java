/*
 * Merchant page for resource code 2, drawn with the iron icon.
 */
package org.pelrirel.android.v6.mvc.view.market;

import org.kingdomsonline.android.cafebazaar.R;

public class IronMerchantView extends AbstractMerchantView {
	@Override
	protected final int getResourceType() {
		return 2;
	}

	@Override
	protected final int getResourceIcon() {
		return R.drawable.img_res_iron;
	}
}
