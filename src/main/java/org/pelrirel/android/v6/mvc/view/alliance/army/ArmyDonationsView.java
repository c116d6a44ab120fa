/*
 * Shows the army donations recorded for one alliance member at a time. refreshContent stores the
 * model's member array and switches between an empty message and the chooser with its list.
 * Tapping the chooser opens a picker built from that array. The chosen entry's donations are then
 * bound to the list through a RendererAdapter, with DonationsAdapter drawing each row.
 */
package org.pelrirel.android.v6.mvc.view.alliance.army;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.alliance.army.AllianceArmyDonationsController;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class ArmyDonationsView extends TabFragment<AllianceArmyDonationsEntity, AllianceArmyDonationsController> {
	private int itemLayout = R.layout.item_army_donations_list;
	/**
	 * Set only by refreshContent, so it stays null until the first model arrives and the chooser
	 * does nothing before then.
	 */
	AllianceArmyDonationsEntity.AllianceMembersItem[] members;
	ExpandableHeightListView donationsList;
	EditText memberChooser;
	private TextView emptyText;
	private LinearLayout donationLayout;

	@Override
	public final void onViewReady(View view) {
		memberChooser = (EditText) view.findViewById(R.id.alliance_member_chooser);
		memberChooser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				final List<PickerDialogValue> pickerValues = new ArrayList<>();

				// With no members loaded there is nothing to pick, so no dialog opens.
				if ((members == null) || (members.length == 0))
					return;

				// the picker value is the member's index in members
				for (int i = 0; i < members.length; i++) {
					String memberName = members[i].userName;
					pickerValues.add(new PickerDialogValue(memberName, i));
				}

				final PickerDialogValue arr[] = pickerValues.toArray(new PickerDialogValue[pickerValues.size()]);
				// Captured so the chosen index is resolved against the same array the picker
				// listed, even if refreshContent replaces members while the dialog is open.
				final AllianceArmyDonationsEntity.AllianceMembersItem[] pickerMembers = members;
				
				ButtonDialog dialog = DialogFactory.createPickerDialogByResource(R.string.alliance_army_donations_member, R.string.alliance_army_donation_choose_btn, 
						arr, 0, new ButtonDialog.ButtonClickListener() {
							@Override
							public void onButtonClick(ButtonDialog d, Bundle bundle, int which) {
								PickerDialogValue selectedMember = bundle.getParcelable("result");
								String name = selectedMember.label;
								memberChooser.setText(name);
								// This is an index into pickerMembers, the array the picker was
								// built from, not a user id.
								int memberId = selectedMember.value;
								DonationsAdapter donationsAdapter = new DonationsAdapter(); 
								// A fresh adapter per choice replaces the previous member's rows;
								// for members A, B and C, choosing B gives value 1 and shows
								// pickerMembers[1].donations.
								RendererAdapter<AllianceArmyDonationsEntity.AllianceMembersItem.DonationsItem> adapter = new RendererAdapter<AllianceArmyDonationsEntity.AllianceMembersItem.DonationsItem>(getActivity(), donationsAdapter, pickerMembers[memberId].donations);
								donationsList.setAdapter(adapter);
								d.dismiss();
							}
						});
				// Calls enableRootView when the dialog reports that it has closed.
				dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
					@Override
					public void onClosed() {
						enableRootView();
					}
				});
				dialog.show(getFragmentManager(), "members_dialog");
			}
		});
		
		donationsList = (ExpandableHeightListView) view.findViewById(R.id.army_donations_list);
		emptyText = (TextView) view.findViewById(R.id.army_donation_empty_text);
		donationLayout = (LinearLayout) view.findViewById(R.id.alliance_army_donation_layout);

	}
	
	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_alliance_army_donations;
	}
	
	@Override
	public final void refreshContent() {
		members = model.allianceMembers;
		// Null and empty arrays are treated alike: the no-army text replaces both the chooser
		// layout and the list.
		if ((members == null) || (members.length == 0)) {
			String text = getString(R.string.alliance_army_donation_no_army);
			emptyText.setText(text);
			emptyText.setVisibility(View.VISIBLE);
			donationLayout.setVisibility(View.GONE);
			donationsList.setVisibility(View.GONE);
		} else {
			// The list is shown again but keeps whatever adapter a previous choice set, until the
			// user picks a member.
			emptyText.setVisibility(View.GONE);
			donationLayout.setVisibility(View.VISIBLE);
			donationsList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Draws one donation row: holding name and date as given, and count and net worth through
	 * NumberFormatter.
	 */
	final class DonationsAdapter implements ItemRenderer {

		@Override
		public final View render(LayoutInflater inflater, int groupPosition, Object object, View convertView, ViewGroup parent) {
			final AllianceArmyDonationsEntity.AllianceMembersItem.DonationsItem item = (AllianceArmyDonationsEntity.AllianceMembersItem.DonationsItem) object;
			View view = convertView;
			// Reuses a recycled row when the list offers one; inflating with the parent but
			// without attaching lets the row take the list's layout params.
			if (view == null) {
				view = inflater.inflate(itemLayout, parent, false);
			}
			TextView locationTextView = (TextView) view.findViewById(R.id.army_donation_location);
			locationTextView.setText(item.holdingName);
			TextView dateTextView = (TextView) view.findViewById(R.id.army_donation_date);
			dateTextView.setText(item.date);
			TextView armyCountTextView = (TextView) view.findViewById(R.id.army_donation_count);
			armyCountTextView.setText(NumberFormatter.formatObject(item.count));
			TextView netWorthTextView = (TextView) view.findViewById(R.id.army_donation_net_worth);
			netWorthTextView.setText(NumberFormatter.formatObject(item.netWorthPoints));


			return view;
		}

	}
}
