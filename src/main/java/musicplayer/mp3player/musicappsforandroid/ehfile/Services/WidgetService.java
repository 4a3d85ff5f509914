/*
 * Shows a floating player widget and relays its button presses to the music playback service,
 * mostly as broadcasts. onCreate loads the preferences and the theme colour array. onStartCommand
 * builds the widget once into a static field, shows it when the stored enabled flag is "true",
 * makes sure MusicService is running, attaches the listeners and schedules a play-state refresh.
 * When MusicService is not running, a click starts it first and then posts the broadcast or play
 * call 100 to 200 ms later through a Handler. Removing the widget stores the flag as "false" and
 * stops this service.
 */
package musicplayer.mp3player.musicappsforandroid.ehfile.Services;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import musicplayer.mp3player.musicappsforandroid.ehfile.Activities.MainActivity;
import musicplayer.mp3player.musicappsforandroid.ehfile.R;

import unnamed.AppPreferences;
import unnamed.PlayerState;
import unnamed.HistoryManager;
import unnamed.PlaylistFragment;
import unnamed.SongItem;
import unnamed.FloatingPlayerWidget;

@SuppressLint("WrongConstant")
public class WidgetService extends Service
{
    Context context;

    /**
     * Built once in onStartCommand and cleared in onDestroy; the runnables and listeners reach it
     * through this static field, so it is shared by every caller in the process.
     */
    public static FloatingPlayerWidget notificationController;
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this service is
     * alive.
     */
    public static WidgetService instance;
    AppPreferences appData;
    HistoryManager songLoader;
    int mode=1;
    /**
     * Opened in onCreate from the preference file named by the preference_file_key string
     * resource.
     */
    public static SharedPreferences preferences;
    /**
     * Index into AppPreferences.THEME_COLORS, read in onCreate with a default of 0; it must be
     * within the colour array's bounds when the widget is built.
     */
    int themeIndex;
    /**
     * Returning null means clients cannot bind; the service is used only through startService.
     */
    public IBinder onBind(Intent arg0)
    {
        return null;
    }
    public void onCreate()
    {
        super.onCreate();
        this.context = this;
        instance = this;
        this.appData = new AppPreferences();
        appData.init(context);
        songLoader = new HistoryManager(this.context);
        preferences = getSharedPreferences(getString(R.string.preference_file_key),MODE_PRIVATE);

        themeIndex = preferences.getInt("myphoto.music.player.copper.theme_color_body",0);
        // The colour array is loaded only if no other code has set it yet in this process, so the
        // first load is kept.
        if (AppPreferences.THEME_COLORS == null) {
            AppPreferences.THEME_COLORS = getResources().getIntArray(R.array.demo_colors);
        }

    }
    public int onStartCommand(Intent intent, int flags, int startId){

        // Without braces this condition covers only the builder statement, so repeated start
        // commands reuse the existing widget and keep its original colours.
        if (notificationController == null)
        notificationController = new FloatingPlayerWidget.Builder(getApplicationContext())
                .setBackgroundColor(AppPreferences.THEME_COLORS[themeIndex])
                .setPrimaryColor(AppPreferences.THEME_COLORS[themeIndex])
                .setSecondaryColor(AppPreferences.THEME_COLORS[themeIndex])
                .setAccentColor(AppPreferences.THEME_COLORS[themeIndex])
                .setPlaylistIcon(getResources().getDrawable(R.drawable.ic_list_white))
                .build();
        // The flag is stored as the string "true" or "false", not a boolean. An exception from
        // show is printed and the rest of the start command still runs.
        if(appData.preferences.getString(appData.widgetEnabledKey,"false").equals("true")&&!notificationController.isShown()) {
            try {
                notificationController.show(100, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The clicks below send broadcasts that MusicService handles, so it is started here if it
        // is not already running.
        if(!appData.isServiceRunning(MusicService.class.getName(),this.context)){
            //Start service if its not running
            this.context.startService(new Intent(this.context, MusicService.class));
        }
        // The Handler is made on the thread running onStartCommand, the main thread, so the
        // refresh runs there after 100 ms.
        Handler h = new Handler();
        h.postDelayed(new UpdatePlayStateRunnable(),100);
        // Both listeners are set again on every start command, not only when the widget is first
        // built.
        notificationController.controller().setControlsListener(new WidgetControlListener());
        notificationController.controller().setStateListener(new StopOnRemoveListener());
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again with a null intent.
        return START_STICKY;

    }
    public void onDestroy()
    {
        notificationController.hide();
        notificationController = null;
        instance = null;
        super.onDestroy();
    }
    /**
     * Only hides the widget; the service keeps running and the enabled flag is unchanged.
     */
    public void removeWidget()
    {
        notificationController.hide();
    }
    /**
     * Returns true only if a running process with this package's name has foreground importance. A
     * null process list counts as not in the foreground.
     */
    private boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Prev, play/pause and next each check whether MusicService is running. If it is, they act at
     * once; otherwise they start it and post a delayed runnable, because startService returns
     * before the service is up to receive anything.
     */
    class WidgetControlListener implements FloatingPlayerWidget.ControlsListener {
        @Override
        public void onPlaylistLongClick()
        {

        }
        @Override
        public void onPreviousClick()
        {
            if(appData.isServiceRunning(MusicService.class.getName(),context)){
                //Play previous
                Log.e("playnext","playnext");
                // The log tag says "playnext" even though this branch sends the previous-track
                // broadcast.
                context.sendBroadcast(new Intent("musicplayer.action.BROADCAST_PREV"));
            }else{
                //Load prev song and play
                context.startService(new Intent(context, MusicService.class));
                appData.lastSong = appData.preferences.getString(appData.KEY_LAST_SONG, "");
                Handler h = new Handler();
                h.postDelayed(new PrevSongRunnable(),100);
            }
        }
        @Override
        public void onPreviousLongClick()
        {
        }
        @Override
        public boolean onPlayPauseClick()
        {
            // An empty string means no last song has been saved.
            appData.lastSong = appData.preferences.getString(appData.KEY_LAST_SONG, "");
            if(appData.isServiceRunning(MusicService.class.getName(),context)){
                //Start play
                Log.e("widget..play","Musicservice running");
                Handler h = new Handler();
                h.postDelayed(new PlayPauseRunnable(),100);
            }
            else{
                //Service not running start it
                context.startService(new Intent(context, MusicService.class));
                // With no saved song, the media library is queried in the background and its first
                // song is played. Otherwise the saved index is played 200 ms later.
                if(appData.lastSong.equals(""))
                {
                    Log.e("widget..play","LastSong null");
                    new LoadSongsTask("play_pause").execute();
                }
                else{
                    Handler h = new Handler();
                    h.postDelayed(new PlayLastSongRunnable(),200);
                }

            }
            // isPlaying is read before the toggle takes effect, so the widget shows the opposite
            // state: if music is playing at click time, the paused state is shown.
            if(musicplayer.mp3player.musicappsforandroid.ehfile.Services.MusicService.isPlaying()) {
                WidgetService.notificationController.controller().showPaused();
            }else{
                WidgetService.notificationController.controller().showPlaying();

            }
            return true;
        }
        @Override
        public void onNextClick()
        {
            if(appData.isServiceRunning(MusicService.class.getName(),context)){
                //Play next
                Log.e("playnext","playnext");
                context.sendBroadcast(new Intent("musicplayer.action.BROADCAST_NEXT"));
            }else{
                //Load next song and play
                context.startService(new Intent(context, MusicService.class));
                appData.lastSong = appData.preferences.getString(appData.KEY_LAST_SONG, "");
                Handler h = new Handler();
                h.postDelayed(new NextSongRunnable(),100);
            }
        }
        @Override
        public void onPlayPauseLongClick()
        {
        }
        @Override
        public boolean onPlaylistClick()
        {
            try {
                // In the foreground, MainActivity's fragments are replaced with a
                // PlaylistFragment. Otherwise the app is launched by a fixed package name with the
                // extra widget=album. Any exception in either path is printed, and the widget
                // still collapses.
                if (isAppInForeground(context)) {
                    AppPreferences.clearFragments(MainActivity.activity);
                    AppPreferences.addFragment(new PlaylistFragment(), "MyPlaylistFragment", MainActivity.activity);
                } else {
                    Intent i = getPackageManager().getLaunchIntentForPackage("myphoto.music.player.copper");
                    i.putExtra("widget", "album");
                    startActivity(i);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            notificationController.collapse();
            return true;
        }
        @Override
        public void onNextLongClick()
        {

        }
        @Override
        public void onWidgetClick()
        {
            try {
                // The app is launched only when it is not already in the foreground. Because
                // collapse is inside the try, it is skipped if the launch throws.
                if(!isAppInForeground(context)){
                    Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    startActivity(i);
                }
                notificationController.collapse();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        @Override
        public void onWidgetLongClick()
        {
        }
        class PlayPauseRunnable implements Runnable{
            @Override
            public void run() {
                Log.e("widget..play",MusicService.player.getDuration()+".......11");
                context.sendBroadcast(new Intent("musicplayer.action.BROADCAST_PLAYPAUSE"));
            }
        }
        class PrevSongRunnable implements Runnable{
            @Override
            public void run() {
                context.sendBroadcast(new Intent("musicplayer.action.BROADCAST_PREV"));
            }
        }
        class NextSongRunnable implements Runnable{
            @Override
            public void run() {
                context.sendBroadcast(new Intent("musicplayer.action.BROADCAST_NEXT"));
            }
        }
        /**
         * Runs 200 ms after MusicService was started and does nothing unless MusicService.player
         * exists by then. The saved last-song string is parsed as an index: "3" plays the fourth
         * song in the reloaded list.
         */
        class PlayLastSongRunnable implements Runnable{
            @Override
            public void run() {
                Log.e("widget..play","widgetplayservice");

                if(MusicService.player!=null) {

                Log.e("widget..play1","widgetplayservice1");
                    try {
                        // If getSongs throws, the exception is printed and AppPreferences.songList
                        // keeps whatever it held before.
                        AppPreferences.songList = songLoader.getSongs(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (AppPreferences.songList != null) {
                        PlayerState.play(context, AppPreferences.songList, Integer.parseInt(appData.lastSong), "songs");
                    }
                }

            }
        }
    }
    /**
     * Sets the widget to match the current playing state directly, unlike onPlayPauseClick, which
     * shows the state that will follow the toggle.
     */
    class UpdatePlayStateRunnable implements Runnable{
        @Override
        public void run() {
            if(musicplayer.mp3player.musicappsforandroid.ehfile.Services.MusicService.isPlaying()) {
                WidgetService.notificationController.controller().showPlaying();
            }else{
                WidgetService.notificationController.controller().showPaused();
            }
        }
    }

    /**
     * Queries the device's music in the background, then acts on the result on the main thread
     * according to action. The checked values are "play_pause", "next" and "prev"; the shown code
     * passes only "play_pause".
     */
    public class LoadSongsTask extends AsyncTask<Void, Void, ArrayList<SongItem>>
    {
        String action;
        @Override
        protected ArrayList<SongItem> doInBackground(Void... params)
        {
            return this.loadSongs(params);
        }
        @Override
        protected void onPostExecute(ArrayList<SongItem> result)
        {
            this.onSongsLoaded(result);
        }
        LoadSongsTask(String action) {
            this.action = action;
        }
        /**
         * Clears and refills the shared appData.songList and returns that same list. The sort
         * order joins two preferences, for example "title ASC" when neither is set.
         */
        protected ArrayList<SongItem> loadSongs(Void... params) {
            Cursor cursor = null;
            appData.songList.clear();
            // Any exception, including the NullPointerException from a null cursor, ends the scan
            // silently, and the rows already added stay in the list.
            try {
                Log.e("uri", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.getPath());
                cursor = context.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.IS_MUSIC + " != 0", null,
                        appData.preferences.getString(appData.sortFieldKey, MediaStore.Audio.Media.TITLE) + " " + appData.preferences.getString(appData.sortDirectionKey, "ASC"));

                // Column indexes are looked up by name for every row, not once before the loop.
                while (cursor.moveToNext()) {
                    SongItem currentMedia = new SongItem();
                    String mediaId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                    String mediaTrack = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String mediaArtist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String mediaAlbum = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    long mediaLength = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String mediaPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    long mediaAlbumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    String composer = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.COMPOSER));
                    String media_size = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                    currentMedia.setSongId(mediaId);
                    currentMedia.setTitle(mediaTrack);
                    currentMedia.setAlbum(mediaAlbum);
                    currentMedia.setArtist(mediaArtist);
                    currentMedia.setDuration(mediaLength);
                    currentMedia.setPath(mediaPath);
                    // setId receives the album id; the media row id goes to setSongId above.
                    currentMedia.setId(mediaAlbumId);
                    currentMedia.setArtwork(appData.getAlbumArtUri(context, mediaAlbumId));
                    currentMedia.setSize(media_size);
                    appData.songList.add(currentMedia);
                    Log.e("uri.........", mediaPath);
                }
            } catch (SQLiteException ex) {
            } catch (Throwable ex) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return appData.songList;
        }
        /**
         * Starts MusicService again before acting on the result. For "play_pause" it plays index 0
         * of the freshly loaded list; for "next" and "prev" it calls playCurrentSong.
         */
        protected void onSongsLoaded(ArrayList<SongItem> songs) {
            super.onPostExecute(songs);
            context.startService(new Intent(context, MusicService.class));
            if(action.equals("play_pause")) {
                PlayerState.play(context, appData.songList, 0, "songs");
            }else if(action.equals("next")) {
                if (appData.preferences.getInt(appData.KEY_SONG_POSITION,0)+1>=appData.songList.size()) {
                }
                MusicService.playCurrentSong();

            }else if(action.equals("prev")) {
                if (appData.preferences.getInt(appData.KEY_SONG_POSITION,0)-1<0) {
                    int lastIndex = appData.songList.size()-1;
                }
                MusicService.playCurrentSong();
            }
        }
    }
    /**
     * Only the REMOVED state matters. The flag is written as "false" so that a later start command
     * does not show the widget again, and then the service stops itself.
     */
    class StopOnRemoveListener implements FloatingPlayerWidget.StateListener {

        @Override
        public void onPositionChanged(int id, int state)
        {
        }

        @Override
        public void onStateChanged(FloatingPlayerWidget.State state)
        {
            if(state.equals(FloatingPlayerWidget.State.REMOVED)) {
                SharedPreferences.Editor editor = appData.preferences.edit();
                editor.putString(appData.widgetEnabledKey, "false");
                // commit writes synchronously, so the flag is saved before stopSelf runs.
                editor.commit();
                WidgetService.this.stopSelf();
            }
        }
    }
}
