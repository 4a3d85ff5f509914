/*
 * Mutable holder for an artist's name, artist id, artwork uri and album id; each field stays null
 * until its setter runs, and the artist id has a setter but no getter.
 */
package unnamed;

import android.net.Uri;

public class ArtistItem {

    String name;
    Long artistId;
    Uri artwork;
    Long albumId;

    public ArtistItem() {

    }

    public String getName() {
        return name;
    }

    public void setName(String n) {
        name = n;
    }

    public void setArtistId(Long id) {
        this.artistId = id;
    }

    public Uri getArtwork() {
        return artwork;
    }

    public void setArtwork(Uri u) {
        artwork = u;
    }

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long id) {
        this.albumId = id;
    }
}
