// Stand-in for BidMachine's AdListener: an ad's lifecycle callbacks.
package io.bidmachine;

import errors.AdError;

public interface AdListener<T> {
    void onAdLoaded(T ad);

    void onAdLoadFailed(T ad, AdError error);

    void onAdShowFailed(T ad, AdError error);

    void onAdImpression(T ad);

    void onAdClicked(T ad);

    void onAdExpired(T ad);
}
