/*
 * Fills one list row per ticket, reusing one item layout for every row: the ticket message, its
 * date, an arrow that is always visible, and a localized replies count. Each row's id is the
 * ticket id parsed as a number, so a list click listener receives that numeric id directly.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.mvc.entity.help.TicketEntity;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public final class AskFriendQuestionsAdapter extends ViewStateAdapter {

	public AskFriendQuestionsAdapter(Context context) {
		super(context);
	}

	@Override
	public long getItemId(int position) {
		// The ticket id is held as a string, so Long.parseLong throws NumberFormatException unless
		// it is a plain decimal number; every item must carry such an id.
		TicketEntity ticketEntity = (TicketEntity) getItem(position);
		return Long.parseLong(ticketEntity.tickedId);
	}

	@Override
	public void bindView(View view, Object item, int index, int resId, ViewGroup parent) {
		TicketEntity ticketEntity = (TicketEntity) item;

		TextView question = (TextView) ViewHolders.getChildView(view, R.id.question);
		question.setText(ticketEntity.message);

		TextView date = (TextView) ViewHolders.getChildView(view, R.id.date);
		date.setText(ticketEntity.date);

		ImageView arrow = (ImageView) ViewHolders.getChildView(view, R.id.arrow);
		arrow.setVisibility(View.VISIBLE);

		TextView repliesCount = (TextView) ViewHolders.getChildView(view, R.id.replies_count);
		// The format string is read from the parent's resources on every bind, and
		// LocaleUtil.format puts repliesCount into it.
		String repliesText = parent.getResources().getString(R.string.help_replies_text);
		String repliesCountText = LocaleUtil.format(repliesText, ticketEntity.repliesCount);
		repliesCount.setText(repliesCountText);
	}

	@Override
	public int getLayoutResId(int index) {
		return R.layout.component_ask_friend_questions_list_item;
	}
}
