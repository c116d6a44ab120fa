/*
 * Shows one poll's question and its per-answer results as a list that is only read, not voted on.
 * refreshContent copies the question into the header and caches model.voteType, and bindItem then
 * uses that cached value to label each row's count. Every row uses the same results layout as the
 * voted state of the current-poll tab.
 */
package org.pelrirel.android.v6.mvc.view.alliance.polls;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class AlliancePollsSinglePollView extends BaseListFragment<AlliancePollsSinglePollLoadEntity, AlliancePollsController, AlliancePollsSinglePollLoadEntity.AnswersItem> {
	private TextView questionText;
	private int voteType;

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		questionText = (TextView) view.findViewById(R.id.question_text_v);
		// The inherited enabled flag is set to false once the view is ready.
		enabled = false;
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
		String question = model.question;
		questionText.setText(question);
		// bindItem reads this cached copy rather than the model, so rows bound before
		// refreshContent runs see the default 0.
		voteType = model.voteType;
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.alliance_polls_title);
	}

	@Override
	public final AlliancePollsSinglePollLoadEntity.AnswersItem[] loadItems() {
		return model.answers;
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public final int getHeaderLayoutId() {
		return R.layout.component_alliance_polls_current_header;
	}

	@Override
	public final int getItemLayoutId(int type) {
		return R.layout.list_item_alliance_polls_current_voted;
	}

	@Override
	public final void bindItem(View view, int position, AlliancePollsSinglePollLoadEntity.AnswersItem item) {
		TextView voteCount = (TextView) view.findViewById(R.id.answer_voters_count);
		String voteCountStr = NumberFormatter.formatObject(item.voteCount);
		String formatted;
		// Only voteType 1 is labelled as net points, and every other value is labelled as votes.
		// The percent row appends a literal percent sign, so a percent of 40 shows as "40%".
		if(voteType == 1){
			formatted = String.format("(%s %s)", voteCountStr, getString(R.string.alliance_polls_net_points));
		} else {
			formatted = String.format("(%s %s)", voteCountStr, getString(R.string.alliance_polls_current_poll_item_votes));
		}
		voteCount.setText(formatted);
		TextView votePercent = (TextView) view.findViewById(R.id.vote_percents);
		votePercent.setText(String.format("%s%%", item.percent));
		TextView answerText = (TextView) view.findViewById(R.id.answer_text);
		answerText.setText(item.text);
	}
}
