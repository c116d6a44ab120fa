/*
 * Builds a two-page bank screen, a loans page and a deposits page, and wraps them in a TabAdapter
 * whose tabs are text labels. The static useAltLoans flag decides which loans page class is
 * created. It is read only when doTutorialReward builds the adapter, so it must be set through
 * setUseAltLoans before that call. The deposits page reports back through its Callback, and
 * onConfirmed then asks the controller to switch to the first tab.
 */
package org.pelrirel.android.v6.mvc.view.bank;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class BankView extends BaseTabFragment implements
		BankDepositsTabView.Callback {

	/**
	 * Static, so one value is shared by every BankView; the default false selects BankLoansTab.
	 */
	private static boolean useAltLoans;

	@Override
	public final TabAdapter doTutorialReward() {
		// The loans tab is always at index 0 and deposits at index 1. onConfirmed relies on index 0.
		List<PageView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PageView<? extends Serializable, ? extends Controller>>(2);
		if (useAltLoans) {
			tabs.add(new BankLoansSecondVersionTab());
		} else {
			tabs.add(new BankLoansTab());
		}
		BankDepositsTabView tab2 = new BankDepositsTabView();
		// Registers this fragment so the deposits page's callback reaches onConfirmed.
		tab2.callback = this;
		tabs.add(tab2);
		return new TabAdapter(tabs) {
			@Override
			public View createTabView(
					PageView<? extends Serializable, ? extends Controller> tab) {
				// A tab of none of the three known classes leaves title null, and null is what
				// createTextTab then receives.
				String title = null;
				if (tab instanceof BankLoansTab || tab instanceof BankLoansSecondVersionTab) {
					title = getString(R.string.bank_tab_loans_title);
				}
				if (tab instanceof BankDepositsTabView) {
					title = getString(R.string.bank_tab_deposits_title);
				}
				return createTextTab(title);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getString(R.string.bank_tab_host_title);
	}

	@Override
	public final void onConfirmed() {
		((ViewControllerBase) controller).loadTab(0);
	}

	public static boolean getUseAltLoans() {
		return BankView.useAltLoans;
	}

	public static void setUseAltLoans(boolean useAltLoans) {
		BankView.useAltLoans = useAltLoans;
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
