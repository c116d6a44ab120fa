/*
 * Starts two help ticket service requests, each building a new service and callback, so calls
 * share only the controller's listener and updateCallback. showTicket2 asks for one ticket and
 * lets AsyncServiceCallbackForView open TicketDetailView with a bundle flag. createTicket2 submits
 * a new ticket and forwards the result to updateCallback, with no bundle, when the inherited
 * callback is set.
 */
package org.pelrirel.android.v6.mvc.controller.help;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.view.help.TicketDetailView;

public final class HelpTicketController extends BaseController
{
	public final void showTicket2(int ticketId, int ticketType)
	{
		Bundle bundle = new Bundle();
		// ticket type 4 is a community manager ticket
		boolean fromCMType = ticketType == 4;
		// The flag travels under the key is_cm_ticket. For example, ticketType 4 stores true and
		// ticketType 1 stores false.
		bundle.putBoolean("is_cm_ticket", fromCMType);
		HelpAsyncService helpAsyncService = AsyncServiceFactory
				.createAsyncService(HelpAsyncService.class,
						new AsyncServiceCallbackForView(
								this.listener, TicketDetailView.class, bundle));
		helpAsyncService.viewTicket(ticketId, ticketType);
	}
	
	public final void createTicket2(String text, String text2, int anInt, boolean flag)
	{
		AbstractAsyncServiceCallback serviceCallback;
		serviceCallback = new AbstractAsyncServiceCallback(listener){
			@Override
			public final <E extends Serializable> void onServiceResult(E e)
			{
				// The result reaches the outer controller's updateCallback through
				// HelpTicketController.this, and is dropped when the inherited callback is null.
				if(callback!= null)
				HelpTicketController.this.updateCallback.onResult(e,null);
			}
			
		};
		
		HelpAsyncService helpAsyncService = AsyncServiceFactory
				.createAsyncService(HelpAsyncService.class,
						serviceCallback);
		// The four arguments are passed to the service unchanged.
		helpAsyncService.createTicket(text, text2, anInt, flag);
	}
}
