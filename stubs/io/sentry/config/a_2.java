// Stand-in for Sentry's utils: ISO-8601 UTC time text and recursive delete.
package io.sentry.config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class a_2 {
    public static String v0(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    public static void W(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) W(child);
        file.delete();
    }
}
