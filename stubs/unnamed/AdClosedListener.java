// Stand-in for Google Mobile Ads' AdListener (not served): told when an ad loaded, failed or closed.
package unnamed;

public abstract class AdClosedListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
