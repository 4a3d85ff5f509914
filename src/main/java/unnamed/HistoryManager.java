package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * The app's own store: the play history (one row per song, with the time it was last played)
 * and the playlists with their songs. Songs are kept by their MediaStore _ID and read back from
 * MediaStore.
 */
public class HistoryManager extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "history.db";
    private static final int DATABASE_VERSION = 1;

    private static HistoryManager instance;
    Context context;

    public HistoryManager(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context.getApplicationContext();
    }

    public static synchronized HistoryManager getInstance(Context context) {
        // one store per application (a new one for each application a test starts)
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new HistoryManager(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (song_id TEXT PRIMARY KEY, time INTEGER)");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, art TEXT)");
        db.execSQL("CREATE TABLE playlist_songs (playlist_id INTEGER, song_id TEXT,"
                + " PRIMARY KEY (playlist_id, song_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Records that the song started now; a song played again moves to the top.
     */
    public void addHistory(String songId) {
        ContentValues values = new ContentValues();
        values.put("song_id", songId);
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict("history", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Newest first; each entry's value is the song id, its label the play time in milliseconds.
     */
    public ArrayList<HistoryEntry> getHistory() {
        ArrayList<HistoryEntry> entries = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT song_id, time FROM history ORDER BY time DESC, rowid DESC", null);
        while (cursor.moveToNext()) {
            HistoryEntry entry = new HistoryEntry();
            entry.setValue(cursor.getString(0));
            entry.setLabel(cursor.getString(1));
            entries.add(entry);
        }
        cursor.close();
        return entries;
    }

    /**
     * The history as PermissionActivity preloads it into AppPreferences.history.
     */
    public ArrayList<HistoryEntry> loadHistory(Context context) {
        return getHistory();
    }

    public void removeHistory(String id) {
        getWritableDatabase().delete("history", "song_id=?", new String[] { id });
    }

    public void clearHistory() {
        getWritableDatabase().delete("history", null, null);
    }

    /**
     * Each playlist as an ItemInfo: title holds its id, album its name and artist the art of
     * the song added last ("" when there is none).
     */
    public ArrayList<ItemInfo> getPlaylists() {
        ArrayList<ItemInfo> playlists = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT _id, name, art FROM playlists ORDER BY _id", null);
        while (cursor.moveToNext()) {
            ItemInfo item = new ItemInfo();
            item.setTitle(cursor.getString(0));
            item.setAlbum(cursor.getString(1));
            item.setArtist(cursor.isNull(2) ? "" : cursor.getString(2));
            playlists.add(item);
        }
        cursor.close();
        return playlists;
    }

    /**
     * Returns the new playlist's id.
     */
    public String createPlaylist(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        return String.valueOf(getWritableDatabase().insert("playlists", null, values));
    }

    public void addToPlaylist(String playlistId, SongItem song) {
        ContentValues values = new ContentValues();
        values.put("playlist_id", playlistId);
        values.put("song_id", song.getSongId());
        getWritableDatabase().insertWithOnConflict("playlist_songs", null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
        if (song.getArtwork() != null) {
            ContentValues art = new ContentValues();
            art.put("art", song.getArtwork().toString());
            getWritableDatabase().update("playlists", art, "_id=?", new String[] { playlistId });
        }
    }

    /**
     * The songs of the playlist with this id that are still on the device, in the order added.
     */
    public ArrayList<SongItem> getPlaylistSongs(String playlistId, Context context) {
        ArrayList<SongItem> songs = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT song_id FROM playlist_songs WHERE playlist_id=? ORDER BY rowid",
                new String[] { playlistId });
        while (cursor.moveToNext()) {
            SongItem song = loadSong(context, cursor.getString(0));
            if (song != null) {
                songs.add(song);
            }
        }
        cursor.close();
        return songs;
    }

    /**
     * All music on the device, in the saved sort order.
     */
    public Cursor queryMusic(Context context) {
        if (AppPreferences.preferences == null) AppPreferences.initPreferences(context);
        return context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null,
                AppPreferences.preferences.getString(AppPreferences.sortFieldKey, MediaStore.Audio.Media.TITLE)
                        + " " + AppPreferences.preferences.getString(AppPreferences.sortDirectionKey, "ASC"));
    }

    /**
     * Fills AppPreferences.songList with all music on the device, in the saved sort order.
     */
    public ArrayList<SongItem> getSongs(Context context) {
        AppPreferences.songList.clear();
        Cursor cursor = queryMusic(context);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AppPreferences.songList.add(readSong(context, cursor));
            }
            cursor.close();
        }
        return AppPreferences.songList;
    }

    private SongItem loadSong(Context context, String songId) {
        SongItem song = null;
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media._ID + "=?", new String[] { songId }, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                song = readSong(context, cursor);
            }
            cursor.close();
        }
        return song;
    }

    private SongItem readSong(Context context, Cursor cursor) {
        SongItem song = new SongItem();
        long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
        song.setSongId(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
        song.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
        song.setAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
        song.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
        song.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
        song.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
        song.setId(albumId);
        song.setArtwork(AppPreferences.getAlbumArtUri(context, albumId));
        song.setSize(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
        return song;
    }
}
