/*
 * Lists FAQ categories from an FAQEntity model. Each row shows the category name, and a tap sends
 * a ViewRequest through the controller's listener to open FaqQuestionListView with that category.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.help.HelpViewController;
import org.pelrirel.android.v6.mvc.entity.help.FAQEntity;
import org.pelrirel.android.v6.mvc.entity.help.FAQEntity.Category;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class FaqCategoryListView extends BaseListFragment {
	@Override
	public final String getTitle() {
		return getString(R.string.faq_title);
	}

	@Override
	public final void bindItem(View v, int position, Object item) {
		// Items are the Category objects returned by loadItems.
		Category category = (Category) item;
		TextView name = (TextView) v.findViewById(R.id.name);
		name.setText(category.category);
	}

	@Override
	public final void onItemClicked(View v, int position, Object item) {
		Category category = (Category) item;
		// The base handling runs before the request for the next view is sent.
		super.onItemClicked(v, position, category);
		HelpViewController helpPresenter = (HelpViewController) controller;
		ViewRequest<Category> viewRequest = new ViewRequest<Category>(
				FaqQuestionListView.class, category);
		helpPresenter.listener.onResult(viewRequest);
	}

	@Override
	public final Object[] loadItems() {
		// A missing model or missing categories gives an empty array, so the list has no rows
		// rather than failing.
		if (model == null || ((FAQEntity) model).categories == null) {
			return new Category[0];
		}
		return ((FAQEntity) model).categories;
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public final int getItemLayoutId(int viewType) {
		return R.layout.faq_category_item;
	}

	@Override
	public final int getHeaderLayoutId() {
		return R.layout.faq_header;
	}
}
