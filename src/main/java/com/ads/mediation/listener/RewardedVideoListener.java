/*
 * Three callbacks that AdStatus forwards to the current activity when it implements this
 * interface.
 */
package com.ads.mediation.listener;

/**
 * Implemented by the host app's activity to hear a rewarded video load, grant its reward and
 * close.
 */
public interface RewardedVideoListener {
    void onRewardedVideoLoaded();

    void onRewardedVideoRewarded();

    void onRewardedVideoClosed();
}
