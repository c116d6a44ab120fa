/*
 * Base for paged ticket lists. It collects the tickets of every loaded page in one list, binds
 * each row's code, date and price or win/lose label, and asks for the next page when scrolling
 * stops on the last item. Subclasses supply isLastPage and loadPage, fill tickets through
 * addTickets, and must update itemCount after each change.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;

import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.tavern.TavernController;
import org.pelrirel.android.v6.mvc.entity.tavern.ITickets;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * The implementation of the tickets (current and history) lists for Tavern
 * module.
 */
public abstract class TavernTicketsListView<E extends Serializable> extends TabPage
		implements AbsListView.OnScrollListener, HoldingController.Callback {
	/**
	 * Tickets from all loaded pages, in load order. pageIndex is the last page requested, and
	 * itemCount is the count that the scroll check uses.
	 */
	protected LinkedList<ITickets> tickets;
	protected int pageIndex;
	protected int itemCount;
	protected TextView ticketCodeView;
	protected TextView ticketDateView;
	protected TextView ticketInfoView;
	protected TextView ticketPriceView;

	public TavernTicketsListView() {
		super();
		pageIndex = 0;
		tickets = new LinkedList<ITickets>();
	}

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);
		((TavernController) controller).updateCallback = this;
		setOnScrollListener(this);
		enabled = false;
	}

	/**
	 * A null page array is ignored, so a page without tickets adds nothing.
	 */
	protected final void addTickets(ITickets[] ticketsParam) {
		if (ticketsParam != null) {
			tickets.addAll(Arrays.asList(ticketsParam));
		}
	}

	/**
	 * Type 1 shows the gold icon and type 2 the diamonds icon, placed on the left in right-to-left
	 * locales and on the right otherwise. Other type values leave the view's drawables as they
	 * were.
	 */
	private static void bindTicketPrice(TextView view, ITickets tickets) {
		view.setText(NumberFormatter.formatObject(tickets.getPrice()));
		switch (tickets.getType()) {
			case 1:
				if (LocaleUtil.rtl) {
					view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
				} else {
					view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
				}
				break;
			case 2:
				if (LocaleUtil.rtl) {
					view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_diamonds_small, 0, 0, 0);
				} else {
					view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_diamonds_small, 0);
				}
				break;
		}
	}

	@Override
	public final int getItemLayoutId(int position) {
		return R.layout.list_item_tavern;
	}

	@Override
	public final void bindItem(View view, int position, Object item) {
		ITickets object = (ITickets) item;
		ticketCodeView = (TextView) ViewHolders.getChildView(view, R.id.item_ticket_code);
		ticketDateView = (TextView) ViewHolders.getChildView(view, R.id.item_ticket_date);
		ticketInfoView = (TextView) ViewHolders.getChildView(view, R.id.item_ticket_info);
		ticketPriceView = (TextView) ViewHolders.getChildView(view, R.id.item_ticket_price);

		ticketCodeView.setText(object.getTicketCode());
		ticketDateView.setText(object.getDate());
		// Current tickets always show their price. Other tickets show a won or lost label, and the
		// price only for winners; INVISIBLE keeps the price's space in the row.
		if (object instanceof TavernCurrentTicketsEntity.CurrentTicketsItem) {
			bindTicketPrice(ticketPriceView, object);
		} else {
			String infoText;
			int infoColor;
			if (object.isWinning()) {
				infoText = getString(R.string.tavern_winning_ticket);
				infoColor = getResources().getColor(R.color.TextColorGreen);
			} else {
				infoText = getString(R.string.tavern_loose_ticket);
				infoColor = getResources().getColor(R.color.TextColorInDefaultBackground);
			}
			ticketInfoView.setText(infoText);
			ticketInfoView.setTextColor(infoColor);
			if (object.isWinning()) {
				ticketPriceView.setVisibility(View.VISIBLE);
				bindTicketPrice(ticketPriceView, object);
			} else {
				ticketPriceView.setVisibility(View.INVISIBLE);
			}
		}
	}

	protected abstract boolean isLastPage();

	protected abstract void loadPage(int index);

	@Override
	public final String getEmptyText() {
		return getString(R.string.tavern_empty_list_msg);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * When scrolling stops, the next page is requested only if this is not the last page and the
	 * last visible row is the last item. For example, with itemCount 20, stopping at position 19
	 * increments pageIndex from 0 and loads page 1. With no items, position 0 is the target.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (!isLastPage()) {
				if (view.getLastVisiblePosition() == (itemCount > 0 ? (itemCount - 1) : 0)) {
					loadPage(++pageIndex);
				}
			}
		}
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}
}
