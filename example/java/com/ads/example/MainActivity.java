/*
 * Wires the library into one activity. onCreate starts the library, the other lifecycle callbacks
 * hand each state change on, and two public game calls ask it to show a game-end interstitial or a
 * rewarded video. The activity is also the listener, because the library calls whichever activity
 * it last saw whenever that activity implements the listener interfaces.
 */
package com.ads.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ads.mediation.AdSdk;
import com.ads.mediation.listener.InterstitialListener;
import com.ads.mediation.listener.RewardedVideoListener;

/**
 * The host app's part: starts the library, hands on its lifecycle and makes a game's calls.
 */
public class MainActivity extends Activity implements InterstitialListener, RewardedVideoListener {
    /**
     * The tests and ExampleRun pick out this activity's lines by this tag and by the exact message
     * text, so changing either breaks their counts.
     */
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSdk.init(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdSdk.onResume(this);
    }

    @Override
    protected void onPause() {
        AdSdk.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AdSdk.onDestroy(this);
        super.onDestroy();
    }

    /**
     * A level ends: show a game-end interstitial when one is ready.
     */
    public boolean onGameEnd() {
        boolean shown = AdSdk.showGameendAd();
        Log.i(TAG, "game end, interstitial shown: " + shown);
        return shown;
    }

    /**
     * The player asks for a video to earn a reward.
     */
    public boolean watchVideo() {
        // The && skips showRewardVideo when nothing is ready, so shown is then false and no show
        // is tried.
        boolean shown = AdSdk.isRewardVideoReady() && AdSdk.showRewardVideo();
        Log.i(TAG, "watch video, shown: " + shown);
        return shown;
    }

    @Override
    public void onInterstitialAdStarted() {
        Log.i(TAG, "interstitial started");
    }

    @Override
    public void onInterstitialAdClosed() {
        Log.i(TAG, "interstitial closed");
    }

    @Override
    public void onRewardedVideoLoaded() {
        Log.i(TAG, "rewarded video loaded");
    }

    @Override
    public void onRewardedVideoRewarded() {
        Log.i(TAG, "reward granted");
    }

    @Override
    public void onRewardedVideoClosed() {
        Log.i(TAG, "rewarded video closed");
    }
}
