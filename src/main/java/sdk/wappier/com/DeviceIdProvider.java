package sdk.wappier.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Holds one device UUID per process, shared through a static field and persisted in its own prefs
 * file.
 */
public class DeviceIdProvider {
    protected static UUID deviceUuid;

    /**
     * Computes a device UUID once and stores it in the prefs file.
     * Uses the ANDROID_ID, falling back to a hash of the IMEI (device id)
     * and the SIM serial number when the ANDROID_ID is the known broken value.
     *
     * @param context The context used to read settings and preferences.
     */
    public DeviceIdProvider(Context context) {
        // Double-checked locking means only the first constructor call in a process reads or
        // computes the id.
        if (deviceUuid == null) {
            synchronized (DeviceIdProvider.class) {
                if (deviceUuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                    final String id = prefs.getString("device_id", null);

                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        deviceUuid = UUID.fromString(id);

                    } else {

                        // Concatenating with "" turns a null ANDROID_ID into the text "null"
                        // rather than null.
                        final String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                        // Use the Android ID unless it's broken, in which case fallback on the IMEI and SIM serial
                        try {
                            if (!"9774d56d682e549c".equals(androidId)) {
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                final String sIMEI = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                final String deviceId = "" + sIMEI;

                                final String simSerialNumber = "" + ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
                                // The most significant 64 bits come from the ANDROID_ID hash. The
                                // least significant 64 bits combine the device id hash (upper
                                // half) with the SIM serial hash.
                                deviceUuid = new UUID(androidId.hashCode(), ((long) deviceId.hashCode() << 32) | simSerialNumber.hashCode());

                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();

                        } catch (SecurityException e) {
                            // Missing permission to read the phone state.
                        }
                    }

                    // Write the value out to the prefs file
                    prefs.edit().putString("device_id", deviceUuid.toString()).apply();
                }
            }
        }
    }

    /**
     * Returns the process-wide UUID set by the constructor.
     */
    public UUID getDeviceUuid() {
        return deviceUuid;
    }
}
