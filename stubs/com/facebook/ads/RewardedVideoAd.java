// Stand-in for the Audience Network SDK (see StubAd).
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends StubAd<RewardedVideoAdListener> {

    /**
     * Ignores placementId, which the SDK loads ads for.
     */
    public RewardedVideoAd(Context context, String placementId) {
        super(context);
    }

    public void loadAd(boolean useCache) {
        load();
    }

    public boolean show() {
        return show(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoCompleted();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoClosed();
            }
        });
    }
}
