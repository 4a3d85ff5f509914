package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import musicplayer.mp3player.musicappsforandroid.ehfile.Services.MusicService;

/**
 * Hands a list and the index to play to MusicService; the list becomes its queue.
 */
public class PlayerState {

    public static void play(Context context, ArrayList<SongItem> songs, int index, String source) {
        MusicService.songs = songs;
        MusicService.songPosition = index;
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction(MusicService.ACTION_PLAY);
        intent.putExtra("source", source);
        context.startService(intent);
    }
}
