/*
 * Lists the questions of one FAQ category, whose Category is this view's model. loadItems sets the
 * title to the category name and returns its questions, and a tap opens FaqQuestionView with the
 * chosen Question.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.help.HelpViewController;
import org.pelrirel.android.v6.mvc.entity.help.FAQEntity.Category;
import org.pelrirel.android.v6.mvc.entity.help.FAQEntity.Question;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class FaqQuestionListView extends BaseListFragment {
	@Override
	public final String getTitle() {
		// Empty here because loadItems sets the shown title from the category.
		return "";
	}

	@Override
	public final void bindItem(View v, int position, Object item) {
		Question question = (Question) item;
		TextView questionText = (TextView) v.findViewById(R.id.name);
		questionText.setText(question.question);
	}

	@Override
	public final void onItemClicked(View v, int position, Object item) {
		Question question = (Question) item;
		super.onItemClicked(v, position, question);
		HelpViewController helpPresenter = (HelpViewController) controller;
		ViewRequest<Question> viewRequest = new ViewRequest<Question>(
				FaqQuestionView.class, question);
		helpPresenter.listener.onResult(viewRequest);
	}

	@Override
	public final Object[] loadItems() {
		// Unlike the category list there is no null check, so the model must be a Category before
		// items load.
		setTitleText(((Category) model).category);
		return ((Category) model).questions;
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public final int getItemLayoutId(int viewType) {
		return R.layout.faq_questions_item;
	}
}
