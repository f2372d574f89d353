// Stand-in for Sentry's calendar serializer: a calendar's fields as a map.
package io.sentry.util;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public static Object a(Calendar c) {
        Map<String, Object> map = new HashMap<>();
        map.put("year", c.get(Calendar.YEAR));
        map.put("month", c.get(Calendar.MONTH));
        map.put("dayOfMonth", c.get(Calendar.DAY_OF_MONTH));
        map.put("hourOfDay", c.get(Calendar.HOUR_OF_DAY));
        map.put("minute", c.get(Calendar.MINUTE));
        map.put("second", c.get(Calendar.SECOND));
        return map;
    }
}
