/*
 * Provides the shared map dialog for a vassal holding, generic over the entity type E, which
 * subclasses read through the abstract getters. onCreate must run first: it reads the map
 * coordinates and holding ids from the fragment arguments and creates the button list.
 * onContentReady then fills the dialog_vassal layout and reveals each optional row only when the
 * subclass supplies data. Every button and clickable row routes back to onClick, which turns its
 * view id into a ScreenDispatchController call.
 */
package org.pelrirel.android.v6.mvc.view.map.vassal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.vassal.ScreenDispatchController;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class VassalMapDialog<E extends Serializable> extends GlobalMapBaseDialog<E, ScreenDispatchController> {

	private int mapX;
	private int mapY;
	private Bundle arguments;
	private String holdingId;
	private String subId;
    /**
     * Holds the action buttons that subclasses add through addButton. The list is created in
     * onCreate, so calling addButton before onCreate throws a NullPointerException.
     */
    private ArrayList<GlobalMapButton> buttons2;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        buttons2 = new ArrayList<>();
		// Kept as a field because case 19 in onClick writes vassalId into this same Bundle and
		// forwards it. A missing x or y key reads as 0.
		arguments = getArguments();
		mapX = arguments.getInt("x");
		mapY = arguments.getInt("y");
		holdingId = arguments.getString("holdingId");
		subId = arguments.getString("subId");
	}

	@Override
	public void onContentReady(View view) {
		super.onContentReady(view);
		TextView tvCoordX = (TextView) view.findViewById(R.id.vassal_x);
		tvCoordX.setText(NumberFormatter.formatObject(mapX));
		TextView tvCoordY = (TextView) view.findViewById(R.id.vassal_y);
		tvCoordY.setText(NumberFormatter.formatObject(mapY));
		TextView tvDistance = (TextView) view.findViewById(R.id.vassal_distance);
		tvDistance.setText(NumberFormatter.formatObject(getDistance()));
		// A null user name hides the whole user row. The shared divider is shown by whichever
		// optional row appears, and later rows simply set it visible again.
		if (getUserName() != null) {
			showDivider(view);
			view.findViewById(R.id.vassal_user_name_layout).setVisibility(View.VISIBLE);
			String value = getUserName();
			// Looked up on the whole dialog frame, not on the view passed in.
			TextView tvUserName = (TextView) frame.findViewById(R.id.tvName);
            tvUserName.setText(value);
            // the view id doubles as the click action id
            tvUserName.setId(22);
            ViewUtils.makeClickableColored(getActivity(), tvUserName, this, true);
		}
		if (getAllianceName() != null) {
			showDivider(view);
			view.findViewById(R.id.vassal_alliance_layout).setVisibility(View.VISIBLE);
			TextView tvAlliance = (TextView) view.findViewById(R.id.vassal_alliance);
			tvAlliance.setText(getAllianceName());
            tvAlliance.setId(21);
            ViewUtils.makeClickableColored(getActivity(), tvAlliance, this, false);
		}
		// Subclasses return false to keep this row hidden. When shown, the row displays getPoints,
		// formatted the same way as the coordinates.
		if (isAlliancePointsShown()) {
			showDivider(view);
			view.findViewById(R.id.vassal_alliance_points_layout).setVisibility(View.VISIBLE);
			TextView tvAlliancePoints = (TextView) view.findViewById(R.id.vassal_alliance_points);
			tvAlliancePoints.setText(NumberFormatter.formatObject(getPoints()));
		}
		// Replaces the empty title set in notifyCloseCallbacks.
		setTitle(getLowerCaseName());
	}

	private static void showDivider(View view) {
		view.findViewById(R.id.component_divider).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each case id matches an id passed to addButton or set on a row in onContentReady. Any
		// other id gets only the base class's handling.
		switch (v.getId()) {
		case 19: // go there
			// The vassal id travels in the dialog's own arguments, alongside x, y, holdingId and
			// subId, and the dialog then closes.
			arguments.putInt("vassalId", getVassalId());
			controller.loadVassalTribute(getVassalId(), arguments);
            dismiss();
            break;
		case 21: // alliance details
            controller.loadAllianceMembers(getAllianceId());
            break;
		case 23: // send message
            controller.openMessageScreen(getUserId(), getUserName());
            break;
		case 15: // bookmark
            controller.addBookmark(holdingId, mapX, mapY);
            dismiss();
            break;
		case 25: // turn into vassal
            controller.loadAttackDialog(holdingId, 6);
            break;
		case 20: // spy
            controller.sendSpies(getUserId(), getVassalId());
            break;
		case 22: // user profile
            controller.loadOtherProfile(getUserName(), getUserId());
			break;
		}
	}

	/**
	 * Lower-cases the name using the app's language code instead of the device default, so casing
	 * follows the chosen language. The result becomes the default title.
	 */
	public String getLowerCaseName() {
		Locale locale = new Locale(PelriRelV6App.getLanguageCode());
		return getVassalName().toLowerCase(locale);
	}

	public boolean isAlliancePointsShown() {
		return true;
	}

	/**
	 * Wraps the label in a GlobalMapButton with this dialog as its click listener, so the given id
	 * selects the matching onClick case.
	 */
	public final void addButton(int id, String name) {
        GlobalMapButton button = new GlobalMapButton(getActivity(), name, this, id);
        buttons2.add(button);
	}

    @Override
    public List<GlobalMapButton> getMapButtons() {
        return buttons2;
    }

    @Override
	public final Bundle notifyCloseCallbacks() {
		Bundle args = new Bundle();
		args.putString("title_txt", "");
		args.putInt("layout_r_id", R.layout.dialog_vassal);
		return args;
	}

	public abstract int getDistance();

	public abstract String getAllianceName();

	public abstract int getAllianceId();

	public abstract int getPoints();

	public abstract int getVassalId();

	public abstract int getUserId();

	public abstract String getUserName();

	public abstract String getVassalName();
}
