// Stand-in for Appodeal's ImpressionLevelData: the network and revenue of an impression.
package com.appodeal.ads.modules.common.internal.adunit;

public class ImpressionLevelData {
    public String networkName;
    public double revenue;
}
