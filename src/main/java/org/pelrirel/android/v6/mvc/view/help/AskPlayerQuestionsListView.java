/*
 * Paged list of questions asked by other players. refreshContent copies the model's tickets into
 * ticketList and records the current page. Scrolling to the end while the model reports more pages
 * requests the next page, and onResult appends that page, rewrites model.tickets with the combined
 * array and refreshes the adapter, which reads the rows back through loadItems. ticketList,
 * currentPage and model.tickets must stay in step, and onViewReady must run first because it
 * creates ticketList and registers this view for controller results.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.help.AskPlayerTicketsCallback;
import org.pelrirel.android.v6.mvc.controller.help.HelpTicketController;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.TicketEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class AskPlayerQuestionsListView extends TabPage implements AbsListView.OnScrollListener, HoldingController.Callback {

	/**
	 * All loaded tickets in display order; model.tickets is rebuilt from this list after each
	 * appended page.
	 */
	private ArrayList<TicketEntity> ticketList;
	private int currentPage;
	/**
	 * Holds the total row count last reported by onScroll, not the visible count;
	 * onScrollStateChanged compares the last visible position against it.
	 */
	private int visibleItemCount;

	@Override
	public final void bindItem(View view, int position, Object data) {
		TicketEntity ticketEntity = (TicketEntity) data;

		TextView question = (TextView) view.findViewById(R.id.question);
		question.setText(ticketEntity.message);

		TextView date = (TextView) view.findViewById(R.id.date);
		date.setText(ticketEntity.date);

		ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
		arrow.setVisibility(View.VISIBLE);

		TextView repliesCount = (TextView) view.findViewById(R.id.replies_count);
		String repliesText = getStringSafely(R.string.help_replies_text);
		String repliesCountText = LocaleUtil.format(repliesText, ticketEntity.repliesCount);
		repliesCount.setText(repliesCountText);

		String playerName = ticketEntity.name;
		TextView playerNameView = (TextView) view.findViewById(R.id.player_name);
		// The name line appears only for a non-null, non-empty name and otherwise takes no space.
		if (playerName != null && !playerName.isEmpty()) {
			playerNameView.setVisibility(View.VISIBLE);
			playerNameView.setText(playerName);
		} else {
			playerNameView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onItemClicked(View view, int position, Object data) {
		TicketEntity item = (TicketEntity) data;
		super.onItemClicked(view, position, item);
		((HelpTicketController) controller).showTicket2(Integer.parseInt(item.tickedId), 1);
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		ticketList = new ArrayList<>();
		ViewGroup headerContainer = (ViewGroup) view.findViewById(R.id.listview_header);
		headerContainer.removeAllViews();
		// inflate with a non-null root returns that root, so headerView is the listview_header
		// container itself, which must be a FrameLayout.
		headerView = (FrameLayout) getLayoutInflater().inflate(R.layout.help_questions_header, headerContainer);
		setDivider(getResources().getDrawable(R.drawable.divider_simple), 1);
		// This listener keeps visibleItemCount current through onScroll.
		listView.setOnScrollListener(this);
		((HelpTicketController) controller).setUpdateCallback(this);
	}

	@Override
	public final int getItemLayoutId(int i) {
		return R.layout.component_ask_friend_questions_list_item;
	}

	@Override
	public final int getLayoutId() {
		return super.getLayoutId();
	}

	@Override
	public void refreshContent() {
		super.refreshContent();
		// Clearing first makes a refresh replace the list rather than append to it, and
		// currentPage follows the model so the next request asks for the page after it.
		ticketList.clear();
		TicketEntity[] tickets = ((AskPlayerQuestionsEntity) model).tickets;
		if (tickets != null) {
			Collections.addAll(ticketList, tickets);
		}
		currentPage = ((AskPlayerQuestionsEntity) model).currentPage;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The local is true when the model says more pages exist, and loading happens only then,
		// once scrolling stops.
		boolean isLastPage = !((AskPlayerQuestionsEntity) model).isLastPage;
		if (scrollState == SCROLL_STATE_IDLE && isLastPage) {
			int lastItemPosition = listView.getLastVisiblePosition();
			// Example: with 20 rows, a request is sent once the last visible position reaches 19,
			// which means the final row is on screen.
			if (lastItemPosition >= visibleItemCount - 1) {
				HelpTicketController controller = (HelpTicketController) this.controller;
				// The counter advances only when this page arrives, so a page that fails is asked
				// for again at the next stop.
				int nextPage = currentPage + 1;
				AsyncServiceFactory.createAsyncService(HelpAsyncService.class,
						new AskPlayerTicketsCallback(controller, controller.listener))
						.loadAskPlayerTicketsList(nextPage);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = totalItemCount;
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle params) {
		TicketEntity[] resultData = ((AskPlayerQuestionsEntity) result).tickets;
		((AskPlayerQuestionsEntity) model).isLastPage = ((AskPlayerQuestionsEntity) result).isLastPage;
		// Example: with currentPage 2, a result for page 3 is appended and currentPage becomes 3;
		// a second arrival of page 3 then fails 3 == 4 and is ignored.
		if (resultData != null && ((AskPlayerQuestionsEntity) result).currentPage == currentPage + 1) {
			currentPage++;
			// Only the page after the last one shown is appended, so a page asked for twice adds
			// its tickets once, and model.tickets becomes the combined array so loadItems returns
			// all of them. A null tickets array adds no tickets.
			ticketList.addAll(Arrays.asList(resultData));
			((AskPlayerQuestionsEntity) model).tickets = ticketList.toArray(new TicketEntity[ticketList.size()]);
			refreshAdapter();
		}
	}

	@Override
	public final Object[] loadItems() {
		// Returns the combined array after any appends; it is null until tickets have loaded.
		return ((AskPlayerQuestionsEntity) model).tickets;
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;	
	}
}
