package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * The album detail's songs, in the song rows of SongListAdapter; a tap plays the tapped song.
 */
public class AlbumSongAdapter extends SongListAdapter {

    public AlbumSongAdapter(ArrayList<SongItem> songs, Context context, Activity activity) {
        super(songs, context, activity);
    }
}
