// Stand-in for Appodeal's dismissal listener: passed on with the form.
package com.appodeal.consent;

public interface OnConsentFormDismissedListener {
}
