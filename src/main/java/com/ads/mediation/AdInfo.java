/*
 * Holds one configured ad entry, its id and platform label. AdConfig.parseAdList fills it and
 * MediationAdLoader reads it.
 */
package com.ads.mediation;

class AdInfo {
    private String adId;
    private String adPlatform;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }
}
