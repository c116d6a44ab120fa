/*
 * Tab page that lists archived alliance polls. loadItems returns the model's archivePolls array,
 * and bindItem writes each poll's text into its row. A click loads that one poll by id through an
 * async archive service, whose SinglePollCallback reports back to the polls controller.
 */
package org.pelrirel.android.v6.mvc.view.alliance.polls;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsArchiveAsyncService;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.kingdomsonline.android.cafebazaar.R;

public class AlliancePollsArchiveView extends TabPage
{
	@Override
	public void bindItem(View view, int index, Object item)
	{
		AlliancePollsArchiveTabEntity.ArchivePollsItem archivePollsItem = (AlliancePollsArchiveTabEntity.ArchivePollsItem) item;
		TextView pollTitle = (TextView) view.findViewById(R.id.polls_archive_text);
		pollTitle.setText(archivePollsItem.text);
	}
	
	@Override
	public void onItemClicked(View view, int position, Object item)
	{
		AlliancePollsArchiveTabEntity.ArchivePollsItem mItem = (AlliancePollsArchiveTabEntity.ArchivePollsItem) item;
		// The base click handling runs before the poll load is started.
		super.onItemClicked(view, position, mItem);
		
		int pollId = mItem.id;
		// The cast assumes that this page's controller is an AlliancePollsController, which also
		// provides the listener for the callback.
		AlliancePollsController pollsController = (AlliancePollsController) controller;
		AlliancePollsArchiveAsyncService service = AsyncServiceFactory.createAsyncService(AlliancePollsArchiveAsyncService.class, new AlliancePollsController.SinglePollCallback(pollsController, pollsController.listener));
		service.loadSinglePoll(pollId);
	}
	
	@Override
	public String getEmptyText()
	{
		return getString(R.string.alliance_polls_archive_no_elements);
	}

	@Override
	public Object[] loadItems()
	{
		// The model is assumed to be the archive tab entity, and its array is returned as it is.
		AlliancePollsArchiveTabEntity entity = (AlliancePollsArchiveTabEntity) model;
		return entity.archivePolls;
	}

	@Override
	public boolean hasTitleBar()
	{
		return false;
	}

	@Override
	public int getItemLayoutId(int viewType)
	{
		return R.layout.list_item_alliance_polls_archive;
	}
}
