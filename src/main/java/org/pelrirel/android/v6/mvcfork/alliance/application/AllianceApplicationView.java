/*
 * Shows an alliance's name, free slots and vacant positions from the ApplyFormEntity model, and
 * lets the user apply to join with an optional cover letter. onViewReady must run before
 * refreshContent, since it looks up the views that refreshContent fills. Tapping apply sends the
 * request through FAllianceAplicationService, with AllianceApplyCallback built from the
 * controller, and closes this view at once. Results reach onResult, which shows the entity's
 * messages and reloads data when the first message has type 1.
 */
package org.pelrirel.android.v6.mvcfork.alliance.application;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvcfork.alliance.apply.AllianceApplyController;
import org.pelrirel.android.v6.mvcfork.alliance.apply.AllianceApplyCallback;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.ApplyFormEntity;
import org.pelrirel.android.v6.mvcfork.service.FAllianceAplicationService;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceApplicationView extends
		BaseViewFragment<ApplyFormEntity, AllianceApplyController> implements
		View.OnClickListener, HoldingController.Callback {

	private TextView allianceNameView;
	private TextView freeSlotsView;
	private TextView vacantView;
	private EditText coverLetterView;
	private IOButton applyButton;

	public AllianceApplicationView() {
		// Set in the constructor, before any view exists, so the footer layout is already chosen
		// when the base fragment builds its views.
		this.baseFooterLayout = R.layout.view_footer_alliance_application;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.alliance_application_title);
	}

	@Override
	public final void onViewReady(View view) {
		// Registers this fragment as the controller's update callback before the views are wired.
		controller.updateCallback = this;
		allianceNameView = (TextView) view.findViewById(R.id.alliance_name);
		freeSlotsView = (TextView) view.findViewById(R.id.free_slots_amount);
		vacantView = (TextView) view.findViewById(R.id.vacant_amount);
		applyButton = (IOButton) view.findViewById(R.id.apply_button);
		applyButton.setOnClickListener(this);
		coverLetterView = (EditText) view.findViewById(R.id.cover_letter);

	}

	@Override
	public final void refreshContent() {
		allianceNameView.setText(model.allianceName);
		freeSlotsView.setText(String.valueOf(model.freeSlots));

        String[] positions = model.positions;
        // For positions {"Leader", "Officer"} the text becomes "Leader\nOfficer"; a null or empty
        // array shows "-".
        if (positions != null && positions.length > 0) {
            StringBuilder vacant = new StringBuilder();
            for (int i = 0; i < positions.length; i++) {
                // The separator goes before every entry but the first, so there is no trailing
                // newline.
                if (i != 0) {
                    vacant.append("\n");
                }
                vacant.append(positions[i]);
            }
            vacantView.setText(vacant.toString());
        } else {
            vacantView.setText("-");
        }
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_alliance_application;
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public void onClick(View view) {
		playSound();
		int id = view.getId();
		if (id == R.id.apply_button) {
			// Stays null if the field returns no text, which then counts as blank below.
			String coverLetter = null;
			Editable text = coverLetterView.getText();
			if (text != null) {
				coverLetter = text.toString();
			}
			int allianceId = model.allianceId;
			// A new service and callback are made on each tap, bound to the controller and its
			// listener.
			FAllianceAplicationService service = AsyncServiceFactory
					.createAsyncService(FAllianceAplicationService.class,
							new AllianceApplyCallback(controller, controller.listener));
			// A blank cover letter is not sent
			if (coverLetter != null && !coverLetter.trim().equals("")) {
				// Whitespace-only text such as "   " falls to the single-argument overload.
				service.applyForAlliance(coverLetter, allianceId);
			} else {
				service.applyForAlliance(allianceId);
			}
			// The view closes without waiting for the server's reply.
			closeView();
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(
			final Object result, Bundle extras) {
		// Results that are not BaseEntity are ignored; the instanceof test alone already rejects
		// null.
		if (result != null && result instanceof BaseEntity) {
			BaseEntity entity = (BaseEntity) result;
			showEntityMessages(entity);

			// Only the first message's type is checked, and any other type leaves the shown data
			// unchanged.
			if (entity.hasMessages() && entity.messages[0].type == 1) {
				reloadData();
			}
		}
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
