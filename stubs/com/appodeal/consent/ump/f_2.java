// Stand-in for Appodeal's consent source: holds the consent task's callback (c).
package com.appodeal.consent.ump;

public class f_2 {
    public Object c;
}
