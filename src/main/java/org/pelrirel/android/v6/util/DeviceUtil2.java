/*
 * Device and environment queries: a persistent device identifier, the country from SIM or network,
 * device-model lists that flag unsupported or legacy hardware, and screen and volume state.
 * getDeviceId2 reads and writes the identifier in Prefs and hashes it with DigestUtil.md5. The
 * country name builds on getCountryCode. isScreenOn and isToastLimitActive reach the system
 * through PelriRelV6App.getInstance() rather than a passed Context.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;
import java.util.UUID;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.kingdomsonline.android.cafebazaar.R;

public class DeviceUtil2 {
    private static final String TAG = "i";

    public static String getDeviceId2(Context context, boolean hashed) {
        // A stored id is reused as is, so once written the id stays the same across calls.
        String id = Prefs.getString3("deviceId", null);
        if (id == null) {
            // Use Android device ID when Google Services are not supported
            if (!ReleaseConfigurations.currentStore.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = telephonyManager.getDeviceId();
                // In case TelephonyManager#getDeviceId() returns null, we
                // fall back to SystemProperties#get()
                id = DigestUtil.md5(deviceId == null ? getSerialNumber() : deviceId);
            }
        }
        // Stores with Google services, or a derivation that produced nothing, get a random UUID
        // instead.
        if (id == null) {
            Log.d(TAG, "Advertising ID not found. Falling back to custom generated devide ID");
            id = UUID.randomUUID().toString();
        }
        // Written back on every call, so the first id produced is the one later calls return.
        Prefs.putString("deviceId", id);
        // With hashed true, the caller gets the MD5 of the stored id rather than the id itself;
        // getDeviceId3 always asks for this form.
        if (hashed) {
            return DigestUtil.md5(id);
        }
        return id;
    }

    public static String getDeviceId3(Context context) {
        return getDeviceId2(context, true);
    }

    private static String getSerialNumber() {
        String serialNumber = null;
        try {
            // Calls android.os.SystemProperties.get(key, default) through reflection. "unknown"
            // comes back when the property is absent, and null if the reflective call throws.
            Class<?> c = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method get = c.getMethod("get", String.class, String.class);
            serialNumber = (String) get.invoke(c, "ro.serialno", "unknown");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialNumber;
    }

    public static String getCountryCode(Context context) {
        String countryCode = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = tm.getSimCountryIso();
            // The SIM country is preferred, and only a two-letter code is accepted.
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                countryCode = simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    countryCode = networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing telephony service, yields null.
            countryCode = null;
            e.printStackTrace();
        }
        return countryCode;
    }

    public static String getCountryIso(Context context) {
        return getCountryCode(context);
    }

    /**
     * True when the app targets API 30 or later, where the system limits custom toasts.
     */
    public static boolean isToastLimitActive() {
        PelriRelV6App app = PelriRelV6App.getInstance();
        // Compares the app's own targetSdkVersion, not the device OS version, against API 30.
        // Returns false when no app instance exists.
        return app != null && app.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R;
    }

    public static String getCountryName(Context context) {
        String countryName = "";

        String countryCode = getCountryCode(context);
        if (countryCode != null) {

            countryCode = countryCode.toUpperCase(Locale.US);
            // Each entry is split on commas and read as "name,code". For example, an entry
            // "Germany, DE" matches code "de" after upper-casing and trimming. The method returns
            // "" when there is no country code or no entry matches.
            String[] countries = context.getResources().getStringArray(R.array.countryCodes);

            for (String country : countries) {
                String[] c = country.split(",");

                if (c[1].trim().equals(countryCode.trim())) {
                    countryName = c[0];

                    return countryName;
                }
            }
        }

        return countryName;
    }

    public static boolean isUnsupportedDevice() {
        // Every device on API 27 counts as unsupported, as does a null device name. All other
        // devices are matched exactly and case-sensitively against the code names listed.
        final boolean unsupportedDeviceAndroid8 = Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
        final String dev = Build.DEVICE;

        return (unsupportedDeviceAndroid8 || dev == null || dev.equals("star2qltechn") || dev.equals("starqltecs")
                || dev.equals("starqltesq") || dev.equals("star2qltesq") || dev.equals("starqltechn")
                || dev.equals("le_x2_na") || dev.equals("le_s2_ww") || dev.equals("le_s2_na") || dev.equals("VIA_A1")
                || dev.equals("VIA_A1_1") || dev.equals("hwALE-H") || dev.equals("HWKII-Q") || dev.equals("HWEVA")
                || dev.equals("HWANE") || dev.equals("HWWAS-H") || dev.equals("HWLLD-H") || dev.equals("herolte")
                || dev.equals("b2lds") || dev.equals("P809F20") || dev.equals("watson") || dev.equals("j2y18lte")
                || dev.equals("HWSTF") || dev.equals("HWVNS-H"));
    }

    public static boolean isScreenOn() {
        PelriRelV6App app = PelriRelV6App.getInstance();
        if (app != null) {
            PowerManager powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                // isInteractive exists from API 20 (KITKAT_WATCH), so older versions use
                // isScreenOn.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    return powerManager.isInteractive();
                } else {
                    return powerManager.isScreenOn();
                }
            }
        }
        // Without the app instance or a PowerManager, the screen is assumed to be on.
        return true;
    }

    public static boolean isLegacyDevice() {
        final String dev = Build.DEVICE;

        // Matches Build.DEVICE against the listed code names, ignoring case.
        if (dev != null &&
                (dev.equalsIgnoreCase("PLE")
                        || dev.equalsIgnoreCase("tissot_sprout")
                        || dev.equalsIgnoreCase("ND1")
                        || dev.equalsIgnoreCase("GM8_sprout")
                        || dev.equalsIgnoreCase("ZC553KL")
                        || dev.equalsIgnoreCase("ZC554KL")
                        || dev.equalsIgnoreCase("ASUS_X00ID")
                        || dev.equalsIgnoreCase("ASUS_X00DD")
                        || dev.equalsIgnoreCase("whyred")
                        || dev.equalsIgnoreCase("ZC520KL")
                        || dev.equalsIgnoreCase("ASUS_X00HD_1")
                        || dev.equalsIgnoreCase("ASUS_X00IDB")
                        || dev.equalsIgnoreCase("GM8_d_sprout")
                        || dev.equalsIgnoreCase("M1")
                        || dev.equalsIgnoreCase("ASUS_X00T_6")
                        || dev.equalsIgnoreCase("rk3328_box")
                        || dev.equalsIgnoreCase("ZD553KL")
                        || dev.equalsIgnoreCase("ASUS_X00LD_1")
                        || dev.equalsIgnoreCase("beryllium")
                        || dev.equalsIgnoreCase("angler")
                        || dev.equalsIgnoreCase("ac101aswf")
                        || dev.equalsIgnoreCase("M1")
                        || dev.equalsIgnoreCase("ASUS_X00T_2")
                        || dev.equalsIgnoreCase("P450F10")
                        || dev.equalsIgnoreCase("WC300")
                        || dev.equalsIgnoreCase("cereus"))) {

            return true;
        }

        return false;
    }

    public static boolean isGrandPrimeDevice() {
        final String dev = Build.DEVICE;
        // True only for "grandprimelteatt", in any case.
        if (dev != null && dev.equalsIgnoreCase("grandprimelteatt")) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether the media volume is zero or low.
     * 
     * @param context
     *            The context to use in order to obtain the {@code
     *            AudioManager}.
     * @return Whether the user has turned the media volume to zero or a very
     *         low value.
     */
    public static boolean isMediaVolumeLow(Context context) {
        if (context != null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // A music-stream volume of 0 or 1 counts as low. A null context or AudioManager also
            // returns true.
            if (am != null && am.getStreamVolume(AudioManager.STREAM_MUSIC) > 1) {
                return false;
            }
        }
        return true;
    }
}
