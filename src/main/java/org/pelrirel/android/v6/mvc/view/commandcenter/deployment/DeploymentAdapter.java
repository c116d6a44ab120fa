/*
 * Adapts a list of DeploymentUnit objects to rows with a unit image, the counts from getRank and
 * getTier, and two arrows that ask a DeploymentListener to move units. The adapter remembers which
 * arrow was pressed last, by position, and keeps at most one of the two selected; it draws a
 * shadow under that arrow, and resetSelection clears it. Unit bitmaps are loaded once per unit id
 * and reused from a map for the adapter's lifetime. Arrow taps become moves only while the
 * package-visible deploymentEnabled flag is set; otherwise they call onReset.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.deployment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public final class DeploymentAdapter extends BaseAdapter implements View.OnClickListener {
    private List<DeploymentUnit> deployments;
    private Context context;
    private LayoutInflater inflater;
    private Map<String, Bitmap> bitmapCache;
    boolean deploymentEnabled;
    /**
     * Holds the position of the row whose garrison arrow is selected, or -1 for none.
     * fieldArrowIndex works the same way, and onClick keeps at most one of the two non-negative.
     */
    private int garrisonArrowIndex;
    private int fieldArrowIndex;
    DeploymentListener listener;

    public DeploymentAdapter(Context context, List<DeploymentUnit> deployments, DeploymentListener listener, LayoutInflater inflater) {
        this.context = context;
        this.deployments = deployments;
        this.listener = listener;
        this.inflater = inflater;
        this.bitmapCache = new HashMap();
        this.garrisonArrowIndex = -1;
        this.fieldArrowIndex = -1;
    }

    @Override
    public final int getCount() {
        return deployments.size();
    }

    @Override
    public final Object getItem(int position) {
        return deployments.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Rows themselves are never selectable. Taps are handled only by the image and arrow
        // listeners set in getView.
        return false;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows come back with their old state, so every view below is reset on each call,
        // not only after inflation.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_command_center_deployment, parent, false);
        }
        
        final DeploymentUnit unit = deployments.get(position);
        
        ImageView unitImage = (ImageView) convertView.findViewById(R.id.deployment_unit_iv);
        String unitId = unit.getId();
        Bitmap bitmap;
        // Using containsKey rather than a null check means each id is loaded through ImageUtil at
        // most once per adapter, even when that load returned null.
        if (!bitmapCache.containsKey(unitId)) {
            bitmap = ImageUtil.getUnitBitmap(context, unitId, false);
            bitmapCache.put(unitId, bitmap);
        } else {
            bitmap = bitmapCache.get(unitId);
        }
        
        unitImage.setImageDrawable(new RecyclableBitmapDrawable(context.getResources(), bitmap));
        // This listener captures the row's unit, so a new one is set every time the row is bound
        // to another position.
        unitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                listener.onUnitClick(unit);
            }
        });
        
        int rank = unit.getRank();
        TextView onField = (TextView) convertView.findViewById(R.id.deployment_on_field);
        onField.setText(NumberFormatter.formatObject(rank));
        
        int tier = unit.getTier();
        TextView garrison = (TextView) convertView.findViewById(R.id.deployment_garrisoned);
        garrison.setText(NumberFormatter.formatObject(tier));

        ImageView fieldArrow = (ImageView) convertView.findViewById(R.id.deployment_on_field_arrow);
        fieldArrow.setOnClickListener(this);
        // onClick uses this position tag to find the unit, and a recycled row gets its new
        // position here.
        fieldArrow.setTag(position);
        View fieldArrowShadow = convertView.findViewById(R.id.deployment_on_field_arrow_shadow);

        if (unit.getRank() > 0) {
            fieldArrow.setImageResource(R.drawable.img_deployment_in);
            if (position == fieldArrowIndex) {
                fieldArrowShadow.setVisibility(View.VISIBLE);
            } else {
                fieldArrowShadow.setVisibility(View.GONE);
            }
        } else {
            fieldArrow.setImageResource(R.drawable.img_deployment_in_inactive);
            // setClickable(false) must come after setOnClickListener, because Android's
            // setOnClickListener makes a view clickable again. That same behaviour lets a recycled
            // row become clickable once its count is positive.
            fieldArrow.setClickable(false);
            fieldArrowShadow.setVisibility(View.GONE);
        }

        ImageView garrisonArrow = (ImageView) convertView.findViewById(R.id.deployment_garrisoned_arrow);
        garrisonArrow.setOnClickListener(this);
        garrisonArrow.setTag(position);
        View garrisonArrowShadow = convertView.findViewById(R.id.deployment_garrisoned_arrow_shadow);

        if (unit.getTier() > 0) {
            garrisonArrow.setImageResource(R.drawable.img_deployment_out);
            if (position == garrisonArrowIndex) {
                garrisonArrowShadow.setVisibility(View.VISIBLE);
            } else {
                garrisonArrowShadow.setVisibility(View.GONE);
            }
        } else {
            garrisonArrow.setImageResource(R.drawable.img_deployment_out_inactive);
            garrisonArrow.setClickable(false);
            garrisonArrowShadow.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public final void onClick(View view) {
        // While deployment is disabled, any arrow tap only asks the listener to reset; no move or
        // selection happens.
        if (!deploymentEnabled) {
            listener.onReset();
        } else {
            int position = (Integer) view.getTag();
            DeploymentUnit unit = deployments.get(position);
            
            switch (view.getId()) {
                case R.id.deployment_on_field_arrow:
                    int rank = unit.getRank();
                    // The field arrow passes the full getRank count with direction 1, and the
                    // garrison arrow below passes getTier with direction 2. For example, a unit
                    // with rank 5 whose field arrow is pressed calls onMove(unit, 5, 1).
                    listener.onMove(unit, rank, 1);
                    fieldArrowIndex = position;
                    garrisonArrowIndex = -1;
                    // Redrawing removes the shadow from the previously selected row and adds it to
                    // this one.
                    notifyDataSetChanged();
                    break;
                case R.id.deployment_garrisoned_arrow:
                    int tier = unit.getTier();
                    listener.onMove(unit, tier, 2);
                    garrisonArrowIndex = position;
                    fieldArrowIndex = -1;
                    notifyDataSetChanged();
                    break;
            }
        }
    }

    public final void resetSelection() {
        fieldArrowIndex = -1;
        garrisonArrowIndex = -1;
        notifyDataSetChanged();
    }

    public interface DeploymentListener {
        void onMove(DeploymentUnit unit, int amount, int direction);
        void onReset();
        void onUnitClick(DeploymentUnit unit);
    }
}
