/*
 * Mutable holder for one album's name, id, uri, index and song count, filled through setters;
 * name, id and uri have getters, while index and songCount can be read only through package
 * access.
 */
package unnamed;

import android.net.Uri;

public class AlbumItem {
    String name;
    Long id;
    Uri uri;
    int index;
    int songCount;

    public AlbumItem() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }
}
