/*
 * Runs playback in a started service. One MediaPlayer plays songs[songPosition] and, on
 * completion, advances to the next index, wrapping at the end. The queue, position, player and
 * service instance live in static fields, so static methods work without binding; playCurrentSong
 * returns at once until onCreate has set service. Controls arrive as broadcasts through a receiver
 * that is registered for the service's lifetime. Each play or pause change writes the state to
 * preferences and refreshes a notification, which is foreground only while playing. An ACTION_PLAY
 * start command plays the current song.
 */
package musicplayer.mp3player.musicappsforandroid.ehfile.Services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;

import musicplayer.mp3player.musicappsforandroid.ehfile.Activities.MainActivity;
import musicplayer.mp3player.musicappsforandroid.ehfile.R;
import musicplayer.mp3player.musicappsforandroid.ehfile.Receiver.NotificationBroadcast;

import unnamed.AppPreferences;
import unnamed.HistoryManager;
import unnamed.SongItem;

/**
 * Plays the queue PlayerState hands it with one MediaPlayer, moves on when a song completes,
 * and obeys the play/pause, next, previous and sleep-timer broadcasts.
 */
public class MusicService extends Service {
    public static final String ACTION_PLAY = "musicplayer.action.PLAY";

    /**
     * Created in onCreate, then released and nulled in onDestroy; isPlaying and resetPlayback
     * check for null because of that.
     */
    public static MediaPlayer player;
    public static NotificationManager notificationManager;
    /**
     * The current queue. If it is still null at onCreate it becomes the whole library list, and
     * its indexes are then library indexes.
     */
    public static ArrayList<SongItem> songs;
    /**
     * Index into songs; playNext and playPrevious keep it within 0..size-1 by wrapping.
     */
    public static int songPosition;
    /**
     * The running instance, used by the static methods as Context for the notification, history
     * and cursor; null before onCreate and after onDestroy.
     */
    static MusicService service;
    /**
     * True only after prepare and start both succeeded; it tells playPause whether to resume the
     * loaded song or load it anew.
     */
    static boolean songLoaded;
    PlayerControlReceiver controlReceiver;

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        service = this;
        // The service may start before any activity has opened the preferences, so it opens them
        // itself when needed.
        if (AppPreferences.preferences == null) {
            AppPreferences.initPreferences(this);
        }
        // Keeps a queue handed in before the service started. Only without one does it fall back
        // to the library and the saved last-song index, e.g. "5" gives position 5 of songList and
        // "0" is used when nothing was saved.
        if (songs == null) {
            songs = AppPreferences.songList;
            songPosition = Integer.parseInt(AppPreferences.preferences.getString(AppPreferences.KEY_LAST_SONG, "0"));
        }
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        player = new MediaPlayer();
        // Holds a partial wake lock while playing, so playback continues with the screen off; this
        // needs the WAKE_LOCK permission.
        player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Each finished song starts the next one, so the queue loops from the last song
                // back to the first.
                playNext();
            }
        });
        ((AudioManager) getSystemService(AUDIO_SERVICE)).registerMediaButtonEventReceiver(
                new ComponentName(this, NotificationBroadcast.class));

        // BROADCAST_PAUSE and the sleep timer's time_up both map to pause below; the other three
        // actions match MainActivity's buttons.
        IntentFilter filter = new IntentFilter();
        filter.addAction("musicplayer.action.BROADCAST_PLAYPAUSE");
        filter.addAction("musicplayer.action.BROADCAST_PAUSE");
        filter.addAction("musicplayer.action.BROADCAST_NEXT");
        filter.addAction("musicplayer.action.BROADCAST_PREV");
        filter.addAction("com.music.time_up");
        controlReceiver = new PlayerControlReceiver();
        registerReceiver(controlReceiver, filter);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent; in that case nothing plays and the service only
        // re-initialises.
        if (intent != null && ACTION_PLAY.equals(intent.getAction())) {
            playCurrentSong();
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    public void onDestroy() {
        // Unregistering first stops broadcasts from reaching a player about to be released; the
        // notification goes next, then the player.
        unregisterReceiver(controlReceiver);
        stopForeground(true);
        player.release();
        player = null;
        songLoaded = false;
        // Cleared so the static playCurrentSong returns at once once the service is gone.
        service = null;
        super.onDestroy();
    }

    public static boolean isPlaying() {
        // Static and null-safe, so any screen may call it whether or not the service is running.
        return player != null && player.isPlaying();
    }

    /**
     * Plays songs[songPosition] from its start, and records it in history and as the last song:
     * KEY_SONG_POSITION its place in the queue, KEY_LAST_SONG its place in the whole library.
     */
    public static void playCurrentSong() {
        // Returns with nothing changed here; a call coming from playNext or playPrevious still
        // keeps the position it has already moved to.
        if (service == null || songs == null || songs.isEmpty()) {
            return;
        }
        // Precondition: 0 <= songPosition < songs.size().
        SongItem song = songs.get(songPosition);
        try {
            // reset returns the player to idle, the only state setDataSource accepts. Clearing
            // songLoaded meanwhile keeps playPause from starting a half-loaded player.
            player.reset();
            songLoaded = false;
            player.setDataSource(song.getPath());
            // prepare is synchronous and blocks the calling thread until the file is ready.
            player.prepare();
            player.start();
            songLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        SharedPreferences.Editor editor = AppPreferences.preferences.edit();
        // A result of -1 (no matching library row) leaves the previous KEY_LAST_SONG in place.
        int libraryIndex = libraryIndex(song);
        if (libraryIndex >= 0) {
            editor.putString(AppPreferences.KEY_LAST_SONG, String.valueOf(libraryIndex));
        }
        editor.putInt(AppPreferences.KEY_SONG_POSITION, songPosition);
        // commit writes synchronously, so preference listeners and any later reads already see
        // both new values.
        editor.commit();
        HistoryManager.getInstance(service).addHistory(song.getSongId());
        // Called last, so the notification reflects a player that is already started.
        service.savePlayState();
    }

    /**
     * The song's place in all music in the saved sort order (the list WidgetService plays
     * KEY_LAST_SONG from), or -1 when it is not music.
     */
    static int libraryIndex(SongItem song) {
        // A linear scan: the first row whose DATA path equals the song's path wins, and the loop
        // stops as soon as index is set. If no row matches, index stays -1.
        int index = -1;
        Cursor cursor = HistoryManager.getInstance(service).queryMusic(service);
        if (cursor != null) {
            while (index < 0 && cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)).equals(song.getPath())) {
                    // The cursor position is the row's 0-based place, e.g. the third row gives 2.
                    index = cursor.getPosition();
                }
            }
            cursor.close();
        }
        return index;
    }

    /** Stops the song; the next play starts anew. */
    public static void resetPlayback() {
        // The player is null after onDestroy; in that case only the flag is cleared.
        if (player != null) {
            player.reset();
        }
        // Forces the next playPause to load the song again instead of resuming it.
        songLoaded = false;
    }

    static void playNext() {
        if (songs.isEmpty()) {
            return;
        }
        // Wraps around: with 4 songs, position 3 becomes (3+1)%4 = 0.
        songPosition = (songPosition + 1) % songs.size();
        playCurrentSong();
    }

    static void playPrevious() {
        if (songs.isEmpty()) {
            return;
        }
        // Adds size before the modulo so position 0 moves to the end: with 4 songs, (0-1+4)%4 = 3,
        // whereas Java's % on -1 alone would give -1.
        songPosition = (songPosition - 1 + songs.size()) % songs.size();
        playCurrentSong();
    }

    void pause() {
        // Pausing an idle or already paused player does nothing and writes no state.
        if (player.isPlaying()) {
            player.pause();
            savePlayState();
        }
    }

    /**
     * Three cases: playing → pause; loaded but paused → resume where it stopped; nothing loaded
     * (fresh service, failed load or resetPlayback) → load songs[songPosition] and play it from
     * the start.
     */
    void playPause() {
        if (player.isPlaying()) {
            pause();
        } else if (songLoaded) {
            player.start();
            savePlayState();
        } else {
            playCurrentSong();
        }
    }

    /** Writes isPlaying/isPaused and shows the notification with the state's buttons. */
    void savePlayState() {
        // isPaused is always the negation of isPlaying, so a stopped player also counts as paused.
        boolean playing = player.isPlaying();
        SharedPreferences.Editor editor = AppPreferences.preferences.edit();
        editor.putBoolean(AppPreferences.isPlayingKey, playing);
        editor.putBoolean(AppPreferences.isPausedKey, !playing);
        editor.commit();

        SongItem song = songs.get(songPosition);
        // Tapping the body opens MainActivity; swiping the notification away sends the same delete
        // action as the Close button.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "music")
                .setSmallIcon(R.drawable.img_play_circle)
                .setContentTitle(song.getTitle())
                .setContentText(song.getArtist())
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0))
                .setDeleteIntent(notificationAction("com.MUSIC.delete"))
                .addAction(android.R.drawable.ic_media_previous, "Previous", notificationAction("com.MUSIC.previous"));
        // Only the second button changes with the state, so the buttons are always Previous, Play
        // or Pause, Next and Close, in that order.
        if (playing) {
            builder.addAction(android.R.drawable.ic_media_pause, "Pause", notificationAction("com.MUSIC.pause"));
        } else {
            builder.addAction(android.R.drawable.ic_media_play, "Play", notificationAction("com.MUSIC.play"));
        }
        builder.addAction(android.R.drawable.ic_media_next, "Next", notificationAction("com.MUSIC.next"))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Close", notificationAction("com.MUSIC.delete"));
        // While playing, the service stays in the foreground. When paused, it leaves the
        // foreground but keeps the notification (false) and re-posts it under the same id 1008, so
        // the notification is updated rather than duplicated.
        if (playing) {
            startForeground(1008, builder.build());
        } else {
            stopForeground(false);
            notificationManager.notify(1008, builder.build());
        }
    }

    PendingIntent notificationAction(String action) {
        // Every action uses request code 0, but the intents differ by action, so each button gets
        // its own PendingIntent.
        return PendingIntent.getBroadcast(this, 0, new Intent(action), 0);
    }

    class PlayerControlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("musicplayer.action.BROADCAST_PLAYPAUSE")) {
                playPause();
            } else if (action.equals("musicplayer.action.BROADCAST_PAUSE")) {
                pause();
            } else if (action.equals("musicplayer.action.BROADCAST_NEXT")) {
                playNext();
            } else if (action.equals("musicplayer.action.BROADCAST_PREV")) {
                playPrevious();
            } else if (action.equals("com.music.time_up")) {
                pause();
            }
        }
    }
}
