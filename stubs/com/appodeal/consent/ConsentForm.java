// Stand-in for Appodeal's loaded consent form.
package com.appodeal.consent;

public class ConsentForm {
}
