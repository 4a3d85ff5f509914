/*
 * Mutable holder for a genre's id, name, artwork uri, parent id and album id; each is a nullable
 * reference that stays null until its setter runs, and each has a matching getter and setter.
 */
package unnamed;

import android.net.Uri;

public class GenreItem {
    Long id;
    String name;
    Uri artwork;
    Long parentId;
    Long albumId;
    public GenreItem(){

    }
    public Long getId() {
        return id;
    }

    public void setId(Long i) {
        id = i;
    }

    public String getName() {
        return name;
    }

    public void setName(String n) {
        name = n;
    }

    public Uri getArtwork() {
        return artwork;
    }

    public void setArtwork(Uri u) {
        artwork = u;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parent) {
        parentId = parent;
    }

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long a) {
        albumId = a;
    }
}
