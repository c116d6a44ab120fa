package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Extension of {@link BaseBuildScreenView} for research screens that shows the
 * academy rules.
 * 
 */
public abstract class ResearchRulesScreen extends BaseBuildScreenView {

	/**
	 * Calls disableRootView before the dialog opens and enableRootView when it closes, so the two
	 * hooks always come in pairs.
	 */
	@Override
	public final void onRulesClicked() {
		disableRootView();
		String title = getString(R.string.rules);
		// Formatting with no arguments still turns %% into %, so a single % in the text must be
		// written as %%.
		String message = String.format(getString(R.string.academy_rules_text));
		ButtonDialog addDialog = DialogFactory.createTitledMessageDialog(
				DialogScreen.DialogType.NONE, title, message, null);
		addDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				enableRootView();
			}
		});
		addDialog.show(getFragmentManager(), "rules dialog");
	}

	@Override
	public final void reloadData() {
		super.reloadData();
		// Runs after super.reloadData so enableRootView follows the reload.
		enableRootView();
	}

	@Override
	protected final int getItemPosition(BuildScreenEntity.ItemsItem item) {
		// BuildItemAdapter uses this value as the construct button label.
		return R.string.fast_research;
	}

	@Override
	protected final int getStartButtonTextId() {
		return R.string.start_research;
	}

	@Override
	protected final int getCancelButtonTextId() {
		return R.string.cancel_research;
	}

	@Override
	protected final boolean shouldShowRules() {
		return true;
	}

}
