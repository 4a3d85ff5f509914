// Stand-in for Android's media store, the host's MediaProvider (see the class comment below).
package standin.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Stand-in for Android's MediaProvider (authority "media"), which is the device's and which
 * Robolectric lacks. Audio files come from a catalogue file (system property media.catalogue,
 * default stubs/standin/media/catalogue.tsv); they are kept in SQLite, and the media, albums,
 * artists, genres and genre members URIs are views on them under MediaStore's column names, so
 * the callers' projections, selections and sort orders are answered by SQLite itself.
 * Songs can be deleted; album art is not served.
 */
public class MediaStoreStandIn extends ContentProvider {

    public static final String CATALOGUE_PROPERTY = "media.catalogue";
    public static final String DEFAULT_CATALOGUE = "stubs/standin/media/catalogue.tsv";

    private static final int MEDIA = 1, MEDIA_ID = 2, ALBUMS = 3, ARTISTS = 4, GENRES = 5, GENRE_MEMBERS = 6;
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only these six audio URI shapes are matched here, so any other (playlists, a single
        // album or artist, images, video) makes query throw IllegalArgumentException and delete
        // throw UnsupportedOperationException, whereas MediaProvider serves those URIs.
        URI_MATCHER.addURI("media", "*/audio/media", MEDIA);
        URI_MATCHER.addURI("media", "*/audio/media/#", MEDIA_ID);
        URI_MATCHER.addURI("media", "*/audio/albums", ALBUMS);
        URI_MATCHER.addURI("media", "*/audio/artists", ARTISTS);
        URI_MATCHER.addURI("media", "*/audio/genres", GENRES);
        URI_MATCHER.addURI("media", "*/audio/genres/#/members", GENRE_MEMBERS);
    }

    private static final String[] SCHEMA = {
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                    + " mime_type TEXT, title TEXT, artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER,"
                    + " composer TEXT, duration INTEGER, date_added INTEGER, is_music INTEGER, is_ringtone INTEGER,"
                    + " is_alarm INTEGER, is_notification INTEGER, volume TEXT)",
            "CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)",
            "CREATE TABLE audio_genres_map (audio_id INTEGER, genre_id INTEGER)",
            "CREATE TRIGGER audio_cleanup AFTER DELETE ON audio"
                    + " BEGIN DELETE FROM audio_genres_map WHERE audio_id = old._id; END",
            // as in MediaProvider, albums and artists count music only
            "CREATE VIEW album_info AS SELECT album_id AS _id, album, artist, artist_id, NULL AS album_art,"
                    + " COUNT(*) AS numsongs, volume FROM audio WHERE is_music = 1 GROUP BY volume, album_id",
            "CREATE VIEW artist_info AS SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id) AS number_of_albums,"
                    + " COUNT(*) AS number_of_tracks, volume FROM audio WHERE is_music = 1 GROUP BY volume, artist_id",
            "CREATE VIEW genre_info AS SELECT genres._id AS _id, genres.name AS name, audio.volume AS volume"
                    + " FROM genres JOIN audio_genres_map ON genres._id = genre_id JOIN audio ON audio._id = audio_id"
                    + " GROUP BY audio.volume, genres._id",
            "CREATE VIEW genre_members AS SELECT audio.*, audio._id AS audio_id, genre_id"
                    + " FROM audio JOIN audio_genres_map ON audio._id = audio_id",
    };

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new CatalogueHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (URI_MATCHER.match(uri)) {
            case MEDIA:
                builder.setTables("audio");
                break;
            case MEDIA_ID:
                builder.setTables("audio");
                builder.appendWhere("_id = " + uri.getLastPathSegment() + " AND ");
                break;
            case ALBUMS:
                builder.setTables("album_info");
                break;
            case ARTISTS:
                builder.setTables("artist_info");
                break;
            case GENRES:
                builder.setTables("genre_info");
                break;
            case GENRE_MEMBERS:
                builder.setTables("genre_members");
                builder.appendWhere("genre_id = " + uri.getPathSegments().get(3) + " AND ");
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        builder.appendWhere("volume = ");
        builder.appendWhereEscapeString(uri.getPathSegments().get(0));
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String where = "volume = ?";
        String[] args = {uri.getPathSegments().get(0)};
        switch (URI_MATCHER.match(uri)) {
            case MEDIA_ID:
                where += " AND _id = " + uri.getLastPathSegment();
                // fall through
            case MEDIA:
                break;
            default:
                throw new UnsupportedOperationException("Cannot delete " + uri);
        }
        if (selection != null) {
            where += " AND (" + selection + ")";
            if (selectionArgs != null) {
                String[] all = new String[1 + selectionArgs.length];
                all[0] = args[0];
                System.arraycopy(selectionArgs, 0, all, 1, selectionArgs.length);
                args = all;
            }
        }
        // Only rows of the in-memory audio table go here, and the trigger drops their genre links;
        // MediaProvider also removes the media file itself from storage.
        int count = helper.getWritableDatabase().delete("audio", where, args);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // This stub returns null for every URI, whereas MediaProvider returns the MIME type of the
        // audio URIs it matches, such as the directory type for the media list.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every insert throws in this stub, whereas MediaProvider accepts new media rows.
        throw new UnsupportedOperationException("The media catalogue is read from " + DEFAULT_CATALOGUE);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Every update throws in this stub, whereas MediaProvider changes existing media rows.
        throw new UnsupportedOperationException("The media catalogue is read from " + DEFAULT_CATALOGUE);
    }

    /** An in-memory database filled from the catalogue when first opened. */
    static class CatalogueHelper extends SQLiteOpenHelper {

        CatalogueHelper(Context context) {
            // A null name makes SQLiteOpenHelper use an in-memory database, so each new provider
            // instance rereads the catalogue and loses earlier deletions, unlike MediaProvider's
            // database, which is kept on disk.
            super(context, null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String statement : SCHEMA) {
                db.execSQL(statement);
            }
            String path = System.getProperty(CATALOGUE_PROPERTY, DEFAULT_CATALOGUE);
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
                try {
                    load(db, reader);
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read media catalogue " + path, e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /** The first non-comment line names the columns; "genre" goes to the genre tables; an empty field is NULL. */
        private void load(SQLiteDatabase db, BufferedReader reader) throws IOException {
            HashMap<String, Long> artists = new HashMap<String, Long>();
            HashMap<String, Long> albums = new HashMap<String, Long>();
            HashMap<String, Long> genres = new HashMap<String, Long>();
            String[] header = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\t", -1);
                if (header == null) {
                    header = fields;
                    continue;
                }
                ContentValues song = new ContentValues();
                String genre = "";
                for (int i = 0; i < header.length; i++) {
                    if (header[i].equals("genre")) {
                        genre = fields[i];
                    } else {
                        song.put(header[i], fields[i].isEmpty() ? null : fields[i]);
                    }
                }
                String data = song.getAsString("_data");
                song.put("_display_name", data.substring(data.lastIndexOf('/') + 1));
                song.put("volume", data.startsWith("/system/") ? "internal" : "external");
                song.put("artist_id", idFor(artists, song.getAsString("artist")));
                song.put("album_id", idFor(albums, song.getAsString("album")));
                long audioId = db.insertOrThrow("audio", null, song);
                if (!genre.isEmpty()) {
                    boolean isNew = !genres.containsKey(genre);
                    long genreId = idFor(genres, genre);
                    if (isNew) {
                        ContentValues values = new ContentValues();
                        values.put("_id", genreId);
                        values.put("name", genre);
                        db.insertOrThrow("genres", null, values);
                    }
                    ContentValues member = new ContentValues();
                    member.put("audio_id", audioId);
                    member.put("genre_id", genreId);
                    db.insertOrThrow("audio_genres_map", null, member);
                }
            }
        }

        private static long idFor(HashMap<String, Long> ids, String name) {
            Long id = ids.get(name);
            if (id == null) {
                id = (long) ids.size() + 1;
                ids.put(name, id);
            }
            return id;
        }
    }
}
