// Stand-in for Appodeal's VAST adapter listener: told that the ad loaded.
package com.appodeal.ads.adapters.iab.vast.unified;

public interface AdLoadedListener {
    void onAdLoaded();
}
