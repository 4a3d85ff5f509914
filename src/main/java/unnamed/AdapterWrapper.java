package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The AnimationAdapter the lists use: each row fades in the first time it is bound.
 */
public class AdapterWrapper extends AnimationAdapter {

    public AdapterWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
    }
}
