package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Helper class for resetting the animated view element.
 * 
 */
public final class ViewResetHelper {

	/**
	 * Restore all animated view properties to their original values.
	 * 
	 * @param view view to be reset
	 */
	public static void reset(View view) {
		ViewCompat.setAlpha(view, 1);
		ViewCompat.setScaleY(view, 1);
		ViewCompat.setScaleX(view, 1);
		ViewCompat.setTranslationY(view, 0);
		ViewCompat.setTranslationX(view, 0);
		ViewCompat.setRotation(view, 0);
		ViewCompat.setRotationY(view, 0);
		ViewCompat.setRotationX(view, 0);
		// The pivot goes back to the centre. This is integer division, so a 101-pixel-tall view
		// gets 50 and an unmeasured view gets 0.
		ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
		ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
		// Clears the interpolator and start delay so later animations on this view do not inherit
		// them.
		ViewCompat.animate(view)
				.setInterpolator(null)
				.setStartDelay(0);
	}
}
