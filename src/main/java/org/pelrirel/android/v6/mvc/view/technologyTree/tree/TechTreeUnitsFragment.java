/*
 * Shows a TechTreeView in mode 2 under the units title, using the same layout as
 * TechTreeBaseFragment but extending BaseViewFragment directly with TechTreeModel and
 * TechTreeBaseController fixed. onViewReady binds the tree view and registers this fragment as the
 * controller's update callback, so requirement results reach onResult. refreshContent then
 * rebuilds the tree from the model's items and relies on that binding having run first.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.techTree.tree.TechTreeBaseController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeModel;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementModel;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementsEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementsModel;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class TechTreeUnitsFragment extends BaseViewFragment<TechTreeModel, TechTreeBaseController> implements
		HoldingController.Callback {

	@Override
	public final String getTitle() {
		return getString(R.string.units);
	}
	
	private TechTreeView treeView;
	
	@Override
	public final void onViewReady(View view) {
		treeView = (TechTreeView) view.findViewById(R.id.tech_tree);
		controller.updateCallback = this;
	}

	@Override
	public final void refreshContent() {
		// In mode 2, a tapped item shows its own requirements directly, with no level buttons and
		// no request.
		treeView.setTree(controller, model.getItems(), 2);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final <E extends Serializable, C extends Controller> void onResult(
			Object modelObj, Bundle bundle) {
		// Hides the loading indicator and clears the pending flag before the result is checked. A
		// null or unrelated result therefore still lets the next requirement request through.
		hideLoadingIndicator();
		treeView.requestPending = false;
        if(modelObj != null) {
            // Matches TechTreeBaseFragment.onResult.
            if(modelObj instanceof TechTreeRequirementsEntity) {
                TechTreeRequirementsModel model1 = (TechTreeRequirementsModel) modelObj;
                TechTreeRequirementModel[] reqs = model1.getRequirements();
                // Non-empty requirements are appended as a path stage. Otherwise the entity is
                // loaded as page data, first given a no-requirements message if it carries none.
                if(reqs != null && reqs.length > 0) {
                    treeView.showRequirements(reqs);
                } else {
                    TechTreeRequirementsEntity entity = (TechTreeRequirementsEntity) modelObj;
                    if (!entity.hasMessages()) {
                        Message noRequirements = new Message();
                        noRequirements.type = 2;
                        noRequirements.text = getString(R.string.str_no_requirements);
                        entity.messages = new Message[]{noRequirements};
                    }
                    onDataLoaded((TechTreeModel) entity);
                }
            }
        }
	}

	public final boolean canGoBack() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_tech_tree;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}
}
