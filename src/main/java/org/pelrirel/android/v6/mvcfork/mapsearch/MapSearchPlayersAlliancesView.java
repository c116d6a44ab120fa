/*
 * Runs the players-and-alliances search tab. Its header has X and Y coordinate fields whose
 * watchers keep values in range, a show-on-map button and a name query with a search button. A
 * query goes to MapSearchOtherAsyncService, and the results arrive in onResult as a
 * MapSearchByFilterEntity list. Until then, the model's recommended targets are listed under a
 * "suggested" label. Tapping an alliance row searches players by that alliance name; tapping a
 * player row loads the player's coordinates; a SearchPlayersEntity result opens the map there.
 * Null list entries act as section headers.
 */
package org.pelrirel.android.v6.mvcfork.mapsearch;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchOtherAsyncService;
import org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController;
import org.pelrirel.android.v6.mvcfork.controller.mapsearch.PlayerCoordinatesCallback;
import org.pelrirel.android.v6.mvcfork.controller.mapsearch.PlayersAlliancesCallback;
import org.kingdomsonline.android.cafebazaar.R;

public class MapSearchPlayersAlliancesView extends GlobalMapSearchView {
  /**
   * etX and etY hold the map coordinates entered for "show on map".
   */
  EditText etX;
  EditText etY;
  EditText playersEditText;
  private TextView suggestedTargetsLabel;
  /**
   * One listener serves both the search button and the show-on-map button, telling them apart by
   * view ID.
   */
  MapSearchPlayersAlliancesView.ViewClickListener clickListener = new MapSearchPlayersAlliancesView.MyViewClickListener();

  public MapSearchPlayersAlliancesView() {
  }

  /**
   * Both bind entry points go to bindResultItem instead of straight to the base bindItem, so null
   * header entries are handled before any item field is read.
   */
  protected final void bindItem(View view, int position, Serializable item) {
    this.bindResultItem(view, position, (MapSearchByFilterEntity.SearchResultsItem)item);
  }

  public final void bindListItem(View view, int position, Object item) {
    this.bindResultItem(view, position, (MapSearchByFilterEntity.SearchResultsItem)item);
  }

  /**
   * Header rows give a null item, which onResultAction ignores.
   */
  public final void onItemClicked(View view, int position, Object clicked) {
    MapSearchByFilterEntity.SearchResultsItem item = (MapSearchByFilterEntity.SearchResultsItem)clicked;
    this.onResultAction(item);
  }

  protected final void onSearchResultClicked(Serializable serializable) {
    this.onResultAction((MapSearchByFilterEntity.SearchResultsItem)serializable);
  }

  /**
   * The coordinate and query fields are looked up in the view passed in, after the base class has
   * set up the list and the empty message.
   */
  public final void onViewReady(View view) {
    super.onViewReady(view);
    this.etX = (EditText)view.findViewById(R.id.etX);
    this.etX.setLongClickable(false);
    this.etX.addTextChangedListener(new MapSearchPlayersAlliancesView.XTextWatcher());
    this.etY = (EditText)view.findViewById(R.id.etY);
    this.etY.setLongClickable(false);
    this.etY.addTextChangedListener(new MapSearchPlayersAlliancesView.YTextWatcher());
    ((Button)view.findViewById(R.id.show_on_map)).setOnClickListener(this.clickListener);
    this.playersEditText = (EditText)view.findViewById(R.id.edPlayers);
    this.playersEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    ((Button)view.findViewById(R.id.search_button)).setOnClickListener(this.clickListener);
    this.suggestedTargetsLabel = (TextView)view.findViewById(R.id.suggested_targets_lbl);
  }

  public final int getHeaderLayoutId() {
    return R.layout.view_map_search_players_allies_header;
  }

  public final int getFooterLayoutId() {
    return R.layout.view_map_search_players_allies_footer;
  }

  // a null item is a section header ("players" or "alliances")
  private void bindResultItem(View view, int position, MapSearchByFilterEntity.SearchResultsItem item) {
    // Rows are reused, so each bind sets every view's visibility explicitly. A header row hides
    // everything but the name text, and an item row makes everything visible again.
    super.bindViews(view);
    if (item == null) {
      this.arrowImage.setVisibility(View.GONE);
      this.avatarImage.setVisibility(View.GONE);
      this.mainImage.setVisibility(View.GONE);
      this.holdingTypeImage.setVisibility(View.GONE);
      this.distanceValue.setVisibility(View.GONE);
      this.typeLabel.setVisibility(View.GONE);
      this.typeValue.setVisibility(View.GONE);
      this.levelLabel.setVisibility(View.GONE);
      this.levelValue.setVisibility(View.GONE);
      this.nameLabel.setVisibility(View.GONE);
      this.distanceLabel.setVisibility(View.GONE);
      // Picks the label for a header. Position 0 reads "players" unless entry 1 is an alliance,
      // which means the results begin with the alliance section. For example, [null, player, null,
      // alliance] gives "players" at 0 and "alliances" at 2. A header at 0 needs at least two
      // results, or indexing entry 1 throws.
      if (position == 0 && !this.searchResults[1].isAllianceSearchItem) {
        this.nameValue.setText(R.string.players);
      } else {
        this.nameValue.setText(R.string.alliances);
      }

      this.nameValue.setTextColor(this.getResources().getColor(R.color.TextColorGameOfLuckLabel));
    } else {
      this.arrowImage.setVisibility(View.VISIBLE);
      this.avatarImage.setVisibility(View.VISIBLE);
      this.mainImage.setVisibility(View.VISIBLE);
      this.holdingTypeImage.setVisibility(View.VISIBLE);
      this.distanceValue.setVisibility(View.VISIBLE);
      this.typeLabel.setVisibility(View.VISIBLE);
      this.typeValue.setVisibility(View.VISIBLE);
      this.levelLabel.setVisibility(View.VISIBLE);
      this.levelValue.setVisibility(View.VISIBLE);
      this.nameLabel.setVisibility(View.VISIBLE);
      this.distanceLabel.setVisibility(View.VISIBLE);
      // The base bindItem calls bindViews again and then the overridden bind steps below, which
      // hide the fields that alliance rows don't use.
      super.bindItem(view, position, item);
    }

  }

  /**
   * Alliance rows change the name label to "alliance" and use the alliance color; player rows keep
   * the base styling.
   */
  protected final void bindName(View view, MapSearchByFilterEntity.SearchResultsItem item) {
    if (item.isAllianceSearchItem) {
      this.nameLabel.setText(R.string.alliance);
      this.nameValue.setText(item.name);
      this.nameValue.setTextColor(this.getResources().getColor(R.color.ClickableAllianceColor));
    } else {
      super.bindName(view, item);
    }

  }

  /**
   * For alliances the type slot shows the member count instead of an alliance name; for example,
   * 12 members shows "12".
   */
  protected final void bindAlliance(View view, MapSearchByFilterEntity.SearchResultsItem item) {
    if (item.isAllianceSearchItem) {
      this.typeLabel.setText(R.string.ranking_members);
      this.typeValue.setText(String.format("%1$d", new Object[]{Integer.valueOf(item.membersCount)}));
      this.typeValue.setTextColor(this.getResources().getColor(R.color.TextColorWhite));
    } else {
      super.bindAlliance(view, item);
    }

  }

  /**
   * Alliance rows have no points. Player rows set both views visible again, because a reused row
   * may have hidden them.
   */
  protected final void bindPoints(View view, MapSearchByFilterEntity.SearchResultsItem item) {
    if (item.isAllianceSearchItem) {
      this.levelLabel.setVisibility(View.GONE);
      this.levelValue.setVisibility(View.GONE);
    } else {
      this.levelLabel.setVisibility(View.VISIBLE);
      this.levelValue.setVisibility(View.VISIBLE);
      super.bindPoints(view, item);
    }

  }

  /**
   * Distance follows the same rule as points: hidden for alliances, made visible again for
   * players.
   */
  protected final void bindDistance(View view, MapSearchByFilterEntity.SearchResultsItem item) {
    if (item.isAllianceSearchItem) {
      this.distanceLabel.setVisibility(View.GONE);
      this.distanceValue.setVisibility(View.GONE);
    } else {
      this.distanceLabel.setVisibility(View.VISIBLE);
      this.distanceValue.setVisibility(View.VISIBLE);
      super.bindDistance(view, item);
    }

  }

  /**
   * Null header items do nothing. An alliance goes to the controller's searchPlayers with the
   * alliance name. A player starts a coordinate lookup by name, and its result is handled by a
   * PlayerCoordinatesCallback bound to the controller and its listener.
   */
  private void onResultAction(MapSearchByFilterEntity.SearchResultsItem item) {
    if (item != null) {
      if (item.isAllianceSearchItem) {
        MapSearchController allianceController = (MapSearchController)this.controller;
        String allianceName = item.name;
        allianceController.searchPlayers(allianceName);
      } else {
        MapSearchController playerController = (MapSearchController)this.controller;
        String playerName = item.name;
        Class serviceClass = MapSearchOtherAsyncService.class;
        PlayerCoordinatesCallback callback = new PlayerCoordinatesCallback(playerController, playerController.listener);
        ((MapSearchOtherAsyncService)AsyncServiceFactory.createAsyncService(serviceClass, callback)).loadPlayerCoordinates(playerName);
      }
    }

  }

  /**
   * Search results hide the suggested-targets label, because the list no longer shows
   * recommendations; a null array leaves the label as it was. A SearchPlayersEntity carries
   * coordinates, and the map opens at them directly.
   */
  public final void onResult(Object result, Bundle bundle) {
    if (result instanceof MapSearchByFilterEntity) {
      MapSearchByFilterEntity entity = (MapSearchByFilterEntity)result;
      this.searchResults = entity.searchResults;
      if (this.searchResults != null) {
        this.emptyText.setText("");
        this.suggestedTargetsLabel.setVisibility(View.GONE);
      } else {
        this.emptyText.setText(R.string.no_results_found);
      }

      this.refreshAdapter();
    } else if (result instanceof SearchPlayersEntity) {
      SearchPlayersEntity entity = (SearchPlayersEntity)result;
      int x = entity.x;
      int y = entity.y;
      ((MapSearchController)this.controller).openMap(x, y);
    }

  }

  /**
   * The model must be a MapSearchTabDetailsEntity. Its recommended targets fill the list before
   * any search has run; if there are none, a "no suitable targets" message is shown instead.
   */
  public final void onModelLoaded() {
    MapSearchTabDetailsEntity entity = (MapSearchTabDetailsEntity)this.model;
    MapSearchByFilterEntity.SearchResultsItem[] recommendedTargets = entity.recommendedTargets;
    if (recommendedTargets != null) {
      this.suggestedTargetsLabel.setVisibility(View.VISIBLE);
      this.searchResults = recommendedTargets;
      this.refreshAdapter();
    } else {
      this.suggestedTargetsLabel.setVisibility(View.GONE);
      this.emptyText.setText(R.string.no_suitable_targets);
    }

  }

  /**
   * The array itself is returned, header nulls included; it may be null before any results arrive.
   */
  public final Object[] loadItems() {
    return this.searchResults;
  }

  /**
   * This tab opens no picker dialogs, so there is nothing to handle.
   */
  protected final void onSelectionPicked(EditText editText, PickerDialogValue value) {
  }

  private class MyViewClickListener extends ViewClickListener {
    private MyViewClickListener() {
    }

    public final void onViewClick(View view) {
      switch(view.getId()) {
        case R.id.search_button:
          // Only an empty query is skipped; any other text, even spaces, is sent as a search.
          String query = MapSearchPlayersAlliancesView.this.playersEditText.getText().toString();
          if (!query.equals("")) {
            MapSearchController searchController = (MapSearchController)MapSearchPlayersAlliancesView.this.controller;
            Class serviceClass = MapSearchOtherAsyncService.class;
            PlayersAlliancesCallback callback = new PlayersAlliancesCallback(searchController, searchController.listener);
            ((MapSearchOtherAsyncService)AsyncServiceFactory.createAsyncService(serviceClass, callback)).mapSearchPlayersAndAlliances(query);
          }
          break;
        case R.id.show_on_map:
          String xText = MapSearchPlayersAlliancesView.this.etX.getText().toString();
          String yText = MapSearchPlayersAlliancesView.this.etY.getText().toString();
          // Both coordinates must be non-empty and parse as integers. Success opens the map and
          // breaks out; every other case falls through to the error dialog.
          if (xText != null && !xText.equals("") && yText != null && !yText.equals("")) {
            try {
              int x = Integer.parseInt(xText);
              int y = Integer.parseInt(yText);
              MapSearchController mapController = (MapSearchController)MapSearchPlayersAlliancesView.this.controller;
              mapController.openMap(x, y);
              break;
            } catch (NumberFormatException e) {
              // a lone "-" passes the text watchers but is no coordinate
            }
          }
          // The error dialog asks for X and Y, and closing it enables the root view again.
          ButtonDialog dialog = DialogFactory.createErrorDialog(R.string.notification_for_x_y);
          dialog.addCloseCallback(new MapSearchPlayersAlliancesView.ProvideXYDialogCallback());
          dialog.show(MapSearchPlayersAlliancesView.this.getFragmentManager(), "provide_x_y");
      }

    }
  }

  private class ProvideXYDialogCallback implements ButtonDialog.DismissCallback {
    private ProvideXYDialogCallback() {
    }

    public final void onClosed() {
      MapSearchPlayersAlliancesView.this.enableRootView();
    }
  }

  private class YTextWatcher implements TextWatcher {
    private YTextWatcher() {
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    /**
     * Keeps Y between -1000 and 1000. Empty text and a lone "-" are skipped so the user can go on
     * typing a negative number.
     */
    public final void afterTextChanged(Editable editable) {
      String text = editable.toString();
      if (text != null && !text.equals("") && !text.equals("-")) {
        try {
          int value = Integer.parseInt(text);
          // Removes leading zeros by writing back the parsed value: "007" becomes "7", "-05"
          // becomes "-5" and "-0" becomes "0". Each setText runs this watcher again, but the new
          // text is already in normal form, so nothing more changes.
          if (text.startsWith("0") || text.startsWith("-0")) {
            if (text.length() > 1) {
              MapSearchPlayersAlliancesView.this.etY.setText(String.valueOf(value));
            }
          }

          // Out-of-range input is clamped, for example "1500" becomes "1000". The cursor is then
          // moved to the end, because setText replaced the text.
          if (value < -1000) {
            MapSearchPlayersAlliancesView.this.etY.setText("-1000");
          }

          if (value > 1000) {
            MapSearchPlayersAlliancesView.this.etY.setText("1000");
          }

          int length = MapSearchPlayersAlliancesView.this.etY.getText().toString().length();
          MapSearchPlayersAlliancesView.this.etY.setSelection(length, length);
        } catch (NumberFormatException e) {
          e.printStackTrace();
          MapSearchPlayersAlliancesView.this.etY.setText("0");
        }
      }

    }
  }

  private class XTextWatcher implements TextWatcher {
    private XTextWatcher() {
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    /**
     * Keeps X between 0 and 2000. A lone "-" is skipped, but any negative number is replaced with
     * "0"; for example, "-5" becomes "0" and "2500" becomes "2000".
     */
    public final void afterTextChanged(Editable editable) {
      String text = editable.toString();
      if (text != null && !text.equals("") && !text.equals("-")) {
        try {
          int value = Integer.parseInt(text);
          // Removes leading zeros, so "012" becomes "12"; a single "0" is left as it is.
          if (text.startsWith("0")) {
            if (text.length() > 1) {
              MapSearchPlayersAlliancesView.this.etX.setText(String.valueOf(value));
            }
          }

          if (value < 0) {
            MapSearchPlayersAlliancesView.this.etX.setText("0");
          }

          if (value > 2000) {
            MapSearchPlayersAlliancesView.this.etX.setText("2000");
          }

          int length = MapSearchPlayersAlliancesView.this.etX.getText().toString().length();
          MapSearchPlayersAlliancesView.this.etX.setSelection(length, length);
        } catch (NumberFormatException e) {
          e.printStackTrace();
          MapSearchPlayersAlliancesView.this.etX.setText("0");
        }
      }

    }
  }
}
