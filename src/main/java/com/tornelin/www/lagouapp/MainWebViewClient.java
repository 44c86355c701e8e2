/*
 * Each time the WebView finishes loading a page, runs the default WebViewClient handling and then
 * posts a message to the activity's handler.
 */
package com.tornelin.www.lagouapp;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MainWebViewClient extends WebViewClient {

    final MainActivity activity;

    MainWebViewClient(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url){
        super.onPageFinished(view, url);
        // Message 1 tells MainHandler to hide the splash image
        activity.handler.sendEmptyMessage(1);
    }
}
