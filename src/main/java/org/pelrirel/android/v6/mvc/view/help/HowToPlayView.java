/*
 * Full-screen web page showing the URL passed in params under "actionUrl". onViewReady stretches
 * the view root from the top to the screen height, turns on JavaScript and the built-in zoom
 * controls, and loads the URL. The inner client keeps each followed link inside this WebView and
 * ties the loading indicator to page start and finish. Closing and reloading both call
 * ensureLocale with the current configuration before the base behavior runs.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class HowToPlayView extends BaseViewFragment<Serializable, Controller> {

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.help_how_to_play);
    }

    private WebView webView;

    @Override
    public void onViewReady(View view) {
        viewRoot.setTopPoint(0);
        final int screenHeight = DisplayUtils.getScreenHeight(getActivity());
        viewRoot.setBottomPoint(screenHeight);
        webView = (WebView) view.findViewById(R.id.web_view);
        webView.setWebViewClient(new HelpWebViewClient());
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // params must be set and hold "actionUrl", as the ViewRequest built by HelpHomeView
        // supplies.
        String url = params.getString("actionUrl");
        webView.loadUrl(url);
    }

    @Override
    public final void closeView() {
        PelriRelV6App.getInstance().ensureLocale(getResources().getConfiguration());
        super.closeView();
    }

    @Override
    public final void reloadData() {
        PelriRelV6App.getInstance().ensureLocale(getResources().getConfiguration());
        super.reloadData();
    }

    @Override
    public void refreshContent() {
        // Do nothing
    }

    final class HelpWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            // Every navigation, including one from a followed link, shows the indicator until
            // onPageFinished hides it.
            showLoadingIndicator();
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            hideLoadingIndicator();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.web_view;
    }

    @Override
    public final boolean isHiddenWhenCovered() {
        return false;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
