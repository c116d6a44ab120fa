/*
 * Shows one ad as soon as it is created and hands the outcome back as its activity result. It
 * registers itself with AdManager as listener; a finish or error callback ends it through
 * finishWithResult, which also passes back the caller's view initializer.
 */
package org.pelrirel.android.v6.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.pelrirel.android.v6.ads.AdListener;
import org.pelrirel.android.v6.ads.AdManager;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

public class UnityAdsMediatorActivity extends Activity implements AdListener {

    private boolean adsCompleted;
    private String viewInitializer;

    private boolean initialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewInitializer = getIntent().getStringExtra("view_initializer");
        if (!initialized) {
            // The active ad id depends on the configured store; initialized starts false on each
            // new instance, so this runs on every creation.
            if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
                AdManager.setActiveId(6);
            } else {
                AdManager.setActiveId(4);
            }
            initialized = true;
        }
        AdManager.setListener(this);
        AdManager.onPause();
        AdManager.showAd(this);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onStart(String network) {
        // Reset at ad start so ads_completed reflects only this ad.
        adsCompleted = false;
    }

    @Override
    public void onFinish(String network) {
        // ads_result 4 is a normal finish; ads_completed tells whether onCompleted came before it.
        finishWithResult(network, null, 4);
    }

    @Override
    public void onCompleted(String network) {
        adsCompleted = true;
    }


    @Override
    public void onError(String network, String message) {
        // Errors give ads_result 6 plus the message; the activity result is RESULT_OK either way,
        // so callers must read ads_result.
        finishWithResult(network, message, 6);
    }

    @Override
    public void onUnavailable() {
    }

    private void finishWithResult(String network, String message, int errorCode) {
        AdManager.setListener(null);
        Bundle b = new Bundle();
        b.putString("provider", network);
        if (message != null) {
            b.putString("errorMessage", message);
        }
        b.putInt("ads_result", errorCode);
        b.putBoolean("ads_completed", adsCompleted);
        b.putString("view_initializer", viewInitializer);
        viewInitializer = null;
        Intent dataIntent = new Intent();
        dataIntent.putExtras(b);
        setResult(RESULT_OK, dataIntent);
        finish();
    }
}
