/*
 * Builds a context whose resources use a chosen locale and remembers that locale on the
 * application object, so a later call with null reapplies it.
 */
package org.pelrirel.android.v6.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.DeviceUtil;

public final class LocaleContextWrapper extends ContextWrapper {
    private LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Locale newLocale, Context context) {
        if (PelriRelV6App.getInstance() != null) {
            if (newLocale != null) {
                PelriRelV6App.getInstance().locale = newLocale;
            } else {
                newLocale = PelriRelV6App.getInstance().locale;
            }

            if (newLocale != null) {
                // Works on a copy of the current configuration, which is then pushed into the
                // existing resources with updateConfiguration.
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                if (DeviceUtil.isNougatOrLater()) {
                    LocaleList localeList = new LocaleList(newLocale);
                    configuration.setLocales(localeList);
                    configuration.setLocale(newLocale);
                }
                // The deprecated locale field is set on every version, alongside setLocales on
                // Nougat or later.
                configuration.locale = newLocale;

                DisplayMetrics displayMetrics = context
                        .getResources().getDisplayMetrics();
                context.getResources().updateConfiguration(configuration, displayMetrics);
                if (DeviceUtil.isNougatOrLater()) {
                    // On Nougat or later the wrapper is built on a configuration context instead
                    // of the original context.
                    context = context.createConfigurationContext(configuration);
                }
            }
        }

        // With no application instance, or no locale given or stored, the original context is
        // wrapped unchanged.
        return new LocaleContextWrapper(context);
    }
}
