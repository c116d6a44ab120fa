/*
 * Login screen variant that only offers a language choice. It installs a no-op animator, then
 * wires the language button, the list and the close button. Tapping a list entry selects that one
 * language, hides the dialog and saves the choice with the retry and manual flags given to
 * bindViews. The button-hide animation removes the button from layout when it ends.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.util.AnimationEndAdapter;
import org.kingdomsonline.android.cafebazaar.R;

public final class LanguageSelectionView extends LoginView {
	public LanguageSelectionView(Activity activity) {
		super(activity);
		// Every animator hook is empty, so startAnimations, loadAnimations and stopAnimations do
		// nothing on this screen.
		animator = new LoginAnimator() {
			@Override
			public void startAnimations() {
			}

			@Override
			public void loadAnimations(View view) {
			}

			@Override
			public void stopAnimations() {
			}
		};
		langButtonShown = false;
	}

	@Override
	public final void bindViews(final View view, final boolean retry, final boolean manual, int delay) {
		hideDebugContainer(view);
		langButton = (ImageButton) view.findViewById(R.id.lang_btn);
		langButton.setOnClickListener(this);
		langList = (ListView) view.findViewById(R.id.lang_list_container);
		langList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears every flag before setting the tapped one, so one language stays selected;
				// position indexes languages directly, so the list must show them in array order.
				for(int i=0;i<languages.length;i++) {
					languages[i].isSelected=false;
				}
				languages[position].isSelected = true;
				hideLanguageDialog();
				saveSelectedLanguage(retry, manual);
			}
		});
		langDialogContainer = (RelativeLayout) view.findViewById(R.id.lang_dialog_container);
		langCloseButton = (Button) view.findViewById(R.id.lang_close_btn);
		langCloseButton.setOnClickListener(this);

		hideLangDialogAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.login_hide_lang_container_animation);
		showLangDialogAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.login_show_lang_dialog_animation);
		showLangBtnAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.login_show_lang_btn_animation);
		hideLangBtnAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.login_hide_lang_btn_animation);
		// GONE rather than INVISIBLE once the hide animation ends, so the button no longer takes
		// layout space.
		hideLangBtnAnim.setAnimationListener(new AnimationEndAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				super.onAnimationEnd(animation);
				langButton.setVisibility(View.GONE);
			}
		});
	}
}
