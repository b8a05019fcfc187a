/*
 * Two no-argument callbacks. MainActivity only logs them, and the tests count those log lines.
 */
package com.ads.mediation.listener;

/**
 * Implemented by the host app's activity to hear when an interstitial starts and closes.
 */
public interface InterstitialListener {
    void onInterstitialAdStarted();

    void onInterstitialAdClosed();
}
