/*
 * Handles taps on rows of a village list. Each tap plays the HoldingsView's sound, reads the
 * tapped row's widget from the view tag, and calls onAction with the widget id and code 1. The
 * last flag is false for vassal items and true for every other widget. addGroup appends a group
 * titled with the province type's name string to the groups list.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageTimedWidget;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidgetMarker;
import org.pelrirel.android.v6.util.StringResolver;

public final class VillageItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	/**
	 * Initial capacity of 5; the list still grows past that if more groups are added.
	 */
	List<VillageItemClickListener.VillageGroup> groups = new ArrayList<VillageGroup>(
			5);
	HoldingsView controller;

	final void addGroup(int provinceType, VillageTimedWidget[] items) {
		VillageGroup group = new VillageGroup();
		group.title = StringResolver.getProvinceTypeName(provinceType);
		group.items = items;
		groups.add(group);
	}

	VillageItemClickListener(HoldingsView view) {
		this.controller = view;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		controller.playSound();
		// The row view's tag must hold a VillageTimedWidget. A null tag fails the instanceof test,
		// takes the else branch and throws on getId.
		VillageTimedWidget activableItem = (VillageTimedWidget) view.getTag();
		if (activableItem instanceof VillageEntity.Holdings.Personal.VassalsItem) {
			int holdingId = activableItem.getId();
			controller.onAction(holdingId, 1, false);
		} else {
			int holdingId = activableItem.getId();
			controller.onAction(holdingId, 1, true);
		}
	}

	/**
	 * A titled array of widgets; title holds the resource value returned by
	 * StringResolver.getProvinceTypeName.
	 */
	public final class VillageGroup implements VillageWidgetMarker {
		public int title;
		public VillageTimedWidget[] items;
	}
}
