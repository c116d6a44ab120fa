/*
 * Builds a dialog with up to two report choices for a profile, one for the avatar and one for the
 * description. newInstance packs the message text id and both flags into a Bundle, and
 * onCreateView copies the flags into fields. getButtonList then turns each flag that is set into a
 * button.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.kingdomsonline.android.cafebazaar.R;

public class ProfileReportDialog extends ButtonDialog {

	private boolean canReportDescription;
	private boolean canReportAvatar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		// The flags are read before the call to the base view creation, so they are already in the
		// fields whenever getButtonList runs after this point.
		canReportDescription = arguments.getBoolean("canReportDescription");
		canReportAvatar = arguments.getBoolean("canReportAvatar");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Returns only the argument Bundle, not a dialog instance. Its boolean keys must match the
	 * ones onCreateView reads.
	 */
	public static Bundle newInstance(boolean canReportAvatar, boolean canReportDescription) {
		Bundle arguments = new Bundle();
        arguments.putInt("msg_txt_id", R.string.profile_desctioption_repot_question);
        arguments.putBoolean("canReportAvatar", canReportAvatar);
        arguments.putBoolean("canReportDescription", canReportDescription);
        return arguments;
	}

	@Override
	public List<Button> getButtonList() {
		// If both flags are false the list is empty. Clicks on both buttons reach this dialog as
		// the same listener, and the ids 1 (avatar) and 2 (description) are the only way to tell
		// them apart.
		List<Button> buttonList = new ArrayList<Button>(5);
		if(canReportAvatar) {
    		IOButton button = new IOButton(getContext());
    		button.setText(R.string.profile_desctioption_avatar);
           	button.setId(1);
           	button.setOnClickListener(this);
           	buttonList.add(button);
    	}
    	if(canReportDescription) {
    		IOButton button = new IOButton(getContext());
    		button.setText(R.string.profile_desctioption_description);
           	button.setId(2);
           	button.setOnClickListener(this);
           	buttonList.add(button);
    	}
        return buttonList;
	}

}
