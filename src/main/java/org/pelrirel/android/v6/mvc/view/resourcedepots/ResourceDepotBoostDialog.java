/*
 * Offers a list of price packs for boosting or fortifying a resource depot and reports which one
 * was bought. newInstance keeps the packs, the click listener and the depot type as plain fields.
 * onContentReady then picks the title, image and description from that type and fills a vertical
 * list through PricePackAdapter. Each buy button carries its pack as its view tag and reports
 * clicks to this dialog. onClick records that pack before the base handling runs, and getExtras
 * passes it on under "selected_pack_id".
 */
package org.pelrirel.android.v6.mvc.view.resourcedepots;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.ResourceDepotEntity;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class ResourceDepotBoostDialog extends ButtonDialog {

    private PricePackAdapter adapter;

    /**
     * Stays null until a buy button is clicked, so getExtras holds null if the dialog closes
     * without a choice.
     */
    private ResourceDepotEntity.PricePack selectedPack;

    private ResourceDepotEntity.PricePack[] packs;

    /**
     * Only the exact string "boost" picks the boost texts; any other value, including null, picks
     * the fortify ones.
     */
    private String depotType;

    public static ResourceDepotBoostDialog newInstance(String type, ResourceDepotEntity.PricePack[] packs, ButtonDialog.ButtonClickListener listener) {
        Bundle args = new Bundle();
        args.putInt("layout_r_id_scrollable", R.layout.resource_depot_boost_dialog);
        ResourceDepotBoostDialog dialog = DialogFactory.createDialogOfClass(ResourceDepotBoostDialog.class, args, null);
        dialog.packs = packs;
        dialog.listener = listener;
        dialog.depotType = type;
        return dialog;
    }

    @Override
    public final void onContentReady(View view) {
        super.onContentReady(view);
        // Cleared each time the content is built, so a pack chosen in an earlier view is not
        // reported again.
        selectedPack = null;
        if (contentView != null) {
            // halve the container's padding on every side
            contentView.setPadding(contentView.getPaddingLeft() / 2, contentView.getPaddingTop() / 2,
                    contentView.getPaddingRight() / 2, contentView.getPaddingBottom() / 2);
        }

        ImageView titleImage = (ImageView) view.findViewById(R.id.title_image);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView description = (TextView) view.findViewById(R.id.description);

        // The constant comes first, so a null depotType falls through to the fortify branch
        // without throwing.
        if ("boost".equals(depotType)) {
            titleImage.setImageResource(R.drawable.boost_depot);
            title.setText(R.string.btn_boost);
            description.setText(R.string.depot_boost_description);
        } else {
            // Unlike the boost branch, this image comes from an ImageUtil bitmap rather than a
            // drawable resource.
            titleImage.setImageBitmap(ImageUtil.getDevelopmentBitmap(257, false));
            title.setText(R.string.action_fortify);
            description.setText(R.string.depot_fortify_description);
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        adapter = new PricePackAdapter(this);
        // The adapter uses the dialog's own array, not a copy, so both see the same packs.
        adapter.packs = packs;
        adapter.notifyDataSetChanged();

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // The tag is the pack bound in onBindViewHolder. It is read first so the selection is in
        // place before the base click handling and dismiss() run.
        selectedPack = (ResourceDepotEntity.PricePack) view.getTag();

        // By now selectedPack is set, so base click handling that reads getExtras sees the chosen
        // pack.
        super.onClick(view);

        dismiss();
    }

    @Override
    public final Bundle getExtras() {
        Bundle extras = new Bundle();
        // The whole pack object goes in, not a separate id, so the pack type must be Serializable
        // for this to work.
        extras.putSerializable("selected_pack_id", selectedPack);
        return extras;
    }

    static final class PricePackViewHolder extends RecyclerView.ViewHolder {

        private TextView bonusText;
        private TextView priceText;
        private IOButton buyButton;

        public PricePackViewHolder(View itemView) {
            super(itemView);
            bonusText = (TextView) itemView.findViewById(R.id.bonus);
            priceText = (TextView) itemView.findViewById(R.id.price);
            buyButton = (IOButton) itemView.findViewById(R.id.buy_button);
        }

    }

    /**
     * Built on the raw Adapter type, so each holder is cast back to PricePackViewHolder when it is
     * bound.
     */
    static final class PricePackAdapter extends RecyclerView.Adapter {

        private View.OnClickListener clickListener;

        ResourceDepotEntity.PricePack[] packs;

        private PricePackAdapter(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            // A null array counts as an empty list, so onBindViewHolder is never called and never
            // indexes it.
            return packs == null ? 0 : packs.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attach set to false applies the parent's layout params while
            // leaving the adding of the row to RecyclerView.
            View view = inflater.inflate(R.layout.resource_depot_boost_item, parent, false);
            return new PricePackViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PricePackViewHolder pricePackViewHolder = (PricePackViewHolder) holder;
            // position runs from 0 to getItemCount() minus 1, so it always falls inside packs.
            ResourceDepotEntity.PricePack pack = packs[position];
            pricePackViewHolder.bonusText.setText(pack.bonus);
            pricePackViewHolder.priceText.setText(NumberFormatter.formatObject(pack.price));
            // This tag is what onClick reads back as the selected pack. Since rows are reused, it
            // is set on every bind.
            pricePackViewHolder.buyButton.setTag(pack);
            // The listener is the dialog passed to the constructor, so every buy button leads to
            // ResourceDepotBoostDialog.onClick.
            pricePackViewHolder.buyButton.setOnClickListener(clickListener);
        }

    }

}
