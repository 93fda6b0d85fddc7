// Stand-in for the ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Each call returns a new instance, unlike the SDK, which returns a singleton.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
