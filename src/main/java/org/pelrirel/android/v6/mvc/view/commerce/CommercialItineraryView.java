/*
 * Shows the commercial itinerary as a roads-itinerary screen and adds an upgrade button to its
 * footer. Automatic loading is off, and onResult requests the commercial itinerary through
 * RoadItinerariesAsyncService with a CommerceController callback. refreshContent fills the
 * settlement header with the current view mode's icon and the village label. When the model
 * reports the maximum level, it disables the button and relabels it. refreshContent uses the
 * button created in onViewReady, so onViewReady must have run first.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.controller.commerce.CommerceController;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.RoadItinerariesAsyncService;
import org.pelrirel.android.v6.util.IconResolver;
import org.kingdomsonline.android.cafebazaar.R;

public class CommercialItineraryView extends RoadsItinerariesView {

	private Button button;

	public CommercialItineraryView() {
		// Turns off the inherited autoLoad flag; the itinerary is requested in onResult instead.
		autoLoad = false;
	}

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);
		String itemName = getStringSafely(R.string.commercial_itinerary_upgrade_itinerary);

		// The button is inflated with no parent, so its FrameLayout params are built and set on it
		// explicitly below.
		Button createdButton = (Button) LayoutInflater.from(getContext()).inflate(R.layout.simple_button, null);
		int width = FrameLayout.LayoutParams.WRAP_CONTENT;
		int height = FrameLayout.LayoutParams.WRAP_CONTENT;
		int gravity = Gravity.CENTER;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
		createdButton.setLayoutParams(params);

		final int START_DP = 10;
		float scale = getResources().getDisplayMetrics().density;
		// Converts 10 dp to pixels with rounding. At density 2.0 this is 10 × 2 + 0.5 = 20.5,
		// truncated to 20 px; at density 1.5 it is 15.5, truncated to 15 px.
		int dpAsPixels = (int) (START_DP * scale + 0.5f);
		createdButton.setPadding(dpAsPixels, 0, dpAsPixels, 0);
		createdButton.setText(itemName);

		button = createdButton;
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The indicator is shown before the build-screen request starts. The category
				// value 3 picks the callback's target view class and is also the category loaded,
				// so both uses must stay equal.
				showLoadingIndicator();
				Class bsc = BuildScreenAsyncService.class;
				CommerceController c = controller;
				CommerceController.BuildScreenCallback bsCb = new CommerceController.BuildScreenCallback(c, c.listener,
						BuildScreenController.getViewClassForCategory(3));
				BuildScreenAsyncService buildScreenAsyncService = (BuildScreenAsyncService) AsyncServiceFactory.
						createAsyncService(bsc, bsCb);
				buildScreenAsyncService.load(3);
			}
		});

		// showFooter runs after the button is added so the footer includes it.
		baseViewFooter.addView(button);
		showFooter();
	}

	@Override
	public void refreshContent() {
		super.refreshContent();
		int iconResource = IconResolver.getTopbarIconWithFallback(PelriRelV6App.getViewMode());
		settlementInfo.setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0);
		String headerText = PelriRelV6App.getVillageLabel();
		settlementInfo.setText(headerText);
		settlementInfo.setVisibility(View.VISIBLE);
		RoadsItinerariesEntity e = model;
		// Once the current itinerary is at its maximum level, the upgrade button is disabled and
		// its text is replaced. Nothing here re-enables it on a later refresh.
		if (e.isCurrentItineraryMaxLevel) {
			button.setEnabled(false);
			button.setText(getStringSafely(R.string.imperial_road_max_level));
		}
	}

	@Override
	public void onAttachView(ViewGroup layout) {
		super.onAttachView(layout);
	}

	@Override
	public String getTitle() {
		return getStringSafely(R.string.commercial_itinerary);
	}

	@Override
	public void onResult(Bundle aosData) {
		super.onResult(aosData);
		// Each result starts a new async load of the commercial itinerary, and its callback
		// reports to the same controller and listener.
		final CommerceController controller = this.controller;
		Class c = RoadItinerariesAsyncService.class;
		RoadItinerariesAsyncService asyncService = (RoadItinerariesAsyncService) AsyncServiceFactory.
				createAsyncService(c, new CommerceController.ItineraryCallback(controller, controller.listener));
		asyncService.loadCommercialItinerary();
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}
}
