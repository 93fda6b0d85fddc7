// Stand-in for the ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

/**
 * A banner's size; the stand-in draws no banner, so it carries none.
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
