/*
 * Reports one Unity Ads placement's lifecycle to AnalyticsReporter and mirrors it into AdStatus.
 * The constructor builds the parameter maps and registers a listener with UnityAds. From then on,
 * SDK callbacks whose placement id matches unityAdId log fill, click and reward events, and every
 * SDK error is logged. show() logs the show events itself. isReady() and show() ask the SDK
 * directly, so no load state is kept here.
 */
package com.ads.mediation;

import android.content.Context;

import com.ads.mediation.lifecycle.AdLifecycle;
import com.ads.sdk.util.LogUtils;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.Date;
import java.util.HashMap;

public class UnityAdManager implements AdLifecycle {

	private String unityAdId = null;
	/**
	 * adParams, errorParams and finishParams carry ad_source, ad_id and entry "2"; sourceParams
	 * carries only ad_source and ad_id. Each map is reused for every event logged with it, so a
	 * put into one shows up in all later events that use it.
	 */
	private HashMap<String, Object> adParams = new HashMap<>();
	private HashMap<String, Object> errorParams = new HashMap<>();
	private HashMap<String, Object> finishParams = new HashMap<>();
	private HashMap<String, Object> sourceParams = new HashMap<>();

	UnityAdManager(Context context, String unityAdId) {
		this.unityAdId = unityAdId;
		LogUtils.debug("UnityAdMgr", "unity ad id "+unityAdId);
		adParams.put("ad_source", "unity");
		adParams.put("ad_id", this.unityAdId);

		// Copied before entry is added, which is why sourceParams has no entry key.
		sourceParams.putAll(adParams);

		adParams.put("entry", "2");
		errorParams.putAll(adParams);
		finishParams.putAll(adParams);

		// Each instance registers its own listener. Callbacks are filtered by comparing the
		// placement id with unityAdId, so a manager reacts only to its own placement, except for
		// errors, which are not filtered.
		UnityAds.addListener(createListener());
	}

	private IUnityAdsListener createListener() {
		return new IUnityAdsExtendedListener() {
			@Override
			public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

			}

			@Override
			public void onUnityAdsClick(String adId) {
				// Matched ignoring case here and in onUnityAdsReady, but exactly in start and
				// finish. The event gets a copy of adParams, so putting the callback's id does not
				// change the shared map.
				if (adId.equalsIgnoreCase(unityAdId)) {
					HashMap<String, Object> params = new HashMap<>(adParams);
					params.put("ad_id", adId);
					AnalyticsReporter.getInstance().logEvent(AdEventNames.getAdClickEvent(),params);
				}
			}

			@Override
			public void onUnityAdsReady(String adId) {
				LogUtils.debug("UnityAdMgr", " onUnityAdsReady  " + adId);
				if (adId.equalsIgnoreCase(unityAdId)) {
					AdStatus.onVideoLoaded();
					// A fill event without ad_cause marks success; onUnityAdsError logs the same
					// event name with ad_cause set.
					AnalyticsReporter.getInstance().logEvent(AdEventNames.getAdFillEvent(), adParams);
				}
			}

			@Override
			public void onUnityAdsStart(String adId) {
				if (adId.equals(unityAdId)) {
					LogUtils.debug("UnityAdMgr", "onUnityAdsStart " + adId);
				}
			}

			@Override
			public void onUnityAdsFinish(String adId, UnityAds.FinishState finishState) {
				LogUtils.debug("UnityAdMgr", "onUnityAdsFinish " + adId);
				// Only a COMPLETED finish for this placement reports the reward and calls
				// AdStatus.onVideoClosed; any other finish state only logs the debug line above.
				if (finishState == UnityAds.FinishState.COMPLETED && adId.equals(unityAdId)) {
					LogUtils.debug("UnityAdMgr", "onUnityAdsFinish () rewardedVidowReward");
					AdStatus.onVideoRewarded();
					// "entry" is overwritten with AdStatus.rewardEntry, read after
					// onVideoRewarded. finishParams is shared, so the value stays until the next
					// completed finish.
					finishParams.put("entry","" + AdStatus.rewardEntry);
					AnalyticsReporter.getInstance().logEvent(AdEventNames.getVideoRewardEvent(), finishParams);
					AdStatus.onVideoClosed();

				}
			}

			@Override
			public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
				// Every SDK error is logged under this manager's ad_id; the cause is the error
				// enum's string form and stays in errorParams until the next error replaces it.
				errorParams.put("ad_cause","" + unityAdsError);
				AnalyticsReporter.getInstance().logEvent(AdEventNames.getAdFillEvent(), errorParams);
			}
		};
	}

	@Override
	public boolean isReady() {
		// Returns false without asking about the placement until the SDK reports it is
		// initialized.
		if (!UnityAds.isInitialized()) {
			LogUtils.debug("UnityAdMgr","initialize failed");
			return false;
		}
		return UnityAds.isReady(unityAdId);
	}

	@Override
	public void show() {
		// Nothing is flagged or logged unless the placement is ready. AdStatus.isShowingAd and
		// lastShowTime are set before the SDK call, then three show events follow: two with
		// adParams and the video show event with sourceParams, which has no entry.
		if (UnityAds.isReady(unityAdId)) {
			AdStatus.isShowingAd = true;
			AdStatus.lastShowTime = new Date();

			UnityAds.show(AdSdk.getActivity(),unityAdId);
			adParams.put("ad_id",unityAdId);

			AnalyticsReporter.getInstance().logEvent(AdEventNames.getAdShowEvent(),adParams);
			AnalyticsReporter.getInstance().logEvent(AdEventNames.getVideoShowEvent(),sourceParams);
			AnalyticsReporter.getInstance().logEvent(AdEventNames.getUnityAdShowEvent(),adParams);

		}
	}

	@Override
	public void load() {

	}

	@Override
	public void onActivityResume(Context context) {

	}

	@Override
	public void onActivityPause(Context context) {

	}

	@Override
	public void destroy(Context context) {

	}


}
