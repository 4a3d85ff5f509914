// Stand-in for Google Mobile Ads' formats.NativeAd (not served): the base of native ads and their
// images (a() is the image's drawable). No native ad is ever loaded.
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable a();
    }
}
