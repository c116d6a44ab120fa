/*
 * Renders the capitulation history as one list that has two header rows, each followed by its
 * entries. Entries of either history type share one row layout showing the player name and the end
 * text. Any other entry is treated as a `String` header title. Each header shows its list header
 * or a "none" text, chosen by its position and the two flags set at construction.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.capitulation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationHistoryEntity;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public final class CapitulationHistoryAdapter extends ArrayAdapter<Serializable> {

    private List<Serializable> items;
    private LayoutInflater inflater;
    /**
     * Set by the caller to true when the from-me section has entries; when false, the first header
     * swaps its list header for the "no capitulation from me" text.
     */
    private boolean fromMeEnabled;
    /**
     * The same kind of flag for the second header and its to-me section.
     */
    private boolean toMeEnabled;
    private Context context;
    private View.OnClickListener clickListener;

    public CapitulationHistoryAdapter(Context context,
                                      List<Serializable> items, boolean fromMeEnabled,
                                      boolean toMeEnabled, View.OnClickListener clickListener) {
        super(context, 0, items);
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fromMeEnabled = fromMeEnabled;
        this.toMeEnabled = toMeEnabled;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Serializable item = items.get(position);
        // Both types use the same layout; the branch below only picks which object's fields to
        // read.
        if (item instanceof CapitulationHistoryEntity.MyCapitulationsItem
                || item instanceof CapitulationHistoryEntity.CapitulatedToMeItem) {
            View historyItems = inflater.inflate(
                    R.layout.capitulation_history_items, null);

            TextView playerName = (TextView) historyItems
                    .findViewById(R.id.playerName);
            TextView capitulationEnd = (TextView) historyItems
                    .findViewById(R.id.capitulationEnd);

            String pName = null;
            String cEnd = null;
            if (item instanceof CapitulationHistoryEntity.MyCapitulationsItem) {
                CapitulationHistoryEntity.MyCapitulationsItem mCapItem = (CapitulationHistoryEntity.MyCapitulationsItem) item;
                pName = mCapItem.player;
                cEnd = mCapItem.end;
                // The tag is the user id that the click listener unboxes to open the player.
                playerName.setTag(mCapItem.userId);
            } else {
                CapitulationHistoryEntity.CapitulatedToMeItem cTmeItem = (CapitulationHistoryEntity.CapitulatedToMeItem) item;
                pName = cTmeItem.player;
                cEnd = cTmeItem.end;
                playerName.setTag(cTmeItem.userId);
            }

            playerName.setText(pName);
            ViewUtils.makeClickableColored(getContext(), playerName,
                    clickListener, true);

            capitulationEnd.setText(cEnd);

            return historyItems;
        } else {
            // Any entry that is not a history item is cast to `String`, so anything else added to
            // the list throws `ClassCastException` here.
            String message = (String) item;
            View headerItem = inflater.inflate(
                    R.layout.capitulation_history_header, null);

            TextView headerTitle = (TextView) headerItem
                    .findViewById(R.id.headeTitle);
            TextView noItems = (TextView) headerItem.findViewById(R.id.noItems);
            RelativeLayout headerList = (RelativeLayout) headerItem
                    .findViewById(R.id.headerList);

            headerTitle.setText(message);

            // Position 0 is taken as the from-me header and any other header position as the to-me
            // header, which relies on the caller putting the from-me header first.
            if (position == 0) {
                if (!fromMeEnabled) {
                    headerList.setVisibility(View.GONE);
                    noItems.setText(R.string.no_capitulation_from_me);
                    noItems.setVisibility(View.VISIBLE);
                } else {
                    headerList.setVisibility(View.VISIBLE);
                    noItems.setVisibility(View.GONE);
                }
            } else {
                if (!toMeEnabled) {
                    headerList.setVisibility(View.GONE);
                    noItems.setText(R.string.no_capitulation_to_me);
                    noItems.setVisibility(View.VISIBLE);
                } else {
                    headerList.setVisibility(View.VISIBLE);
                    noItems.setVisibility(View.GONE);
                }
            }
            return headerItem;
        }
    }
}
