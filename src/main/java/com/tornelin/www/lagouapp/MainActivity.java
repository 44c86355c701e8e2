/*
 * Hosts a WebView that loads a fixed start URL, with a splash image over it and a two-press rule
 * for exiting. onCreate inflates the layout and finds both views. It then configures the settings
 * and installs the view and chrome clients before the first load. Back presses first walk the
 * WebView history. Only when no history is left does handleBackPress run: it shows a prompt toast,
 * sets exitPending and posts ExitResetRunnable on the shared handler to clear the flag two seconds
 * later.
 */
package com.tornelin.www.lagouapp;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {

    private static String logTag = "JobAppMainActivity";

    /**
     * Font sizes applied in configureWebSettings: text never shrinks below 8, and the defaults are
     * 16 for body text and 13 for fixed-width text.
     */
    private static int minFontSize = 8;
    private static int minLogicalFontSize = 8;
    private static int defaultFontSize = 16;
    private static int defaultFixedFontSize = 13;

    public WebView webView;

    private WebSettings webSettings;
    private ImageView splashView;

    /**
     * True during the two seconds after a first back press with no WebView history, and cleared by
     * ExitResetRunnable.
     */
    boolean exitPending;

    /**
     * MainHandler is created during activity construction, so it runs on that thread; it hides the
     * splash on message 1 and runs the delayed exit reset.
     */
    Handler handler = new MainHandler(this);

    final void hideSplash(){
        splashView.setVisibility(View.GONE);
    }

    /**
     * Kept so that a second press can cancel the prompt that is still showing before the activity
     * finishes.
     */
    Toast exitToast = null;

    /**
     * For example, a press at 0 ms sets the flag and shows the toast, and a press at 1500 ms
     * cancels the toast and finishes. A press at 2500 ms finds the flag cleared and starts the
     * cycle again.
     */
    private boolean handleBackPress() {
        if(exitPending) {
            if(exitToast != null) {
                // Exit immediately
                exitToast.cancel();
                finish();
            }
        }else{
            exitPending = true;

            // Toast a notification
            exitToast = Toast.makeText(this, "再点一次退出程序", Toast.LENGTH_SHORT);
            exitToast.show();

            // Reset the flag later
            handler.postDelayed(new ExitResetRunnable(this), 2000);
        }

        // True consumes the back key in both branches, so the default handling never closes the
        // activity on the first press.
        return true;
    }

    private void initChromeClient(){
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
    }

    private void initWebViewClient(){
        webView.setWebViewClient(new MainWebViewClient(this));
    }

    private void configureWebSettings(){
        webSettings = webView.getSettings();

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);

        webSettings.setJavaScriptEnabled(true);

        // Font size settings
        webSettings.setMinimumFontSize(minFontSize);
        webSettings.setMinimumLogicalFontSize(minLogicalFontSize);
        webSettings.setDefaultFontSize(defaultFontSize);
        webSettings.setDefaultFixedFontSize(defaultFixedFontSize);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Allow file access
        webSettings.setAllowFileAccess(true);

        // Disable overscrolling
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The version guard skips the call below ICE_CREAM_SANDWICH, and any exception is only
        // printed, so onCreate carries on.
        try{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void loadUrl(String url){
        // The null check skips the load if the view has not been found yet.
        if(webView != null)
            webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView = findViewById(R.id.webview);
        splashView = findViewById(R.id.splash);

        // Settings and both clients are set before loadUrl, so the first page already loads with
        // them.
        configureWebSettings();
        initWebViewClient();
        initChromeClient();
        loadUrl("http://www.jobapp.example");

        Log.v(logTag, webView.getSettings().getUserAgentString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items but returns true.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(webView.canGoBack()){
                webView.goBack();
                return true;
            }else{
                return handleBackPress();
            }
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action; other items go to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
