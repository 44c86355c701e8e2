/*
 * Dispatches messages for the activity on the handler's thread: code 1 hides the splash image, and
 * every other code is ignored.
 */
package com.tornelin.www.lagouapp;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message){
        switch(message.what){
            // Message 1 hides the splash image
            case 1:
                activity.hideSplash();
                break;
        }
    }
}
