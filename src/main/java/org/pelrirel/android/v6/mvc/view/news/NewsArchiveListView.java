/*
 * Shows the archived news list as a tab page. loadItems hands the entity's archiveNews array to
 * the base page, and bindItem fills each row and stores the item's id as the row tag.
 * onItemClicked reads that tag back to ask the controller to open the chosen item.
 */
package org.pelrirel.android.v6.mvc.view.news;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.news.NewsController;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.kingdomsonline.android.cafebazaar.R;

public class NewsArchiveListView extends TabPage {

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final Object[] loadItems() {
		// The cast assumes the page's model is a NewsArchiveListEntity. bindItem later receives
		// the elements of this array one at a time.
		return ((NewsArchiveListEntity) model).archiveNews;
	}

	@Override
	public final int getItemLayoutId(int index) {
		return R.layout.list_item_news_archive_tab;
	}

	@Override
	public final void bindItem(View itemView, int position, Object item) {
		NewsArchiveListEntity.ArchiveNewsItem archiveNews = (NewsArchiveListEntity.ArchiveNewsItem) item;
		TextView titleText = (TextView) itemView
				.findViewById(R.id.news_archive_title);
		titleText.setText(archiveNews.title);
		TextView dateText = (TextView) itemView
				.findViewById(R.id.news_archive_date);
		// The date is wrapped in square brackets, so a date value d is shown as [d].
		dateText.setText(String.format("[%s]", archiveNews.date));
		// onItemClicked reads this tag back and unboxes it as an Integer, so a null or non-Integer
		// id here makes that click throw.
		itemView.setTag(archiveNews.id);
	}

	@Override
	public final void onItemClicked(View itemView, int index, Object itemData) {
		int newsId = (Integer) itemView.getTag();
		((NewsController) controller).openArchiveNews(newsId);
	}
}
