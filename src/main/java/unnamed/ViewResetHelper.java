package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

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
		ViewPropertyHelper.setAlpha(view, 1);
		ViewPropertyHelper.setScaleY(view, 1);
		ViewPropertyHelper.setScaleX(view, 1);
		ViewPropertyHelper.setTranslationY(view, 0);
		ViewPropertyHelper.setTranslationX(view, 0);
		ViewPropertyHelper.setRotation(view, 0);
		ViewPropertyHelper.setRotationY(view, 0);
		ViewPropertyHelper.setRotationX(view, 0);
		// The pivot goes back to the centre. This is integer division, so a 101-pixel-tall view
		// gets 50 and an unmeasured view gets 0.
		ViewPropertyHelper.setPivotY(view, view.getMeasuredHeight() / 2);
		ViewPropertyHelper.setPivotX(view, view.getMeasuredWidth() / 2);
		// Clears the interpolator and start delay so later animations on this view do not inherit
		// them.
		ViewPropertyHelper.animate(view)
				.setInterpolator((Interpolator) null)
				.setStartDelay(0);
	}
}
