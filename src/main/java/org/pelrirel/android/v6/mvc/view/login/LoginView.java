/*
 * Controls the login screen's widgets without being a View itself. bindViews finds the version
 * label, language chooser and warrior, horseman and dust images, loads the language animations and
 * has the chosen LoginAnimator load its looping scene, so it must run before the methods that
 * touch those views. Choosing a language is a round trip: a flag-button tap sets langDialogOpen
 * and asks the LoginController for languages, onResult fills the list and slides the dialog in,
 * and a list tap marks the choice, slides the dialog out and saves it. Stores with forceLanguage
 * disable the language features, and CAFE_BAZAAR skips the horseman layout, hiding and animation
 * calls.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController.Callback;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.util.AnimationEndAdapter;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * create picks the concrete subclass per store; the instance receives controller replies through
 * onResult as a HoldingController Callback.
 */
public class LoginView implements View.OnClickListener, Callback {
    protected Animation hideLangDialogAnim, showLangDialogAnim,
            hideLangBtnAnim, showLangBtnAnim;
    protected ImageButton langButton;
    protected Button langCloseButton;
    protected ListView langList;
    protected RelativeLayout langDialogContainer;
    protected TextView versionText;
    /**
     * Filled by onResult from the loaded LoginLanguageEntity and null before that; the list
     * adapter holds the same item objects, so isSelected flags set here are what
     * saveSelectedLanguage reads.
     */
    protected LoginLanguageEntity.LanguagesItem[] languages;
    public LoginController languageController;
    public LoginViewListener loginViewListener;
    /**
     * Set true as soon as languages are requested, before the dialog is visible, and reset only
     * when the hide animation ends.
     */
    public boolean langDialogOpen = false;
    /**
     * True means the next showLanguageButton call will animate the button in; each successful show
     * or hide flips it, so two shows or two hides in a row do nothing the second time.
     */
    protected boolean langButtonShown = true;
    private ImageView warriorOneView, horsemanFrontView, dustOneView,
            horsemanBackView, dustTwoView, horsemanMainView,
            warriorMainView;
    private EditText serverEditText;
    /**
     * On a change_server click, each XX is replaced by the typed text, so typing 12 turns the host
     * label devXX into dev12.
     */
    private String devServerUrlTemplate = "http://devXX.dev-host.example/game_mobile/android/version6.7.0/api/api.php";
    private String devServerUrl = "http://dev-v5.game-host.example/game/game_mobile/android/version9.0.1/api/api.php";
    private String testServerUrl = "http://www18.game-host.example/game/game_mobile/android/version9.0.1/api/api.php";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lang_btn:
                // When closed, the dialog is not shown here: the flag is set and languages are
                // requested, and onResult shows the dialog once they arrive.
                if (langDialogOpen) {
                    hideLanguageDialog();
                } else {
                    langDialogOpen = true;
                    languageController.loadLanguages();
                }
                break;
            case R.id.change_server:
                String urlSufix = serverEditText.getText().toString();
                // The template itself stays unchanged because replace returns a new string, so the
                // server can be switched again with another number.
                PelriRelV6App.setDefaultBaseUrl(devServerUrlTemplate
                        .replace("XX", urlSufix));
                Toast.makeText(
                        PelriRelV6App.getInstance(),
                        "Server was set to:  "
                                + devServerUrlTemplate.replace("XX", urlSufix),
                        Toast.LENGTH_SHORT).show();
                break;
            case R.id.bDev:
                PelriRelV6App.setDefaultBaseUrl(devServerUrl);
                Toast.makeText(PelriRelV6App.getInstance(),
                        "Server was set to:  " + devServerUrl,
                        Toast.LENGTH_SHORT).show();
                break;
            case R.id.bTest:
                PelriRelV6App.setDefaultBaseUrl(testServerUrl);
                Toast.makeText(PelriRelV6App.getInstance(),
                        "Server was set to:  " + testServerUrl,
                        Toast.LENGTH_SHORT).show();
                break;
            case R.id.lang_close_btn:
                hideLanguageDialog();
                break;
        }
    }

    /**
     * persistLang and sendRegister are captured for the language list's click handler, which
     * passes sendRegister to saveSelectedLanguage as its guestLogin flag.
     */
    public void bindViews(View container, final boolean persistLang,
                          final boolean sendRegister, int flags) {
        hideDebugContainer(container);

        Resources res = container.getResources();

        versionText = (TextView) container.findViewById(R.id.login_verison_id);

        // Joins "v" and "9.0.1" with a dot, so the label reads v.9.0.1.
        String version = String.format("%s.%s", "v", "9.0.1");
        versionText.setText(version);

        langButton = (ImageButton) container.findViewById(R.id.lang_btn);
        langList = (ListView) container.findViewById(R.id.lang_list_container);
        langList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clearing every flag before setting the tapped one leaves exactly one selected
                // item; position indexes languages directly, which holds because onResult builds
                // the adapter from this array in the same order.
                for (int i = 0; i < languages.length; i++) {
                    languages[i].isSelected = false;
                }
                languages[position].isSelected = true;
                hideLanguageDialog();
                saveSelectedLanguage(persistLang, sendRegister);
            }
        });

        langDialogContainer = (RelativeLayout) container
                .findViewById(R.id.lang_dialog_container);

        loadHorsemanImages(container, res);

        langButton.setOnClickListener(this);

        langCloseButton = (Button) container.findViewById(R.id.lang_close_btn);
        langCloseButton.setOnClickListener(this);

        hideLangDialogAnim = AnimationUtils.loadAnimation(
                container.getContext(), R.anim.login_hide_lang_container_animation);
        showLangDialogAnim = AnimationUtils.loadAnimation(
                container.getContext(), R.anim.login_show_lang_dialog_animation);

        showLangBtnAnim = AnimationUtils.loadAnimation(container.getContext(),
                R.anim.login_show_lang_btn_animation);
        hideLangBtnAnim = AnimationUtils.loadAnimation(container.getContext(),
                R.anim.login_hide_lang_btn_animation);

        // The button is set GONE only after its exit animation ends, so the animation stays
        // visible while it plays.
        hideLangBtnAnim.setAnimationListener(new AnimationEndAdapter() {

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                langButton.setVisibility(View.GONE);
            }
        });
        // Runs after loadHorsemanImages because HorsemanAnimations passes the image view fields
        // into its restart listeners when it loads; a null view there would fail when an animation
        // ends.
        animator.loadAnimations(container);
    }

    /**
     * Assigns the seven decoration fields that hideHorsemen, adjustHorsemanLayout and
     * HorsemanAnimations use, decoding each bitmap through ImageUtil.
     */
    protected final void loadHorsemanImages(View container, Resources res) {
        horsemanFrontView = (ImageView) container
                .findViewById(R.id.horseman_front_login_view);
        Bitmap horsemanFrontViewImage = ImageUtil.loadRawBitmapNoDither(res,
                R.drawable.horseman3, false, 0, 1);
        horsemanFrontView.setImageBitmap(horsemanFrontViewImage);

        warriorOneView = (ImageView) container
                .findViewById(R.id.warrior_one_login);
        Bitmap warriorOneImage = ImageUtil.loadRawBitmapNoDither(res,
                R.drawable.warrior1, false, 0, 1);
        warriorOneView.setImageBitmap(warriorOneImage);

        warriorMainView = (ImageView) container
                .findViewById(R.id.warrior_main_login_view);
        Bitmap warriorMainImage = ImageUtil.loadRawBitmapNoDither(res,
                R.drawable.warrior2, false, 0, 1);
        warriorMainView.setImageBitmap(warriorMainImage);

        horsemanMainView = (ImageView) container
                .findViewById(R.id.horseman_main_login_view);
        Bitmap horsemanMainImage = ImageUtil.loadRawBitmapNoDither(res,
                R.drawable.horseman2, false, 0, 1);
        horsemanMainView.setImageBitmap(horsemanMainImage);

        horsemanBackView = (ImageView) container
                .findViewById(R.id.horseman_back_login_view);
        Bitmap horsemanBackImage = ImageUtil.loadRawBitmapNoDither(res,
                R.drawable.horseman1, false, 0, 1);
        horsemanBackView.setImageBitmap(horsemanBackImage);

        dustOneView = (ImageView) container.findViewById(R.id.dust_one_login);
        Bitmap dustOneImage = ImageUtil.loadRawBitmapNoDither(res,
                R.drawable.dust_1, false, 0, 2);
        dustOneView.setImageBitmap(dustOneImage);

        dustTwoView = (ImageView) container
                .findViewById(R.id.dust_two_login_view);
        Bitmap dustTwoImage = ImageUtil.loadRawBitmapNoDither(res,
                R.drawable.dust_2, false, 0, 2);
        dustTwoView.setImageBitmap(dustTwoImage);

    }

    protected final void applyVersionMargins(Context context) {
        // Sets a top margin of dp200 and a right margin from login_version_id_margin_right, with
        // left and bottom at zero; versionText must already be bound by bindViews.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) versionText
                .getLayoutParams();
        params.setMargins(0, context.getResources().getDimensionPixelOffset(
                        R.dimen.dp200),
                context.getResources().getDimensionPixelOffset(
                        R.dimen.login_version_id_margin_right), 0);
        versionText.setLayoutParams(params);
    }

    protected LoginView(Activity activity) {
        // The Activity is used only for the tablet check: tablets get a LoginFightScene animator,
        // other devices the HorsemanAnimations below.
        animator = DisplayUtils.isTablet(activity) ? new LoginFightScene()
                : new HorsemanAnimations();
    }

    /**
     * Applies the language selected in the list.
     *
     * @param guestLogin Save only for Guest login
     */
    protected final void saveSelectedLanguage(final boolean persistLang,
                                              boolean guestLogin) {
        // Does nothing until languages are loaded, or when the store forces a language; otherwise
        // only the first selected item is acted on, because the loop breaks after it.
        if (languages != null
                && !ReleaseConfigurations.currentStore.forceLanguage) {
            for (int i = 0; i < languages.length; i++) {
                if (languages[i].isSelected) {

                    String newDefaultLanguage = languages[i].code;
                    String oldDefaultLanguage = PelriRelV6App
                            .getLanguageCode();
                    Context ctx = PelriRelV6App.getInstance();
                    SharedPreferences.Editor editor = PreferenceManager
                            .getDefaultSharedPreferences(ctx).edit();

                    // The controller is told only when the code differs from the app's current
                    // one; only with persistLang is the new code also committed to preferences and
                    // applied through LocaleUtil.
                    if (!newDefaultLanguage.equals(oldDefaultLanguage)) {
                        languageController.changeLanguage(newDefaultLanguage);

                        if (persistLang) {

                            editor.putString("newDefaultLanguage",
                                    newDefaultLanguage);
                            // commit writes synchronously, so the stored code is saved before
                            // LocaleUtil.setLanguage runs.
                            editor.commit();

                            LocaleUtil.setLanguage(newDefaultLanguage,
                                    PelriRelV6App.getThemeId());

                            if (loginViewListener != null) {
                                loginViewListener.hideLoadingIndicator();
                            }

                        }
                        // Reassigning makes the guest branch store the new code: with current en
                        // and selected de, changeLanguage(de) runs and guest_login_language
                        // becomes de; selecting en again skips the change and stores en.
                        oldDefaultLanguage = newDefaultLanguage;
                    }
                    if (guestLogin) {
                        // When both flags are set, the earlier commit already wrote
                        // newDefaultLanguage; this apply then saves the guest key through the same
                        // editor.
                        editor.putString("guest_login_language",
                                oldDefaultLanguage);
                        editor.apply();
                    }
                    break;
                }
            }
        }
    }

    public final void hideLanguageDialog() {
        langDialogContainer.startAnimation(hideLangDialogAnim);

        // The listener is attached right after starting; it is still in place before the end
        // callback, which comes on a later frame.
        hideLangDialogAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only here, once the slide-out ends, does the container become GONE and
                // langDialogOpen false, so a flag-button tap during the animation calls
                // hideLanguageDialog again.
                langDialogContainer.clearAnimation();
                langDialogOpen = false;
                langDialogContainer.setVisibility(View.GONE);
                if (loginViewListener != null) {
                    loginViewListener.onDialogClosed();
                }
            }
        });
    }

    public final void showLanguageButton() {
        // Returns early before bindViews has found the button, and for stores that force a
        // language.
        if (langButton == null) {
            return;
        }
        if (ReleaseConfigurations.currentStore.forceLanguage) {
            return;
        }
        if (langButtonShown) {
            langButton.setVisibility(View.VISIBLE);
            langButton.startAnimation(showLangBtnAnim);
            langButtonShown = false;
        }
    }

    public final void hideLanguageButton() {
        if (langButton == null) {
            return;
        }
        if (ReleaseConfigurations.currentStore.forceLanguage) {
            return;
        }
        // Only animates out after a matching show; the button is then hidden by the end listener
        // set in bindViews.
        if (!langButtonShown) {
            langButton.startAnimation(hideLangBtnAnim);
            langButtonShown = true;
        }
    }

    public static LoginView create(Activity activity) {
        // VIBER gets LanguageSelectionView, CAFE_BAZAAR LoginVersionScene, KINGDOMS
        // LoginOverlayView, both GAMGOS stores LoginVersionView, and any other store this base
        // class.
        if (ReleaseConfigurations.currentStore
                .equals(ReleaseConfigurations.Store.VIBER)) {
            return new LanguageSelectionView(activity);
        } else if (ReleaseConfigurations.currentStore
                .equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
            return new LoginVersionScene(activity);
        } else if (ReleaseConfigurations.currentStore
                .equals(ReleaseConfigurations.Store.KINGDOMS)) {
            return new LoginOverlayView(activity);
        } else if ((ReleaseConfigurations.currentStore
                .equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR))
                || (ReleaseConfigurations.currentStore
                .equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS))) {
            return new LoginVersionView(activity);
        } else {
            return new LoginView(activity);
        }
    }

    public final void adjustHorsemanLayout() {
        if (ReleaseConfigurations.currentStore
                .equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
            return;
        }
        // Gives the main warrior a 10dp left and 150dp top margin, and the front horseman a 150dp
        // top and -120dp right margin, converted with the warrior view's context; needs the views
        // from bindViews.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) warriorMainView
                .getLayoutParams();
        params.setMargins(
                DisplayUtils.dpToPx(10.0F, warriorMainView.getContext()),
                DisplayUtils.dpToPx(150.0F, warriorMainView.getContext()), 0, 0);
        warriorMainView.setLayoutParams(params);
        ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) horsemanFrontView
                .getLayoutParams();
        params2.setMargins(
                0,
                DisplayUtils.dpToPx(150.0F, warriorMainView.getContext()),
                DisplayUtils.dpToPx(-120.0F, warriorMainView.getContext()),
                0);
        horsemanFrontView.setLayoutParams(params2);
    }

    public final void hideHorsemen() {
        if (ReleaseConfigurations.currentStore
                .equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
            return;
        }
        // Uses GONE on all seven decoration views, freeing their layout space.
        warriorMainView.setVisibility(View.GONE);
        horsemanFrontView.setVisibility(View.GONE);
        warriorOneView.setVisibility(View.GONE);
        horsemanBackView.setVisibility(View.GONE);
        dustOneView.setVisibility(View.GONE);
        horsemanMainView.setVisibility(View.GONE);
        dustTwoView.setVisibility(View.GONE);
    }

    /**
     * Set once in the constructor, so it is never null afterwards; bindViews calls its
     * loadAnimations, which must happen before startAnimations.
     */
    protected LoginAnimator animator;

    public final void startAnimations() {
        if (ReleaseConfigurations.currentStore
                .equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
            return;
        }
        animator.startAnimations();
    }

    protected static void hideDebugContainer(View container) {
        container.findViewById(R.id.login_debug_container).setVisibility(
                View.GONE);
    }

    public final void updateLanguageIcon() {
        if (ReleaseConfigurations.currentStore.forceLanguage) {
            return;
        }
        // Shows the flag for the app's current language code; onResult calls this for any reply
        // that is not a language list.
        String language = PelriRelV6App.getLanguageCode();
        if (langButton != null) {
            langButton.setImageResource(IconResolver.getLanguageFlag(language));
        }
    }

    public final void stopAnimations() {
        if (ReleaseConfigurations.currentStore
                .equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
            return;
        }
        // The language button's own show or hide animation is cleared too, on top of the
        // animator's looping scene.
        if (langButton != null) {
            langButton.clearAnimation();
        }
        animator.stopAnimations();
    }

    /**
     * hideLoadingIndicator is called after each reply in a store without forced language and after
     * a persisted language change; onDialogClosed is called when the language dialog finishes
     * sliding out and also when it finishes sliding in.
     */
    public interface LoginViewListener {
        public void hideLoadingIndicator();

        public void onDialogClosed();
    }

    /**
     * bindViews calls loadAnimations; startAnimations and stopAnimations are driven by the
     * LoginView methods of the same names, which skip the CAFE_BAZAAR store.
     */
    public interface LoginAnimator {
        public void startAnimations();

        public void loadAnimations(View container);

        public void stopAnimations();
    }

    /**
     * Phone variant: six loaded animations over seven image views, each looping through
     * ChainedAnimationListener.
     */
    final class HorsemanAnimations implements LoginAnimator {

        private Animation frontHorsemanAnim;
        private Animation warriorsAnim;
        private Animation backHorsemanAnim;
        private Animation mainHorsemanAnim;
        private Animation dustOneAnim;
        private Animation dustTwoAnim;

        @Override
        public void loadAnimations(View container) {
            frontHorsemanAnim = AnimationUtils.loadAnimation(
                    container.getContext(),
                    R.anim.login_fron_horseman_animation);
            warriorsAnim = AnimationUtils.loadAnimation(container.getContext(),
                    R.anim.login_warriors_animation);
            backHorsemanAnim = AnimationUtils.loadAnimation(
                    container.getContext(), R.anim.login_back_horseman_animation);
            mainHorsemanAnim = AnimationUtils.loadAnimation(
                    container.getContext(), R.anim.login_main_horseman_animation);
            dustOneAnim = AnimationUtils.loadAnimation(container.getContext(),
                    R.anim.login_dust_one_animation);
            dustTwoAnim = AnimationUtils.loadAnimation(container.getContext(),
                    R.anim.login_dust_two_animation);

            // each animation restarts on its view when it ends
            dustTwoAnim.setAnimationListener(new ChainedAnimationListener(
                    LoginView.this, dustTwoView));
            dustOneAnim.setAnimationListener(new ChainedAnimationListener(
                    LoginView.this, dustOneView));
            frontHorsemanAnim.setAnimationListener(new ChainedAnimationListener(
                    LoginView.this, horsemanFrontView));
            final Animation.AnimationListener warriorMainListener = new ChainedAnimationListener(
                    LoginView.this, warriorMainView);
            final Animation.AnimationListener warriorOneListener = new ChainedAnimationListener(
                    LoginView.this, warriorOneView);
            // One Animation holds one listener, yet warriorsAnim plays on two views, so this
            // listener forwards every callback to both restart listeners and each end restarts it
            // on both views.
            warriorsAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    warriorMainListener.onAnimationStart(animation);
                    warriorOneListener.onAnimationStart(animation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    warriorMainListener.onAnimationRepeat(animation);
                    warriorOneListener.onAnimationRepeat(animation);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    warriorMainListener.onAnimationEnd(animation);
                    warriorOneListener.onAnimationEnd(animation);
                }
            });
            backHorsemanAnim
                    .setAnimationListener(new ChainedAnimationListener(
                            LoginView.this, horsemanBackView));
            mainHorsemanAnim
                    .setAnimationListener(new ChainedAnimationListener(
                            LoginView.this, horsemanMainView));
        }

        @Override
        public void startAnimations() {
            dustTwoView.startAnimation(dustTwoAnim);
            dustOneView.startAnimation(dustOneAnim);
            horsemanFrontView.startAnimation(frontHorsemanAnim);
            // The same warriorsAnim object is started on both warrior views, so they share one
            // timeline.
            warriorOneView.startAnimation(warriorsAnim);
            warriorMainView.startAnimation(warriorsAnim);
            horsemanBackView.startAnimation(backHorsemanAnim);
            horsemanMainView.startAnimation(mainHorsemanAnim);
        }

        @Override
        public void stopAnimations() {
            // Checks only horsemanMainView because all seven views are assigned together in
            // loadHorsemanImages; null means bindViews has not run.
            if (horsemanMainView != null) {
                horsemanMainView.clearAnimation();
                horsemanBackView.clearAnimation();
                warriorOneView.clearAnimation();
                warriorMainView.clearAnimation();
                horsemanFrontView.clearAnimation();
                dustOneView.clearAnimation();
                dustTwoView.clearAnimation();
            }
        }
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(
            Object object, Bundle data) {
        // Stores that force a language ignore every reply, including the loading-indicator hide
        // below.
        if (ReleaseConfigurations.currentStore.forceLanguage) {
            return;
        }

        if (loginViewListener != null) {
            loginViewListener.hideLoadingIndicator();
        }

        if (object instanceof LoginLanguageEntity) {
            LoginLanguageEntity model = (LoginLanguageEntity) object;
            // A reply without languages leaves the dialog hidden and the previous list in place.
            if (model.languages == null) {
                return;
            }

            languages = model.languages;
            // The copy holds the same item objects as languages, so selection flags set through
            // the array show in the adapter.
            ArrayList<LoginLanguageEntity.LanguagesItem> list = new ArrayList<LoginLanguageEntity.LanguagesItem>(
                    Arrays.asList(languages));
            LanguageAdapter adapter = new LanguageAdapter(list);
            langList.setAdapter(adapter);

            // The container is made VISIBLE before the slide-in starts so the animation has
            // something to draw.
            langDialogContainer.setVisibility(View.VISIBLE);
            langDialogContainer.startAnimation(showLangDialogAnim);

            showLangDialogAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    langDialogContainer.clearAnimation();
                    if (loginViewListener != null) {
                        loginViewListener.onDialogClosed();
                    }
                }
            });
        } else {
            updateLanguageIcon();
        }
    }
}
