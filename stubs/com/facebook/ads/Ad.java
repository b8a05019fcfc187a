// Stand-in for the Audience Network SDK: an ad that a listener's callbacks name.
package com.facebook.ads;

/**
 * No methods; the SDK's Ad declares destroy and getPlacementId.
 */
public interface Ad {
}
