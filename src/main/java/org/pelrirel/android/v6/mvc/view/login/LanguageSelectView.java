/*
 * Lists the languages in the fragment's LoginLanguageEntity model, marks the selected one with a
 * check image, and lets the user move the selection and confirm it with a Done button in the
 * footer. Confirming a changed code sends a change-language request through the register
 * controller's callback. With a connected network, it also stores and applies the new locale, sets
 * languageChanged, updates the title and reloads. getViewArguments then adds refresh flags to the
 * bundle, depending on which keys it carries. When opened from settings, the chosen code is also
 * stored as the guest login language.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.login.register.RegisterBaseController;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.ChangeLanguageAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class LanguageSelectView extends BaseListFragment {

    private ImageView flagView;
    private ImageView selectedView;
    private TextView countryView;
    /**
     * Set only after a changed language is confirmed with a network connection, and cleared when
     * the current language is confirmed again; getViewArguments reads it.
     */
    boolean languageChanged;
    private Boolean selectedFlag;

    @Override
    public final void bindItem(View view, final int position, final Object object) {
        final LoginLanguageEntity.LanguagesItem item = (LoginLanguageEntity.LanguagesItem) object;
        flagView = (ImageView) view.findViewById(R.id.flag);
        String languageOptionCode = item.code;
        // IconResolver maps the code to its flag drawable.
        flagView.setBackgroundResource(IconResolver.getLanguageFlag(languageOptionCode));
        countryView = (TextView) view.findViewById(R.id.country);
        countryView.setText(item.language);

        selectedView = (ImageView) view.findViewById(R.id.selected);
        // These fields are overwritten for each row bound, so they hold only the last row's views
        // and flag.
        selectedFlag = item.isSelected;
        selectedView.setVisibility(selectedFlag ? View.VISIBLE : View.GONE);
    }

    @Override
    public final Object[] loadItems() {
        return getLanguages();
    }

    @Override
    public final void onItemClicked(View view, int position, Object o) {
        final LoginLanguageEntity.LanguagesItem item = (LoginLanguageEntity.LanguagesItem) o;
        super.onItemClicked(view, position, item);
        // getLanguages reads the model on every call; clearing every flag leaves the tapped item
        // as the only one selected, and nothing is applied until Done is pressed.
        for (int i = 0; i < getLanguages().length; i++) {
            getLanguages()[i].isSelected = false;
        }
        // The root view is re-enabled and the loading indicator hidden here, after the base
        // handler has run.
        viewRoot.setEnabled(true);
        item.isSelected = true;
        // Rows are rebound, so the check image moves to the newly selected item.
        reload();
        hideLoadingIndicator();
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
    }

    @Override
    public final int getItemLayoutId(int index) {
        return R.layout.holder_languages;
    }

    final LoginLanguageEntity.LanguagesItem[] getLanguages() {
        return ((LoginLanguageEntity) model).languages;
    }

    @Override
    public final void onViewsCreated(View view) {
        ((Button) view.findViewById(R.id.bDone)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                applySelectedLanguage();
            }
        });
    }

    @Override
    public final int getFooterLayoutId() {
        return R.layout.footer_languages;
    }

    @Override
    public final Bundle getViewArguments() {
        Bundle bundle = super.getViewArguments();
        // For example, opened from settings, a confirmed change adds refresh_view = true and
        // "languge_changed" = true; with no listed source key, only "languge_changed" is added.
        if(languageChanged) {
            if(bundle.containsKey("from_login") || bundle.containsKey("from_settings") || bundle.containsKey("from_choose_realm") ||
                    bundle.containsKey("username_text") || bundle.containsKey("password_text") || bundle.containsKey("email_text")) {
                bundle.putBoolean("refresh_view", true);
            }
            bundle.putBoolean("languge_changed", true);
        }
        return bundle;
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.login_language);
    }

    public final boolean isLoginRequired() {
        return false;
    }

    @Override
    public final void onDataLoaded(Serializable data) {
        super.onDataLoaded(data);
    }

    @Override
    public final void onCloseRequested() {
        // Unlike getViewArguments, this list leaves out "from_settings", so a screen opened from
        // settings closes through the base class.
        if (params != null) {
            if (params.containsKey("from_login") || params.containsKey("from_choose_realm") ||
                    params.containsKey("username_text") || params.containsKey("password_text") || params.containsKey("email_text")) {
                reloadData();
            } else {
                super.onCloseRequested();
            }
        } else {
            super.onCloseRequested();
        }
    }

    @SuppressWarnings("deprecation")
    private void applySelectedLanguage() {
        LoginLanguageEntity.LanguagesItem[] languages = getLanguages();
        if (languages != null) {
            boolean networkAvailable = false;
            for (int i = 0; i < languages.length; i++) {
                if (languages[i].isSelected) {
                    String newLanguage = languages[i].code;
                    String oldLanguage = PelriRelV6App.getLanguageCode();
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance()).edit();
                    if (!newLanguage.equals(oldLanguage)) {
                        // The controller is cast to RegisterBaseController, so this view must be
                        // driven by one.
                        ChangeLanguageAsyncService changeLanguageService =
                                AsyncServiceFactory.createAsyncService(ChangeLanguageAsyncService.class, new RegisterBaseController.LanguageCallback((RegisterBaseController) controller, ((RegisterBaseController) controller).listener));
                        changeLanguageService.load(newLanguage);
                        // The request has already been sent; only the local save, locale switch
                        // and refresh depend on the network check.
                        networkAvailable = isNetworkConnected();
                        if (networkAvailable) {
                            editor.putString("newDefaultLanguage", newLanguage);
                            editor.commit();
                            LocaleUtil.setLanguage(newLanguage, PelriRelV6App.getThemeId());
                            languageChanged = true;
                            updateTitle();
                            reloadData();
                        }
                    } else {
                        // The current code becomes newLanguage for the guest-language save below,
                        // and the screen reloads without sending anything.
                        newLanguage = oldLanguage;
                        languageChanged = false;
                        reloadData();
                    }
                    // This runs after both branches, so when offline, picking "de" while on "en"
                    // still stores "de" as guest_login_language; apply writes it in the
                    // background.
                    if (params != null && params.containsKey("from_settings")) {
                        editor.putString("guest_login_language", newLanguage);
                        editor.apply();
                    }
                    // Only the first selected item is applied.
                    break;
                }
            }
        }
    }
}
