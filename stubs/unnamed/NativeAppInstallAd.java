// Stand-in for Google Mobile Ads' formats.NativeAppInstallAd (not served), under the names the
// callers use: b headline, c images, d body, e icon, f call to action, g star rating, h store,
// i price, j video controller. None is ever loaded.
package unnamed;

import java.util.List;

public abstract class NativeAppInstallAd extends NativeAd {
    public abstract CharSequence b();

    public abstract List<NativeAd.Image> c();

    public abstract CharSequence d();

    public abstract NativeAd.Image e();

    public abstract CharSequence f();

    public abstract Double g();

    public abstract CharSequence h();

    public abstract CharSequence i();

    public abstract VideoController j();

    public interface OnAppInstallAdLoadedListener {
        void a(NativeAppInstallAd appInstallAd);
    }
}
