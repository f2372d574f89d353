// Stand-in for BidMachine's BannerAd: a loaded banner holding its auction result.
package banner;

public class BannerAd {
    public Object auctionResult;

    public BannerAd(Object auctionResult) {
        this.auctionResult = auctionResult;
    }
}
