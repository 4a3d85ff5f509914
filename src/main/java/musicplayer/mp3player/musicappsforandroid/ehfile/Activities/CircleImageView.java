/*
 * Subclasses the round image view from the imported circleimageview library so layouts can use it
 * under this package; each of the three constructors passes its arguments unchanged to the
 * matching superclass constructor.
 */
package musicplayer.mp3player.musicappsforandroid.ehfile.Activities;

import android.content.Context;
import android.util.AttributeSet;

/** A round image view: de.hdodenhof's CircleImageView. */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
