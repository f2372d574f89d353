// Stand-in for Appodeal's consent-form load callback: told of a loaded form.
package com.appodeal.consent;

public interface OnConsentFormLoadSuccessListener {
    void onConsentFormLoadSuccess(ConsentForm form);
}
