// Stand-in for the ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner that shows no ad: it takes its ad size's room, keeps its unit id, and loadAd serves
 * nothing.
 */
public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * This is empty, whereas the SDK's loadAd requests an ad and reports to the ad listener. Here
     * nothing is ever shown.
     */
    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize == null ? 0 : Math.round(adSize.widthDp * density);
        int height = adSize == null ? 0 : Math.round(adSize.heightDp * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
