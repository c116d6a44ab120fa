/*
 * Loads alliance home, member and create/join data and submits new alliance names, each through
 * its own async service. Every method passes a new anonymous callback built on the inherited
 * listener to AsyncServiceFactory and then calls one service method. The callback casts the reply
 * to the expected entity and sends a ViewRequest for the matching view when callback is set. The
 * class and createAlliance are not final, so a subclass can override that method.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.home;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.createalliance.CreateAllianceAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.createalliance.CreateAllianceView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMembersForkView;
import org.pelrirel.android.v6.mvcfork.alliance.createjoin.CreateJoinAllianceFragment;
import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;

public class AllianceCreateController extends BaseController {
	/**
	 * The reply must be an AllianceHomeEntity, and it opens AllianceHomeView.
	 */
	public final void loadAlliance() {
		AsyncServiceFactory.createAsyncService(AllianceHomeAsyncService.class, new AbstractAsyncServiceCallback(listener) {

			@Override
			public final <E extends Serializable> void onServiceResult(E entity) {
				if (callback != null) {
					ViewRequest viewRequest = new ViewRequest<>(AllianceHomeView.class, (AllianceHomeEntity) entity);
					callback.onResult(viewRequest);
				}
			}
		}).loadAlliance();
	}

	/**
	 * The members reply is cast to AllianceMembersEntity and shown in AllianceMembersForkView.
	 */
	public final void loadMembers() {
		AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class, new AbstractAsyncServiceCallback(listener) {

			@Override
			public final <E extends Serializable> void onServiceResult(E entity) {
				if (callback != null) {
					AllianceMembersEntity allianceMembersEntity = (AllianceMembersEntity) entity;
					ViewRequest viewRequest = new ViewRequest<>(AllianceMembersForkView.class, allianceMembersEntity);
					callback.onResult(viewRequest);
				}
			}
		}).loadMembers();
	}

	/**
	 * Called when CreateAllianceView is created: loads the open alliances and the create price, shown
	 * in the create/join screen, where a player without an alliance can join one.
	 */
	public final void loadData() {
		// The reply is cast to CreateJoinAllianceEntity from the fork entity package, and the
		// request targets CreateJoinAllianceFragment rather than CreateAllianceView.
		AsyncServiceFactory.createAsyncService(CreateAllianceAsyncService.class, new AbstractAsyncServiceCallback(listener) {

			@Override
			public final <E extends Serializable> void onServiceResult(E entity) {
				if (callback != null) {
					ViewRequest viewRequest = new ViewRequest<>(CreateJoinAllianceFragment.class, (CreateJoinAllianceEntity) entity);
					callback.onResult(viewRequest);
				}
			}
		}).getCreateJoinData();
	}

	/**
	 * name is passed to the service without a check, so an empty or null name reaches it as given.
	 * The reply is cast to CreateAllianceEntity and opens CreateAllianceView.
	 */
	public void createAlliance(String name) {
		AsyncServiceFactory.createAsyncService(CreateAllianceAsyncService.class, new AbstractAsyncServiceCallback(listener) {

			@Override
			public final <E extends Serializable> void onServiceResult(E entity) {
				if (callback != null) {
					ViewRequest viewRequest = new ViewRequest<>(CreateAllianceView.class, (CreateAllianceEntity) entity);
					callback.onResult(viewRequest);
				}
			}
		}).createAlliance(name);
	}
}
