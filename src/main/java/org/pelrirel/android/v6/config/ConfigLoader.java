/*
 * Fetches the remote config JSON over HTTP, trying two fixed URLs in order and moving to the next
 * one when a request fails or gives no usable config. load copies the URL list into a queue and
 * sends the first request. Each asynchronous response then does one of three things: it hands a
 * ServerConfig to the callback, it reports an HTML error page, or it calls requestNext, which
 * tries the next URL or reports failure once the queue is empty. The requesting flag blocks
 * overlapping loads: load throws while it is set, and each of the three outcomes clears it.
 */
package org.pelrirel.android.v6.config;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Pattern;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.LocaleUtil;

public final class ConfigLoader {

    /**
     * Order matters: the first entry is requested first, and the second is only tried after the
     * first gives no config.
     */
    private static List<String> serverUrls;

    static {
        // Built once at class load, so the URLs carry the language code in effect then. A later
        // language change does not alter them.
        // The system properties pelrirel.config.url and pelrirel.config.url2 (same three %s
        // slots) replace the two config hosts, e.g. to point at a local stand-in server.
        serverUrls = new ArrayList<>();
        String buildConfigUrl = buildConfigUrl(System.getProperty("pelrirel.config.url", "https://config-mobile.game.example/Android/mobileConfigAndroid6%s.php?version=9.0.1%s&partnerId=%s"));
        serverUrls.add(buildConfigUrl);
        buildConfigUrl = buildConfigUrl(System.getProperty("pelrirel.config.url2", "https://config2-mobile.game.example/Android/mobileConfigAndroid6%s.php?version=9.0.1%s&partnerId=%s"));
        serverUrls.add(buildConfigUrl);
    }

    /**
     * The template's three %s slots receive, in order, "Production", the "&lang=<code>" fragment
     * and the current store's partner code. For example, with language fa and store code 23, the
     * default template yields
     * mobileConfigAndroid6Production.php?version=9.0.1&lang=fa&partnerId=23.
     */
    private static String buildConfigUrl(String url) {
        String langCode = LocaleUtil.format("&lang=%s", PelriRelV6App.getLanguageCode());

        url = LocaleUtil.format(url, "Production", langCode, ReleaseConfigurations.currentStore.code);
        Log.i("ConfigService", "config url: " + url);
        return url;
    }

    /**
     * Per-load queue of URLs still to try; requests pop from its head.
     */
    private Deque<String> pendingUrls;

    /**
     * load reads this flag and the response handlers clear it; volatile makes those writes visible
     * across threads.
     */
    volatile boolean requesting = false;

    private AsyncHttpClient httpClient;

    public ConfigLoader() {
        httpClient = new AsyncHttpClient();
    }

    /**
     * Precondition: no load in progress, otherwise IllegalStateException. The callback may be
     * null, and the flag is still cleared when the load ends.
     */
    public void load(ConfigCallback callback) {
        if (requesting) {
            throw new IllegalStateException("This object is currently in the process of requesting config.");
        }

        // A fresh copy, so popping never consumes the shared static list and each load restarts at
        // the first URL.
        pendingUrls = new ArrayDeque<>(serverUrls);
        sendRequest(callback);
        requesting = true;
    }

    /**
     * The empty check only returns; the failure report for an empty queue lives in requestNext.
     */
    private void sendRequest(final ConfigCallback callback) {
        if (pendingUrls.isEmpty()) {
            return;
        }

        String configUrl = pendingUrls.pop();

        httpClient.get(configUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset.
                String response = new String(responseBody);

                ConfigSnapshot configSnapshot = new ConfigSnapshot();
                ServerConfig config = null;
                try {
                    JsonElement json = JsonParser.parseReader(new StringReader(response));

                    // Only a JSON object produces a config. An array, a primitive or JSON null
                    // leaves config null, and the code falls through to the next URL.
                    if (json != null && json instanceof JsonObject) {
                        config = new ServerConfig();
                        JsonObject element = json.getAsJsonObject();
                        // Every field is read from the nested "config" object, e.g.
                        // {"config":{"SERVER_URL":"...","SHOW_3D_VILLAGE":true}}.
                        JsonObject configObject = configSnapshot.getObject(element, "config");
                        config.serverUrl = configSnapshot.getString(configObject, "SERVER_URL");
                        config.minVersion = configSnapshot.getString(configObject, "MIN_VERSION");
                        config.minVersionMessage = configSnapshot.getString(configObject, "MIN_VERSION_MESSAGE");
                        config.welcomeMessage = configSnapshot.getString(configObject, "WELCOME_MESSAGE");
                        config.show3dVillage = configSnapshot.getBoolean(configObject, "SHOW_3D_VILLAGE");
                        config.show3dAnimations = configSnapshot.getBoolean(configObject, "SHOW_3D_ANIMATIONS");
                        config.enableExceptionHandler = configSnapshot.getBoolean(configObject, "ENABLE_EXCEPTION_HANDLER");
                    }
                } catch (JsonSyntaxException e) {
                    // an HTML page instead of JSON is reported to the caller
                    Pattern tagRegex = Pattern.compile(".*\\<[^>]+>.*", Pattern.DOTALL);
                    // DOTALL lets the tag search span lines, so any body containing something like
                    // "<html>" counts as an error page. That ends the whole load without trying
                    // the remaining URLs. Non-JSON text without tags goes on to the next URL.
                    if (tagRegex.matcher(response).matches()) {
                        if (callback != null) {
                            callback.onErrorPage(response);
                        }
                        requesting = false;
                        return;
                    }
                    requestNext(callback);
                    return;
                }

                // Success ends the load here; the remaining URLs are not requested.
                if (config != null) {
                    if (callback != null) {
                        callback.onConfigLoaded(config);
                    }
                    requesting = false;
                } else {
                    requestNext(callback);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any failed request, including a non-2xx status or a network error, moves on to
                // the next URL.
                requestNext(callback);
            }
        });
    }

    /**
     * With the two built-in URLs: if the first fails, the second is sent; if the second also
     * fails, onConfigFailed is called and the flag is cleared.
     */
    final void requestNext(ConfigCallback callback) {
        if (pendingUrls.isEmpty()) {
            if (callback != null) {
                callback.onConfigFailed();
            }
            requesting = false;
        } else {
            sendRequest(callback);
        }
    }

    /**
     * Each finished load reports through one of these three methods.
     */
    public interface ConfigCallback {

        void onConfigLoaded(ServerConfig config);

        void onConfigFailed();

        void onErrorPage(String errorPage);
    }
}
