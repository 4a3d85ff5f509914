package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * The genre detail's songs, in the song rows of SongListAdapter; a tap plays the tapped song.
 */
public class AlbumAdapter extends SongListAdapter {

    public AlbumAdapter(ArrayList<SongItem> songs, Context context, Activity activity) {
        super(songs, context, activity);
    }
}
