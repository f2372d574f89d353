// Stand-in for Play services' envelope value: the envelope sent to Spotlight.
package com.google.android.gms.internal.ads;

public class et {
}
