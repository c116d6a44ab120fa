/*
 * Search screen that looks up players and alliances as the user types and lists them under section
 * headings. Typing is debounced: SearchTextWatcher re-posts searchRunnable on the shared handler,
 * and the runnable either starts an asynchronous search service or clears the results.
 * refreshContent turns the model's users and alliances into one mixed list shared with
 * SearchResultsAdapter. It records where the alliance heading sits so that allianceTagView is
 * shown only while that heading is out of view. Tapping a player or alliance starts a further
 * asynchronous lookup through callbacks built on the controller.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.dispatch.ActionController;
import org.pelrirel.android.v6.mvc.controller.dispatch.SearchPlayersResultsCallback;
import org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchPlayersAlliancesCallback;
import org.pelrirel.android.v6.mvc.controller.dispatch.SearchPlayersCallback;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersAndAlliancesService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersFromAlliancesService;
import org.pelrirel.android.v6.mvc.service.map.search.SearchPlayerAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class MapSearchPlayersAlliancesView extends
        BaseViewFragment<MapSearchPlayersAndAlliancesEntity, ActionController>
        implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private Button cancelButton;
    private ImageButton clearButton;
    private EditText searchInput;
    private TextView allianceTagView;
    private ListView resultsList;
    private TextView emptyView;
    /**
     * This is the same list object the adapter was built on. It holds String section titles,
     * UsersItem and AlliancesItem entries, and changes show after notifyDataSetChanged().
     */
    private List<Serializable> items;
    /**
     * Position of the alliance section title in items, or -1 when there are no alliances.
     */
    private int allianceSectionIndex = 0;
    private SearchResultsAdapter adapter;
    
    /**
     * Package-visible because SearchTextWatcher posts and removes searchRunnable on this handler
     * directly.
     */
    Handler handler;
    Runnable searchRunnable;

    public MapSearchPlayersAlliancesView() {
        // The header layout is set in the constructor, before any view is created.
        baseHeaderLayout = R.layout.header_map_search_players_or_alliances;
    }

    @Override
    public void onViewReady(View view) {

        cancelButton = (Button) view.findViewById(R.id.bCancel);
        cancelButton.setOnClickListener(this);
        clearButton = (ImageButton) view.findViewById(R.id.ibClear);
        hideClearButton();
        clearButton.setOnClickListener(this);

        if (!DisplayUtils.isTablet(getActivity())) {
            hideTitleBar();
        }

        searchInput = (EditText) view.findViewById(R.id.search);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        
        handler = new Handler();
        items = new ArrayList<Serializable>();
        resultsList = (ListView) view
                .findViewById(R.id.players_alliances_list_view_results);
        adapter = new SearchResultsAdapter(getActivity(), items);
        
        // searchRunnable is assigned a few lines below; the watcher reads it only when the text
        // changes.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        
        emptyView = (TextView) view.findViewById(R.id.empty_list_view);
        resultsList
                .setEmptyView(view.findViewById(R.id.empty_list_view));
        resultsList.setAdapter(adapter);
        resultsList.setOnScrollListener(this);
        resultsList.setOnItemClickListener(this);

        // The list and its empty view both start hidden, and refreshContent shows them only once
        // the field holds text.
        emptyView.setVisibility(View.GONE);
        resultsList.setVisibility(View.GONE);
        
        // Runs the search for the typed text, or clears the results when the field is empty
        searchRunnable = new Runnable() {

			@Override
			public void run() {
				// Reads the field when the delayed run happens, so it sees the text as of the last
				// edit; allianceTagView, assigned below, is also read only at that time.
				String query = searchInput.getText().toString();
				if (!query.equals("")) {
					searchPlayers2(query);
				} else {
					// An empty field drops all results and hides the list, tag and clear button
					// instead of querying.
					items.clear();
					resultsList.setVisibility(View.GONE);
					allianceTagView.setVisibility(View.GONE);
					hideClearButton();
				}
			}
        };

        allianceTagView = (TextView) view.findViewById(R.id.alllianceTag);
        
        // Asks the window to keep the soft keyboard shown.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    /**
     * Starts the combined players-and-alliances query. The callback is built from the controller
     * and its listener, so results go through them rather than returning here.
     */
    protected void searchPlayers2(String query) {
        Class<MapSearchPlayersAndAlliancesService> clazz = MapSearchPlayersAndAlliancesService.class;
        MapSearchPlayersAndAlliancesService service = AsyncServiceFactory.createAsyncService(clazz, new MapSearchPlayersAlliancesCallback(controller, controller.listener));
        service.mapSearchPlayersAndAlliances(query);
}

    @Override
    public void refreshContent() {
        /*
         * Build the items list: if the users list is not empty, add the
         * 'Players' section title followed by all users; if the alliances
         * list is not empty, add the 'Alliance' section title followed by
         * all alliances.
         */
        items.clear();
        // Reset to -1 so that, when there are no alliances, the scroll check at the end hides the
        // tag.
        allianceSectionIndex = -1;
        if (model.users != null) {
            MapSearchPlayersAndAlliancesEntity.UsersItem[] userItems = model.users;
            if (userItems != null && userItems.length != 0) {
                String sectionTitle = getString(R.string.players);
                items.add(sectionTitle);
                Collections.addAll(items, userItems);
            }
        }
        if (model.alliances != null) {
            MapSearchPlayersAndAlliancesEntity.AlliancesItem[] alliancesItem = model.alliances;
            if (alliancesItem.length > 0) {
                String sectionTitle = getString(R.string.alliance);
                // For example, with three users the players title is at 0 and the users at 1 to 3,
                // so the alliance title lands at 4; with no users it lands at 0.
                allianceSectionIndex = items.size();
                items.add(sectionTitle);
                Collections.addAll(items, alliancesItem);
                allianceTagView.setVisibility(View.VISIBLE);
            } else {
                allianceTagView.setVisibility(View.INVISIBLE);
            }
        } else {
            allianceTagView.setVisibility(View.INVISIBLE);
        }
        // The clear button, empty view and list are shown only while the field has text, whatever
        // the results are.
        if (searchInput.getText().toString().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            resultsList.setVisibility(View.VISIBLE);
        } else {
            hideClearButton();
            emptyView.setVisibility(View.GONE);
            resultsList.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();

        // This overrides the tag visibility set above. If the last visible row is at or past the
        // alliance title, the title is on screen and the tag hides: with the index at 4 and rows 0
        // to 6 visible the tag hides, and with rows 0 to 3 it shows. An index of -1 always hides
        // it.
        if (resultsList.getLastVisiblePosition() >= allianceSectionIndex) {
            allianceTagView.setVisibility(View.INVISIBLE);
        } else {
            allianceTagView.setVisibility(View.VISIBLE);
        }
    }

    private void hideClearButton() {
        clearButton.setVisibility(View.GONE);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.map_search);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_map_search_players_or_alliances;
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onClick(View view) {
        playSound();
        switch (view.getId()) {
        // Cancel hides the keyboard and reloads through reloadData, which also drops a pending
        // search.
        case R.id.bCancel:
            hideKeyboard(view);
            reloadData();
            break;
        case R.id.ibClear:
            // Setting empty text also triggers the watcher, whose delayed run clears items; the
            // views are hidden here at once rather than after that delay.
            searchInput.setText(""); //$NON-NLS-1$
            hideClearButton();
            resultsList.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            allianceTagView.setVisibility(View.INVISIBLE);
            break;
        }
    }

	@Override
	public final void reloadData() {
        // Removing the pending runnable first keeps a delayed search from firing after the reload.
        handler.removeCallbacks(searchRunnable);
        super.reloadData();
	}

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position,
            long id) {
        MapSearchPlayersAndAlliancesEntity.UsersItem usersItem;
        String playerName;
        MapSearchPlayersAndAlliancesEntity.AlliancesItem alliancesItem;
        String allianceName;
        playSound();
        // Rows are told apart by class, and String rows are section titles that ignore taps.
        Serializable object = (Serializable) adapter.getItemAtPosition(position);
        if (object instanceof String) {
            return;
        }
        if (object instanceof MapSearchPlayersAndAlliancesEntity.UsersItem) {
            usersItem = (MapSearchPlayersAndAlliancesEntity.UsersItem) object;
            playerName = usersItem.name;
            // A player tap loads that player by name through SearchPlayersCallback.
            Class<SearchPlayerAsyncService> clazz = SearchPlayerAsyncService.class;
            SearchPlayerAsyncService service = AsyncServiceFactory.createAsyncService(clazz, new SearchPlayersCallback(controller, controller.listener));
            service.load(playerName);
            return;
        } else if (object instanceof MapSearchPlayersAndAlliancesEntity.AlliancesItem) {
            alliancesItem = (MapSearchPlayersAndAlliancesEntity.AlliancesItem) object;
            allianceName = alliancesItem.name;
            // An alliance tap asks for that alliance's players, delivered through
            // SearchPlayersResultsCallback.
            Class<MapSearchPlayersFromAlliancesService> clazz2 = MapSearchPlayersFromAlliancesService.class;
            MapSearchPlayersFromAlliancesService service2 = AsyncServiceFactory.createAsyncService(clazz2, new SearchPlayersResultsCallback(controller, controller.listener));
            service2.mapSearchPlayersView(allianceName);
            return;
        }
    }

    @Override
    public void onScroll(AbsListView lv, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The tag check runs only when scrolling stops, not on every scroll frame, and uses the
        // same rule as refreshContent.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() >= allianceSectionIndex) {
                allianceTagView.setVisibility(View.INVISIBLE);
            } else {
                allianceTagView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onConnectionRestored() {
        super.onConnectionRestored();
        // Repeats the search for whatever the field holds, passing it to the service as it is.
        searchPlayers2(searchInput.getText().toString());
    }

    @Override
    public final boolean isHiddenWhenCovered() {
        return false;
    }

}
