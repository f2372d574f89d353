// Stand-in for Appodeal's BidMachine adapter helper: impression data from an auction result map.
package com.appodeal.ads.adapters.bidmachine;

import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData;
import java.util.Map;

public class e_2 {
    public static ImpressionLevelData b(Object auctionResult) {
        ImpressionLevelData data = new ImpressionLevelData();
        if (auctionResult instanceof Map && ((Map<?, ?>) auctionResult).get("price") instanceof Number) {
            Map<?, ?> map = (Map<?, ?>) auctionResult;
            data.networkName = (String) map.get("network");
            data.revenue = ((Number) map.get("price")).doubleValue();
        }
        return data;
    }
}
