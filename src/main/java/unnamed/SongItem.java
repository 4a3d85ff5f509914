/*
 * Parcelable record of one audio item: title, path, album, album id, duration, artist, artwork
 * uri, media id string, a second display name, size, list index and a time string. SearchFragment
 * and SongsTabFragment fill it from MediaStore rows through its setters, and FolderNode carries
 * one inside its own Parcel. writeToParcel and SongItem(Parcel) must keep the same field order and
 * types, because a Parcel is read back by position.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class SongItem implements Parcelable {
    /**
     * Title, path, album and displayName2 start as empty strings, so their getters return ""
     * rather than null until set; artist, songId, size and time start as null.
     */
    String title = "";
    String path = "";
    String album = "";
    /**
     * Holds the album id: both loaders pass ALBUM_ID to setId.
     */
    long id;
    long duration;
    String artist;
    Uri artwork;
    /**
     * The MediaStore _ID column, kept as a string.
     */
    String songId;
    String displayName2 = "";
    String size;
    int index;
    String time;

    public SongItem() {

    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the title, so default string conversion of an item shows its title.
     */
    @Override
    public String toString() {
        return this.title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String t) {
        this.title = t;
    }

    public String getArtist() {
        return this.artist;
    }

    public void setArtist(String s) {
        this.artist = s;
    }

    public void setAlbum(String s) {
        this.album = s;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String s) {
        this.path = s;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long d) {
        this.duration = d;
    }

    public void setId(long i) {
        this.id = i;
    }

    public Uri getArtwork() {
        return artwork;
    }

    public void setArtwork(Uri ar) {
        this.artwork = ar;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String l) {
        this.songId = l;
    }

    public String getDisplayName2() {
        return displayName2;
    }

    public void setDisplayName2(String l) {
        this.displayName2 = l;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String l) {
        this.size = l;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String t) {
        this.time = t;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A FolderNode carries its song in a Parcel; SongItem(Parcel) reads the fields in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(album);
        dest.writeLong(id);
        dest.writeLong(duration);
        dest.writeString(artist);
        // Artwork may be null; writeParcelable records the null, so readParcelable gives null
        // back.
        dest.writeParcelable(artwork, flags);
        dest.writeString(songId);
        dest.writeString(displayName2);
        dest.writeString(size);
        dest.writeInt(index);
        dest.writeString(time);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing either method alone
     * would shift every later field.
     */
    public SongItem(Parcel in) {
        title = in.readString();
        path = in.readString();
        album = in.readString();
        id = in.readLong();
        duration = in.readLong();
        artist = in.readString();
        // Uri's class loader lets the artwork Uri be rebuilt.
        artwork = in.readParcelable(Uri.class.getClassLoader());
        songId = in.readString();
        displayName2 = in.readString();
        size = in.readString();
        index = in.readInt();
        time = in.readString();
    }

    /**
     * Required by Parcelable; FolderNode's reader uses it indirectly through readParcelable.
     */
    public static final Creator<SongItem> CREATOR = new Creator<SongItem>() {
        @Override
        public SongItem createFromParcel(Parcel source) {
            return new SongItem(source);
        }

        @Override
        public SongItem[] newArray(int size) {
            return new SongItem[size];
        }
    };


}
