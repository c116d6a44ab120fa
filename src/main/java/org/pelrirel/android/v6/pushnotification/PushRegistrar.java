/*
 * Reports a push id to the game server. The id is held in a static pending slot while the base URL
 * is unknown or after a failed post, so a later sendPushId(-1) can retry it. Two helpers read push
 * flags from the calling activity's private preferences.
 */
package org.pelrirel.android.v6.pushnotification;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.gson.GsonFactory;

public final class PushRegistrar {
    private Context context;

    // push id kept until the server URL is known
    private static int pendingPushId = -1;

    private PushRegistrar(Context inputContext) {
        context = inputContext;
    }

    public static PushRegistrar create(Context inputContext) {
        return new PushRegistrar(inputContext);
    }

    public static boolean isPushNotificationEnabled(Context context) {
        // The context has to be an Activity, or the cast throws ClassCastException. getPreferences
        // reads that activity's own preference file, and the flag defaults to enabled.
        Activity activity = (Activity) context;
        return activity.getPreferences(Context.MODE_PRIVATE).getBoolean("is_push_Notification_enabled", true);
    }

    public static boolean hasEverSentPush(Context context) {
        Activity activity = (Activity) context;
        // Reads false until the key has been written.
        return activity.getPreferences(Context.MODE_PRIVATE).getBoolean("has_ever_send_push", false);
    }

    public static void sendPushId(int tempPushId) {
        int pushId;
        // A real id wins; -1 means retry whatever id is pending, which may itself be -1.
        if(tempPushId != -1) {
            pushId = tempPushId;
        } else {
            pushId = pendingPushId != -1 ? pendingPushId : -1;
        }
        // For example, sendPushId(42) with no base URL stores 42, and a later sendPushId(-1) made
        // after the URL is set posts 42.
        if (pushId != -1 && PelriRelV6App.getBaseUrl() != null && !PelriRelV6App.getBaseUrl().equals("")) {
            // Cleared before posting. A failed request puts the id back for a later call.
            pendingPushId = -1;
            final int sentPushId = pushId;

            AsyncHttpClient client = new AsyncHttpClient();
            // The body is a single form field named request, holding JSON such as
            // {"params":{"pushId":42},"method":"8900"}.
            JsonObject params = new JsonObject();
            params.addProperty("pushId", pushId);
            JsonObject request = new JsonObject();
            request.add("params", params);
            request.addProperty("method", "8900");
            String requestJson = GsonFactory.getGson().toJson(request);
            RequestParams requestParams = new RequestParams("request", requestJson);
            Log.d("AsyncServiceInvocationH", PelriRelV6App.getBaseUrl() + "[POST]" + requestParams.toString());
            client.post(PelriRelV6App.getBaseUrl(), requestParams, new AsyncHttpResponseHandler() {
                @Override
                public final void onSuccess(int i, Header[] headers, byte[] response) {
                }

                @Override
                public final void onFailure(int e, Header[] headers, byte[] errorResponse,
                                            Throwable throwable) {
                    // Puts the id back only if no newer id was stored while the request was in
                    // flight.
                    if (pendingPushId == -1) {
                        pendingPushId = sentPushId;
                    }
                }
            });
        } else {
            // Keeps the id for a later call; when called with -1, this writes the pending value
            // back unchanged.
            pendingPushId = pushId;
        }
    }
}
