/*
 * Shows map search results as a list of rows and lets subclasses change how each row is filled in.
 * onResult stores the result array from a MapSearchByFilterEntity and refreshes the adapter.
 * bindItem first looks up one row's views into shared fields, then fills them through overridable
 * bind steps. Tapping a row opens the map at the item's coordinates through the HoldingController.
 * The class also offers a picker dialog for filter options and bitmap loading through the shared
 * map cache.
 */
package org.pelrirel.android.v6.mvcfork.mapsearch;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.Serializable;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.custom.view.isometricMap.BitmapCache;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.MapCacheHolder;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class GlobalMapSearchView<E extends Serializable, C extends Controller, LI extends Serializable> extends TabPage<E, C, LI> implements HoldingController.Callback {
  /**
   * Image resource that updateHoldingTypeImage puts on every bound row; nothing in this class
   * assigns it.
   */
  protected int holdingTypeResId;
  /**
   * Results currently listed; null means the last search found nothing.
   */
  protected MapSearchByFilterEntity.SearchResultsItem[] searchResults;
  /**
   * These row view fields point at the views of the row being bound right now, and bindViews
   * reassigns them for each row, so they only hold valid views during one bind pass.
   */
  protected URLImageView avatarImage;
  protected ImageView mainImage;
  protected ImageView arrowImage;
  protected ImageView holdingTypeImage;
  protected BitmapCache bitmapCache;
  protected ColonTextView distanceLabel;
  protected ColonTextView nameLabel;
  protected ColonTextView levelLabel;
  protected TextView distanceValue;
  protected TextView nameValue;
  protected TextView typeLabel;
  protected TextView typeValue;
  protected TextView levelValue;
  /**
   * Fills the list area to show a message when there are no results; it is created in onViewReady,
   * so onResult depends on that having run first.
   */
  protected TextView emptyText;

  public GlobalMapSearchView() {
  }

  /**
   * The item must be a SearchResultsItem, or the cast throws ClassCastException; its x and y
   * become the map position to open.
   */
  protected void onSearchResultClicked(Serializable serializable) {
    MapSearchByFilterEntity.SearchResultsItem item = (MapSearchByFilterEntity.SearchResultsItem)serializable;
    int x = item.x;
    int y = item.y;
    ((HoldingController)this.controller).openMap(x, y);
  }

  /**
   * Any result that is not a MapSearchByFilterEntity is ignored. The adapter is refreshed even
   * when the array is null, so old rows are cleared while the empty message appears.
   */
  public <E extends Serializable, C extends Controller> void onResult(Object result, Bundle bundle) {
    if (result instanceof MapSearchByFilterEntity) {
      MapSearchByFilterEntity entity = (MapSearchByFilterEntity)result;
      this.searchResults = entity.searchResults;
      if (this.searchResults != null) {
        this.emptyText.setText("");
      } else {
        this.emptyText.setText(R.string.no_results_found);
      }

      this.refreshAdapter();
    }

  }

  /**
   * Registers this page as the controller's update callback, so results reach onResult. The root
   * view must be an IORelativeLayout, because the empty message is added to it directly.
   */
  public void onViewReady(View view) {
    super.onViewReady(view);
    ((HoldingController)this.controller).setUpdateCallback(this);
    this.bitmapCache = MapCacheHolder.getMapCache();
    this.listView.setDividerHeight(0);
    this.emptyText = new TextView(this.getContext());
    this.emptyText.setText("");
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    this.emptyText.setGravity(Gravity.CENTER);
    // The 5 margins are pixel values, as LayoutParams.setMargins expects.
    params.setMargins(5, 5, 5, 5);
    this.emptyText.setLayoutParams(params);
    ((IORelativeLayout)view).addView(this.emptyText);
  }

  public void bindListItem(View view, int position, Object item) {
    // Unchecked cast: a wrong item type only fails later, at the cast inside bindItem.
    this.bindItem(view, position, (LI)(Serializable)item);
  }

  public void onItemClicked(View view, int position, LI item) {
    this.onSearchResultClicked((Serializable)item);
  }

  public final boolean isRefreshing2() {
    return false;
  }

  public final int getItemLayoutId(int position) {
    return R.layout.list_item_global_map_search;
  }

  /**
   * bindViews has to run first because every later step writes to the fields it sets. The holding
   * type image is set last and does not depend on the item.
   */
  protected void bindItem(View view, int position, LI listItem) {
    this.bindViews(view);
    MapSearchByFilterEntity.SearchResultsItem item = (MapSearchByFilterEntity.SearchResultsItem)listItem;
    this.bindAvatar(view, item);
    this.bindName(view, item);
    this.bindAlliance(view, item);
    this.bindPoints(view, item);
    this.bindDistance(view, item);
    this.updateHoldingTypeImage();
  }

  /**
   * The IDs come from list_item_global_map_search, the only row layout getItemLayoutId returns.
   */
  protected final void bindViews(View view) {
    this.arrowImage = (ImageView)view.findViewById(R.id.arrow);
    this.avatarImage = (URLImageView)view.findViewById(R.id.player_profile_avatar);
    this.mainImage = (ImageView)view.findViewById(R.id.image);
    this.holdingTypeImage = (ImageView)view.findViewById(R.id.holding_type_image);
    this.distanceLabel = (ColonTextView)view.findViewById(R.id.distance);
    this.distanceValue = (TextView)view.findViewById(R.id.distance_value);
    this.nameLabel = (ColonTextView)view.findViewById(R.id.name);
    this.nameValue = (TextView)view.findViewById(R.id.name_value);
    this.typeLabel = (TextView)view.findViewById(R.id.type);
    this.typeValue = (TextView)view.findViewById(R.id.type_value);
    this.levelLabel = (ColonTextView)view.findViewById(R.id.level);
    this.levelValue = (TextView)view.findViewById(R.id.level_value);
  }

  /**
   * Shows the avatar and hides the main image. A download starts only when the URL is non-null and
   * non-empty.
   */
  protected void bindAvatar(View view, MapSearchByFilterEntity.SearchResultsItem item) {
    this.avatarImage.setVisibility(View.VISIBLE);
    this.mainImage.setVisibility(View.INVISIBLE);
    if (item.avatarUrl != null && !item.avatarUrl.isEmpty()) {
      this.avatarImage.loadImage(item.avatarUrl, this.getActivity());
    }

  }

  protected void updateHoldingTypeImage() {
    this.holdingTypeImage.setImageResource(this.holdingTypeResId);
  }

  protected void bindDistance(View view, MapSearchByFilterEntity.SearchResultsItem item) {
    // The distance is boxed so that NumberFormatter.formatObject can format it.
    String distance = NumberFormatter.formatObject(Integer.valueOf(item.distance));
    this.distanceValue.setText(distance);
  }

  protected void bindName(View view, MapSearchByFilterEntity.SearchResultsItem item) {
    this.nameValue.setText(item.name);
    this.nameValue.setTextColor(this.getResources().getColor(R.color.ClickablePlayerColor));
  }

  /**
   * A player with no alliance gets "-" in white text; a named alliance is drawn in the clickable
   * alliance color.
   */
  protected void bindAlliance(View view, MapSearchByFilterEntity.SearchResultsItem item) {
    this.typeLabel.setText(R.string.alliance);
    if (item.allianceName != null) {
      this.typeValue.setText(item.allianceName);
      this.typeValue.setTextColor(this.getResources().getColor(R.color.ClickableAllianceColor));
    } else {
      this.typeValue.setText("-");
      this.typeValue.setTextColor(this.getResources().getColor(R.color.TextColorWhite));
    }

  }

  protected void bindPoints(View view, MapSearchByFilterEntity.SearchResultsItem item) {
    this.levelLabel.setText(R.string.points);
    this.levelValue.setText(NumberFormatter.formatObject(Integer.valueOf(item.points)));
  }

  /**
   * Builds picker entries from one of four supported array types. Each entry takes its label from
   * the string or from the element's name, and its position from its array index.
   */
  protected final void showSelectionDialog(String title, Object[] options, final EditText editText) {
    PickerDialogValue[] values = new PickerDialogValue[options.length];
    int index;
    if (options instanceof String[]) {
      for(index = 0; index < values.length; ++index) {
        values[index] = new PickerDialogValue((String)options[index], index);
      }
    } else {
      MapSearchTabDetailsEntity.FiltersItem.OptionsItem option;
      if (options instanceof MapSearchTabDetailsEntity.FiltersItem.OptionsItem[]) {
        for(index = 0; index < values.length; ++index) {
          option = ((org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity.FiltersItem.OptionsItem[])options)[index];
          values[index] = new PickerDialogValue(option.name, index);
        }
      } else if (options instanceof MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[]) {
        for(index = 0; index < values.length; ++index) {
          MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem valuesItem = ((org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[])options)[index];
          values[index] = new PickerDialogValue(valuesItem.name, index);
        }
      } else if (options instanceof MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem[]) {
        for(index = 0; index < values.length; ++index) {
          org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem alliance = ((org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem[])options)[index];
          values[index] = new PickerDialogValue(alliance.name, index);
        }
      }
    }

    index = 0;
    // The tag holds the position picked last time, so the picker can open on it. An out-of-range
    // value falls back to 0; for example, a stored 5 with three options opens on entry 0.
    Object tag = editText.getTag(R.id.SEARCH_SELECTED_TAG);
    if (tag != null) {
      index = (Integer)tag;
      index = index >= 0 && index < values.length? index : 0;
    }

    ButtonDialog dialog = DialogFactory.createPickerDialog(title, R.string.attack_select, values, index, new ButtonDialog.ButtonClickListener() {
      public final void onButtonClick(ButtonDialog source, Bundle bundle, int button) {
        // A non-null label means a real pick. Its position is saved in the tag before
        // onSelectionPicked runs, so the hook already sees the new selection.
        PickerDialogValue picked = (PickerDialogValue)bundle.getParcelable("result");
        if (picked.label != null) {
          editText.setTag(R.id.SEARCH_SELECTED_TAG, picked.position);
          GlobalMapSearchView.this.onSelectionPicked(editText, picked);
        }

      }
    });
    // Closing the dialog, whether or not something was picked, enables the root view again.
    dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
      public final void onClosed() {
        GlobalMapSearchView.this.enableRootView();
      }
    });
    dialog.show(this.mCallbackSafeFragmentManager, "search_all_players");
  }

  /**
   * A cached bitmap that has been recycled can no longer be drawn, so in that case it is fetched
   * again with reload set to true.
   */
  protected final Bitmap loadBitmap(String path) {
    Bitmap bitmap = this.fetchBitmap(path, false);
    return bitmap != null && bitmap.isRecycled()?this.fetchBitmap(path, true):bitmap;
  }

  /**
   * With reload set, the cache entry is removed and lookup is skipped, so the file is always
   * decoded. A decoded bitmap is scaled to the screen density and cached. If decoding throws
   * IOException, the error is logged and null is returned.
   */
  private Bitmap fetchBitmap(String path, boolean reload) {
    Bitmap bitmap = null;
    if (reload) {
      this.bitmapCache.remove(path);
    } else {
      bitmap = this.bitmapCache.getBitmap(path);
    }

    if (bitmap == null) {
      try {
        bitmap = ImageUtil.decodeScaledBitmap(path, DisplayUtils.getDensityDpi(), this.bitmapCache, true);
        if (bitmap != null) {
          this.bitmapCache.put(path, bitmap);
        }
      } catch (IOException e) {
        Log.e("GlobalMapSearchView", "Could not decode drawable", e);
      }
    }

    return bitmap;
  }

  /**
   * Called after the user confirms a picker choice; the edit text's selection tag is already
   * updated by then.
   */
  protected abstract void onSelectionPicked(EditText editText, PickerDialogValue value);
}
