/*
 * Shows the relocation message and either a create-location button or a notice that no location
 * can be created, depending on the model's canGenerateLocation. onViewReady fills both texts and
 * keeps the button and notice in fields for refreshContent to toggle. A tap on the button calls
 * loadRelocation on an async service, and the result goes to a RelocationCallback built from the
 * controller and its listener.
 */
package org.pelrirel.android.v6.mvc.view.relocation;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.settings2.RelocationController;
import org.pelrirel.android.v6.mvc.controller.settings2.RelocationCallback;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.RelocationAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class RelocationCreateView extends
		BaseViewFragment<RelocationEntity, RelocationController> {

	/**
	 * Kept so refreshContent can show or hide it against the create button.
	 */
	private TextView cannotCreateMessage;

	private Button createButton;

	public RelocationCreateView() {
		// Set in the constructor, so the footer layout is chosen before any lifecycle callback
		// runs.
		baseFooterLayout = R.layout.view_settings_relocation_footer;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_settings_relocation;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.relocation);
	}

	@Override
	public final void onViewReady(View view) {
		TextView message = (TextView) view.findViewById(R.id.relocation_message);
		String regenTerms = getString(R.string.relocation_message);
		message.setText(regenTerms);
		cannotCreateMessage = (TextView) view.findViewById(R.id.relocation_cannot_create_location_message);
        String cannotCreateMessageText = getString(R.string.relocation_cannot_create_location);
        cannotCreateMessage.setText(cannotCreateMessageText);
		createButton = (Button) view.findViewById(R.id.relocation_create_location_bt);
		// The listener only starts the service call; refreshContent decides whether the button can
		// be seen at all.
		ViewClickListener listener = new CreateLocationListener();
		createButton.setOnClickListener(listener);
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final void refreshContent() {
		// Exactly one of the button and the message is visible. GONE also removes the hidden one
		// from the layout. Both are assigned in onViewReady.
		if (model.canGenerateLocation) {
			createButton.setVisibility(View.VISIBLE);
			cannotCreateMessage.setVisibility(View.GONE);
		} else {
			createButton.setVisibility(View.GONE);
			cannotCreateMessage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The click only asks RelocationAsyncService to load the relocation. The result arrives
	 * through RelocationCallback, and nothing on screen changes here.
	 */
	final class CreateLocationListener extends ViewClickListener {
		@Override
		public final void onViewClick(final View v) {
		Class serviceClass = RelocationAsyncService.class;
		// The controller is read at click time, not when the listener was created.
		RelocationController relocationController = controller;
		((RelocationAsyncService) AsyncServiceFactory.createAsyncService(
				serviceClass,
				new RelocationCallback(relocationController,
						relocationController.listener)))
				.loadRelocation();
		}
	}
}
