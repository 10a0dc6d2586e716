/*
 * Runs a login flow for the poll service inside a WebView and keeps the resulting cookies.
 * onCreate clears the cache, history and cookies, builds a Cookie header from previously stored
 * cookies, then loads EXTRA_URL plus "/login". Every link stays in the same WebView until a page
 * finishes at one of the two redirect addresses. At that point the cookies are merged into shared
 * preferences, "poll_login" is set to "true", a local "POLLTYPE_SUCCESS_LOGIN" broadcast goes out
 * and the activity closes.
 */
package com.bridenia.sakshipost.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.bridenia.coreui.polltype.utils.ReceivedCookiesInterceptor;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Constants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class PollLoginActivity extends AppCompatActivity {
    WebView webView;
    /**
     * Compared by exact string equality in onPageFinished, including the fragment, so a URL with
     * extra query text counts as unfinished.
     */
    public static final String LOGIN_REDIRECT_URL_HTTP = "http://poll-api.staging.example/me#_=_";
    public static final String LOGIN_REDIRECT_URL_HTTPS = "https://poll-api.staging.example/me#_=_";

    SharedPreferences sharedPreferences;
    Map<String, String> headers = new HashMap<>();
    /**
     * Static, so all instances share it; each onCreate overwrites it from the launching intent.
     */
    public static String EXTRA_URL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime(getClass().getName());

        // Must come before content is set; it turns on the window progress bar that setProgress
        // drives below.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll_web_view);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // String.valueOf turns a missing extra into the text "null", so the load address then
        // starts with "null".
        EXTRA_URL = String.valueOf(getIntent().getStringExtra(getResources().getString(R.string.polltype_url_text)));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = (WebView) findViewById(R.id.webView);
        // Cache, history and cookies are wiped first so the login page opens without state left by
        // an earlier session.
        webView.clearCache(true);
        webView.clearHistory();
        clearCookies(this);

        final Activity activity = this;
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                activity.setTitle("Loading...");
                // WebView reports 0 to 100 while the window bar expects 0 to 10000, hence the
                // factor; 42 becomes 4200, and at 100 the title switches to the page title.
                activity.setProgress(progress * 100);
                if (progress == 100)
                    activity.setTitle(view.getTitle());
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setSaveFormData(false);


        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.i("Loading Url = " + url);
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Timber.i("Loaded Url = " + url);
                if (url.equals(LOGIN_REDIRECT_URL_HTTPS) || url.equals(LOGIN_REDIRECT_URL_HTTP)) {
                    Timber.i("Login Complete");
                    // Reads the WebView's cookies for the redirect URL as one "name=value;
                    // name=value" string, or null when there are none.
                    String cookieString = CookieManager.getInstance().getCookie(url);
                    Timber.i("Login cookies received");
                    Constants.setSharedPrefrence(PollLoginActivity.this, "poll_login", "true");
                    // Kept with the poll server's cookies, which AddCookiesInterceptor sends on every poll call.
                    Set<String> cookies = new HashSet<>(sharedPreferences.getStringSet(ReceivedCookiesInterceptor.COOKIE_PREFERENCES, new HashSet<String>()));
                    if (cookieString != null) {
                        // Splitting on "; " turns "a=1; b=2" into two entries; existing entries
                        // with the same text are not duplicated.
                        cookies.addAll(Arrays.asList(cookieString.split("; ")));
                    }
                    sharedPreferences.edit().putStringSet(ReceivedCookiesInterceptor.COOKIE_PREFERENCES, cookies).apply();
                    // Sent through LocalBroadcastManager, so only receivers inside this app hear
                    // of the successful login.
                    Intent pollLoginSuccessIntent = new Intent("POLLTYPE_SUCCESS_LOGIN");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(pollLoginSuccessIntent);
                    finish();
                }
            }
        });

        // Has to run before the load below, because it fills the headers map that decides which
        // loadUrl call is used.
        updateCookies();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // With no stored cookies the map stays empty and the page loads without extra headers.
        if (headers.size() > 0) {
            webView.loadUrl(EXTRA_URL + "/login", headers);
        } else {
            webView.loadUrl(EXTRA_URL + "/login");
        }
    }

    private void updateCookies() {
        Set<String> cookies = sharedPreferences.getStringSet("cookie_preferences", new HashSet<String>());
        for (String cookie : cookies) {
            // One Cookie header holds every cookie, as "a=1; b=2".
            headers.put("Cookie", headers.containsKey("Cookie") ? headers.get("Cookie") + "; " + cookie : cookie);
            Timber.v("OkHttp Adding Cookie Header");
        }

        // Cookie syncing is started and the WebView is told to accept cookies, and from Lollipop
        // on also third-party ones, so the login response can set them.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void clearCookies(Context context) {
        // From API 22 the asynchronous removeAllCookies and flush are used; older versions clear
        // through CookieSyncManager and force a sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Timber.d("Using clearCookies code for API >=" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            Timber.d("Using clearCookies code for API <" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime(getClass().getName());

        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime(getClass().getName());

        super.onStart();
    }
}
