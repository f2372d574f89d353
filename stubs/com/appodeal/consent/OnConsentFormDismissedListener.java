// Stand-in for Appodeal's consent-form dismissal listener.
package com.appodeal.consent;

public interface OnConsentFormDismissedListener {
}
