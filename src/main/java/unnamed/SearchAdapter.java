package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * The search results, in the song rows of SongListAdapter. It holds the results list itself,
 * so SearchFragment refills that list and notifies; a tap plays the tapped song.
 */
public class SearchAdapter extends SongListAdapter {

    public SearchAdapter(ArrayList<SongItem> songs, Activity activity, Context context) {
        super(songs, context, activity);
    }
}
