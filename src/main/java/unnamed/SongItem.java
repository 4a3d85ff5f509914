package unnamed;

import android.net.Uri;

/**
 * One audio track. id is set from the album id by the shown loaders, and songId from the
 * MediaStore _ID. title, path, album and displayName2 start as ""; artist, songId, artwork and
 * size start as null.
 */
public class SongItem {
    String title = "";
    String path = "";
    String album = "";
    long id;
    long duration;
    String artist;
    Uri artwork;
    String songId;
    String displayName2 = "";
    /**
     * size stays the string read from the cursor's SIZE column.
     */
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
     * Returns the title, so views that render items with toString show the song title.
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

    public void setTime(String t) {
        this.time = t;
    }


}
