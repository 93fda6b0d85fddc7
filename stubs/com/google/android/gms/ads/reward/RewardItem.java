// Stand-in for the ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads.reward;

/**
 * The reward handed to onRewarded; the app reads none of it.
 */
public interface RewardItem {
}
