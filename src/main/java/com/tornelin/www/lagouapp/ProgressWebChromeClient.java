/*
 * Chrome client that holds the activity; its progress callback only passes each update to the
 * default WebChromeClient behaviour.
 */
package com.tornelin.www.lagouapp;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

    final MainActivity activity;

    ProgressWebChromeClient(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress){
        super.onProgressChanged(view, newProgress);
    }
}
