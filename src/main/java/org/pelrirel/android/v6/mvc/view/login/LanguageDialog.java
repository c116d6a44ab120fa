/*
 * Shows the languages from a LoginLanguageEntity as a list in a dialog; tapping a row makes it the
 * only selected item, applies it and dismisses the dialog, while the close button only dismisses.
 * Applying acts only when the chosen code differs from the app's current one. In that case it
 * starts an asynchronous change-language request whose callback is built from the login
 * controller. If the device reports a connected active network, it also saves the code under
 * "newDefaultLanguage" and switches the locale using the current theme id.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.controller.login.ChangeLanguageCallback;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.ChangeLanguageAsyncService;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public final class LanguageDialog extends Dialog implements
        View.OnClickListener {

    LoginController controller;
    private Button closeButton;
    private ListView languageList;
    Context context;

    /**
     * The entity's own array, so isSelected flags written here change the entity's items.
     */
    LoginLanguageEntity.LanguagesItem[] languages;
    private LoginLanguageEntity languageEntity;

    public LanguageDialog(Context context,
                          LoginLanguageEntity languageEntity, LoginController controller) {
        super(context, R.style.LanguageDialog);
        this.context = context;
        this.languageEntity = languageEntity;
        this.controller = controller;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_language_dialog);
        closeButton = (Button) findViewById(R.id.lang_close_btn);
        closeButton.setOnClickListener(this);

        languageList = (ListView) findViewById(R.id.lang_list_container);
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clearing every flag first leaves the tapped row as the only selected item, which
                // applySelectedLanguage then finds.
                for (int i = 0; i < languages.length; i++) {
                    languages[i].isSelected = false;
                }
                languages[position].isSelected = true;
                // The language is applied before the dialog closes.
                applySelectedLanguage();
                dismiss();
            }
        });
        // If languages is null the list has no rows, so the click listener, which reads the array
        // without a null check, never fires.
        languages = languageEntity.languages;
        List<LoginLanguageEntity.LanguagesItem> items = new ArrayList<>();
        if (languages != null) {
            items.addAll(Arrays.asList(languages));
        }
        LanguageAdapter adapter = new LanguageAdapter(items);
        languageList.setAdapter(adapter);
    }

    @SuppressWarnings("deprecation")
    private void applySelectedLanguage() {
        if (languages != null) {
            boolean networkAvailable = false;
            for (int i = 0; i < languages.length; i++) {
                if (languages[i].isSelected) {
                    String newLanguage = languages[i].code;
                    // With the app on "en", choosing "de" sends the request; choosing "en" again
                    // changes nothing and the dialog just closes.
                    String oldLanguage = PelriRelV6App.getLanguageCode();
                    SharedPreferences.Editor editor = PreferenceManager
                            .getDefaultSharedPreferences(
                                    PelriRelV6App.getInstance()).edit();
                    if (!newLanguage.equals(oldLanguage)) {
                        ChangeLanguageAsyncService changeLanguageService = AsyncServiceFactory
                                .createAsyncService(
                                        ChangeLanguageAsyncService.class,
                                        new ChangeLanguageCallback(
                                                controller, controller.listener,
                                                newLanguage));
                        // The request is sent before the connectivity check, so only the saved
                        // preference and the locale switch depend on the network state.
                        changeLanguageService.load(newLanguage);
                        ConnectivityManager cm = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        if (activeNetwork != null && activeNetwork.isConnected()) {
                            networkAvailable = true;
                        }

                        if (networkAvailable) {
                            editor.putString("newDefaultLanguage", newLanguage);
                            // commit writes synchronously, so the new default is stored before the
                            // locale changes.
                            editor.commit();
                            LocaleUtil.setLanguage(newLanguage,
                                    PelriRelV6App.getThemeId());
                        }
                    }
                    // Only the first selected item is applied.
                    break;
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.lang_close_btn) {
            dismiss();
        }
    }

}
