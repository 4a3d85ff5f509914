package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * The artists tab in list mode: the same rows and taps as the grid, one to a line.
 */
public class ArtistListAdapter extends ArtistGridAdapter {

    public ArtistListAdapter(ArrayList<ArtistItem> artists, Context context, Activity activity) {
        super(artists, context, activity);
    }
}
