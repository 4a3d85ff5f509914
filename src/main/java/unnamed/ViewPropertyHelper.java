package unnamed;

import android.support.v4.view.ViewCompat;

/** Sets the animated properties of a view, for ViewResetHelper: the Support Library's ViewCompat. */
public final class ViewPropertyHelper extends ViewCompat {
}
