/*
 * Registers MediaStoreStandIn under the "media" authority and reads back every catalogued audio
 * row's id, path and duration. Each row's duration goes into a ShadowMediaPlayer MediaInfo,
 * registered under both the file path and the content URI. A player given either form can then
 * prepare it.
 */
package standin;

import android.content.ContentUris;
import android.database.Cursor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.media.MediaStoreStandIn;

/** Registers the media store stand-in and lets ShadowMediaPlayer play every catalogued file. */
public class MediaFixture {

    public static MediaStoreStandIn install() {
        MediaStoreStandIn provider = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Cursor cursor = provider.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "_data", "duration"}, null, null, null);
        while (cursor.moveToNext()) {
            // The MediaInfo arguments are the duration column and a preparation delay of 0.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(cursor.getInt(2), 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cursor.getString(1)), info);
            // The same info is keyed by the content URI built from the row id, for players opened
            // by URI rather than path.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))), info);
        }
        cursor.close();
        return provider;
    }
}
