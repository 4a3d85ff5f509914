/*
 * Mutable holder for a title, artist and album string; PlaylistFragment gets a list of these from
 * HistoryManager.getPlaylists and passes it to its adapter.
 */
package unnamed;

public class ItemInfo {
    String title;
    String artist;
    String album;

    public ItemInfo(){

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

}
