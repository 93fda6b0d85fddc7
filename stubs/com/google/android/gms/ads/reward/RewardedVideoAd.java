// Stand-in for the ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * A rewarded video ad that serves none: loadAd reports onRewardedVideoAdFailedToLoad on the main
 * thread. Only a test's own call to setServing(true) makes loadAd report onRewardedVideoAdLoaded,
 * and then show() plays through to onRewarded. The app never sets it, so locked frames stay
 * locked.
 */
public class RewardedVideoAd {

    /** The SDK's "no fill" error code. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private static boolean serving;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public static void setServing(boolean serve) {
        serving = serve;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                loaded = serving;
                if (loaded) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void show() {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem() {
        });
        listener.onRewardedVideoAdClosed();
    }

    /**
     * This is empty, whereas the SDK's pause and resume pause and resume the ad's extra
     * processing.
     */
    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    /**
     * This only drops the listener, so a load already posted then reports nothing. The SDK
     * destroys the ad itself.
     */
    public void destroy(Context context) {
        listener = null;
    }
}
