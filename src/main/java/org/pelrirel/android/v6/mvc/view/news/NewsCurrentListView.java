/*
 * Lists current news as a tab page whose footer holds a single mark-as-read button. onViewReady
 * registers the page as the NewsController's update callback, so controller results reach
 * onResult. A button tap shows the loading indicator and asks the controller to mark news as read.
 * A successful MarkAsReadEntity result then triggers a reload of current news. refreshContent
 * decides whether the footer is visible from the hasNews flag in params and from the loaded items.
 */
package org.pelrirel.android.v6.mvc.view.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.news.NewsController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.kingdomsonline.android.cafebazaar.R;

public class NewsCurrentListView extends TabPage implements View.OnClickListener, HoldingController.Callback {

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final Object[] loadItems() {
		return ((NewsCurrentEntity) model).news;
	}

	public final boolean hasFooterDivider() {
		return false;
	}

	@Override
	public final int getFooterLayoutId() {
		return R.layout.footer_two_columns;
	}

	@Override
	public final int getItemLayoutId(int index) {
		return R.layout.list_item_news_current;
	}

	@Override
	public final void bindItem(View itemView, int position, Object item) {
		NewsCurrentEntity.NewsItem newsItem = (NewsCurrentEntity.NewsItem) item;
		TextView titleTextView = (TextView) itemView.findViewById(R.id.news_title);
		titleTextView.setText(newsItem.title);
		TextView dateTextView = (TextView) itemView.findViewById(R.id.news_date);
		dateTextView.setText(String.format("[%s]", newsItem.date));
		TextView textTextView = (TextView) itemView.findViewById(R.id.news_text);
		textTextView.setText(newsItem.text);
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
		// The page may be created without params. An empty Bundle makes getBoolean below return
		// false, so the footer stays hidden.
		if (params == null) {
			params = new Bundle();
		}
		boolean hasNews = params.getBoolean("hasNews");
		NewsCurrentEntity.NewsItem[] news = ((NewsCurrentEntity) model).news;
		// The footer shows only when the caller set hasNews and at least one item is loaded. A
		// true flag with a null or empty array still hides it.
		if (hasNews && news != null && news.length > 0) {
			showFooter();
		} else {
			hideFooter();
		}
	}

	@Override
	public final String getEmptyText() {
		return getString(R.string.news_no_current_news);
	}

	@Override
	public final void onViewReady(View parent) {
		// Registering after the base setup routes controller results for this page to onResult
		// below.
		super.onViewReady(parent);
		((NewsController) controller).updateCallback = this;
	}

	@Override
	public final void inflateFooter(LayoutInflater inflater, ViewGroup footerView) {
		super.inflateFooter(inflater, footerView);
		// The footer layout must contain a TwoColumnsLayout with id footer_views. Its content is
		// replaced by a list that holds just the mark button.
		TwoColumnsLayout viewsGroup = (TwoColumnsLayout) baseViewFooter.findViewById(R.id.footer_views);
		Button markButton = new IOButton(getActivity());
		markButton.setOnClickListener(this);
		markButton.setText(getString(R.string.news_mark_as_read_btn));
		List<View> views = new LinkedList<>();
		views.add(markButton);
		viewsGroup.setViews(views);
	}

	@Override
	public void onClick(View view) {
		// Loading is shown before the request; onResult calls hideLoadingIndicator when the result arrives.
		showLoadingIndicator();
		((NewsController) controller).markAsReadNews();
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object data, Bundle params) {
		hideLoadingIndicator();
		showEntityMessages((BaseEntity) data);
		if (data instanceof MarkAsReadEntity) {
			MarkAsReadEntity markAsReadEntity = (MarkAsReadEntity) data;
			if (markAsReadEntity.success) {
				((NewsController) controller).loadCurrentNews();
			}
		}
	}
}
