package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * The songs tab's rows: the song rows of SongListAdapter; a tap plays the tapped song.
 */
public class SongsAdapter extends SongListAdapter {

    public SongsAdapter(ArrayList<SongItem> songs, Context context, Activity activity) {
        super(songs, context, activity);
    }
}
