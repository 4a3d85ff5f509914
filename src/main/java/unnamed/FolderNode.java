/*
 * Tree node for a folder or song, with a name, path and label, a list of child nodes and an
 * optional SongItem, that can be sent through an Android Parcel. writeToParcel writes the fields
 * in a fixed order, with a child count placed before the children. FolderNode(Parcel) reads them
 * back in that same order and rebuilds each child through CREATOR, recursing down the tree.
 * Position and song count are plain values that callers set.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FolderNode implements Parcelable {
    private String name;
    private String path;
    private String label;

    private ArrayList<FolderNode> children;

    private SongItem song;

    private int position;

    private int songCount;

    public FolderNode(String n, String p, String l, SongItem s) {
        this.children = new ArrayList<FolderNode>();
        name = n;
        path = p;
        setLabel(l);
        song = s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(label);

        // A null or empty child list is written as count 0 with no list after it, so the reader
        // skips readTypedList; a non-empty list writes its size first, and the reader tests that
        // size.
        if (children != null && children.size() > 0) {
            dest.writeInt(children.size());
            dest.writeTypedList(children);
        } else {
            dest.writeInt(0);
        }

        // The song may be null; writeParcelable records the null, so readParcelable gives null
        // back.
        dest.writeParcelable(song, flags);
        dest.writeInt(position);
        dest.writeInt(songCount);
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String n) {
        label = n;
    }

    public ArrayList<FolderNode> getChildren() {
        return children;
    }

    /**
     * Recreates the list if it is null, although both constructors already create one.
     */
    public void addChild(FolderNode n) {
        if (children == null) {
            children = new ArrayList<>();
        }

        children.add(n);
    }

    public SongItem getSong() {
        return song;
    }

    public boolean hasSong() {
        return song != null;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int p) {
        position = p;
    }

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int c) {
        songCount = c;
    }

    /**
     * Parcel uses this to read the type, and the Parcel constructor uses it to read each child
     * recursively.
     */
    public static final Creator<FolderNode> CREATOR = new ParcelCreator();

    /**
     * Reads name, path, label, children, song, position and song count in the order writeToParcel
     * writes them.
     */
    public FolderNode(Parcel in) {
        this.children = new ArrayList<>();
        name = in.readString();
        path = in.readString();
        label = in.readString();

        int numChildren = in.readInt();
        // With a count of 0 the children stay an empty list, which matches the 0 the writer emits
        // for a null or empty list.
        if (numChildren > 0) {
            this.children = new ArrayList<>();
            in.readTypedList(children, CREATOR);
        }

        // SongItem's class loader lets the nested song be rebuilt.
        song = in.readParcelable(SongItem.class.getClassLoader());

        position = in.readInt();
        songCount = in.readInt();
    }

    /**
     * Raw Creator whose Object methods hand off to typed helpers; createFromParcel builds a node
     * through FolderNode(Parcel).
     */
    static class ParcelCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public FolderNode readFromParcel(Parcel source) {
            return new FolderNode(source);
        }

        public FolderNode[] createArray(int size) {
            return new FolderNode[size];
        }
    }
}
