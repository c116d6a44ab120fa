/*
 * Shows an alliance leadership vote between the current leader and one candidate, with a countdown
 * to the end of the vote. onViewReady binds the widgets and makes this fragment the controller's
 * update callback. refreshContent then fills the widgets from the model and restarts countdown
 * timer 1 from model.voteTimeLeft. When that timer ends, onTimerFinished reloads the data if the
 * fragment is visible. Tapping a name shows the loading indicator and asks the controller to open
 * that player, and a RankingPlayersDialogEntity arriving in onResult opens the player dialog.
 * Tapping a vote button sends a vote for that leader's userId through an async elections service.
 */
package org.pelrirel.android.v6.mvc.view.alliance.elections;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.members.ElectionsServiceCallback;
import org.pelrirel.android.v6.mvc.controller.alliance.members.MembersController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity.CandidateLeader;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity.CurrentLeader;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.elections.AllianceElectionsAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceElectionsView extends BaseViewFragment<AllianceElectionsEntity, MembersController> implements CountdownManager.TickListener, HoldingController.Callback
{
	public AllianceElectionsView()
	{
	}

	@Override
	public String getTitle()
	{
		return getString(R.string.alliance_elections_title);
	}

	@Override
	public boolean hasTitleBar()
	{
		return false;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.view_elections;
	}

	/**
	 * Created in onViewReady and cleared in onDestroy, so refreshContent and onDestroy both depend
	 * on onViewReady having run first.
	 */
	private CountdownManager countdown;
	private TextView timeLeftTimer;

	private URLImageView currentLeaderImage;
	private TextView currentLeaderName;
	private TextView currentLeaderResult;
	private Button currentLeaderVote;
	private URLImageView candidateLeaderImage;
	private TextView candidateLeaderName;
	private TextView candidateLeaderResult;
	private Button candidateLeaderVote;

	@Override
	public void onViewReady(View view)
	{
		// The fragment registers itself, through its HoldingController.Callback side, as the
		// target of the controller's updates before any click can trigger a load.
		controller.updateCallback = this;

		countdown = new CountdownManager(this);
		// Ticking starts here, but no timer exists until refreshContent adds entry 1.
		countdown.scheduleTick();
		timeLeftTimer = (TextView) view.findViewById(R.id.time_left_timer);

		currentLeaderImage = (URLImageView) view.findViewById(R.id.current_leader_img);
		currentLeaderName = (TextView) view.findViewById(R.id.current_leader_name);
		// OR-ing in the underline flag keeps the view's existing paint flags, and together with
		// the clickable colour it marks the name as a link.
		currentLeaderName.setPaintFlags(currentLeaderName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		currentLeaderName.setTextColor(getResources().getColor(R.color.ClickablePlayerColor));
		currentLeaderName.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showLoadingIndicator();
				// The model is read at click time, so the click uses the leader from the latest
				// refresh, and a model must already be loaded.
				int id = model.currentLeader.userId;
				controller.openMemberPlayer(id);
			}
		});
		currentLeaderResult = (TextView) view.findViewById(R.id.current_leader_result);
		currentLeaderVote = (Button) view.findViewById(R.id.current_leader_vote);
		// Both vote buttons share one listener, which tells them apart by view id.
		currentLeaderVote.setOnClickListener(voteClickListener);

		candidateLeaderImage = (URLImageView) view.findViewById(R.id.candidate_leader_img);
		candidateLeaderName = (TextView) view.findViewById(R.id.candidate_leader_name);
		candidateLeaderName.setPaintFlags(candidateLeaderName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		candidateLeaderName.setTextColor(getResources().getColor(R.color.ClickablePlayerColor));
		candidateLeaderName.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showLoadingIndicator();
				int id = model.candidateLeader.userId;
				controller.openMemberPlayer(id);
			}
		});
		candidateLeaderResult = (TextView) view.findViewById(R.id.candidate_leader_result);
		candidateLeaderVote = (Button) view.findViewById(R.id.candidate_leader_vote);
		candidateLeaderVote.setOnClickListener(voteClickListener);
	}

	@Override
	public void refreshContent()
	{
		// The remaining vote time is scaled by 1000 before it goes into the countdown entry, so a
		// value of 90 becomes 90000.
		int time_to_start = model.voteTimeLeft;
		time_to_start *= 1000;

		// Timer 1 is removed before it is re-added, so repeated refreshes keep one countdown
		// instead of stacking entries.
		countdown.removeTimer(1);
		CountdownManager.CountdownEntry entry = new CountdownManager.CountdownEntry(time_to_start,
				1, timeLeftTimer);
		countdown.addTimer(entry);

		CurrentLeader currentLeader = model.currentLeader;
		String currentLeaderImageURL = currentLeader.avatarUrl;
		currentLeaderImage.loadImage(currentLeaderImageURL, getActivity());
		String currentLeaderNameString = currentLeader.userName;
		currentLeaderName.setText(currentLeaderNameString);
		int currentLeaderResultInt = currentLeader.voteCount;
		currentLeaderResult.setText(NumberFormatter.formatObject(currentLeaderResultInt));

		CandidateLeader candidateLeader = model.candidateLeader;
		String candidateLeaderImageURL = candidateLeader.avatarUrl;
		candidateLeaderImage.loadImage(candidateLeaderImageURL, getActivity());
		String candidateLeaderNameString = candidateLeader.userName;
		candidateLeaderName.setText(candidateLeaderNameString);
		int candidateLeaderResultInt = candidateLeader.voteCount;
		candidateLeaderResult.setText(NumberFormatter.formatObject(candidateLeaderResultInt));

		// The vote buttons are only ever hidden here and never made visible again, so once
		// hasVoted is seen they stay gone for this view.
		if (model.hasVoted)
		{
			currentLeaderVote.setVisibility(View.GONE);
			candidateLeaderVote.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTimerFinished(int id)
	{
		// Fires for any ending timer, but only timer id 1 is ever added. The reload happens only
		// while isVisible() holds.
		if (isVisible())
			reloadData();
	}

	@Override
	public void onDestroy()
	{
		// Clears the countdown that was created in onViewReady before the fragment is destroyed.
		countdown.clear();
		super.onDestroy();
	}

	@Override
	public <E extends Serializable, C extends Controller> void onResult(Object model, final Bundle bundle)
	{
		// Every result first takes the loading indicator down and shows its messages. Only a player
		// entity additionally opens the player dialog.
		hideLoadingIndicator();
		showEntityMessages((BaseEntity) model);
		if (model instanceof RankingPlayersDialogEntity)
		{
			RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) model;
			// The dialog gets its own controller from ControllerFactory, cast to SocialController,
			// and its listener is the hosting activity cast to ControllerListener, so the activity
			// must implement that interface.
			BaseController con = (SocialController) ControllerFactory.createDialogController(RankingPlayerDialog.class);
			con.listener = (Controller.ControllerListener) getActivity();

			// The result's bundle is passed on to the dialog, which is shown under the tag
			// "playerDialog".
			DialogFactory.createConfiguredEntityDialog(RankingPlayerDialog.class, entity, con, bundle, null).show(getFragmentManager(), "playerDialog");
		}
	}

	/**
	 * Each vote click builds a new async service whose ElectionsServiceCallback is bound to this
	 * controller and its listener, then votes with the chosen leader's userId.
	 */
	private ViewClickListener voteClickListener = new ViewClickListener()
	{
		@Override
		public void onViewClick(View v)
		{
			// Any view id other than the two vote buttons matches no case and does nothing.
			switch (v.getId())
			{
			case R.id.current_leader_vote:
				CurrentLeader leader = model.currentLeader;
				AllianceElectionsAsyncService service = AsyncServiceFactory.createAsyncService(AllianceElectionsAsyncService.class, new ElectionsServiceCallback(controller, controller.listener));
				service.vote(leader.userId);
				break;
			case R.id.candidate_leader_vote:
				CandidateLeader candidateLeader = model.candidateLeader;
				AllianceElectionsAsyncService service2 = AsyncServiceFactory.createAsyncService(AllianceElectionsAsyncService.class, new ElectionsServiceCallback(controller, controller.listener));
				service2.vote(candidateLeader.userId);
				break;
			}
		}
	};

}
