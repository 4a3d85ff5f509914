// Stand-in for Google Mobile Ads' VideoOptions (not served); its Builder's a() builds it.
package unnamed;

public class VideoOptions {
    public static class Builder {
        public VideoOptions a() {
            return new VideoOptions();
        }
    }
}
