/*
 * Offers a list of totem packs for purchase and reports which one was picked. newInstance stores
 * the packs, one image resource and a ButtonClickListener. onContentReady resets the choice and
 * fills a RecyclerView whose buy buttons all share this dialog as their click listener. A click
 * reads the row position from the button's tag, lets the base class handle the click, then closes
 * the dialog. getExtras exposes that position under selected_pack_id.
 */
package org.pelrirel.android.v6.mvc.view.crafting;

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
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class TotemGetDialog extends ButtonDialog {
	private int selectedPackId;
	private CraftingEntity.TotemPack[] packs;
	private PackAdapter adapter;
	private int imageResId;

	public static TotemGetDialog newInstance(CraftingEntity.TotemPack[] packs, int imageResId, ButtonClickListener listener) {
		Bundle bundle = new Bundle();
		bundle.putInt("layout_r_id_scrollable", R.layout.totem_get_dialog);
		TotemGetDialog dialog = DialogFactory.createDialogOfClass(TotemGetDialog.class, bundle, null);
		dialog.packs = packs;
		dialog.imageResId = imageResId;
		dialog.listener = listener;
		return dialog;
	}

	@Override
	public final void onContentReady(View view) {
		super.onContentReady(view);
		// The choice is reset each time the content is built, so -1 means no pack has been chosen
		// yet.
		selectedPackId = -1;
		if (contentView != null) {
			// Halves all four inherited paddings, and is skipped when contentView is null.
			contentView.setPadding(contentView.getPaddingLeft() / 2,
					contentView.getPaddingTop() / 2, contentView
					.getPaddingRight() / 2, contentView
					.getPaddingBottom() / 2);
		}

		RecyclerView applicantsList = (RecyclerView) view.findViewById(R.id.recycler);
		RecyclerView.LayoutManager listManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		applicantsList.setLayoutManager(listManager);
		adapter = new PackAdapter(this);
		adapter.packs = packs;
		adapter.imageResId = imageResId;
		adapter.notifyDataSetChanged();
		applicantsList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// The tag is the adapter position, an index into packs, not a field of the pack. It is
		// read before super.onClick runs, so getExtras already returns the choice during that
		// call.
		selectedPackId = (Integer) v.getTag();
		super.onClick(v);
		dismiss();
	}

	@Override
	public final Bundle getExtras() {
		// Returns -1 when no buy button has been clicked since the content was built.
		Bundle bundle = new Bundle();
		bundle.putInt("selected_pack_id", selectedPackId);
		return bundle;
	}

	/**
	 * Binds each TotemPack to one row. packs may be null, which gives an empty list.
	 */
	static final class PackAdapter extends RecyclerView.Adapter {
		private View.OnClickListener clickListener;
		CraftingEntity.TotemPack[] packs;
		int imageResId;

		private PackAdapter(View.OnClickListener clickListener) {
			this.clickListener = clickListener;
		}

		@Override
		public int getItemCount() {
			if (packs == null) {
				return 0;
			}
			return packs.length;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
			Context context = viewGroup.getContext();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.totem_get_dialog_item, viewGroup, false);
			return new PackViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			PackViewHolder holder = (PackViewHolder) viewHolder;
			CraftingEntity.TotemPack pack = packs[i];
			holder.quantityView.setText(NumberFormatter.formatObject(pack.count));
			holder.priceView.setText(NumberFormatter.formatObject(pack.price));
			// Tagging the button with its position lets the one shared listener tell rows apart,
			// and recycled rows are retagged on every bind. Every row shows the same image that
			// was passed to the dialog.
			holder.buyButton.setTag(i);
			holder.buyButton.setOnClickListener(clickListener);
			holder.imageView.setImageResource(imageResId);
		}
	}

	static final class PackViewHolder extends RecyclerView.ViewHolder {
		private TextView quantityView, priceView;
		private IOButton buyButton;
		private ImageView imageView;

		public PackViewHolder(View itemView) {
			super(itemView);
			quantityView = (TextView) itemView.findViewById(R.id.quantity_visual);
			priceView = (TextView) itemView.findViewById(R.id.price);
			buyButton = (IOButton) itemView.findViewById(R.id.buy_button);
			imageView = (ImageView) itemView.findViewById(R.id.totem);
		}
	}
}
