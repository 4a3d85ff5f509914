package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

/** Loads images into views: Picasso. */
public class ImageLoader {
    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
