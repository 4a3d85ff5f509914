// Stand-in for Google Mobile Ads' formats.NativeContentAd (not served), under the names the callers
// use: b headline, c images, d body, e logo, f call to action, g advertiser. None is ever loaded.
package unnamed;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {
    public abstract CharSequence b();

    public abstract List<NativeAd.Image> c();

    public abstract CharSequence d();

    public abstract NativeAd.Image e();

    public abstract CharSequence f();

    public abstract CharSequence g();

    public interface OnContentAdLoadedListener {
        void a(NativeContentAd contentAd);
    }
}
