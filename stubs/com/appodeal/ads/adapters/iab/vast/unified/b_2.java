// Stand-in for Appodeal's VAST adapter: holds its listener.
package com.appodeal.ads.adapters.iab.vast.unified;

public class b_2 {
    public AdLoadedListener a;
}
