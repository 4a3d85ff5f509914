/*
 * Forwards each frame of the fling ValueAnimator to FlingAnimator.updatePosition; create keeps the
 * constructor private and returns a plain update listener.
 */
package unnamed;

import android.animation.ValueAnimator;

final class FlingAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final DragTouchListener.FlingAnimator flingAnimator;

    private FlingAnimationUpdater(DragTouchListener.FlingAnimator flingAnimator) {
        this.flingAnimator = flingAnimator;
    }

    public static ValueAnimator.AnimatorUpdateListener create(DragTouchListener.FlingAnimator
            flingAnimator) {
        return new FlingAnimationUpdater(flingAnimator);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        flingAnimator.updatePosition(animation);
    }
}
