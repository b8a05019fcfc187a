/*
 * Static state the slots share: a flag for an ad on screen, a last show time and a reward count.
 * It also holds three package-private hooks that the slots call on rewarded-video events.
 */
package com.ads.mediation;

import com.ads.mediation.listener.RewardedVideoListener;

import java.util.Date;

/**
 * State shared by all ad slots. Its calls reach the current activity when it implements
 * RewardedVideoListener.
 */
public class AdStatus {
    /**
     * Set by every show; AdSdk.onResume reads and clears it.
     */
    public static boolean isShowingAd;
    public static Date lastShowTime;
    /**
     * The count of rewards granted, sent as the reward event's entry.
     */
    public static int rewardEntry;

    static void onVideoLoaded() {
        RewardedVideoListener listener = listener();
        if (listener != null) {
            listener.onRewardedVideoLoaded();
        }
    }

    static void onVideoRewarded() {
        // The count rises before the listener check, so rewards granted while no listener is found
        // still count. The first reward of a run gives entry=1.
        rewardEntry++;
        RewardedVideoListener listener = listener();
        if (listener != null) {
            listener.onRewardedVideoRewarded();
        }
    }

    static void onVideoClosed() {
        RewardedVideoListener listener = listener();
        if (listener != null) {
            listener.onRewardedVideoClosed();
        }
    }

    private static RewardedVideoListener listener() {
        // A null activity, or one that does not implement the listener, yields null, and the event
        // is dropped.
        return AdSdk.getActivity() instanceof RewardedVideoListener
                ? (RewardedVideoListener) AdSdk.getActivity() : null;
    }
}
