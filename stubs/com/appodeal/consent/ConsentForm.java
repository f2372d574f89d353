// Stand-in for Appodeal's consent form: a loaded form, passed on.
package com.appodeal.consent;

public class ConsentForm {
}
