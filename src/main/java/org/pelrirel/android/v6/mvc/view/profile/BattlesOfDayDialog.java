package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileInfo;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Dialog used for battles of the day.
 */
public class BattlesOfDayDialog extends ButtonDialog {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = super.onCreateView(inflater, container, savedInstanceState);

		ListView listView;

		ProfileInfo[] battles;

		// The key must match the one written by newArguments. The array comes back as a
		// Serializable and is cast.
		battles = (ProfileInfo[]) getArguments().getSerializable("message");

		BattlesAdapter adapter = new BattlesAdapter(getActivity(), battles);

		listView = (ListView) view.findViewById(R.id.listView1);
		// Rows are display only and take no clicks or focus.
		listView.setClickable(false);
		listView.setFocusable(false);
		listView.setAdapter(adapter);

		return view;
	}

	/**
	 * Create new instance of arguments ( {@link Bundle} ) used to create new
	 * {@link BattlesOfDayDialog}
	 * 
	 * @param battles
	 *            a collection of {@link ProfileInfo}
	 * @param title
	 *            dialog's title
	 */
	public static Bundle newArguments(ProfileInfo[] battles, String title) {
		Bundle args = new Bundle();
		args.putString("title_txt", title);
		args.putInt("layout_r_id", R.layout.dialog_battles_of_the_day);
		// Each ProfileInfo element must be serializable for the array to be stored in the Bundle.
		args.putSerializable("message", battles);
		return args;
	}
}
