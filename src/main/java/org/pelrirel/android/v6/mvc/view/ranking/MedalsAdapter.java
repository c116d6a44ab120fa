/*
 * Adapts a medal array for a list: each row shows an image chosen from the medal's type, next to
 * the medal's description. The adapter keeps its own reference to the array and uses it for both
 * the count and the row lookups.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.kingdomsonline.android.cafebazaar.R;

public final class MedalsAdapter extends ArrayAdapter<RankingPlayersEntity.PlayersItem.MedalsItem> {
    private RankingPlayersEntity.PlayersItem.MedalsItem[] medals;
    private LayoutInflater inflater;

    public MedalsAdapter(Context context, RankingPlayersEntity.PlayersItem.MedalsItem[] medals) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // ArrayAdapter's default row.
        super(context, 0, medals);
        this.medals = medals;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // The count is the stored array's length, so the array must not be null.
        return medals.length;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RankingPlayersEntity.PlayersItem.MedalsItem medalsItem = medals[position];
        // A new row is inflated on every call and convertView is replaced rather than reused, so
        // each row's views are always looked up fresh.
        convertView = inflater.inflate(R.layout.ranking_medal_items, null);

        ImageView medal = (ImageView) convertView.findViewById(R.id.medal);
        int drawableId = 0;
        // Types 1 to 4 pick img_champ_0 to img_champ_3, 5 the donor image, 6 to 9 the medal
        // images, 10 the wonder medal, 11 to 14 img_rank_0 to img_rank_3 and 15 the reporter
        // image; type 13, for example, gives img_rank_2. Any other type leaves drawableId at 0.
        switch (medalsItem.medalType) {
            case 1:
                drawableId = R.drawable.img_champ_0;
                break;
            case 2:
                drawableId = R.drawable.img_champ_1;
                break;
            case 3:
                drawableId = R.drawable.img_champ_2;
                break;
            case 4:
                drawableId = R.drawable.img_champ_3;
                break;
            case 5:
                drawableId = R.drawable.img_donor;
                break;
            case 6:
                drawableId = R.drawable.img_medal;
                break;
            case 7:
                drawableId = R.drawable.img_medal_1;
                break;
            case 8:
                drawableId = R.drawable.img_medal_2;
                break;
            case 9:
                drawableId = R.drawable.img_medal_3;
                break;
            case 10:
                drawableId = R.drawable.img_medal_1_wonder;
                break;
            case 11:
                drawableId = R.drawable.img_rank_0;
                break;
            case 12:
                drawableId = R.drawable.img_rank_1;
                break;
            case 13:
                drawableId = R.drawable.img_rank_2;
                break;
            case 14:
                drawableId = R.drawable.img_rank_3;
                break;
            case 15:
                drawableId = R.drawable.img_reporter;
                break;
        }
        medal.setImageResource(drawableId);

        TextView description = (TextView) convertView.findViewById(R.id.description);
        description.setText(medalsItem.description);
        return convertView;
    }
}
