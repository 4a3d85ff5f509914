// Stand-in for Google Mobile Ads' NativeAdOptions (not served); its Builder takes the video options
// with a(options) and builds with a().
package unnamed;

public class NativeAdOptions {
    private final VideoOptions videoOptions;

    private NativeAdOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class Builder {
        private VideoOptions videoOptions;

        public Builder a(VideoOptions options) {
            videoOptions = options;
            return this;
        }

        public NativeAdOptions a() {
            return new NativeAdOptions(videoOptions);
        }
    }
}
