/*
 * Shows the league rankings as six tabs, each a RankingLeagueFragment given a league index and an
 * icon. doTutorialReward builds the pages and a TabAdapter whose tab views come from
 * createIconTab. createIconTab draws a yellow glow behind the icon for the selected state. The
 * fragment has no title bar.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class RankingTabsFragment extends BaseTabFragment {
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.players);
    }

    @Override
    public final TabAdapter doTutorialReward() {
        List<PageView<? extends Serializable, ? extends Controller>> pages = new ArrayList<>();
        RankingLeagueFragment leagueFragment;
        // Leagues 0 to 4 each get their own icon, and index 5 falls to the default icon. Example:
        // i = 2 gives tech_points and leagueIndex 2.
        for (int i = 0; i < 6; i++) {
            leagueFragment = new RankingLeagueFragment();
            int drawableId;
            switch (i) {
                case 0:
                    drawableId = R.drawable.evolution_user_evolution;
                    break;
                case 1:
                    drawableId = R.drawable.evolution_battles;
                    break;
                case 2:
                    drawableId = R.drawable.tech_points;
                    break;
                case 3:
                    drawableId = R.drawable.img_pictogram_buildings;
                    break;
                case 4:
                    drawableId = R.drawable.evolution_sale;
                    break;
                default:
                    drawableId = R.drawable.img_pictogram_great_people;
                    break;
            }
            // selectedPosition holds the drawable resource id, not a position; createTabView reads
            // it back to draw the tab.
            leagueFragment.selectedPosition = drawableId;
            leagueFragment.leagueIndex = i;
            pages.add(leagueFragment);
        }

        return new TabAdapter(pages) {
            @Override
            public final View createTabView(PageView<? extends Serializable, ? extends Controller> page) {
                // The cast holds because every page added above is a RankingLeagueFragment.
                return createIconTab(((RankingLeagueFragment) page).selectedPosition);
            }
        };
    }

    @Override
    public final ImageButton createIconTab(int iconRes) {
        ImageButton imageView = new ImageButton(getActivity());

        StateListDrawable stateListDrawable = new StateListDrawable();
        int[] stateSelected = new int[] {android.R.attr.state_selected};
        int[] stateNormal = new int[] {};

        // selected state: the icon drawn over a blurred yellow glow of its outline
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), iconRes);
        // The glow canvas is the icon's size, and the CLEAR fill makes it fully transparent before
        // anything is drawn.
        Bitmap b2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b2);
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint ptBlur = new Paint();
        // OUTER blur at radius 10 keeps only the halo outside the icon's alpha shape. extractAlpha
        // returns that mask and writes into offsetXY where to draw it relative to the icon, so the
        // halo lines up.
        ptBlur.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.OUTER));
        int[] offsetXY = new int[2];
        Bitmap b3 = bitmap.extractAlpha(ptBlur, offsetXY);
        Paint ptBlurTint = new Paint();
        ptBlurTint.setColor(ContextCompat.getColor(getActivity(), R.color.BlurColorYellow));
        c.drawBitmap(b3, offsetXY[0], offsetXY[1], ptBlurTint);

        // The mask is freed once drawn, and the icon is then drawn on top at the origin.
        b3.recycle();
        c.drawBitmap(bitmap, 0, 0, null);

        // The selected state is added before the empty state set, which matches every state.
        // StateListDrawable uses the first match, so the reverse order would never show the glow.
        stateListDrawable.addState(stateSelected, new BitmapDrawable(getResources(), b2));
        stateListDrawable.addState(stateNormal, ContextCompat.getDrawable(getActivity(), iconRes));

        imageView.setImageDrawable(stateListDrawable);
        imageView.setAdjustViewBounds(true);
        // With adjustViewBounds the icon keeps its aspect ratio while its height is capped at
        // dp40.
        imageView.setMaxHeight(getResources().getDimensionPixelOffset(R.dimen.dp40));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
        imageView.setLayoutParams(params);

        return imageView;
    }
}
