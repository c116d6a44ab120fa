/*
 * Displays one archived news item in a fragment with no title bar. onViewReady looks up the three
 * text views once, and refreshContent later copies the model's title, text and date into them, so
 * it relies on onViewReady having run first.
 */
package org.pelrirel.android.v6.mvc.view.news;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.news.NewsController;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class NewsArchiveView extends BaseViewFragment<NewsArchiveEntity, NewsController> {

	private TextView titleView;
	private TextView dateView;
	private TextView textView;

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_news_archive;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.news_archive_title);
	}

	@Override
	public final void onViewReady(View view) {
		titleView = (TextView) view.findViewById(R.id.news_archive_v_news_title);
		dateView = (TextView) view.findViewById(R.id.news_archive_v_news_date);
		textView = (TextView) view.findViewById(R.id.news_archive_v_news_text);
	}

	@Override
	public final void refreshContent() {
		titleView.setText(model.title);
		textView.setText(model.text);
		// The date is wrapped in square brackets, so a date value d appears as [d], the same form
		// the archive list rows use.
		String date = String.format("[%s]", model.date);
		dateView.setText(date);
	}
}
