// Stand-in for Appodeal's banner callback: records what the banner reports.
package com.appodeal.ads.unified;

import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData;

/**
 * Only stores arguments and counts calls; the SDK's callback acts on them.
 */
public class UnifiedBannerCallback extends UnifiedAdCallback {
    public Object ad;
    public int height;
    public ImpressionLevelData revenue;
    public ImpressionLevelData data;
    public int clicks;
    public int expired;

    public void onAdLoaded(Object ad, int height, ImpressionLevelData data) {
        this.ad = ad;
        this.height = height;
        this.data = data;
    }

    public void onAdRevenueReceived(ImpressionLevelData data) {
        revenue = data;
    }

    public void onAdClicked() {
        clicks++;
    }

    public void onAdExpired() {
        expired++;
    }
}
