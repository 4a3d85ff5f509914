// Stand-in for Google Mobile Ads' VideoController (not served): a(callbacks) sets the video
// lifecycle callbacks, b() tells whether the ad has video.
package unnamed;

public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public void a(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public boolean b() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        /** The video ended. */
        public void d() {
        }
    }
}
