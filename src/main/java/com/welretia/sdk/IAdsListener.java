/*
 * Empty interface with no methods, taken as the second argument of IOther.rewardedVideoAd.
 */
package com.welretia.sdk;

public interface IAdsListener {
}
