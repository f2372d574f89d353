// Stand-in for Appodeal's LoadingError: why an ad failed to load.
package com.appodeal.ads;

public enum LoadingError {
    NoFill,
    TimeoutError,
    InternalError
}
