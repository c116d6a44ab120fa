/*
 * Loads one tab of AskFriendView per loadTab call. Index 0 calls loadOwnTickets and index 1 calls
 * loadAskPlayerTicketsList with 0. Each creates a new help service bound to a ServiceCallback
 * built with the same index, and any other index starts nothing.
 */
package org.pelrirel.android.v6.mvc.controller.help;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.view.help.AskFriendView;

public final class HelpListController extends ViewControllerBase<AskFriendView>
{
	public HelpListController()
	{
		super(AskFriendView.class);
	}

	@Override
	public final void loadTab(int i)
	{
		switch (i)
		{
			case 0 : {
				// The this.new form is needed because ServiceCallback is an inner class bound to
				// this controller instance.
				HelpAsyncService helpAsyncService = AsyncServiceFactory
						.createAsyncService(HelpAsyncService.class, this.new ServiceCallback(0));
				helpAsyncService.loadOwnTickets();
				break;
			}
			case 1 :
			{
				HelpAsyncService helpAsyncService = AsyncServiceFactory
						.createAsyncService(HelpAsyncService.class, this.new ServiceCallback(1));
				helpAsyncService.loadAskPlayerTicketsList(0);
				break;
			}
		}
	}
}
