package org.pelrirel.android.v6.mvc.view.alliance.tabs;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.overview.AllianceOverviewController;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.alliance.description.AllianceDescriptionRightsView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMembersView;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvcfork.controller.alliance.actions.AllianceActionController;
import org.pelrirel.android.v6.mvcfork.alliance.other.OtherAllianceView;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Tabs of another alliance: its members and, when it is not an ally, its
 * description.
 */
@ControllerForked(AllianceActionController.class)
@ViewForked(OtherAllianceView.class)
public class AllianceTabsView extends BaseTabFragment
{
	/**
	 * Taken from the "alliance_name" param in createTabs and applied as the title after each
	 * updateData.
	 */
	protected String allianceName;

	@Override
	public TabAdapter doTutorialReward()
	{
		// Tabs are built once here, and the tab labels are chosen by page type.
		List<PageView<? extends Serializable, ? extends Controller>> tabs = createTabs();
		return new TabAdapter(tabs)
		{
			@Override
			public View createTabView(PageView<? extends Serializable, ? extends Controller> view)
			{
				// Pages of any other type get an empty label.
				String text = "";
				if (view instanceof AllianceMembersView)
					text = getString(R.string.alliance_members_title);
				else if (view instanceof AllianceDescriptionRightsView)
					text = getString(R.string.alliance_description);
				return createTextTab(text);
			}
		};
	}

	/**
	 * Creates params when absent and always marks them "other_alliance". The members page receives
	 * this same bundle, so it sees the flag.
	 */
	protected List<PageView<? extends Serializable, ? extends Controller>> createTabs()
	{
		List<PageView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PageView<? extends Serializable, ? extends Controller>>();
		if (params == null)
			params = new Bundle();
		if (params.containsKey("alliance_name"))
			allianceName = params.getString("alliance_name");
		params.putBoolean("other_alliance", true);

		AllianceMembersView membersView = new AllianceMembersView();
		membersView.params = params;
		tabs.add(membersView);

		// description tab only when the alliance is not an ally
		if (params.containsKey("isAlly") && !params.getBoolean("isAlly"))
		{
			// Reached only when "isAlly" is present and false. With the key missing, the alliance
			// counts as an ally and no description tab is shown. This page gets no params.
			AllianceDescriptionRightsView descriptionView = new AllianceDescriptionRightsView();
			descriptionView.resetAutoLoad();
			tabs.add(descriptionView);
		}

		return tabs;
	}

	@Override
	public void refreshContent()
	{
		// The id must reach the controller before super.refreshContent, so the load targets this
		// alliance. The controller is assumed to be an AllianceOverviewController.
		if (params.containsKey("alliance_id"))
		{
			int id = params.getInt("alliance_id");
			((AllianceOverviewController) controller).allianceId = id;
		}
		super.refreshContent();
		if (allianceName != null)
			setTitleText(allianceName);
	}

	@Override
	public String getTitle()
	{
		// Left empty, because the alliance name is set through setTitleText once it is known.
		return "";
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
