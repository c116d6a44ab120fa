/*
 * Explains why an action cannot go ahead, adding sections to the missing_req_layout container
 * after ItemChoiceDialog builds the base view. onCreateView reads the arguments and adds, in
 * order, missing resources, an optional availability note between two dividers, required buildings
 * from "item_reqs", and an optional other-requirements text. The three Serializable accessors read
 * id, level and name through IRequirements. addMissingResources, addResourceRow, addTitle and
 * getInsufficientMessage are open to subclasses.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.ItemChoiceDialog;
import org.pelrirel.android.v6.mvc.entity.build.IRequirements;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvcfork.resourcebar.ResourceBarView;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Used when an action cannot be performed due to missing constructions or
 * missing resources.
 * 
 */
@ViewForked(ResourceBarView.class)
public class MissingRequirementsDialog<E extends IRequirements> extends
		ItemChoiceDialog {

	/**
	 * Set from "alliance_context" in onCreateView and read by getInsufficientMessage.
	 */
	private boolean allianceContext;
	protected boolean inTutorial;

	@Override
	public void bindItemDetails(View view, Bundle entities) {
	}

	@Override
	public int getIconId(Serializable data) {
		return ((IRequirements) data).getId();
	}

	@Override
	public int getCount(Serializable data) {
		return ((IRequirements) data).getLevel();
	}

	@Override
	public String getName(Serializable data) {
		return ((IRequirements) data).getName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		Bundle args = getArguments();

		long firstResource = 0;
		long secondResource = 0;
		long thirdResource = 0;
		long fourthResources = 0;
		// These flags must be read before addMissingResources, because its title depends on
		// allianceContext.
		allianceContext = args.getBoolean("alliance_context", false);
		inTutorial = args.getBoolean("is_in_tutorial", false);
		LinearLayout mainLayout = (LinearLayout) v
				.findViewById(R.id.missing_req_layout);

		boolean displayResources = args.getBoolean("missing_as_negative",
				false);
		// The arguments come in wood, stone, iron, gold order, which matches the parameter order
		// of addMissingResources.
		firstResource = args.getLong("missing_wood");
		secondResource = args.getLong("missing_stone");
		thirdResource = args.getLong("missing_iron");
		fourthResources = args.getLong("missing_gold");
		addMissingResources(mainLayout, firstResource, secondResource,
				thirdResource, fourthResources, displayResources);

		String availableAfter = args.getString("available_after");
		// The note and both dividers are added only when "available_after" is present.
		if (availableAfter != null) {

			int dp5 = (int) getResources().getDimension(R.dimen.dp5);
			addDivider(inflater, mainLayout, dp5, dp5);

			TextView availabilityView = new TextView(getActivity());
			availabilityView.setText(availableAfter);
			availabilityView.setTextColor(getResources().getColor(R.color.TextColorWhite));
			availabilityView.setTextSize(12);
			mainLayout.addView(availabilityView);
			int dp10 = (int) getResources().getDimension(R.dimen.dp10);
			// The negative top margin pulls the second divider up by dp10 toward the note above
			// it.
			addDivider(inflater, mainLayout, -dp10, dp5);
		}

		addRequiredBuildings(mainLayout, args);

		boolean hasOtherRequirements = args
				.getBoolean("has_other_requirements");
		// Only the flag controls this section; the description may still be null, which leaves the
		// text view empty.
		if (hasOtherRequirements) {
			String otherReqsDescription = args
					.getString("other_requirements_description");

			addTitle(mainLayout, R.string.other_requirements);
			TextView descriptionView = new TextView(getActivity());
			descriptionView.setText(otherReqsDescription);
			int gravity = Gravity.LEFT;
			descriptionView.setGravity(gravity);
			LinearLayout.LayoutParams lp = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(10, 5, 5, 5);
			descriptionView.setLayoutParams(lp);
			mainLayout.addView(descriptionView);
		}

		return v;
	}

	/**
	 * If any amount is positive, the title is added and only the positive amounts get rows. For
	 * example, wood 0 and stone 300 give one stone row. If none is positive and displayResources
	 * is set, the title and a gold row are shown even for zero or negative gold. Otherwise nothing
	 * is added.
	 */
	protected void addMissingResources(LinearLayout mainLayout,
			long wood, long stone, long iron, long gold,
			boolean displayResources) {
		boolean isResources = wood > 0 || stone > 0 || iron > 0 || gold > 0;
		if (isResources) {
			addTitle(mainLayout, getInsufficientMessage());
			addResourceRow(mainLayout, wood, R.drawable.img_res_wood, false);
			addResourceRow(mainLayout, stone, R.drawable.img_res_stone, false);
			addResourceRow(mainLayout, iron, R.drawable.img_res_iron, false);
			addResourceRow(mainLayout, gold, R.drawable.img_res_gold, false);
		} else if (displayResources) {
			addTitle(mainLayout, getInsufficientMessage());
			addResourceRow(mainLayout, gold, R.drawable.img_res_gold, true);
		}
	}

	protected final void addResourceRow(LinearLayout mainLayout, long resourceValue,
			int resourcePicResource, boolean alwaysDisplay) {
		// alwaysDisplay lets a zero or negative value through; without it only positive values get
		// a row.
		if (resourceValue > 0 || alwaysDisplay) {
			TextView resourceValueTV = new TextView(getActivity());
			resourceValueTV
					.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							resourcePicResource, 0);
			resourceValueTV.setCompoundDrawablePadding(10);
			String text = NumberFormatter.formatObject(resourceValue);
			resourceValueTV.setText(text);
			int gravity = Gravity.RIGHT;
			resourceValueTV.setGravity(gravity);
			LinearLayout.LayoutParams lp = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			lp.setMargins(5, 5, 5, 5);
			resourceValueTV.setLayoutParams(lp);
			mainLayout.addView(resourceValueTV);
		}
	}

	/**
	 * Inserts a divider (horizontal line) between the different sections in the
	 * dialog.
	 * 
	 * @param mainLayout
	 *            Root of the dialog's content.
	 * @param paddingTop
	 *            Top margin of the divider.
	 * @param paddingBottom
	 *            Bottom margin of the divider.
	 */
	private static void addDivider(LayoutInflater inflater,
			LinearLayout mainLayout, int paddingTop, int paddingBottom) {
		int lineRes = R.layout.component_base_divider;
		// The divider is inflated against mainLayout without attaching it. Its layout params are
		// then replaced so the margins given here apply.
		View divider = inflater.inflate(lineRes, mainLayout, false);
		LinearLayout.LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, paddingTop, 0, paddingBottom);
		divider.setLayoutParams(params);
		mainLayout.addView(divider);
	}

	protected final void addTitle(LinearLayout mainLayout, int titleTextId) {
		TextView titleTV = new TextView(getActivity());
		titleTV.setText(titleTextId);
		titleTV.setTextColor(getActivity().getResources()
				.getColor(R.color.TextColorWhite));
		titleTV.setTextSize(16f);
		titleTV.setPadding(0, 15, 0, 15);
		mainLayout.addView(titleTV);
	}

	private void addRequiredBuildings(LinearLayout mainLayout, Bundle args) {
		IRequirements[] reqs = (IRequirements[]) args
				.getSerializable("item_reqs");
		// With no requirements, not even the section title is added.
		if (reqs == null || reqs.length == 0) {
			return;
		}
		int titleTextId = R.string.required_buildings;
		addTitle(mainLayout, titleTextId);
		LinearLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = 5;
		// Each entry is handed to addRequirement, one at a time in array order.
		for (IRequirements req : reqs) {
			addRequirement(mainLayout, req);
		}
	}

	/**
	 * Picks the alliance wording when allianceContext is set, otherwise the plain
	 * insufficient-resources text.
	 */
	protected final int getInsufficientMessage() {
		if (this.allianceContext) {
			return R.string.insufficient_resources_for_alliance;
		}
		return R.string.insufficient_resources;
	}

	@Override
	public int notifyCloseCallbacks() {
		return 0;
	}
}
