/*
 * Forwards each frame of the snap ValueAnimator to SnapToEdgeAnimator.updatePosition; create keeps
 * the constructor private and returns a plain update listener.
 */
package unnamed;

import android.animation.ValueAnimator;

final class SnapAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final DragTouchListener.SnapToEdgeAnimator snapAnimator;

    private SnapAnimationUpdater(DragTouchListener.SnapToEdgeAnimator snapAnimator) {
        this.snapAnimator = snapAnimator;
    }

    public static ValueAnimator.AnimatorUpdateListener create(
            DragTouchListener.SnapToEdgeAnimator snapAnimator) {
        return new SnapAnimationUpdater(snapAnimator);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        snapAnimator.updatePosition(animation);
    }
}
