package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Sets the animated properties of a view, for ViewResetHelper.
 */
public final class ViewPropertyHelper {

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void setScaleX(View view, float scale) {
        view.setScaleX(scale);
    }

    public static void setScaleY(View view, float scale) {
        view.setScaleY(scale);
    }

    public static void setTranslationX(View view, float translation) {
        view.setTranslationX(translation);
    }

    public static void setTranslationY(View view, float translation) {
        view.setTranslationY(translation);
    }

    public static void setRotation(View view, float rotation) {
        view.setRotation(rotation);
    }

    public static void setRotationX(View view, float rotation) {
        view.setRotationX(rotation);
    }

    public static void setRotationY(View view, float rotation) {
        view.setRotationY(rotation);
    }

    public static void setPivotX(View view, float pivot) {
        view.setPivotX(pivot);
    }

    public static void setPivotY(View view, float pivot) {
        view.setPivotY(pivot);
    }

    public static ViewPropertyAnimator animate(View view) {
        return view.animate();
    }
}
