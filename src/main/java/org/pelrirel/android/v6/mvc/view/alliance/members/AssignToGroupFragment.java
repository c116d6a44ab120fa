/*
 * Lists an alliance's commanders, each with the members already assigned to them and an assign
 * button, under a header naming the member being assigned. loadItems supplies the commanders and
 * bindItem fills one row for each. Every button shares one AssignButtonListener, which tells rows
 * apart by the commander id in the button's tag. onViewReady registers the fragment as the
 * controller's updateCallback, and onResult shows the outcome's messages and may reload the list.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersDetailController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class AssignToGroupFragment extends BaseListFragment implements
		org.pelrirel.android.v6.mvc.controller.holding.HoldingController.Callback {
	private TextView currentMemberView;
	/**
	 * One listener instance serves every row and holds nothing specific to a row.
	 */
	private BaseViewFragment<AllianceMemberAssignToGroupEntity, AllianceMembersDetailController>.ViewClickListener assignListener = new AssignButtonListener(this);

	/**
	 * Renders each assigned member as a plain TextView, right-aligned in right-to-left locales.
	 */
	final class AssignedMemberAdapter implements ItemRenderer {

		@Override
		public final View render(LayoutInflater inflater, int position,
				Object dataItem, View convertView, ViewGroup parent) {
			AllianceMemberAssignToGroupEntity.AssignedMembersItem item = (AllianceMemberAssignToGroupEntity.AssignedMembersItem) dataItem;
			TextView view = (TextView) convertView;
			if (view == null) {
				view = new TextView(AssignToGroupFragment.this.getActivity());
			}
			view.setText(item.name);
			if (LocaleUtil.rtl) {
				view.setGravity(Gravity.RIGHT);
			}
			return view;
		}

	}

	@Override
	public final Object[] loadItems() {
		return ((AllianceMemberAssignToGroupEntity) model).commanders;
	}

	@Override
	public final int getHeaderLayoutId() {
		return R.layout.header_assign_to_groupe;
	}

	@Override
	public final int getItemLayoutId(int position) {
		return R.layout.item_assign_to_groupe;
	}

	@Override
	public final void bindItem(View view, int position, Object item) {
		AllianceMemberAssignToGroupEntity.CommandersItem commandersItem = (AllianceMemberAssignToGroupEntity.CommandersItem) item;
		TextView textView = (TextView) view
				.findViewById(R.id.group_assign_user_name);
		textView.setText(commandersItem.name);
		AllianceMemberAssignToGroupEntity.AssignedMembersItem[] assignedMembersItems = commandersItem
				.assignedMembers;
		ExpandableHeightListView listView = (ExpandableHeightListView) view
				.findViewById(R.id.groupe_member);
		// The nested list is display-only: it is disabled and has no dividers. It shows the row's
		// empty view when the commander has no assigned members.
		listView.setDividerHeight(0);
		listView.setEnabled(false);
		AssignedMemberAdapter assignedMemberAdapter = new AssignedMemberAdapter();
		listView.setAdapter(new RendererAdapter<AllianceMemberAssignToGroupEntity.AssignedMembersItem>(getActivity(),
				assignedMemberAdapter, assignedMembersItems));
		TextView assignEmptyView = (TextView) view
				.findViewById(R.id.assign_empty_view);
		listView.setEmptyView(assignEmptyView);
		Button assignButton = (Button) view.findViewById(R.id.assign_btn);
		// Boxed as Integer because AssignButtonListener casts the tag back to Integer.
		assignButton.setTag(Integer.valueOf(commandersItem.id));
		assignButton.setOnClickListener(assignListener);
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		((AllianceMembersDetailController) controller).updateCallback = this;
		hideDivider();
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
		String currentMember = ((AllianceMemberAssignToGroupEntity) model).name;
		// currentMemberView is set in onHeaderCreated, so the header has to exist before this
		// runs.
		currentMemberView.setText(currentMember);
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(
			Object modelObject, Bundle viewBundle) {
		// The loading indicator is hidden even when no result object comes back.
		hideLoadingIndicator();
		if (modelObject != null) {
			MessageEntity messageEntity = (MessageEntity) modelObject;
			showEntityMessages(messageEntity);
			// The list is reloaded only when the result carries none of the message types 3, 5, 6,
			// 7 or 9. With any of them, only the messages are shown and the current rows are kept.
			if (!BaseViewFragment.hasMessageOfType(messageEntity, new int[] { 3, 5,
					6, 7, 9 })) {
				reloadData();
			}
		}
	}

	@Override
	public final void onHeaderCreated(View header) {
		currentMemberView = (TextView) header.findViewById(R.id.current_member);
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.alliance_members_assign_title);
	}
}
