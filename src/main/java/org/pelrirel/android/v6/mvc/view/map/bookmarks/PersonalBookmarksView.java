/*
 * Lists the player's own bookmarks and drives a footer of actions for one selected bookmark.
 * Binding a row wires its options icon: tapping it highlights that icon, opens the options footer
 * and routes the five footer buttons, told apart by integer tags 2 to 6, to one listener that asks
 * the controller to open the map, toggle sharing, rename or delete. The footer has two panels,
 * options and rename, and the show and hide helpers keep at most one of them visible. onViewReady
 * must run before any icon tap, since it creates the buttons and finds the footer views the
 * listeners use.
 */
package org.pelrirel.android.v6.mvc.view.map.bookmarks;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.bookmarks.DeleteBookmarksController;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.mvc.view.settings.OtherSettingsView;
import org.kingdomsonline.android.cafebazaar.R;

public class PersonalBookmarksView extends TabPage {
	private TextView titleText, distanceText, sharedText;
	/**
	 * Options icon of the row whose footer is open; it is cleared after a rename is sent or on
	 * cancel.
	 */
	ImageView selectedOptionsButton;
	Button goThereButton, shareButton, renameButton, deleteButton, cancelButton,
			renameSubmitButton;
	private TwoColumnsLayout optionsLayout;
	EditText renameEditText;

	@Override
	public final Object[] loadItems() {
		// Rows are the entity's bookmarks array as it stands, in its order.
		return ((PersonalBookmarksEntity) model).bookmarks;

	}

	@Override
	public final void bindItem(View view, int position, final Object item1) {
		final PersonalBookmarksEntity.BookmarksItem item = (PersonalBookmarksEntity.BookmarksItem) item1;
		// These fields are reassigned on every bind, so they hold only the last bound row's views;
		// each row is filled from its own findViewById results.
		titleText = (TextView) view.findViewById(R.id.bookmark_title_personal);
		titleText.setText(item.name);
		distanceText = (TextView) view.findViewById(R.id.distance_value_personal);
		distanceText.setText(String.valueOf(item.distance));
		sharedText = (TextView) view.findViewById(R.id.shared);
		int visibility = item.isShared ? View.VISIBLE : View.GONE;
		sharedText.setVisibility(visibility);
		final ImageView view1 = (ImageView) view.findViewById(R.id.bookmarks_options);
		// The bookmark id is stored on the icon, and the click handler reads it back from the
		// clicked view as the id for share and rename calls.
		view1.setTag(item.id);
		view1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View footerBtn) {
				playSound();
				hideFooterPanels();
				showOptionsFooter();
				String unshare = getString(R.string.unshare);
				String share = getString(R.string.share);
				// The label names the action a tap would perform: share for an unshared bookmark,
				// unshare for a shared one.
				shareButton.setText(!item.isShared ? share : unshare);
				// Only one icon stays highlighted: the previous selection, if any, is reset before
				// this one is recorded.
				if (selectedOptionsButton != null) {
					selectedOptionsButton.setBackgroundResource(R.drawable.img_settings);
				}
				selectedOptionsButton = view1;
				final String itemId = (String) footerBtn.getTag();
				view1.setBackgroundResource(R.drawable.img_settings_activated);
				showOptionsFooter();
				// A new listener is built on each icon tap and replaces the one on every footer
				// button, so the buttons act on the bookmark whose icon was tapped last.
				android.view.View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View btn) {
						playSound();
						// The tag is the Integer set in createButton, so the case numbers are the
						// ones passed there.
						switch ((Integer) btn.getTag()) {
						case 2: // go there
							int x = item.x;
							int y = item.y;
							((DeleteBookmarksController) controller).openMap(x, y);
							break;
						case 3: // share / unshare
							// The controller receives the flipped flag; for example, a shared
							// bookmark is sent false.
							boolean isSharedNewValue = !item.isShared;
							hideFooterPanels();
							((DeleteBookmarksController) controller).loadPersonalSharedBookmarks(itemId,
									isSharedNewValue);
							view1.setBackgroundResource(R.drawable.img_settings);
							break;
						case 4: // rename
							hideFooterPanels();
							showRenameFooter();
							// The submit listener is replaced each time rename is chosen and
							// captures this row's itemId and icon, so saving renames the bookmark
							// selected when rename was pressed.
							renameSubmitButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View buttonView) {
									playSound();
									showRenameFooter();
									String input = renameEditText.getText().toString();
									// Empty input keeps the rename panel open and shows an error
									// dialog; no request is sent.
									if (input.equals("")) {
										DialogFactory.createTextErrorDialog(
												getString(R.string.personal_bookmarks_error_empty_string)).show(
												getFragmentManager(), "PersonalBookmarksView");
										return;
									}
									// The text box is emptied before the request so the next
									// rename starts blank.
									renameEditText.setText("");
									showLoadingIndicator();
									((DeleteBookmarksController) controller).loadRenamePersonalBookmarks(itemId,
											input);
									hideFooterPanels();
									view1.setBackgroundResource(R.drawable.img_settings);
									selectedOptionsButton = null;
								}
							});
							break;
						case 5: // delete
							// With confirmations on, deletion waits for the dialog's confirm code;
							// otherwise the same three steps run at once.
							boolean isConfirmationsEnabled = OtherSettingsView.isConfirmationsEnabled();
							if (isConfirmationsEnabled) {
								DialogFactory
										.createConfirmationDialog(R.string.delete_message,
												new ButtonDialog.ButtonClickListener() {
													@Override
													public void onButtonClick(
															ButtonDialog dialog,
															Bundle args,
															int buttonCode) {
														switch (buttonCode) {
														case 111: // confirmed
															selectedOptionsButton
																	.setBackgroundResource(R.drawable.img_settings);
															((DeleteBookmarksController) controller)
																	.deleteBookmarks(item.id);
															hideFooterPanels();
															break;
														default:
															break;
														}
													}
												}).show(getFragmentManager(), "PersonalBookmarksView");
							} else {
								selectedOptionsButton.setBackgroundResource(R.drawable.img_settings);
								((DeleteBookmarksController) controller).deleteBookmarks(item.id);
								hideFooterPanels();
							}
							break;
						case 6: // cancel
							hideFooterPanels();
							view1.setBackgroundResource(R.drawable.img_settings);
							selectedOptionsButton = null;
							break;
						default:
							break;
						}
					}
				};
				goThereButton.setOnClickListener(listener);
				cancelButton.setOnClickListener(listener);
				shareButton.setOnClickListener(listener);
				deleteButton.setOnClickListener(listener);
				renameButton.setOnClickListener(listener);
			}
		});
	}

	@Override
	public final int getItemLayoutId(int viewType) {
		return R.layout.component_bookmarks_personal;
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final void onItemClicked(View view, int position, Object item1) {
		PersonalBookmarksEntity.BookmarksItem item = (PersonalBookmarksEntity.BookmarksItem) item1;
		super.onItemClicked(view, position, item);
		// Tapping the row itself, rather than its options icon, opens the map at the bookmark's
		// coordinates, like the go-there button.
		int x = item.x;
		int y = item.y;
		((DeleteBookmarksController) controller).openMap(x, y);
	}

	@Override
	public final int getFooterLayoutId() {
		return R.layout.component_bookmarks_footer;
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		// Buttons are inflated without a parent and handed to the two-column layout; each tag
		// given here is a case number in bindItem's listener.
		goThereButton = createButton(R.string.go_there, 2);
		shareButton = createButton(R.string.share, 3);
		// Sharing is enabled only for alliance members, checked once when the view is built.
		if (PelriRelV6App.isInAlliance()) {
			shareButton.setEnabled(true);
		} else {
			shareButton.setEnabled(false);
		}
		renameButton = createButton(R.string.rename, 4);
		deleteButton = createButton(R.string.delete, 5);
		cancelButton = createButton(R.string.cancel, 6);
		renameEditText = (EditText) baseViewFooter.findViewById(R.id.rename_text);
		String rename = getString(R.string.save);
		renameSubmitButton = (Button) baseViewFooter.findViewById(R.id.rename_button);
		renameSubmitButton.setText(rename);
		List<View> buttons = new ArrayList<View>(5);
		buttons.add(goThereButton);
		buttons.add(shareButton);
		buttons.add(renameButton);
		buttons.add(deleteButton);
		buttons.add(cancelButton);
		optionsLayout = (TwoColumnsLayout) baseViewFooter.findViewById(R.id.bookmarks_options_footer);
		optionsLayout.setViews(buttons);
		LinearLayout.LayoutParams params;
		// MATCH_PARENT and FILL_PARENT are the same value, -1; the branch only picks the name that
		// fits the running API level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		optionsLayout.setLayoutParams(params);
		// The footer stays hidden until a row's options icon is tapped.
		hideFooter();
		this.enabled = true;
		// Side padding only, from the dp10 dimension.
		int paddingSize = (int) getResources().getDimension(R.dimen.dp10);
		listView.setPadding(paddingSize, 0, paddingSize, 0);
	}

	private Button createButton(int text, int tag) {
		String s = getString(text);
		// Delete (tag 5) gets the negative-style layout; every other button uses the plain one.
		int layoutId = tag == 5 ? R.layout.button_negative : R.layout.simple_button;
		Button button = (Button) LayoutInflater.from(getContext()).inflate(layoutId, null);
		button.setText(s);
		button.setTag(Integer.valueOf(tag));
		return button;
	}

	final void showOptionsFooter() {
		showFooter();
		optionsLayout.setVisibility(View.VISIBLE);
		// The rename panel is hidden so only the options grid shows.
		baseViewFooter.findViewById(R.id.rename_footer_bookmarks).setVisibility(View.GONE);
	}

	final void showRenameFooter() {
		showFooter();
		View renameLayout = baseViewFooter.findViewById(R.id.rename_footer_bookmarks);
		renameLayout.setVisibility(View.VISIBLE);
		// The options grid is hidden so only the rename box and save button show.
		optionsLayout.setVisibility(View.GONE);
	}

	/**
	 * Hides the footer and both panels; nothing shows again until the next options tap.
	 */
	final void hideFooterPanels() {
		hideFooter();
		baseViewFooter.findViewById(R.id.rename_footer_bookmarks).setVisibility(View.GONE);
		optionsLayout.setVisibility(View.GONE);
	}
}
