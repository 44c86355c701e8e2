/*
 * Checks MainActivity under Robolectric. A fresh activity is set up before each test. The tests
 * then drive its WebView through shadow objects, send key events and menu items, and advance the
 * main looper so queued handler messages and delays take effect. They assert the start-up settings
 * and splash, splash hiding, back-key behaviour with and without history, the two-press exit
 * window and options-menu handling. The back and splash helpers wrap the key event and the view
 * lookup that several tests share.
 */
package com.tornelin.www.lagouapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;

    @Before
    public void start(){
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    boolean back(){
        // Returns onKeyDown's result, where true means the activity consumed the back press.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    View splash(){
        return activity.findViewById(R.id.splash);
    }

    @Test
    public void startLoadsSiteWithSettingsAndSplash(){
        assertEquals("http://www.jobapp.example", shadowOf(activity.webView).getLastLoadedUrl());
        WebSettings settings = activity.webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertFalse(settings.getSaveFormData());
        assertEquals(8, settings.getMinimumFontSize());
        assertEquals(16, settings.getDefaultFontSize());
        assertEquals(13, settings.getDefaultFixedFontSize());
        assertTrue(shadowOf(activity.webView).getWebChromeClient() instanceof ProgressWebChromeClient);
        assertEquals(View.VISIBLE, splash().getVisibility());
        assertEquals("JobApp", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void pageFinishedHidesSplashOtherMessagesDoNot(){
        // Message 2 is not the code that hides the splash, so after the looper runs the splash
        // must still be visible.
        activity.handler.sendEmptyMessage(2);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, splash().getVisibility());

        // Makes the shadow WebView invoke its client callbacks on a load, so the following loadUrl
        // reaches onPageFinished and posts message 1.
        shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks();
        activity.loadUrl("http://www.jobapp.example/jobs");
        // The message is only queued by the callback, and idling the main looper is what delivers
        // it.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, splash().getVisibility());
    }

    @Test
    public void backGoesBackInHistory(){
        shadowOf(activity.webView).pushEntryToHistory("http://www.jobapp.example/a");
        shadowOf(activity.webView).pushEntryToHistory("http://www.jobapp.example/b");
        // With history entries present, back navigates one page instead of showing the exit
        // prompt, so no toast is expected.
        assertTrue(back());
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void backTwiceWithin2000msExits(){
        assertTrue(back());
        assertEquals("再点一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 1999 ms is one millisecond inside the 2000 ms window, so the second press finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(back());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfter2000msStartsOver(){
        back();
        // At exactly 2000 ms the window has closed, so the next press shows the prompt again
        // instead of exiting, giving two toasts in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(back());
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void otherKeysGetDefaultHandling(){
        // False means the key is not consumed and falls through to default handling.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void settingsItemIsConsumedOthersAreNot(){
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
        // Any id other than action_settings, here the WebView's id, is left unhandled.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.webview)));
    }

    @Test
    public void loadUrlLoadsGivenAddress(){
        activity.loadUrl("http://www.jobapp.example/x");
        assertEquals("http://www.jobapp.example/x", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
