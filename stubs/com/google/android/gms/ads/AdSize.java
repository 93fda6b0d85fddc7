// Stand-in for the ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

/**
 * A banner's size in dp.
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
