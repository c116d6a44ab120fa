/*
 * Summary screen for a province, built entirely from abstract getters. onViewReady binds the views
 * and refreshContent fills them: the special-resource block (or hides it), the terrain
 * description, the bonus list, and the wood, iron, stone and gold costs. Each cost is shown in red
 * when the owned amount is below it, and the accept button ends up enabled only if every cost is
 * covered. acceptButton is never assigned in this class, and refreshContent checks it for null
 * before enabling it.
 */
package org.pelrirel.android.v6.mvc.view.map.annex;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.custom.adapter.ModifierItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.ResourceAmounts;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class AnnexProvinceScreen<S extends BaseEntity, C extends Controller>
        extends BaseViewFragment<S, C> {

    private View specialResourceLayout;
    private TextView terrainDescription;
    private ListView bonusList;
    protected Button acceptButton;

    private TextView woodCount;
    private TextView ironCount;
    private TextView stoneCount;
    private TextView goldCount;

    /**
     * Formats the value with NumberFormatter and colors it in one step, so each resource line
     * stays consistent.
     */
    private static void setResourceText(TextView textView, int value, int color) {
        textView.setText(NumberFormatter.formatObject(value));
        textView.setTextColor(color);
    }

    @Override
    public void onViewReady(View view) {
        specialResourceLayout = view.findViewById(R.id.special_resource_layout);
        terrainDescription = (TextView) view.findViewById(R.id.terrain_description);
        bonusList = (ListView) view.findViewById(R.id.terrain_bonuses_list);

        woodCount = (TextView) view.findViewById(R.id.wood_count);
        ironCount = (TextView) view.findViewById(R.id.iron_count);
        stoneCount = (TextView) view.findViewById(R.id.stone_count);
        goldCount = (TextView) view.findViewById(R.id.gold_count);
    }

    @Override
    public void refreshContent() {
        // The whole block is hidden when there is no special resource, so its getters are not
        // called in that case.
        if (!hasSpecialResource()) {
            specialResourceLayout.setVisibility(View.GONE);
        } else {
            specialResourceLayout.setVisibility(View.VISIBLE);

            TextView specialResourceName = (TextView) specialResourceLayout.findViewById(R.id.special_resource_name);
            specialResourceName.setText(getSpecialResourceName());

            TextView specialResourceDescription = (TextView) specialResourceLayout
                    .findViewById(R.id.special_resource_description);
            specialResourceDescription.setText(getSpecialResourceDescription());

            ImageView resourceImage = (ImageView) specialResourceLayout.findViewById(R.id.resource_img);
            // The subclass gives an icon id that IconResolver maps to a drawable resource.
            int resId = IconResolver.getSpecialResourceIcon(getSpecialResourceIconId());
            resourceImage.setImageResource(resId);
        }
        terrainDescription.setText(getTerrainDescription());

        // A new adapter is built on every refresh from the current bonuses.
        RendererAdapter<ListItem> bonusListAdapter = new RendererAdapter<>(getActivity(),
                new ModifierItemRenderer(getActivity()), getBonuses());
        bonusList.setAdapter(bonusListAdapter);

        ResourceAmounts provinceCosts = getProvinceCosts();
        // With null costs the four resource fields and the button keep whatever they showed
        // before.
        if (provinceCosts != null) {
            AnnexProvinceEntity.Resources ownedResources = getOwnedResources();
            int white = getResources().getColor(R.color.TextColorInDefaultBackground);
            int red = getResources().getColor(R.color.TextColorRed);

            // Enabled first so that each resource check below can only disable it: with 100 wood
            // owned against a cost of 150 the button ends disabled and wood turns red, while
            // covered resources keep the default color.
            if (ownedResources != null && acceptButton != null) {
                acceptButton.setEnabled(true);
            }

            // WOOD
            int woodCost = provinceCosts.getWood();
            int woodTextColor = white;
            // When owned resources are null every cost keeps the default color and the button is
            // left as it was.
            if (ownedResources != null && ownedResources.wood < woodCost) {
                // The button is re-enabled above, so a later populate with enough resources
                // undoes this.
                acceptButton.setEnabled(false);
                woodTextColor = red;
            }
            setResourceText(woodCount, woodCost, woodTextColor);

            // IRON
            int ironCost = provinceCosts.getIron();
            int ironTextColor = white;
            if (ownedResources != null && ownedResources.iron < ironCost) {
                acceptButton.setEnabled(false);
                ironTextColor = red;
            }
            setResourceText(ironCount, ironCost, ironTextColor);

            // STONE
            int stoneCost = provinceCosts.getStone();
            int stoneTextColor = white;
            if (ownedResources != null && ownedResources.stone < stoneCost) {
                acceptButton.setEnabled(false);
                stoneTextColor = red;
            }
            setResourceText(stoneCount, stoneCost, stoneTextColor);

            // GOLD
            int goldCost = provinceCosts.getGold();
            int goldTextColor = white;
            if (ownedResources != null && ownedResources.gold < goldCost) {
                acceptButton.setEnabled(false);
                goldTextColor = red;
            }
            setResourceText(goldCount, goldCost, goldTextColor);
        }
    }

    public abstract boolean hasSpecialResource();

    public abstract String getSpecialResourceName();

    public abstract String getSpecialResourceDescription();

    public abstract int getSpecialResourceIconId();

    public abstract String getTerrainDescription();

    public abstract ListItem[] getBonuses();

    public abstract ResourceAmounts getProvinceCosts();

    public abstract AnnexProvinceEntity.Resources getOwnedResources();
}
