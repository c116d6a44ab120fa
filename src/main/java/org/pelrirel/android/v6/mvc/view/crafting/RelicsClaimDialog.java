/*
 * Lists the relics and totem the player has received and lets them be claimed. newInstance
 * attaches a Relics bundle. onContentReady puts its totem first and its relic list after it into a
 * RecyclerView adapter, together with the map that describes each relic type. The claim button
 * clears the pending relics kept by RelicsClaimHelper and closes the dialog. The check box stores
 * a per-user flag that RelicsClaimHelper checks before it starts a new pending set.
 */
package org.pelrirel.android.v6.mvc.view.crafting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.pelrirel.android.v6.mvc.entity.crafting.Totem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class RelicsClaimDialog extends ButtonDialog {
	private VillageEntity.Relics relicsData;

	public static RelicsClaimDialog newInstance(VillageEntity.Relics relicsData) {
		Bundle bundle = new Bundle();
		bundle.putInt("title_txt_id", R.string.relics_tab_title);
		bundle.putInt("layout_r_id_scrollable", R.layout.relics_claim_dialog);
		RelicsClaimDialog dialog = DialogFactory.createDialogOfClass(RelicsClaimDialog.class, bundle, null);
		dialog.relicsData = relicsData;
		return dialog;
	}

	@Override
	public final void onContentReady(View view) {
		super.onContentReady(view);
		// Narrows each side to a third of the inherited padding and halves the bottom. The step is
		// skipped when contentView is null.
		if (contentView != null) {
			contentView.setPadding(contentView.getPaddingLeft() / 3,
					contentView.getPaddingTop(), contentView
					.getPaddingRight() / 3, contentView
					.getPaddingBottom() / 2);
		}
		((IOButton) view.findViewById(R.id.claim_btn)).setOnClickListener(this);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
		// In right-to-left locales the check mark drawable goes on the right side of the label.
		if (LocaleUtil.rtl) {
			checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checkbox_selector, 0);
		}
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
				// Ticking the box turns the flag off, so a checked box means the dialog should not
				// be offered again for this user.
				RelicsClaimHelper.setCanShowDialog(!checked);
			}
		});

		RecyclerView mList = (RecyclerView) view.findViewById(R.id.recycler);
		RecyclerView.LayoutManager mManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		mList.setLayoutManager(mManager);
		RelicsAdapter adapter = new RelicsAdapter(getContext());
		mList.setAdapter(adapter);

		VillageEntity.Relics relics = relicsData;
		ArrayList<Object> items = new ArrayList<>();
		// A null bundle leaves the list empty and the info map unset. A totem, when present, goes
		// to position 0 ahead of the relics.
		if (relics != null) {
			if (relics.totem != null) {
				items.add(relics.totem);
			}
			if (relics.list != null) {
				items.addAll(relics.list);
			}
			adapter.relicInfoMap = relics.relicsInfo;
		}
		adapter.items = items;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Any click routed to this listener claims the relics, after the base class has handled
		// the click.
		claimRelics();
	}

	/**
	 * The shown relics are taken: nothing stays pending and the dialog closes.
	 */
	private void claimRelics() {
		RelicsClaimHelper.mergePending(null);
		dismiss();
	}

	/**
	 * Holds a mixed list of Totem and Relic objects and binds either kind into the same row
	 * layout. relicInfoMap needs an entry for every relic type in the list before binding.
	 */
	static final class RelicsAdapter extends RecyclerView.Adapter {
		ArrayList<Object> items;
		Map<String, RelicInfo> relicInfoMap;
		private int imageSize;

		private RelicsAdapter(Context context) {
			imageSize = context.getResources().getDimensionPixelSize(R.dimen.dp60);
		}

		@Override
		public int getItemCount() {
			if (items == null) {
				return 0;
			}
			return items.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
			Context context = viewGroup.getContext();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.relic_claim_item, viewGroup, false);
			return new RelicViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			RelicViewHolder holder = (RelicViewHolder) viewHolder;
			Object item = items.get(i);
			if (item instanceof Relic) {
				Relic relic = (Relic) item;
				// Info is keyed by the relic type as a decimal string, so type 7 is looked up
				// under "7".
				RelicInfo relicInfo = relicInfoMap.get(String.valueOf(relic.type));
				Context context = holder.itemView.getContext();
				String format = LocaleUtil.format(context.getString(R.string.relics_level),
						relicInfo.name, relic.level);
				holder.titleView.setText(format);
				// The template's %1$s is replaced with the level text for this relic, which is
				// looked up by its level as a string. For level 2, the entry under "2" is
				// inserted.
				String description = relicInfo.description.replace("%1$s", relicInfo.levels.get(String.valueOf(relic.level)));
				holder.descriptionView.setText(description);
				holder.countView.setText(String.valueOf(relic.count));
				holder.imageView.loadImageResized(relicInfo.url, imageSize, imageSize, context);
			} else if (item instanceof Totem) {
				Totem totem = (Totem) item;
				holder.titleView.setText(totem.name);
				holder.descriptionView.setText(totem.description);
				holder.countView.setText(String.valueOf(totem.count));
				// Totems use a bundled drawable rather than a loaded image.
				holder.imageView.setImageResourceId(R.drawable.crafting_totem);
			}
		}
	}

	static final class RelicViewHolder extends RecyclerView.ViewHolder {
		private URLImageView imageView;
		private TextView titleView, countView, descriptionView;

		public RelicViewHolder(View itemView) {
			super(itemView);
			imageView = (URLImageView) itemView.findViewById(R.id.relic_img);
			titleView = (TextView) itemView.findViewById(R.id.title);
			countView = (TextView) itemView.findViewById(R.id.count);
			descriptionView = (TextView) itemView.findViewById(R.id.description);
		}
	}
}
