/*
 * Lets the user drag a view that sits in its own window, then flings it and snaps it back to a
 * screen edge on release. onTouch feeds events to a GestureDetector whose GestureHandler moves the
 * window on scroll and keeps a smoothed velocity from move events. An accepted fling runs
 * FlingAnimator, whose end or cancel chains into SnapToEdgeAnimator, while a release without a
 * fling snaps directly. Both animators write positions through the shared WindowManager and report
 * each frame's delta to the optional DragListener. The view must carry WindowManager.LayoutParams,
 * since every step casts its layout params to that type.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

class DragTouchListener implements View.OnTouchListener {
    private final View view;
    private final WindowManager windowManager;
    private final GestureDetector gestureDetector;
    private final GestureHandler gestureHandler;
    /**
     * Usable area in pixels for edge choice; the height excludes the status-bar dimension, and
     * both can be replaced by the setters.
     */
    private int screenWidth;
    private int screenHeight;
    private final SnapToEdgeAnimator snapAnimator;
    private final FlingAnimator flingAnimator;
    private final EdgeBounds edgeBounds;
    /**
     * Set by ACTION_CANCEL, which onLongPress dispatches, so later moves and the release neither
     * track velocity nor snap until the next ACTION_DOWN or ACTION_OUTSIDE.
     */
    private boolean ignoreEvents;
    /**
     * Previous raw pointer position for velocity; null means no move sample has been taken since
     * the last release.
     */
    private Float lastRawX;
    private Float lastRawY;
    private DragListener listener;

    /**
     * Registers itself as the view's touch listener; the window manager and display metrics come
     * from the application context.
     */
    DragTouchListener(View view, EdgeBounds edgeBounds) {
        Context context = view.getContext();

        gestureHandler = new GestureHandler();
        gestureDetector = new GestureDetector(context, gestureHandler);
        gestureDetector.setIsLongpressEnabled(true);
        this.view = view;
        this.edgeBounds = edgeBounds;
        this.view.setOnTouchListener(this);
        Context applicationContext = view.getContext().getApplicationContext();
        windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = applicationContext.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1920 px display height minus a 60 px status-bar dimension leaves 1860 px for
        // vertical snapping.
        screenHeight =
                applicationContext.getResources().getDisplayMetrics().heightPixels -
                        applicationContext.getResources().getDimensionPixelSize(R.dimen.aw_status_bar_height);
        snapAnimator = new SnapToEdgeAnimator();
        flingAnimator = new FlingAnimator();
    }

    /**
     * Returns this for chaining; the new value is used by the next snap or fling, since both read
     * the fields when they start.
     */
    DragTouchListener setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    DragTouchListener setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }

    DragTouchListener setListener(DragListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // While events are ignored, only DOWN and UP reach the detector. The detector runs before
        // the branches below so that on UP onFling reads the tracked velocity before release
        // clears it, and release then sees the fling running and skips its own snap.
        boolean consumed = (!ignoreEvents || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) &&
                gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ignoreEvents = false;
            gestureHandler.onDown(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!ignoreEvents) {
                gestureHandler.release(event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!ignoreEvents) {
                gestureHandler.trackVelocity(event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // A touch outside the window only tells the listener onCancel; no snap happens.
            gestureHandler.cancelDrag(event);
            ignoreEvents = false;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Reached through the synthetic cancel from onLongPress; dragging stays frozen until
            // the next press.
            ignoreEvents = true;
        }
        return consumed;
    }

    /**
     * Does nothing while a snap is already running, and the callback is then never called.
     */
    void snapTo(EdgeBounds edgeBounds, Runnable callback) {
        snapAnimator.snapTo(edgeBounds, callback);
    }

    void snapToEdge() {
        snapAnimator.snapTo(edgeBounds, null);
    }

    /**
     * Moves the window in integer steps over 300 ms with an overshoot, and calls onSnapped
     * whenever a run ends.
     */
    class SnapToEdgeAnimator {
        private final Interpolator interpolator = new OvershootInterpolator();
        private final PropertyValuesHolder xHolder = PropertyValuesHolder.ofInt("x", 0, 0);
        private final PropertyValuesHolder yHolder = PropertyValuesHolder.ofInt("y", 0, 0);
        private final ValueAnimator animator;
        private WindowManager.LayoutParams layoutParams;

        public SnapToEdgeAnimator() {
            xHolder.setEvaluator(new IntEvaluator());
            yHolder.setEvaluator(new IntEvaluator());

            animator = ValueAnimator.ofPropertyValuesHolder(xHolder, yHolder);
            animator.setInterpolator(interpolator);
            animator.setDuration(300);
            // SnapAnimationUpdater forwards every frame to updatePosition.
            animator.addUpdateListener(SnapAnimationUpdater.create(this));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // This listener stays for the animator's lifetime; a cancelled run also ends
                    // up here, so onSnapped is still called.
                    super.onAnimationEnd(animation);
                    if (listener != null) {
                        listener.onSnapped();
                    }
                }
            });
        }

        /**
         * Reports the step as the difference from the previous frame before overwriting
         * layoutParams, then applies it. If the window rejects the update with
         * IllegalArgumentException, the run is cancelled.
         */
        void updatePosition(ValueAnimator animation) {
            int newX = (int) animation.getAnimatedValue("x");
            int newY = (int) animation.getAnimatedValue("y");
            if (listener != null) {
                listener.onMove(newX - layoutParams.x, newY - layoutParams.y);
            }
            layoutParams.x = newX;
            layoutParams.y = newY;
            try {
                windowManager.updateViewLayout(view, layoutParams);
            } catch (IllegalArgumentException e) {
                animation.cancel();
            }
        }

        private void snapToEdge(EdgeBounds bounds) {
            snapTo(bounds, null);
        }

        /**
         * Animate the view to the specified bounds.
         *
         * @param bounds   Specifies which edges of the screen the view should snap to.
         * @param callback Optional callback when animation ends or is canceled.
         */
        @SuppressWarnings("ConstantConditions")
        public void snapTo(EdgeBounds bounds, final Runnable callback) {
            if (animator.isRunning()) {
                return;
            }

            // updatePosition edits this params object and re-applies it on every frame.
            layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
            float centerX = layoutParams.x + (view.getWidth() / 2f);
            float centerY = layoutParams.y + (view.getHeight() / 2f);
            // The horizontal center picks the side. Example: screenWidth 1080 and a 200 px wide
            // view at x 300 give center 400 < 540, so the view goes to the left edge.
            int targetX = centerX < screenWidth / 2f
                    ? (int) bounds.getLeftEdge(screenWidth)
                    : (int) bounds.getRightEdge(screenWidth);
            int targetY = layoutParams.y;
            int topEdge = (int) bounds.getTopEdge(screenHeight);
            int bottomEdge = (int) bounds.getBottomEdge(screenHeight);
            // y changes only when the top is outside topEdge..bottomEdge; then the vertical center
            // picks one of the two. Example: screenHeight 1860, edges 100 and 1500, y 1700 is out
            // of range and centerY > 930, so it goes to 1500.
            if (layoutParams.y > bottomEdge || layoutParams.y < topEdge) {
                targetY = centerY < screenHeight / 2f
                        ? topEdge
                        : bottomEdge;
            }
            xHolder.setIntValues(layoutParams.x, targetX);
            yHolder.setIntValues(layoutParams.y, targetY);
            // Removes itself when the run is cancelled or ends, so per-call listeners do not pile
            // up across snaps.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    animator.removeListener(this);
                    if (callback != null) {
                        callback.run();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animator.removeListener(this);
                    if (callback != null) {
                        callback.run();
                    }
                }
            });
            animator.start();
        }

        public boolean isRunning() {
            return animator.isRunning();
        }
    }

    /**
     * Carries the window in the fling direction as floats over 200 ms with deceleration, then
     * starts a snap whether the run ends or is cancelled.
     */
    class FlingAnimator {
        private final Interpolator interpolator = new DecelerateInterpolator();
        private final PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("x", 0, 0);
        private final PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("y", 0, 0);
        private final ValueAnimator animator;
        private WindowManager.LayoutParams layoutParams;

        FlingAnimator() {
            xHolder.setEvaluator(new FloatEvaluator());
            yHolder.setEvaluator(new FloatEvaluator());

            animator = ValueAnimator.ofPropertyValuesHolder(xHolder, yHolder);
            animator.setInterpolator(interpolator);
            animator.setDuration(200);
            animator.addUpdateListener(FlingAnimationUpdater.create(this));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    snapAnimator.snapToEdge(edgeBounds);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    snapAnimator.snapToEdge(edgeBounds);
                }
            });
        }

        /**
         * Positions are truncated to int for the window, and the reported delta is measured from
         * the previous truncated position.
         */
        final void updatePosition(ValueAnimator animation) {
            float newX = (float) animation.getAnimatedValue("x");
            float newY = (float) animation.getAnimatedValue("y");
            if (listener != null) {
                listener.onMove(newX - layoutParams.x, newY - layoutParams.y);
            }
            layoutParams.x = (int) newX;
            layoutParams.y = (int) newY;
            try {
                windowManager.updateViewLayout(view, layoutParams);
            } catch (IllegalArgumentException e) {
                animation.cancel();
            }
        }

        /**
         * Ignored while a fling is running; velocities are in pixels per second.
         */
        void fling(float velocityX, float velocityY) {
            if (isRunning()) {
                return;
            }
            layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();

            float startX = layoutParams.x;
            float startY = layoutParams.y;
            // Projects the position 200 ms ahead: a velocity of 1500 px/s gives an offset of 300
            // px.
            float offsetY = (velocityY / 1000f) * 200f;
            float offsetX = (velocityX / 1000f) * 200f;

            // The projected x picks the side, and the target lies half the view's smaller
            // dimension past that edge, so the snap that follows pulls it back. Example:
            // screenWidth 1080, startX 400 and offsetX 300 give 700 > 540, so the view goes right.
            float targetX = startX + offsetX > screenWidth / 2f
                    ? edgeBounds.getRightEdge(screenWidth) +
                    Math.min(view.getWidth(), view.getHeight()) / 2f
                    : edgeBounds.getLeftEdge(screenWidth) -
                    Math.min(view.getWidth(), view.getHeight()) / 2f;
            // The vertical target is not clamped here; the snap that follows brings y back between
            // the top and bottom edges.
            float targetY = startY + offsetY;

            xHolder.setFloatValues(startX, targetX);
            yHolder.setFloatValues(startY, targetY);
            animator.start();
        }

        boolean isRunning() {
            return animator.isRunning();
        }
    }

    /**
     * Gets detector callbacks and direct calls from onTouch. Holds the window position at press
     * time and the smoothed velocity.
     */
    class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        private int startX;
        private int startY;
        private long lastEventTime;
        private float velocityX;
        private float velocityY;

        private GestureHandler() {
        }

        @Override
        public boolean onDown(MotionEvent event) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view
                    .getLayoutParams();
            startX = layoutParams.x;
            startY = layoutParams.y;
            // Returns false and skips the listener while a snap is running.
            final boolean canDrag = !snapAnimator.isRunning();
            if (canDrag && listener != null) {
                listener.onDown(event.getX(), event.getY());
            }
            return canDrag;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (listener != null) {
                listener.onTap(event.getX(), event.getY());
            }
            return true;
        }

        /**
         * The position comes from the total raw offset since the press, not from summed steps. Raw
         * coordinates are used because the view itself moves under the finger. The listener gets
         * the per-event step, negated because the detector reports distance as previous minus
         * current.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float rawDx = e2.getRawX() - e1.getRawX();
            float rawDy = e2.getRawY() - e1.getRawY();
            float newX = startX + rawDx;
            float newY = startY + rawDy;
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view
                    .getLayoutParams();
            layoutParams.x = (int) newX;
            layoutParams.y = (int) newY;
            // A rejected update is ignored here, while the animators cancel their runs instead.
            try {
                windowManager.updateViewLayout(view, layoutParams);
            } catch (IllegalArgumentException e) {
            }
            if (listener != null) {
                listener.onMove(-distanceX, -distanceY);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            if (listener != null) {
                listener.onLongPress(event.getX(), event.getY());
            }
            // Sends a synthetic ACTION_CANCEL through the view, so onTouch sets ignoreEvents and
            // the long press ends the drag.
            MotionEvent cancel = MotionEvent
                    .obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent
                            .ACTION_CANCEL, 0, 0, 0);
            view.dispatchTouchEvent(cancel);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Uses the velocity tracked from move events rather than the detector's own values.
            flingAnimator.fling(this.velocityX, this.velocityY);
            return true;
        }

        /**
         * Instant velocity between consecutive moves in px/s, blended into the running value with
         * weight 0.2. Example: 20 px in 16 ms gives 1000/16 × 20 = 1250 px/s. A zero time gap
         * gives 0 instead of dividing by zero.
         */
        private void trackVelocity(MotionEvent event) {
            // The first move after a release only records a sample.
            if (lastRawX != null && lastRawY != null) {
                long timeDelta = event.getEventTime() - lastEventTime;
                float candidateVelocityY = (timeDelta == 0 ? 0 : 1000f / timeDelta) *
                        (event.getRawY() - lastRawY);
                float candidateVelocityX = (timeDelta == 0 ? 0 : 1000f / timeDelta) *
                        (event.getRawX() - lastRawX);
                velocityX = MathUtils.lerp(velocityX, candidateVelocityX, 0.2f);
                velocityY = MathUtils.lerp(velocityY, candidateVelocityY, 0.2f);
            }
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
            lastEventTime = event.getEventTime();
        }

        /**
         * Resets tracking for the next gesture; it snaps only if the detector did not start a
         * fling for this same UP.
         */
        private void release(MotionEvent event) {
            if (listener != null) {
                listener.onUp(event.getX(), event.getY());
            }
            lastRawX = null;
            lastRawY = null;
            lastEventTime = 0;
            velocityX = 0f;
            velocityY = 0f;
            if (!flingAnimator.isRunning()) {
                snapAnimator.snapToEdge(edgeBounds);
            }
        }

        private void cancelDrag(MotionEvent event) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * Every callback does nothing, for callers that need a non-null DragListener.
     */
    static class NoOpDragListener implements DragListener {
        @Override
        public void onTap(float x, float y) {
        }

        @Override
        public void onLongPress(float x, float y) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onDown(float x, float y) {
        }

        @Override
        public void onMove(float x, float y) {
        }

        @Override
        public void onUp(float x, float y) {
        }

        @Override
        public void onSnapped() {
        }
    }

    /**
     * onDown, onUp, onTap and onLongPress get view-relative coordinates; onMove gets the change in
     * window position in pixels.
     */
    interface DragListener {
        void onDown(float x, float y);

        void onUp(float x, float y);

        void onLongPress(float x, float y);

        void onCancel();

        void onTap(float x, float y);

        void onMove(float x, float y);

        void onSnapped();
    }

    /**
     * Maps a screen dimension to the window coordinate where the view rests on each side; left and
     * right feed snap and fling x, and top and bottom bound y.
     */
    interface EdgeBounds {
        float getLeftEdge(float screenWidth);

        float getRightEdge(float screenWidth);

        float getTopEdge(float screenHeight);

        float getBottomEdge(float screenHeight);
    }
}
