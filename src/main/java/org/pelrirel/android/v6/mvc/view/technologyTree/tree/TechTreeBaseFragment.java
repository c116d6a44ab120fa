/*
 * Shared base for the tech tree tab pages. It binds a TechTreeView from the view_tech_tree layout,
 * fills it from the model's items and takes requirement lookups back from the controller.
 * onViewReady registers the fragment as the controller's update callback and must run before
 * refreshContent, which uses the bound tree view. A requirement result either extends the view's
 * requirement path or, when it is empty, is loaded as page data with a message.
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
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class TechTreeBaseFragment<E extends TechTreeModel, C extends TechTreeBaseController>
        extends TabFragment<E, C> implements HoldingController.Callback {
    private TechTreeView treeView;

    @Override
	public final void onViewReady(View view) {
		treeView = (TechTreeView) view.findViewById(R.id.tech_tree);
		// Routes controller results back into this fragment's onResult.
		controller.updateCallback = this;
	}

	@Override
	public final void refreshContent() {
		// Rebuilds the tree on every content refresh with type 1, which enables level buttons.
		treeView.setTree(controller, model.getItems(), 1);
	}

    @Override
    @SuppressWarnings("unchecked")
    public final <T extends Serializable, C extends Controller> void onResult(Object modelObj, Bundle bundle) {
        // Runs for every result; null or non-requirement objects are otherwise ignored.
        notifyPageChanged();
        if(modelObj != null) {
            if(modelObj instanceof TechTreeRequirementsEntity) {
                // Inverts the view's pending flag. After a request started by loadRequirements2 it
                // is true, so this reopens the gate for the next request.
                treeView.requestPending = !treeView.requestPending;
                TechTreeRequirementsModel model1 = (TechTreeRequirementsModel) modelObj;
                TechTreeRequirementModel[] reqs = model1.getRequirements();
                // A non-empty list becomes a new stage in the requirement path; a null or empty
                // list falls through to the message case.
                if(reqs != null && reqs.length > 0) {
                    treeView.showRequirements(reqs);
                } else {
                    TechTreeRequirementsEntity entity = (TechTreeRequirementsEntity) modelObj;
                    // Messages already on the entity are kept; only an entity without messages
                    // gets the single no-requirements message before it is loaded.
                    if (!entity.hasMessages()) {
                        Message noRequirements = new Message();
                        noRequirements.type = 2;
                        noRequirements.text = getString(R.string.str_no_requirements);
                        entity.messages = new Message[]{noRequirements};
                    }
                    onDataLoaded((E) entity);
                }
            }
        }
    }

	
	@Override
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
