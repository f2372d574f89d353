// Stand-in for Appodeal's ShowError: why an ad was not shown (message and code).
package com.appodeal.ads;

public class ShowError {
    public final String message;
    public final int code;

    public ShowError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public static class NetworkShowError extends ShowError {
        public NetworkShowError(String message, int code) {
            super(message, code);
        }

        public static class ErrorOnCallback extends NetworkShowError {
            public ErrorOnCallback(String message, int code) {
                super(message, code);
            }
        }
    }
}
