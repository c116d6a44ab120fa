/*
 * Shows capitulation targets as a list that mixes two row kinds: a `String[]` entry becomes a
 * header with cost, duration and no-attack texts, and a `CapitulationEntity.PlayersItem` becomes a
 * player row. A player row has the name, points, military points, an optional price and a
 * capitulate button. Each `getView` call inflates a fresh view and does not reuse `convertView`.
 * The player name and the button both report to the one click listener given at construction: the
 * name's tag carries the player id, and the button's tag carries an `ItemHolder`.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.capitulation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationEntity;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public final class CapitulationAdapter extends ArrayAdapter<Serializable> {

    /**
     * The same list is handed to `super`, so `getCount` and `getView` read whatever the caller's
     * list holds at that moment.
     */
    private List<Serializable> items;

    private LayoutInflater inflater;

    private View.OnClickListener listener;

    public CapitulationAdapter(Context context, List<Serializable> items,
                               View.OnClickListener listener) {
        super(context, 0, items);
        this.items = items;
        this.listener = listener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Serializable item = items.get(position);
        // Any entry that is not a player item is handled as a header, so it must be a `String[]`
        // with at least three strings.
        if (item instanceof CapitulationEntity.PlayersItem) {
            CapitulationEntity.PlayersItem playerItems = (CapitulationEntity.PlayersItem) item;
            View playersItem = inflater.inflate(
                    R.layout.capitulation_listitem, null);

            TextView playerName = (TextView) playersItem
                    .findViewById(R.id.capitulationName);
            TextView playerPoints = (TextView) playersItem
                    .findViewById(R.id.pointsValue);
            TextView playerMilitaryPoints = (TextView) playersItem
                    .findViewById(R.id.militaryPointsValue);
            TextView priceCap = (TextView) playersItem
                    .findViewById(R.id.priceToCapitulade);
            Button capitulate = (Button) playersItem
                    .findViewById(R.id.capitulate);

            // Only a positive price is shown; for example, 0 hides the label, while 150 shows the
            // text "150".
            int capitulateValue = playerItems.capitulationPrice;
            if (capitulateValue > 0) {
                priceCap.setVisibility(View.VISIBLE);
                priceCap.setText(String.valueOf(capitulateValue));
            } else {
                priceCap.setVisibility(View.GONE);
            }

            String name = playerItems.name;
            String alliance = playerItems.alliance;

            // The alliance is added in brackets only when it is non-null and non-empty, so the
            // name "name" with the alliance "tag" becomes "name [tag]".
            if (alliance != null && !alliance.equals("")) {
                name = LocaleUtil.format("%s [%s]", name, alliance);
            }

            playerName.setText(name);
            // The listener reads the player id from this tag when the colored name is clicked.
            playerName.setTag(playerItems.id);
            ViewUtils
                    .makeClickableColored(getContext(), playerName, listener, true);
            playerPoints
                    .setText(NumberFormatter.formatObject(playerItems.points));
            playerMilitaryPoints.setText(NumberFormatter
                    .formatObject(playerItems.militaryPoints));

            // The holder keeps the display name with its alliance suffix, so the listener gets the
            // id, the price and the same label the row shows.
            ItemHolder playerItemHolder = new ItemHolder();
            playerItemHolder.itemId = playerItems.id;
            playerItemHolder.price = capitulateValue;
            playerItemHolder.itemName = name;
            capitulate.setTag(playerItemHolder);
            capitulate.setOnClickListener(listener);
            return playersItem;
        } else {
            // A header that is not a `String[]` throws `ClassCastException`, and one with fewer
            // than three entries throws `ArrayIndexOutOfBoundsException`.
            String[] messages = (String[]) item;
            View headerView = inflater.inflate(R.layout.capitulation_header,
                    null);

            TextView capCost = (TextView) headerView
                    .findViewById(R.id.capitulation_cost);
            capCost.setText(messages[0]);
            TextView capDuration = (TextView) headerView
                    .findViewById(R.id.capitulation_duration);
            capDuration.setText(messages[1]);
            TextView cantAttack = (TextView) headerView
                    .findViewById(R.id.cantAttack);
            cantAttack.setText(messages[2]);

            TextView noItems = (TextView) headerView.findViewById(R.id.noItems);

            // A count of 1 means this header is the only entry, so the "no items" text is shown.
            if (getCount() == 1) {
                noItems.setVisibility(View.VISIBLE);
            } else {
                noItems.setVisibility(View.GONE);
            }

            return headerView;
        }
    }

    /**
     * Packed into the capitulate button's tag so the click listener can read the target id, price
     * and name without looking up the row's position.
     */
    final class ItemHolder {
        int itemId;
        int price;
        String itemName;
    }

}
