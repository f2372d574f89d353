// Stand-in for Play services ads' media-metrics helpers: the metrics event builders and the DRM type setter.
package com.google.android.gms.internal.ads;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;

public final class TQ {
    public static void D(PlaybackMetrics.Builder b, int drmType) {
        b.setDrmType(drmType);
    }

    public static NetworkEvent.Builder e() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder i() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackStateEvent.Builder o() {
        return new PlaybackStateEvent.Builder();
    }
}
