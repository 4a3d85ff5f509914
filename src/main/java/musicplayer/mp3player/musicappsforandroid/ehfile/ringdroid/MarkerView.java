/*
 * A marker image view that leaves all positioning to its Listener and only forwards touch, focus,
 * paint and key events to it. Touch down and move report the raw screen X, while touch up ends the
 * drag. D-pad left and right report a step count that grows while the key is held, and a key
 * release resets it. setListener must be called before the first touch, because onTouchEvent calls
 * the listener directly.
 */
package musicplayer.mp3player.musicappsforandroid.ehfile.ringdroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * MarkView is an image view that contains a draggable marker.
 *
 * It knows how to respond to touch events to allow dragging the marker
 * to different positions, and it also implements a keyboard shortcut
 * for old devices without touchscreens - the trackball can be used to
 * move the currently selected marker as well.
 */
public class MarkerView extends ImageView {
    public interface Listener {
        public void onMove  (MarkerView marker, float pos);
        public void onCenter(MarkerView marker);

        public void onFocusGained(MarkerView marker);

        public void onStartDrag   (MarkerView marker, float pos);
        public void onEndDrag     (MarkerView marker);

        public void moveLeft (MarkerView marker, int pixels);
        public void moveRight(MarkerView marker, int pixels);
        public void onPaint();
        public void onKeyReleased();
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focus lets the view receive D-pad key events and onFocusChanged callbacks.
        setFocusable(true);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                // getRawX is in screen coordinates, so reported positions do not shift as the
                // listener moves the marker during the drag.
                mListener.onStartDrag(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                mListener.onEndDrag(this);
                break;
            case MotionEvent.ACTION_MOVE:
                mListener.onMove(this, event.getRawX());
                break;
        }
        // Returning true for every action keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus) {
            if (mListener != null) {
                // The listener hears about focus before the superclass handles the change.
                mListener.onFocusGained(this);
            }
        }

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);
        if (mListener != null) {
            // Called after the image is drawn, so the listener can react to each repaint.
            mListener.onPaint();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        mKeyDown++;
        // mKeyDown counts key-downs since the last release, auto-repeats included. With integer
        // division, presses 1 and 2 give step 1, press 6 gives sqrt(4)=2, and press 16 gives
        // sqrt(9)=3.
        int count = (int)Math.sqrt(1+mKeyDown/2);
        if (mListener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                mListener.moveLeft(this, count);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                mListener.moveRight(this, count);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                mListener.onCenter(this);
                return true;
            }
        }
        // Other keys, or any key when no listener is set, fall back to ImageView's default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any key release resets the counter, so the next press starts again at a step of 1.
        mKeyDown = 0;
        if (mListener != null) {
            mListener.onKeyReleased();
        }
        return super.onKeyUp(keyCode, event);
    }

    private int mKeyDown = 0;
    private Listener mListener = null;
}
