/*
 * Callback contract for an ad's lifecycle, with most events keyed by placement id. The nested
 * adapter gives empty defaults and records whether the most recent ad ran to completion.
 */
package org.pelrirel.android.v6.ads;

public interface AdListener {
    void onReady();

    void onStart(String placementId);

    void onFinish(String placementId);

    void onCompleted(String placementId);

    void onUnavailable();

    void onError(String placementId, String error);

    abstract class AdListenerAdapter implements AdListener {

        /**
         * Reset to false on every start and set true on completion, so it reflects only the latest
         * ad.
         */
        public boolean completed;

        @Override
        public void onReady() {
        }

        @Override
        public void onStart(String placementId) {
            completed = false;
        }

        @Override
        public void onFinish(String placementId) {
        }

        @Override
        public void onCompleted(String placementId) {
            completed = true;
        }

        @Override
        public void onUnavailable() {
        }

        @Override
        public void onError(String placementId, String error) {
        }
    }
}
