package org.pelrirel.android.v6.mvcfork.view.premium;

import android.view.View;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvcfork.controller.premium.RedeemController;
import org.pelrirel.android.v6.mvcfork.entity.premium.RedeemEntity;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * The outcome of a redeemed code, opened by RedeemCallback with the server's RedeemEntity. The
 * view has no content of its own: the server's message comes up as a notice (an error notice when
 * success is false), and closing it returns to the previous view.
 */
public class RedeemView extends BaseViewFragment<RedeemEntity, RedeemController> {

	@Override
	public final void onViewReady(View view) {
	}

	@Override
	public final void refreshContent() {
		ButtonDialog dialog = model.success ? DialogFactory.createTextNoticeDialog(model.message)
				: DialogFactory.createTextErrorDialog(model.message);
		dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				closeView();
			}
		});
		dialog.show(mCallbackSafeFragmentManager, "redeem_dialog");
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.premium);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.component_empty_view;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}
}
