/*
 * Lets the user search players by name and invite one into the alliance. Typing restarts a 2000 ms
 * timer on handler. When the timer fires, searchRunnable asks the controller for matches, and the
 * reply reaches refreshContent, which fills the users list that InviteResultsAdapter reads
 * directly. Tapping a result sends an invitation using the adapter's item id and sets inviteSent.
 * That flag switches refreshContent from showing search results to handling the invitation reply,
 * and it makes getViewArguments add an invite marker.
 */
package org.pelrirel.android.v6.mvc.view.alliance;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.alliance.AllianceInviteController;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceInviteView extends BaseViewFragment<AllianceInviteEntity, AllianceInviteController> {

	/**
	 * Shared with the adapter by reference, so changes here appear in the list once
	 * notifyDataSetChanged is called.
	 */
	private List<SearchPlayerEntity.UsersItem> users = new ArrayList<>();
	private InviteResultsAdapter adapter = new InviteResultsAdapter(users);
	ListView resultList;
	EditText searchInput;
	ImageButton clearButton;
	TextView noResultText;
	/**
	 * Set when an invitation goes out and cleared only by a failed reply; while set, model updates
	 * are read as invitation results and a reconnect does not search again.
	 */
	boolean inviteSent;

	Handler handler = new Handler();
	/**
	 * Runs once typing has paused for the debounce delay; an empty query clears the results
	 * instead of asking the controller.
	 */
	Runnable searchRunnable = new Runnable() {
		@Override
		public void run() {
			String query = searchInput.getText().toString();
			if (!query.equals("")) {
				controller.searchPlayer2(query);
			} else {
				users.clear();
			}
		}
	};

	@Override
	public final Bundle getViewArguments() {
		Bundle state = super.getViewArguments();
		if (inviteSent) {
			state.putString("invite", "invite");
		}
		return state;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_alliance_invite;
	}

	public AllianceInviteView() {
		baseHeaderLayout = R.layout.header_alliance_invite;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final void onViewReady(View view) {
		noResultText = (TextView) view.findViewById(R.id.alliance_invite_no_result_txt);
		searchInput = ((EditText) view.findViewById(R.id.alliance_invite_search_et));
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// clearButton and resultList are looked up later in onViewReady, which works
				// because this only fires on text changes after setup has finished.
				if (s.length() > 0) {
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.GONE);
					resultList.setVisibility(View.GONE);
					noResultText.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Removing the pending run first means only the last edit within 2000 ms starts a
				// search, e.g. typing four letters quickly sends one request.
				handler.removeCallbacks(searchRunnable);
				handler.postDelayed(searchRunnable, 2000);// delay search request while user types
			}
		});
		clearButton = (ImageButton) view.findViewById(R.id.alliance_invite_clear_btn);
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideKeyboard();
				searchInput.setText("");
			}
		});
		resultList = (ListView) view.findViewById(R.id.alliance_invite_lv);
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Cancels any pending search so its reply cannot arrive while inviteSent is set
				// and be taken for the invitation result.
				handler.removeCallbacks(searchRunnable);
				// the item id is the player id
				controller.sendInvitation((int) l);
				inviteSent = true;
			}
		});
	}

	@Override
	public final void onConnectionRestored() {
		super.onConnectionRestored();
		// Repeats the current query after a reconnect; unlike searchRunnable, this sends the query
		// even when it is empty.
		if (!inviteSent) {
			String query = searchInput.getText().toString();
			controller.searchPlayer2(query);
		}
	}

	@Override
	public final String getTitle() {
		// Falls back to an empty title when no params were given.
		return params == null ? "" : params.getString("allianceName");
	}

	@Override
	public final void showLoadingIndicator() {

	}

	@Override
	public final void refreshContent() {
		// On success the flag stays set and the view closes to the alliance home, which gets the
		// "invite" marker (closeView returns to the previous view). On failure it is cleared, so
		// later updates are handled as search results again.
		if (inviteSent) {
			if (model.success) {
				showEntityMessages(model);
				closeView();
			} else {
				inviteSent = false;
			}
		} else {
			// A null users array shows the no-result text; a non-null empty array still shows the
			// list, just with no rows.
			users.clear();
			if (model.users != null) {
				Collections.addAll(users, model.users);
				adapter.notifyDataSetChanged();
				resultList.setVisibility(View.VISIBLE);
				noResultText.setVisibility(View.GONE);
			} else {
				resultList.setVisibility(View.GONE);
				noResultText.setVisibility(View.VISIBLE);
			}
		}
	}

	final class InviteResultsAdapter extends BaseAdapter {
		List<SearchPlayerEntity.UsersItem> items;
		LayoutInflater inflater;

		public InviteResultsAdapter(List<SearchPlayerEntity.UsersItem> items) {
			this.items = items;
		}

		@Override public final int getCount() {
			return items.size();
		}

		@Override public final Object getItem(int i) {
			return items.get(i);
		}

		@Override public final long getItemId(int i) {
			// The player id becomes the row id, which onItemClick casts to int and passes to
			// sendInvitation.
			return items.get(i).id;
		}

		@Override public final View getView(int i, View view, ViewGroup viewGroup) {
			inflater = getActivity().getLayoutInflater();
			view = inflater.inflate(R.layout.list_item_alliance_invite, null);
			SearchPlayerEntity.UsersItem item = items.get(i);
			TextView text = (TextView) view.findViewById(R.id.alliance_invite_player_name);
			text.setText(item.name);
			text = (TextView) view.findViewById(R.id.alliance_invite_player_alliance);
			String allianceText = item.allianceName;
			// A null or empty alliance name leaves that label as the layout defines it; otherwise
			// the name is formatted with the pattern [%s].
			if (allianceText != null && !allianceText.equals("")) {
				allianceText = LocaleUtil.format("[%s]", allianceText);
				text.setText(allianceText);
			}
			text = (TextView) view.findViewById(R.id.alliance_invite_player_points_count);
			text.setText(NumberFormatter.formatObject(item.points));
			return view;
		}
	}
}
