/*
 * Checks that MarkerView turns a touch drag and key presses into Listener callbacks, in order.
 * Each callback adds one string to a shared list, and the final assertion compares the whole
 * sequence. A drag goes down at x 40, moves to x 55 and lifts. Six held right presses, a right
 * release, one left press and a center press follow. An extra, missing or reordered callback fails
 * the test.
 */
package musicplayer.mp3player.musicappsforandroid.ehfile.ringdroid;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarkerViewTest {

    @Test
    public void dragAndKeysReachTheListener() {
        // setup() takes the activity through create, start and resume, so it has a live window to
        // host the view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MarkerView marker = new MarkerView(activity, null);
        // Attaching the view lets dispatched events reach it; the expected list shows focus
        // reported before the drag start.
        activity.setContentView(marker);
        // Records callbacks in arrival order, which is what the final assertion checks.
        final List<String> calls = new ArrayList<String>();
        marker.setListener(new MarkerView.Listener() {
            public void onMove(MarkerView m, float pos) { calls.add("move " + pos); }
            public void onCenter(MarkerView m) { calls.add("center"); }
            public void onFocusGained(MarkerView m) { calls.add("focus"); }
            public void onStartDrag(MarkerView m, float pos) { calls.add("start " + pos); }
            public void onEndDrag(MarkerView m) { calls.add("end"); }
            public void moveLeft(MarkerView m, int pixels) { calls.add("left " + pixels); }
            public void moveRight(MarkerView m, int pixels) { calls.add("right " + pixels); }
            // Repaints record nothing, so redraws during the test cannot shift the expected
            // sequence.
            public void onPaint() { }
            public void onKeyReleased() { calls.add("released"); }
        });

        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; x 40 comes
        // back as "start 40.0".
        marker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40f, 5f, 0));
        // The move reports the touch x, 55, not the 15-pixel offset from the down point.
        marker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 55f, 5f, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 55f, 5f, 0));
        // a held key moves further the longer it is held: one pixel for five repeats, then two
        for (int i = 0; i < 6; i++) {
            marker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        marker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        // A single left press after the release reports one pixel.
        marker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        marker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));

        // Compares the full list, so the thirteen entries must match exactly.
        assertEquals(Arrays.asList("focus", "start 40.0", "move 55.0", "end",
                "right 1", "right 1", "right 1", "right 1", "right 1", "right 2", "released",
                "left 1", "center"), calls);
    }
}
