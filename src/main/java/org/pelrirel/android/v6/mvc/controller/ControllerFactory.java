package org.pelrirel.android.v6.mvc.controller;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.controller.build.a;
import org.pelrirel.android.v6.mvc.controller.barracks.e;
import org.pelrirel.android.v6.mvc.controller.barracks.f;
import org.pelrirel.android.v6.mvc.controller.barracks.g;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GeneralGovernorTabController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.LevelUpController;
import org.pelrirel.android.v6.mvc.controller.login.c;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.view.actsofruling.AbstractActOfRulingTabView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMembersView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView;
import org.pelrirel.android.v6.mvc.view.barracks.b;
import org.pelrirel.android.v6.mvc.view.barracks.d;
import org.pelrirel.android.v6.mvc.view.build.i;
import org.pelrirel.android.v6.mvc.view.build.j;
import org.pelrirel.android.v6.mvc.view.build.l;
import org.pelrirel.android.v6.mvc.view.build.m;
import org.pelrirel.android.v6.mvc.view.build.n;
import org.pelrirel.android.v6.mvc.view.build.q;
import org.pelrirel.android.v6.mvc.view.build.r;
import org.pelrirel.android.v6.mvc.view.build.s;
import org.pelrirel.android.v6.mvc.view.chat.ChatTabView;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyArmiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyCurrentHoldingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyHoldingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.crafting.RelicsTabView;
import org.pelrirel.android.v6.mvc.view.economy.EconomyTaxesTabView;
import org.pelrirel.android.v6.mvc.view.login.h;
import org.pelrirel.android.v6.mvc.view.login.o;
import org.pelrirel.android.v6.mvc.view.map.search.p;
import org.pelrirel.android.v6.mvc.view.map.search.t;
import org.pelrirel.android.v6.mvc.view.map.search.u;
import org.pelrirel.android.v6.mvc.view.map.search.v;
import org.pelrirel.android.v6.mvc.view.map.search.w;
import org.pelrirel.android.v6.mvc.view.tournaments.TournamentsView;
import org.pelrirel.android.v6.mvc.view.village.k;

/**
 * Static lookup from a view or dialog class to a newly built controller. Many classes in different
 * packages share one-letter names, and only one class per name can be imported. The others are
 * written fully qualified. A bare short name below always means the imported class; for example, d
 * is view.barracks.d and e is controller.barracks.e.
 */
public final class ControllerFactory {

	/**
	 * Returns a new controller for the given view class. Matching uses Class.equals, which is
	 * exact class identity, so a subclass of a listed view does not match its parent's branch.
	 * Such a subclass ends up with the default controller unless it is listed itself. With a null
	 * viewClass every equals call returns false and the default controller comes back, but only
	 * while M() is false. When M() is true, getAnnotation on null throws NullPointerException
	 * before the chain is reached.
	 */
	public static <C extends e_2> C createController(
			Class<? extends org.pelrirel.android.v6.mvc.view.g_2<?, C>> viewClass) {

		// The ControllerForked annotation is consulted only while PelriRelV6App.M() returns
		// true. Otherwise annotated views are resolved purely by the chain below. When both the
		// annotation and a branch apply to the same view, the annotation wins, because it returns
		// first.
		if (PelriRelV6App.M()) {
			// getAnnotation finds the annotation declared on viewClass itself. It finds one on a
			// superclass only if ControllerForked is declared @Inherited.
			ControllerForked forked = viewClass.getAnnotation(ControllerForked.class);
			if (null != forked) {
				e_2 controller = null;
				try {
					// Class.newInstance needs an accessible no-argument constructor. It rethrows
					// whatever that constructor throws, checked exceptions included, without
					// wrapping them. Only the two exceptions caught below are absorbed. Any other
					// exception propagates to the caller, and so does the ClassCastException
					// raised when the annotated class is not an e_2.
					controller = (e_2) forked.value().newInstance();
				} catch (InstantiationException e) {
					// A failed instantiation is only logged. controller stays null, so execution
					// falls through to the fixed mapping below and the view still gets a
					// controller. Inside these catch blocks the name e is the caught exception,
					// which hides the imported controller class e.
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				// Null here means the annotated class could not be instantiated. This check is
				// what makes the fixed mapping below act as the fallback for annotated views.
				if (null != controller) {
					// The cast to C is unchecked because generics are erased. At runtime it can
					// check at most against e_2, never against the specific C the caller asked
					// for. A controller of the wrong concrete type therefore surfaces as a
					// ClassCastException where the caller stores the result, not here. The same
					// holds for every (C) cast in this class.
					return (C) controller;
				}
			}
		}

		// The chain returns on the first match, so a view class listed twice is decided by its
		// earlier branch. Many view classes share one controller class, but each call still
		// constructs its own instance, apart from the two ar.b.a branches further down. The
		// letters of a view and its controller do not correspond in general.
		if (o.class.equals(viewClass)) {
			// o and c are the imported classes view.login.o and controller.login.c.
			return (C) new c();
		} else if (r.class.equals(viewClass)) {
			// Written in full because the bare c already means the imported controller.login.c,
			// and the bare a means controller.build.a.
			return (C) new org.pelrirel.android.v6.mvc.controller.build.c();
		} else if (n.class.equals(viewClass)) {
			return (C) new a();
		} else if (i.class.equals(viewClass) || m.class.equals(viewClass)
				|| q.class.equals(viewClass) || s.class.equals(viewClass)
				|| j.class.equals(viewClass) || l.class.equals(viewClass)) {
			// Six build views share BuildScreenController. View c.o and alliance.c_2 further down
			// get it too, each with its own new instance.
			return (C) new BuildScreenController();
		} else if (b.class.equals(viewClass)) {
			// controller.d here is a package name. The bare d two branches down is the imported
			// view.barracks.d, which is a different thing.
			return (C) new org.pelrirel.android.v6.mvc.controller.d.b();
		} else if (BarracksRecruitView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.d.c();
		} else if (org.pelrirel.android.v6.mvc.view.barracks.c.class
				.equals(viewClass) || org.pelrirel.android.v6.mvcfork.b.b.a.class.equals(viewClass)) {
			// Here an mvc view and an mvcfork view share one controller. The same pairing appears
			// below for map.a_2, z.i and commandcenter.a_2, so a change to such a controller
			// affects both variants.
			return (C) new org.pelrirel.android.v6.mvc.controller.d.d();
		} else if (d.class.equals(viewClass)) {
			// The bare e is the imported controller.barracks.e. The view class view.barracks.e is
			// matched fully qualified further down, and it gets g.
			return (C) new e();
		} else if (org.pelrirel.android.v6.mvc.view.barracks.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.d.a();
		} else if (BarracksUpgradeView.class.equals(viewClass)) {
			return (C) new f();
		} else if (org.pelrirel.android.v6.mvc.view.barracks.e.class
				.equals(viewClass)) {
			// g is also returned for the mvcfork view b.b.b near the end of the chain.
			return (C) new g();
		} else if (k.class.equals(viewClass)) {
			// aw.c also serves h.b in this method and dialog.k in createDialogController.
			return (C) new org.pelrirel.android.v6.mvc.controller.aw.c();
		} else if (org.pelrirel.android.v6.mvc.view.village.e.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aw.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.village.f.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aw.b();
		} else if (org.pelrirel.android.v6.mvc.view.ae.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.al.c();
		} else if (org.pelrirel.android.v6.mvc.view.ae.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.al.b();
		} else if (org.pelrirel.android.v6.mvc.view.ae.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.al.a();
		} else if (org.pelrirel.android.v6.mvc.view.y.c.class
				.equals(viewClass)) {
			// The view letter does not carry over to the controller: y.c gets ag.b. y.b and y.a
			// both get ag.a, and y.d and y.e both get ag.c.
			return (C) new org.pelrirel.android.v6.mvc.controller.ag.b();
		} else if (org.pelrirel.android.v6.mvc.view.y.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ag.a();
		} else if (org.pelrirel.android.v6.mvc.view.y.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ag.a();
		} else if (org.pelrirel.android.v6.mvc.view.y.f.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ag.d();
		} else if (org.pelrirel.android.v6.mvc.view.y.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ag.c();
		} else if (org.pelrirel.android.v6.mvc.view.y.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ag.c();
		} else if (org.pelrirel.android.v6.mvc.view.map.a_2.class.equals(viewClass) ||
				org.pelrirel.android.v6.mvcfork.b.e.a.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.a_2();
		} else if (u.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.d();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.f.class
						.equals(viewClass)) {
			// Most map.search views share x.h.e: f, j, s, r, p, q, e, v, i, t and o. Only u, l, n,
			// a and w get other controllers.
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.e();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.j.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.e();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.s.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.e();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.l.class
				.equals(viewClass)) {
			// x.h.b is also returned for af.b and af.a.
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.b();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.n.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.c();
		} else if (org.pelrirel.android.v6.mvc.view.map.c.a.class
				.equals(viewClass)) {
			// The letters cross here: map.c.a gets x.c.b, while map.c.b and map.c.c both get
			// x.c.a.
			return (C) new org.pelrirel.android.v6.mvc.controller.x.c.b();
		} else if (org.pelrirel.android.v6.mvc.view.map.c.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.c.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.c.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.c.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.r.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.e();
		} else if (p.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.e();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.q.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.e();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.e();
		} else if (v.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.e();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.i.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.e();
		} else if (t.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.e();
		} else if (org.pelrirel.android.v6.mvc.view.e.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.g.a();
		} else if (org.pelrirel.android.v6.mvc.view.e.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.g.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.a.a.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.a.a.c();
		} else if (org.pelrirel.android.v6.mvc.view.login.a.d.class
				.equals(viewClass)) {
			// Four login.a views share w.a.b. login.a.b, matched much further down, gets w.a.c
			// instead.
			return (C) new org.pelrirel.android.v6.mvc.controller.w.a.b();
		} else if (org.pelrirel.android.v6.mvc.view.login.a.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.w.a.b();
		} else if (org.pelrirel.android.v6.mvc.view.login.a.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.w.a.b();
		} else if (org.pelrirel.android.v6.mvc.view.login.a.e.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.w.a.b();
		} else if (org.pelrirel.android.v6.mvc.view.login.p.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.w.a.a();
		} else if ((org.pelrirel.android.v6.mvc.view.login.f.class
				.equals(viewClass))
				|| (h.class.equals(viewClass))
				|| (org.pelrirel.android.v6.mvc.view.login.s.class
						.equals(viewClass))
				|| (org.pelrirel.android.v6.mvc.view.login.i.class
						.equals(viewClass))) {
			// The bare h is the imported view.login.h. All four login views in this branch share
			// w.a_2.
			return (C) new org.pelrirel.android.v6.mvc.controller.w.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.an.d.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.as.b();
		} else if (org.pelrirel.android.v6.mvc.view.an.c.class
				.equals(viewClass)) {
			// as.a also serves an.a and an.b further down, while an.d gets as.b.
			return (C) new org.pelrirel.android.v6.mvc.controller.as.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.i.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.j.b();
		} else if ((org.pelrirel.android.v6.mvc.view.login.c.d.class
				.equals(viewClass))
				|| (org.pelrirel.android.v6.mvc.view.login.c.a.class
						.equals(viewClass))
				|| (org.pelrirel.android.v6.mvc.view.login.c.e.class
						.equals(viewClass))
				|| (org.pelrirel.android.v6.mvc.view.login.c.b.class
						.equals(viewClass))) {
			return (C) new org.pelrirel.android.v6.mvc.controller.w.d();
		} else if (org.pelrirel.android.v6.mvc.view.ag.f.class
				.equals(viewClass)) {
			// ag.f, ag.g, ag.d_2 and ag.e all get am.e.
			return (C) new org.pelrirel.android.v6.mvc.controller.am.e();
		} else if (org.pelrirel.android.v6.mvc.view.ag.g.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.am.e();
		} else if (org.pelrirel.android.v6.mvc.view.ag.d_2.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.am.e();
		} else if (org.pelrirel.android.v6.mvc.view.ag.c_2.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.am.c();
		} else if (org.pelrirel.android.v6.mvc.view.ag.b_2.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.am.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.ag.a_2.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.am.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.ag.b.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.am.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.ag.c_2.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.am.c();
		} else if (org.pelrirel.android.v6.mvc.view.ag.b.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.am.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.ag.a.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.am.a.c();
		} else if (org.pelrirel.android.v6.mvc.view.ag.a.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.am.a.d();
		} else if (org.pelrirel.android.v6.mvc.view.ag.a.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.am.a.b();
		} else if (org.pelrirel.android.v6.mvc.view.ag.a.d.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.am.a.a();
		} else if (org.pelrirel.android.v6.mvc.view.ag.c.b.class
				.equals(viewClass)) {
			// ag.c.b and ag.c.a share am.d.
			return (C) new org.pelrirel.android.v6.mvc.controller.am.d();
		} else if (org.pelrirel.android.v6.mvc.view.ag.c.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.am.d();
		} else if (org.pelrirel.android.v6.mvc.view.ag.e.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.am.e();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.o.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.e();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.e.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.e.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.e.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a.d.class
				.equals(viewClass)) {
			// The map.b.a and map.e.a views from here down to map.e.a.d are already matched, with
			// the same controllers, by the branches just above, which return first. Editing only
			// these lines changes no mapping.
			return (C) new org.pelrirel.android.v6.mvc.controller.x.e.a();

		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.e.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.b.a.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.e.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.e.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.e.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a.d.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.e.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.b.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.e.b();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.c.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.e.c();
		} else if (org.pelrirel.android.v6.mvc.view.j.g.class
				.equals(viewClass)) {
			// The j views g, f, b and a share p.a. j.e gets p.b.
			return (C) new org.pelrirel.android.v6.mvc.controller.p.a();
		} else if (org.pelrirel.android.v6.mvc.view.j.f.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.p.a();
		} else if (org.pelrirel.android.v6.mvc.view.j.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.p.a();
		} else if (org.pelrirel.android.v6.mvc.view.j.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.p.a();
		} else if (org.pelrirel.android.v6.mvc.view.an.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.as.a();
		} else if (org.pelrirel.android.v6.mvc.view.an.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.as.a();
		} else if (org.pelrirel.android.v6.mvc.view.af.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.b();
		} else if (org.pelrirel.android.v6.mvc.view.commerce.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.i.b();
		} else if (org.pelrirel.android.v6.mvc.view.commerce.d.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.i.a();
		} else if (org.pelrirel.android.v6.mvc.view.commerce.e.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.i.c();
		} else if (org.pelrirel.android.v6.mvc.view.commerce.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.i.c();
		} else if (org.pelrirel.android.v6.mvc.view.j.e.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.p.b();
		} else if (org.pelrirel.android.v6.mvc.view.z.i.class
				.equals(viewClass) || org.pelrirel.android.v6.mvcfork.b.g.a.class.equals(viewClass)) {
			// z.i and the mvcfork view g.a share premium.d.
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.d();
		} else if (org.pelrirel.android.v6.mvc.view.z.a.b.d.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.a.b.c();
		} else if (org.pelrirel.android.v6.mvc.view.z.a.b.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.a.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.z.a.b.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.a.b.b();
		} else if (org.pelrirel.android.v6.mvc.view.z.a.a.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.a.a.a();
		} else if (org.pelrirel.android.v6.mvc.view.z.m.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.g();
		} else if (org.pelrirel.android.v6.mvc.view.z.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.z.f.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.b();
		} else if (org.pelrirel.android.v6.mvc.view.z.k.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.f();
		} else if (org.pelrirel.android.v6.mvc.view.z.h.class
				.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.z.b.d.class
						.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.z.g.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.c();
		} else if (org.pelrirel.android.v6.mvc.view.c.o.class
				.equals(viewClass)) {
			// View package c is unrelated to the imported controller class c. This view gets
			// BuildScreenController.
			return (C) new BuildScreenController();
		} else if (org.pelrirel.android.v6.mvc.view.z.l.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.e();
		} else if (org.pelrirel.android.v6.mvc.view.z.b_2.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.e();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.a_2.class
                .equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.b_2.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.c_2.class.equals(viewClass)) {
			// alliance.c_2 also maps to BuildScreenController, not to a controller from the
			// alliance package.
			return (C) new BuildScreenController();
		} else if (org.pelrirel.android.v6.mvc.view.market.q.class
                .equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.y.h();
		} else if (org.pelrirel.android.v6.mvc.view.ar.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ay.b();
		} else if (org.pelrirel.android.v6.mvc.view.ar.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ay.a();
		} else if (org.pelrirel.android.v6.mvc.view.market.k.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.y.d();
		} else if (org.pelrirel.android.v6.mvc.view.market.h.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.y.d();
		} else if (org.pelrirel.android.v6.mvc.view.market.i.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.y.d();
		} else if (org.pelrirel.android.v6.mvc.view.market.j.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.y.e();
		} else if (org.pelrirel.android.v6.mvc.view.market.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.y.a();
		} else if (org.pelrirel.android.v6.mvc.view.market.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.y.a();
		} else if (org.pelrirel.android.v6.mvc.view.market.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.y.a();
		} else if (org.pelrirel.android.v6.mvc.view.market.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.y.b();
		} else if (org.pelrirel.android.v6.mvc.view.market.f.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.y.c();
		} else if (org.pelrirel.android.v6.mvc.view.market.o.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.y.g();
		} else if (org.pelrirel.android.v6.mvc.view.market.p.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.y.f();
		} else if (org.pelrirel.android.v6.mvc.view.market.m.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.y.f();
		} else if (org.pelrirel.android.v6.mvc.view.market.n.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.y.f();
		} else if (org.pelrirel.android.v6.mvc.view.o.b_2.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.o.d.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.e.c();
		} else if (org.pelrirel.android.v6.mvc.view.o.d.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.e.a();
		} else if (org.pelrirel.android.v6.mvc.view.o.d.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.e.b();
		} else if (org.pelrirel.android.v6.mvc.view.o.e.g.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.profile.b();
		} else if (org.pelrirel.android.v6.mvc.view.o.b.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.c.b();
		} else if (org.pelrirel.android.v6.mvc.view.o.e.h.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.profile.c();
		} else if (org.pelrirel.android.v6.mvc.view.o.b.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.c.a();
		} else if (org.pelrirel.android.v6.mvc.view.o.b.j.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.c.f();
		} else if (org.pelrirel.android.v6.mvc.view.o.b.h.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.c.e();
		} else if (org.pelrirel.android.v6.mvc.view.o.b.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.c.c();
		} else if (org.pelrirel.android.v6.mvc.view.o.b.g.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.c.e();
		} else if (org.pelrirel.android.v6.mvc.view.o.b.f.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.c.d();
		} else if (org.pelrirel.android.v6.mvc.view.o.a_2.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.o.e.b.class
						.equals(viewClass)) {
			return (C) new GeneralGovernorTabController();
		} else if (org.pelrirel.android.v6.mvc.view.o.e.c.class
						.equals(viewClass)) {
			// o.e.b and o.e.c share GeneralGovernorTabController.
			return (C) new GeneralGovernorTabController();
		} else if (org.pelrirel.android.v6.mvc.view.aa.h.class
				.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.aa.g.class
						.equals(viewClass)) {
			// ah.b and ah.c are also returned for the mvcfork views h.d and h.c near the end of
			// the chain.
			return (C) new org.pelrirel.android.v6.mvc.controller.ah.b();
		} else if (org.pelrirel.android.v6.mvc.view.aa.d.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ah.c();
		} else if (org.pelrirel.android.v6.mvc.view.ac.n.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aj.g();
		} else if (org.pelrirel.android.v6.mvc.view.ac.i.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aj.c();
		} else if (org.pelrirel.android.v6.mvc.view.ac.o.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aj.i();
		} else if (org.pelrirel.android.v6.mvc.view.o.e.f.class
				.equals(viewClass)) {
			return (C) new LevelUpController();
		} else if (org.pelrirel.android.v6.mvc.view.o.c.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.d.a();
		} else if (org.pelrirel.android.v6.mvc.view.o.c.d.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.d.a();
		} else if (org.pelrirel.android.v6.mvc.view.t.a.f.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ab.a.c();
		} else if (org.pelrirel.android.v6.mvc.view.t.a.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ab.a.b();
		} else if (org.pelrirel.android.v6.mvc.view.t.a.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ab.a.b();
		} else if (org.pelrirel.android.v6.mvc.view.t.a.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ab.a.b();
		} else if (org.pelrirel.android.v6.mvc.view.t.a.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ab.a.a();
		} else if (org.pelrirel.android.v6.mvc.view.o.c.f.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.d.b();
		} else if (org.pelrirel.android.v6.mvc.view.o.c.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.d.b();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.a_2.class
				.equals(viewClass) || org.pelrirel.android.v6.mvcfork.b.d.a.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.attack.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.af.a.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.b();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.campaign.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.c.a();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.j.f();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.j.b();
		} else if (SendSpiesView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.j.i();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.attack.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.b.b();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.h.b();
		} else if (MoveArmyCurrentHoldingsView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.h.c();
		} else if (MoveArmyHoldingsView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.h.d();
		} else if (MoveArmyArmiesView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.h.a();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.h.e();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.attack.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.b.c();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.a.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.a.a();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.b.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.d.b();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.b.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.d.a();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.b.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.d.a();
		} else if (EspionageView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.j.d();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.c.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.e.a();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.j.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.a.g.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.j.a.b();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.j.e();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.h.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.j.h();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.g.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.j.g();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.i.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.j.c();
		} else if (org.pelrirel.android.v6.mvc.view.economy.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.n.b();
		} else if (EconomyTaxesTabView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.n.c();
		} else if (org.pelrirel.android.v6.mvc.view.economy.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.n.a();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.a.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.j.a.a();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.spy.a.f.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.j.a.c();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.e.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.g.a();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.d.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.f.a();
		} else if (org.pelrirel.android.v6.mvc.view.a.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.b.c();
		} else if ((org.pelrirel.android.v6.mvc.view.a.b.class.equals(viewClass))
				|| (org.pelrirel.android.v6.mvc.view.a.c.class.equals(viewClass))) {
			return (C) new org.pelrirel.android.v6.mvc.controller.b.b();
		} else if (org.pelrirel.android.v6.mvc.view.a.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.g.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.m.b();
		} else if (org.pelrirel.android.v6.mvc.view.g.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.m.c();
		} else if (org.pelrirel.android.v6.mvc.view.g.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.m.a();
		} else if (org.pelrirel.android.v6.mvc.view.g.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.m.d();
		} else if (org.pelrirel.android.v6.mvc.view.ao.a_2.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.at.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.ao.a.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.at.a.a();
		} else if (org.pelrirel.android.v6.mvc.view.ao.b.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.at.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.ao.c.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.at.c.a();
		} else if (org.pelrirel.android.v6.mvc.view.ao.c.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.at.c.b();
		} else if (org.pelrirel.android.v6.mvc.view.ao.c.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.at.c.a();
		} else if (org.pelrirel.android.v6.mvc.view.ao.e.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.at.e.a();
		} else if (org.pelrirel.android.v6.mvc.view.ao.d.g.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.at.d.a();
		} else if (org.pelrirel.android.v6.mvc.view.r.a_2.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.s.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aa.c();
		} else if (org.pelrirel.android.v6.mvc.view.s.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aa.a();
		} else if (org.pelrirel.android.v6.mvc.view.s.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aa.b();
		} else if (org.pelrirel.android.v6.mvc.view.s.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aa.d();
		} else if (org.pelrirel.android.v6.mvc.view.ab.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ai.a();
		} else if (org.pelrirel.android.v6.mvc.view.ab.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ai.b();
		} else if (org.pelrirel.android.v6.mvc.view.r.e.class
						.equals(viewClass)) {
			// z.b_2 serves r.e, r.d and r.b_2.
			return (C) new org.pelrirel.android.v6.mvc.controller.z.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.r.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.w.a_2.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ae.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.w.c.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ae.c.a();
		} else if (org.pelrirel.android.v6.mvc.view.w.c.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ae.c.a();
		} else if (org.pelrirel.android.v6.mvc.view.w.a.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ae.a.a();
		} else if (org.pelrirel.android.v6.mvc.view.w.b.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ae.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.r.b.o.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.b.c();
		} else if (org.pelrirel.android.v6.mvc.view.r.b.j.class
						.equals(viewClass)) {
			// Most r.b views share z.b.b: j, h, d, f, c, k, i, e, n and g. The mvcfork view f.a.a
			// shares it too. r.b.o, r.b.p and r.b.a get their own controllers.
			return (C) new org.pelrirel.android.v6.mvc.controller.z.b.b();
		} else if (org.pelrirel.android.v6.mvc.view.r.a.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.a.b();
		} else if (org.pelrirel.android.v6.mvc.view.r.a.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.a.a();
		} else if (org.pelrirel.android.v6.mvc.view.r.b_2.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.r.b.h.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.b.b();
		} else if (org.pelrirel.android.v6.mvc.view.h.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aw.c();
		} else if (org.pelrirel.android.v6.mvc.view.r.c.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.c.c();
		} else if (org.pelrirel.android.v6.mvc.view.r.c.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.c.a();
		} else if (org.pelrirel.android.v6.mvc.view.r.b.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.b.b();
		} else if (org.pelrirel.android.v6.mvc.view.r.b.f.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.b.b();
		} else if (org.pelrirel.android.v6.mvc.view.r.b.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.b.b();
		} else if (org.pelrirel.android.v6.mvc.view.r.b.k.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.b.b();
		} else if (org.pelrirel.android.v6.mvc.view.r.b.p.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.b.d();
		} else if (org.pelrirel.android.v6.mvc.view.r.b.i.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.b.b();
		} else if (org.pelrirel.android.v6.mvc.view.r.b.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.r.b.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.b.b();
		} else if (org.pelrirel.android.v6.mvc.view.r.b.n.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.b.b();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.members.h.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.f.g();
		} else if (AllianceMembersView.class.equals(viewClass)) {
			// alliance.f.g serves members.h, AllianceMembersView and members.f, and also the
			// mvcfork views d.b and d.a.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.f.g();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.members.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.f.e();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.c.b.class
						.equals(viewClass)) {
			// The letters cross here: view alliance.c.b gets controller c.a, and view c.a gets
			// controller c.b. alliance.c.c and the mvcfork views c.b and c.c also get c.a.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.c.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.c.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.c.b();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.j.b.class
						.equals(viewClass)) {
			// j.b and j.a_2 share AllianceTreasuryController. j.c gets treasury.a_2.
			return (C) new AllianceTreasuryController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.j.a_2.class
						.equals(viewClass)) {
			return (C) new AllianceTreasuryController();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.j.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.treasury.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.inventory.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.u.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.d.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.d.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.d.e.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.d.c();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.d.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.d.b();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.d.d.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.d.b();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.d.f.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.d.d();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.members.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.f.b();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.members.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.f.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.members.g.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.f.f();
		}  else if (org.pelrirel.android.v6.mvc.view.alliance.j.a.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.treasury.a.b();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.j.a.b.class
						.equals(viewClass)) {
			// treasury.a.a serves j.a.b, j.a.c and j.a.a.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.treasury.a.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.j.a.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.treasury.a.c();
		}  else if (org.pelrirel.android.v6.mvc.view.alliance.j.a.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.treasury.a.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.members.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.f.c();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.i.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.j.b();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.i.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.j.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.i.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.j.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.j.a.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.treasury.a.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.members.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.f.d();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.b.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.b.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.a.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.a.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.k.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.k.c();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.k.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.k.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.k.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.k.d();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.g.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.h.b();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.g.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.h.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.g.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.h.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.f.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.g.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.c.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.c.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.h.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.i.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.e.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.e.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.g.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.h.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.k.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.k.b();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.g.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.h.a();
		} else if (org.pelrirel.android.v6.mvc.view.u.d.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ac.b();
		} else if (org.pelrirel.android.v6.mvc.view.u.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ac.a();
		} else if (org.pelrirel.android.v6.mvc.view.u.a.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ac.a();
		} else if (org.pelrirel.android.v6.mvc.view.u.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ac.a();
		} else if (org.pelrirel.android.v6.mvc.view.am.f.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aq.c();
		} else if (org.pelrirel.android.v6.mvc.view.am.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aq.a();
		} else if (org.pelrirel.android.v6.mvc.view.am.c.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aq.a();
		} else if (org.pelrirel.android.v6.mvc.view.am.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aq.a();
		} else if (org.pelrirel.android.v6.mvc.view.alliance.members.f.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.f.g();
		} else if (org.pelrirel.android.v6.mvc.view.login.a.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.w.a.c();
		} else if (org.pelrirel.android.v6.mvc.view.r.b.g.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.b.b();
		}
		else if (org.pelrirel.android.v6.mvc.view.x.a.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.af.a();
		}

		else if (org.pelrirel.android.v6.mvc.view.login.q.class
				.equals(viewClass)) {
			// w.b also serves login.k and login.u.
			return (C) new org.pelrirel.android.v6.mvc.controller.w.b();
        } else if (org.pelrirel.android.v6.mvc.view.alliance.a.c.class
                .equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.alliance.a.c();
        } else if (org.pelrirel.android.v6.mvc.view.b.b.class
						.equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.c.b();
        } else if (org.pelrirel.android.v6.mvc.view.ai.b.class
						.equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.ao.b();
        } else if (org.pelrirel.android.v6.mvc.view.ai.a.class
						.equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.ao.a();
        } else if (org.pelrirel.android.v6.mvc.view.dailyquests.e.class
						.equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.l.c();
        } else if (org.pelrirel.android.v6.mvc.view.as.h.class
						.equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.az.c();
        } else if (org.pelrirel.android.v6.mvc.view.as.c.class.equals(viewClass)
						|| org.pelrirel.android.v6.mvc.view.as.b.class.equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.az.b();
        } else if (org.pelrirel.android.v6.mvc.view.k.a.class
						.equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.q.a();
        } else if (org.pelrirel.android.v6.mvc.view.i.c.class
						.equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.o.a();
        } else if (org.pelrirel.android.v6.mvc.view.i.g.class
						.equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.o.b();
        } else if (org.pelrirel.android.v6.mvc.view.i.a.class
				.equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.o.b();
        } else if (org.pelrirel.android.v6.mvc.view.i.i.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.o.c();
		} else if (org.pelrirel.android.v6.mvc.view.inventory.e.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.u.c();
		} else if (org.pelrirel.android.v6.mvc.view.am.d.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aq.b();
		} else if (org.pelrirel.android.v6.mvc.view.dailyquests.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.l.b();
		} else if (org.pelrirel.android.v6.mvc.view.dailyquests.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.l.a();
		} else if (org.pelrirel.android.v6.mvc.view.ai.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ao.c();
		} else if (org.pelrirel.android.v6.mvc.view.aa.e.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ah.a();
		} else if (org.pelrirel.android.v6.mvc.view.inventory.d.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.u.b();
		} else if (org.pelrirel.android.v6.mvc.view.login.k.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.w.b();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.m.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.i.b();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.k.class
				.equals(viewClass)) {
			// The simulator views k, f and e share h.i.c.
			return (C) new org.pelrirel.android.v6.mvc.controller.h.i.c();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.f.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.i.c();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.e.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.i.c();
		} else if (org.pelrirel.android.v6.mvc.view.commandcenter.simulator.l.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.h.i.a();
		} else if (org.pelrirel.android.v6.mvc.view.p.h.class
				.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.p.d.class
						.equals(viewClass)) {
			// t.c serves p.h, p.d, p.k, p.l, p.m and p.b. p.e, p.g and p.f share t.b, and p.c gets
			// t.a.
			return (C) new org.pelrirel.android.v6.mvc.controller.t.c();
		} else if (org.pelrirel.android.v6.mvc.view.p.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.t.a();
		} else if (org.pelrirel.android.v6.mvc.view.p.k.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.t.c();
		} else if (org.pelrirel.android.v6.mvc.view.p.l.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.t.c();
		} else if (org.pelrirel.android.v6.mvc.view.p.m.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.t.c();
		} else if (org.pelrirel.android.v6.mvc.view.p.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.t.c();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.a.e.class
				.equals(viewClass)) {
			// In technologyTree.a each view letter matches its ar.a controller letter, unlike most
			// packages here.
			return (C) new org.pelrirel.android.v6.mvc.controller.ar.a.e();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.a.g.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ar.a.g();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.a.f.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ar.a.f();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.a.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ar.a.b();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.a.d.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ar.a.d();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.a.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ar.a.c();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.a_2.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ar.a_2();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.tree.c.class
				.equals(viewClass)) {
			// Unlike the other branches, this one and the next do not call a constructor here.
			// They return whatever the static methods h() and i() of ar.b.a return, so this method
			// does not itself guarantee a new instance per call.
			return (C) org.pelrirel.android.v6.mvc.controller.ar.b.a.h();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.tree.f.class
				.equals(viewClass)) {
			return (C) org.pelrirel.android.v6.mvc.controller.ar.b.a.i();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.tree.d.class
				.equals(viewClass)) {
			// The tree views d, e and g share ar.b.b.
			return (C) new org.pelrirel.android.v6.mvc.controller.ar.b.b();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.tree.e.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ar.b.b();
		} else if (org.pelrirel.android.v6.mvc.view.technologyTree.tree.g.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ar.b.b();
		} else if (org.pelrirel.android.v6.mvc.view.ap.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.av.b();
		} else if (org.pelrirel.android.v6.mvc.view.ap.h.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.av.d();
		} else if (org.pelrirel.android.v6.mvc.view.ap.f.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.av.c();
		} else if (org.pelrirel.android.v6.mvc.view.ap.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.av.a();
		} else if (org.pelrirel.android.v6.mvc.view.ap.g.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.av.c();
		} else if (org.pelrirel.android.v6.mvc.view.ah.f.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.an.b();
		} else if (org.pelrirel.android.v6.mvc.view.ah.d.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.an.a();
		} else if (org.pelrirel.android.v6.mvc.view.ah.e.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.an.a();
		} else if (org.pelrirel.android.v6.mvc.view.o.a.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.greatpeople.a.a();
		} else if (org.pelrirel.android.v6.mvcfork.b.a.b.b.class
				.equals(viewClass)) {
			// mvcfork views are mapped to mvcfork.a controllers here. mvcfork b.a.b.c reuses the
			// controller of b.a.b.a.
			return (C) new org.pelrirel.android.v6.mvcfork.a.a.b.b();
		}else if (org.pelrirel.android.v6.mvcfork.b.a.b.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.a.b.a();
		}else if (org.pelrirel.android.v6.mvcfork.b.a.b.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.a.b.a();
		}else if (org.pelrirel.android.v6.mvcfork.b.a.a.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.a.a.a();
		}else if (org.pelrirel.android.v6.mvcfork.b.a.e.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.a.c.a();
		}else if (org.pelrirel.android.v6.mvc.view.login.u.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.w.b();
		}
		else if (org.pelrirel.android.v6.mvc.view.ag.d.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.am.f();
		}else if (org.pelrirel.android.v6.mvcfork.b.a.d.b.class
				.equals(viewClass)) {
			// These mvcfork views reuse mvc controllers rather than mvcfork ones.
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.f.g();
		}else if (org.pelrirel.android.v6.mvcfork.b.a.d.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.f.g();
		}else if (org.pelrirel.android.v6.mvcfork.b.a.c.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.c.a();
		}else if (org.pelrirel.android.v6.mvcfork.b.a.c.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.c.a();
		}else if (org.pelrirel.android.v6.mvcfork.b.a.a_2.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.a_2();
		} else if (org.pelrirel.android.v6.mvcfork.b.a.a.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.a.a.b();
		}

		else if (org.pelrirel.android.v6.mvcfork.b.f.a.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.z.b.b();
		} else if (org.pelrirel.android.v6.mvcfork.b.k.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.h.a();
		} else if (org.pelrirel.android.v6.mvcfork.b.e.e.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.c.a();
		} else if (org.pelrirel.android.v6.mvcfork.b.e.g.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.c.b();
		} else if (org.pelrirel.android.v6.mvcfork.b.e.b.class
				.equals(viewClass)) {
			// The mvcfork views e.g, e.b, e.c and e.d share mvcfork.a.c.b.
			return (C) new org.pelrirel.android.v6.mvcfork.a.c.b();
		} else if (org.pelrirel.android.v6.mvcfork.b.e.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.c.b();
		} else if (org.pelrirel.android.v6.mvcfork.b.e.d.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.c.b();
		} else if (org.pelrirel.android.v6.mvc.view.chat.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.f.b();
		} else if (ChatTabView.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.f.a();
		} else if (org.pelrirel.android.v6.mvc.view.m.e.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.s.c();
		} else if (org.pelrirel.android.v6.mvc.view.m.b.class
						.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.s.a();
		} else if (org.pelrirel.android.v6.mvc.view.village.h.class
				.equals(viewClass)) {
			// Here an mvc view gets an mvcfork controller.
			return (C) new org.pelrirel.android.v6.mvcfork.a.h.b();
		} else if (org.pelrirel.android.v6.mvcfork.b.j.f.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.g.b();
		} else if (org.pelrirel.android.v6.mvcfork.b.j.e.class
				.equals(viewClass)) {
			// The mvcfork j views e, a, b, d, g and c share g.a. j.f gets g.b.
			return (C) new org.pelrirel.android.v6.mvcfork.a.g.a();
		} else if (org.pelrirel.android.v6.mvcfork.b.j.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.g.a();
		} else if (org.pelrirel.android.v6.mvcfork.b.j.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.g.a();
		} else if (org.pelrirel.android.v6.mvcfork.b.j.d.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.g.a();
		} else if (org.pelrirel.android.v6.mvcfork.b.j.g.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.g.a();
		} else if (org.pelrirel.android.v6.mvcfork.b.j.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.g.a();
		} else if (org.pelrirel.android.v6.mvc.view.village.a.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aw.a.a();
		} else if (org.pelrirel.android.v6.mvc.view.village.a.a.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aw.a.a();
		} else if (org.pelrirel.android.v6.mvcfork.b.g.b.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.d.a();
		} else if (org.pelrirel.android.v6.mvc.view.p.e.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.t.b();
		} else if (org.pelrirel.android.v6.mvc.view.p.g.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.t.b();
		} else if (org.pelrirel.android.v6.mvc.view.p.f.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.t.b();
		} else if (org.pelrirel.android.v6.mvc.view.ac.j.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aj.d();
		} else if (org.pelrirel.android.v6.mvc.view.ac.l.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aj.f();
		} else if (org.pelrirel.android.v6.mvc.view.ac.k.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aj.e();
		} else if (org.pelrirel.android.v6.mvc.view.d.c.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.e.a();
		} else if (org.pelrirel.android.v6.mvc.view.d.d.class
				.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.e.b();
		} else if (org.pelrirel.android.v6.mvc.view.z.n.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.h();
		}else if (TournamentsView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.au.d();
		} else if(org.pelrirel.android.v6.mvc.view.tournaments.f.class.equals(viewClass)){
			return (C) new org.pelrirel.android.v6.mvc.controller.au.c();
		} else if(org.pelrirel.android.v6.mvc.view.tournaments.c.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.au.a();
		} else if (org.pelrirel.android.v6.mvc.view.tournaments.d.class.equals(viewClass)
				|| org.pelrirel.android.v6.mvc.view.tournaments.b.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.au.b();
		} else if (org.pelrirel.android.v6.mvc.view.map.search.a.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.a();
		} else if (org.pelrirel.android.v6.mvc.view.q.a.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.v.a();
		} else if (org.pelrirel.android.v6.mvcfork.b.h.d.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ah.b();
		} else if (org.pelrirel.android.v6.mvcfork.b.h.c.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ah.c();
		} else if (org.pelrirel.android.v6.mvcfork.b.h.a.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.e.b();
		} else if (org.pelrirel.android.v6.mvcfork.b.h.b.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvcfork.a.e.a();
		}else if (org.pelrirel.android.v6.mvc.view.alliance.a.a.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.alliance.a.b();
		}else if (org.pelrirel.android.v6.mvc.view.as.a.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.az.a();
		}else if (org.pelrirel.android.v6.mvc.view.actsofruling.a.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.a.b();
		}else if (AbstractActOfRulingTabView.class.equals(viewClass)) {
			// Because matching is exact, this branch fires only for AbstractActOfRulingTabView
			// itself, not for any subclass of it.
			return (C) new org.pelrirel.android.v6.mvc.controller.a.a();
		}else if (org.pelrirel.android.v6.mvc.view.crafting.c.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.k.b();
		} else if (org.pelrirel.android.v6.mvc.view.crafting.b.class.equals(viewClass)) {
			// crafting.b and crafting.j share k.a.
			return (C) new org.pelrirel.android.v6.mvc.controller.k.a();
		} else if (org.pelrirel.android.v6.mvc.view.crafting.j.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.k.a();
		} else if (RelicsTabView.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.k.c();
		} else if (org.pelrirel.android.v6.mvc.view.ab.b.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ai.a();
		} else if (org.pelrirel.android.v6.mvcfork.b.b.b.class.equals(viewClass)) {
			return (C) new g();
		} else if (org.pelrirel.android.v6.mvc.view.l.c.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.r.b();
		} else if (org.pelrirel.android.v6.mvc.view.l.a.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.r.a();
		} else if (org.pelrirel.android.v6.mvc.view.crafting.i.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.k.d();
		} else if (w.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.h.f();
		} else if (org.pelrirel.android.v6.mvc.view.ad.c.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ak.a();
		} else if (org.pelrirel.android.v6.mvc.view.w.a.c.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ae.a.b();
		} else if (org.pelrirel.android.v6.mvc.view.aq.b.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ax.a();
		} else if (org.pelrirel.android.v6.mvc.view.m.c.class.equals(viewClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.s.b();
		} else if (org.pelrirel.android.v6.mvc.view.aj.a.class.equals(viewClass)) {
            return (C) new org.pelrirel.android.v6.mvc.controller.ap.a();
        } 
		
		else {
			// Any view class not listed above gets the default controller, and so does null when
			// M() is false. A new view without a branch therefore does not fail here; it runs with
			// that default controller.
			return createDefaultController();
		}
	}

	/**
	 * Dialog counterpart of createController, with a_2 as the controller bound. It runs the same
	 * forked-annotation step under M(), then matches dialogClass by exact class identity. The same
	 * null rules apply: getAnnotation throws NullPointerException when M() is true, and the
	 * fallback controller is returned otherwise.
	 */
	public static <E extends Serializable, C extends a_2> C createDialogController(
			Class<? extends org.pelrirel.android.v6.dialog.h<E, C>> dialogClass) {

		if (PelriRelV6App.M()) {
			ControllerForked forked = dialogClass.getAnnotation(ControllerForked.class);
			if (null != forked) {
				a_2 controller = null;
				try {
					// As for views, the annotated class needs an accessible no-argument
					// constructor and must be an a_2. An instantiation failure is logged and falls
					// through to the mapping below. Any other exception from the constructor, and
					// a failed cast to a_2, propagates to the caller.
					controller = (a_2) forked.value().newInstance();
				} catch (InstantiationException e) {
					// The catch variable e is the exception here, not the imported class e.
					// controller stays null after this, so the chain below decides.
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (null != controller) {
					return (C) controller;
				}
			}
		}


		if (org.pelrirel.android.v6.mvc.view.z.b.c.class
				.equals(dialogClass)
				|| org.pelrirel.android.v6.mvc.view.z.b.b.class
						.equals(dialogClass)) {
			// premium.c also serves the z.h, z.b.d and z.g screens in createController. It is
			// therefore used both as a screen controller and as a dialog controller, and a change
			// to it affects both uses.
			return (C) new org.pelrirel.android.v6.mvc.controller.premium.c();
		} else if (org.pelrirel.android.v6.mvc.view.map.h.b.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.i.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.e.a_2.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.e.d();
		} else if (org.pelrirel.android.v6.mvc.view.map.g.a.a.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.g.a.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.a.a.a.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.a.a.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.a.a.g.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.a.a.e();
		} else if (org.pelrirel.android.v6.mvc.view.map.i.c.class
						.equals(dialogClass)) {
			// The map.i dialogs c, a and b share x.j.a. The map.i.e screen gets x.j.b in
			// createController.
			return (C) new org.pelrirel.android.v6.mvc.controller.x.j.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.i.a.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.j.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.i.b.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.j.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.a.a.f.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.a.a.d();
		} else if (org.pelrirel.android.v6.mvc.view.map.d.a.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.d.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.d.c.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.d.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.d.b.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.d.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.d.d.class
						.equals(dialogClass)) {
			// map.d.d gets x.a.a.e, the same controller as map.a.a.g. The other map.d dialogs
			// share x.d.a.
			return (C) new org.pelrirel.android.v6.mvc.controller.x.a.a.e();
		} else if (org.pelrirel.android.v6.mvc.view.map.f.a.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.f.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.f.b.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.f.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.g.a.b.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.g.a.a();
		} else if (org.pelrirel.android.v6.mvc.view.ac.m.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aj.h();
		} else if (org.pelrirel.android.v6.mvc.view.ac.h.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.aj.b();
		} else if (org.pelrirel.android.v6.mvc.view.c.f.class
						.equals(dialogClass)) {
			// Written in full because the bare a means the imported controller.build.a.
			return (C) new org.pelrirel.android.v6.mvc.controller.build.b();
		} else if (org.pelrirel.android.v6.mvc.view.map.a.a.b.class
				.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.a.a.b();
		} else if (org.pelrirel.android.v6.dialog.k.class
				.equals(dialogClass)) {
			// dialog.k comes from the dialog package rather than mvc.view. It gets aw.c, the same
			// controller class that createController gives to village view k and to h.b.
			return (C) new org.pelrirel.android.v6.mvc.controller.aw.c();
		} else if (org.pelrirel.android.v6.mvc.view.f.a.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.j.a();
		} else if (org.pelrirel.android.v6.mvc.view.map.b_2.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.x.b_2();
		} else if (org.pelrirel.android.v6.mvc.view.v.b.class
						.equals(dialogClass)) {
			return (C) new org.pelrirel.android.v6.mvc.controller.ad.a();
		} else if (org.pelrirel.android.v6.mvc.view.chat.a.class
						.equals(dialogClass)) {
			// The chat dialog shares aj.h with the ac.m dialog above.
			return (C) new org.pelrirel.android.v6.mvc.controller.aj.h();
		} else {
			// The dialog fallback builds c_2$1 directly instead of calling
			// createDefaultController, whose type parameter is bounded by e_2 rather than a_2. A
			// change to the default controller has to be made in both places.
			return (C) new c_2$1();
		}
	}

	/**
	 * Default for createController when no branch matches. It builds a new c_2$1 on each call, and
	 * the cast to C is unchecked like the others.
	 */
	private static <C extends e_2> C createDefaultController() {
		return (C) new c_2$1();
	}
}
