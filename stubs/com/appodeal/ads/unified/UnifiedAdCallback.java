// Stand-in for Appodeal's ad callback: records the last error it is told.
package com.appodeal.ads.unified;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.ShowError;

public class UnifiedAdCallback {
    public LoadingError loadError;
    public ShowError showError;
    public String printed;

    public void onAdLoadFailed(LoadingError error) {
        loadError = error;
    }

    public void onAdShowFailed(ShowError error) {
        showError = error;
    }

    public void printError(String message, Object code) {
        printed = message + " " + code;
    }
}
