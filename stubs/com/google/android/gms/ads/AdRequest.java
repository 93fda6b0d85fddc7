// Stand-in for the ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

/**
 * An ad request; the stand-in's requests carry nothing.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        /**
         * The SDK's builder also takes keywords, test devices and extras, but this one only builds
         * an empty request.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
