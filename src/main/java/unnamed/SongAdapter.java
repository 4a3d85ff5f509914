package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * The artist detail's songs, in the song rows of SongListAdapter; a tap plays the tapped song.
 */
public class SongAdapter extends SongListAdapter {

    public SongAdapter(ArrayList<SongItem> songs, Context context, Activity activity) {
        super(songs, context, activity);
    }
}
