// Stand-in for Appodeal's ConsentManager: a(..) records the form it is to show, with its activity and listener (shown).
package com.appodeal.consent;

import android.app.Activity;

public final class ConsentManager {
    public static Object[] shown;

    public static void a(Activity activity, OnConsentFormDismissedListener listener, ConsentForm form) {
        shown = new Object[] {activity, listener, form};
    }
}
