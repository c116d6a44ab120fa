/*
 * A fragment screen that offers a rewarded video, shows the reward amounts and runs the flow from
 * a tap through the ad to reporting the result. A tap starts AdManager. The nested listener then
 * gets a ready or unavailable callback. When the ad is ready, the listener animates a progress bar
 * and then either starts a mediator activity for request 777 or shows the ad directly. The outcome
 * comes back through onActivityResult into the listener's finish or error handlers. A shared
 * one-shot flag in the listener makes sure each started ad is reported once. AdManager's static
 * active id, either 4 or 6 depending on the store, picks the launch path.
 */
package org.pelrirel.android.v6.mvc.view.fyber;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.ads.AdManager;
import org.pelrirel.android.v6.ads.AdListener.AdListenerAdapter;
import org.pelrirel.android.v6.activity.UnityAdsMediatorActivity;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.fyber.FyberController;
import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.fyber.FyberAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.MapCacheHolder;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TextHelper;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Implements click handling for both the play button and the top image, and the holding-controller
 * callback through which stats requests report back in onResult.
 */
public class FyberView extends BaseViewFragment<FyberEntity, FyberController> implements View.OnClickListener, HoldingController.Callback {
    private ProgressBar progressBar;
    TextView percentsText;
    private TextView goldText;
    private TextView stoneText;
    private TextView ironText;
    private TextView woodText;
    private LinearLayout firstRowLayout;
    private LinearLayout secondRowLayout;
    private IOButton playButton;
    private ImageView topImage;
    /**
     * The listener holds this view only through a weak reference, so every callback re-reads it
     * and skips its work when it is null.
     */
    AdListener adListener = new AdListener(this);
    /**
     * Makes updateTitle choose the initial active ad id only on its first call, so a later refresh
     * does not override an id set elsewhere.
     */
    private boolean started = false;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // When the screen is opened with a result already handled by the village, the loading
        // indicator is turned off before base setup, because refreshContent replays that result
        // instead of showing the normal screen.
        if (params != null && params.getBoolean("handled_by_village")) {
            setLoadingVisible(false);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.fyber_title);
    }

    @Override
    public final void onViewReady(View view) {
        progressBar = view.findViewById(R.id.video_loader);
        percentsText = view.findViewById(R.id.percents_value);
        goldText = view.findViewById(R.id.fyber_reward_gold);
        stoneText = view.findViewById(R.id.fyber_reward_stone);
        ironText = view.findViewById(R.id.fyber_reward_iron);
        woodText = view.findViewById(R.id.fyber_reward_wood);
        firstRowLayout = view.findViewById(R.id.reward_first_row_layout);
        secondRowLayout = view.findViewById(R.id.reward_second_row_layout);

        playButton = view.findViewById(R.id.fyber_play_video);
        playButton.setOnClickListener(this);

        topImage = view.findViewById(R.id.fyber_top_image);
        topImage.setOnClickListener(this);
    }

    /**
     * Puts the screen back to its idle state: tap targets enabled, progress at 0 and percentage
     * text empty. It runs on each normal refresh and after an ad that was not completed.
     */
    private void resetViews() {
        enableVideoButton();
        progressBar.setProgress(0);
        percentsText.setText("");
    }

    /**
     * Removing the image's click listener, along with disabling the button, turns off both tap
     * targets; enableVideoButton restores both.
     */
    private void disableVideoButton() {
        playButton.setEnabled(false);
        topImage.setOnClickListener(null);
    }

    private void enableVideoButton() {
        playButton.setEnabled(true);
        topImage.setOnClickListener(this);
    }

    @Override
    public final void refreshContent() {
        // The flag is removed first so a later refresh takes the normal path. onStart arms
        // resultHandled as false so the replayed result passes takeCompletionFlag. For example,
        // params carrying ads_result 4 and ads_completed true travel through onActivityResult into
        // onFinish, which reports result 1.
        if (params != null && params.getBoolean("handled_by_village")) {
            params.remove("handled_by_village");
            adListener.onStart(params.getString("provider"));

            Intent data = new Intent();
            data.putExtras(params);

            onActivityResult(777, Activity.RESULT_OK, data);
            return;
        }
        resetViews();
        // When the model disallows viewing, both tap targets stay disabled and the view closes
        // itself after 1500 ms.
        if (model.canView) {
            enableVideoButton();
        } else {
            disableVideoButton();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView();
                }
            }, 1500);
        }
        FyberEntity.Reward reward = model.reward;
        // With no reward in the model, the two reward rows keep whatever visibility the layout
        // gives them.
        if (reward != null) {
            firstRowLayout.setVisibility(View.VISIBLE);
            secondRowLayout.setVisibility(View.VISIBLE);
            goldText.setText(NumberFormatter.formatObject(reward.gold));
            stoneText.setText(NumberFormatter.formatObject(reward.stone));
            ironText.setText(NumberFormatter.formatObject(reward.iron));
            woodText.setText(NumberFormatter.formatObject(reward.wood));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AdManager sees every activity result before the request code and result code are
        // filtered.
        AdManager.onActivityResult();
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 777) {
                String provider = data.getStringExtra("provider");
                // A missing ads_result defaults to 4 and is treated as a finish. A value of 6 is
                // an error; any other value is ignored. completed is copied onto the listener
                // first because onFinish reads it.
                int adsResult = data.getIntExtra("ads_result", 4);
                boolean completed = data.getBooleanExtra("ads_completed", false);
                String errorMessage = data.getStringExtra("errorMessage");

                adListener.completed = completed;
                if (adsResult == 4) {
                    adListener.onFinish(provider);
                } else if (adsResult == 6) {
                    if (errorMessage == null) {
                        errorMessage = getString(R.string.not_available);
                    }
                    adListener.onError(provider, errorMessage);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        PelriRelV6App.getInstance();
        FyberController.sendStats(2, 1);
        disableVideoButton();

        showLoadingIndicator();

        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("PARAM_ADS_TYPE", "TYPE_INTERSTITIAL_ADS");
        }
        AdManager.initialize(getActivity());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.onStart();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AdManager.onResume();
    }

    @Override
    public final void updateTitle() {
        super.updateTitle();
        if (!started) {
            if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
                AdManager.setActiveId(6);
            } else {
                AdManager.setActiveId(4);
            }
            started = true;
        }
        AdManager.setListener(adListener);
        AdManager.onPause();
    }

    @Override
    public final void onCovered() {
        AdManager.onStop();
        super.onCovered();
    }

    @Override
    public final void onStop() {
        super.onStop();
        AdManager.onDestroy();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AdManager.onLowMemory();
    }

    @Override
    public final void onLowMemory() {
        AdManager.onRestart();
        super.onLowMemory();
    }

    @Override
    public final void reloadData() {
        super.reloadData();
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle callbackParams) {
        FyberController controller = this.controller;
        PelriRelV6App.getInstance();
        String versionName = AppInfo.getVersionName();
        AsyncServiceFactory.createAsyncService(FyberAsyncService.class, new AsyncServiceCallbackForView(controller.listener, FyberView.class, null)).loadFyberData(5, 1, versionName, AdManager.getActiveId());
    }

    /**
     * Turns AdManager callbacks into UI updates, stats and toasts. It shares the resultHandled
     * flag between the launch point and the finish and error paths.
     */
    static final class AdListener extends AdListenerAdapter {
        private WeakReference<FyberView> fyberViewRef;
        /**
         * Starts as true, so a finish or error that no onStart or launch has armed is ignored. It
         * is volatile, and takeCompletionFlag reads and resets it under synchronization.
         */
        volatile boolean resultHandled = true;

        public AdListener(FyberView fyberView) {
            this.fyberViewRef = new WeakReference<>(fyberView);
        }

        private FyberView getFyberView() {
            return fyberViewRef != null ? fyberViewRef.get() : null;
        }

        @Override
        public final void onReady() {
            super.onReady();
            final FyberView fyberView = getFyberView();
            if (fyberView != null) {
                Controller controller = fyberView.controller;
                PelriRelV6App.getInstance();
                FyberController.sendStats(3, 1);

                fyberView.disableVideoButton();
                fyberView.setLoadingVisible(false);
                // The progress bar runs from 0 to 100 over 2000 ms with deceleration. The update
                // listener rewrites the text only when it changes, for example from "42 %" to "43
                // %".
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(fyberView.progressBar, "progress", 0, 100);
                AdManager.getRetryDelay();
                objectAnimator.setDuration(2000);
                objectAnimator.setInterpolator(new DecelerateInterpolator());
                objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        fyberView.percentsText.setVisibility(View.VISIBLE);
                        if (!fyberView.percentsText.getText().equals(animation.getAnimatedValue() + " %")) {
                            fyberView.percentsText.setText(animation.getAnimatedValue() + " %");
                        }
                    }
                });
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        final Activity activity = fyberView.getActivity();
                        // If the fragment is no longer attached, no ad is launched and the flag
                        // stays true, so no result will be reported.
                        if (activity == null) {
                            return;
                        }
                        // Active id 4 clears the map cache and starts the mediator activity for
                        // request 777, whose result returns through onActivityResult. Any other id
                        // lets AdManager show the ad itself. In both cases the flag is then armed
                        // for exactly one report.
                        if (AdManager.getActiveId() == 4) {
                            MapCacheHolder.clearMapCache();
                            Intent intent = new Intent(activity, UnityAdsMediatorActivity.class);
                            intent.putExtra("view_initializer", FyberView.class.getCanonicalName());
                            activity.startActivityForResult(intent, 777);
                        } else {
                            AdManager.showAd(activity);
                        }
                        fyberView.adListener.resultHandled = false;
                    }
                });
                objectAnimator.start();
            }
        }

        @Override
        public final void onUnavailable() {
            super.onUnavailable();
            FyberView fyberView = getFyberView();
            if (fyberView != null) {
                FyberController controller = fyberView.controller;
                PelriRelV6App.getInstance();
                controller.sendStatsWithCallback(3, 2, fyberView);
                CustomToast.show(PelriRelV6App.getInstance(), fyberView.getStringSafely(R.string.fyber_no_videos_available), Toast.LENGTH_LONG);
                if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
                    AdManager.setActiveId(6);
                } else {
                    AdManager.setActiveId(4);
                }
            }
        }

        @Override
        public final void onStart(String provider) {
            super.onStart(provider);
            resultHandled = false;
        }

        @Override
        public final void onFinish(String provider) {
            super.onFinish(provider);

            // Only the first result after arming gets past this check. A completed ad reports 1
            // and shows the reward toast. An ad that was not completed resets the screen and
            // reports 2.
            if (takeCompletionFlag()) {
                if (completed) {
                    FyberView fyberView = getFyberView();
                    if (fyberView != null) {
                        reportResult(fyberView, 1);
                        CustomToast.show(PelriRelV6App.getInstance(), fyberView.getStringSafely(R.string.fyber_reward_given));
                    }
                } else {
                    FyberView fyberView = getFyberView();
                    if (fyberView != null) {
                        fyberView.resetViews();
                        reportResult(fyberView, 2);
                    }
                }
            }

            // The default active id is restored after every finish, including one whose report was
            // skipped by the flag.
            if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
                AdManager.setActiveId(6);
            } else {
                AdManager.setActiveId(4);
            }
        }

        @Override
        public final void onCompleted(String provider) {
            super.onCompleted(provider);
        }

        @Override
        public final void onError(String provider, String errorMessage) {
            super.onError(provider, errorMessage);
            FyberView fyberView = getFyberView();
            if (fyberView != null) {
                // An error is reported as 3 only when it is the first result for the started ad. A
                // null message falls back to a generic error text, and a second line of advice
                // text is appended.
                if (takeCompletionFlag()) {
                    reportResult(fyberView, 3);

                    if (errorMessage == null) {
                        errorMessage = fyberView.getStringSafely(R.string.ui_unexpected_error);
                    }
                    errorMessage = errorMessage + TextHelper.newline + fyberView.getStringSafely(R.string.video_ad_error_positive);
                    CustomToast.show(PelriRelV6App.getInstance(), errorMessage);
                }
            }
        }

        // Returns true only once per started ad, then marks its result as handled.
        private synchronized boolean takeCompletionFlag() {
            // For example, an armed value of false returns true and sets the flag to true, so a
            // second call returns false until the flag is armed again.
            boolean state = resultHandled;
            resultHandled = true;
            return !state;
        }

        private static void reportResult(FyberView fyberView, int adResult) {
            // Results 1 and 3 are sent with the view as the callback, which triggers the data
            // reload in onResult. Result 2 is sent without a callback, so the screen is not
            // reloaded.
            if (adResult == 1 || adResult == 3) {
                FyberController controller = fyberView.controller;
                PelriRelV6App.getInstance();
                controller.sendStatsWithCallback(4, adResult, fyberView);
            } else {
                Controller controller = fyberView.controller;
                PelriRelV6App.getInstance();
                FyberController.sendStats(4, adResult);
            }
        }
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        // This layout must contain every id that onViewReady looks up, or the field assignments
        // and listener setup there will fail.
        return R.layout.fyber_view;
    }
}
