/*
 * Browses the songs in AppPreferences.songList as a folder tree. onCreateView starts
 * FolderTreeTask, which picks a root path from the first song's path and builds a FolderNode tree
 * off the main thread. When the task finishes it sets rootFolder and the static currentFolder and
 * shows the root's children through refreshAdapter. Clicking a folder row makes that folder
 * current; the toolbar's back arrow walks up through navigateUp and findFolder, and pops the
 * fragment once currentFolder is at rootPath. Folder nodes have no song, leaf nodes carry one
 * SongItem, and hasSong tells them apart.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

public class FolderFragment extends Fragment {
    FolderAdapter adapter;
    Context context;
    Toolbar toolbar;
    Activity activity;
    int themeColor;
    /**
     * Static, so getSelectedSongs can read it without an instance; it is shared by all instances
     * and keeps its value after the fragment is gone.
     */
    public static FolderNode currentFolder;
    private FolderNode rootFolder;
    /**
     * Replaced in FolderTreeTask's constructor; navigateUp compares the current path against it.
     */
    private String rootPath = "/";
    private SharedPreferences preferences;
    private ArrayList<SongItem> selectedSongs;

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.myfile_fragment, container, false);
        context = getContext();
        activity = getActivity();

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        toolbar.setTitle("My Folders");
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.myfilesRecyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.item_offset));

        selectedSongs = new ArrayList<SongItem>();

        preferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key),Context.MODE_PRIVATE);
        themeColor = preferences.getInt("myphoto.music.player.copper.theme_color_body", 0);
        // Same colour string as the album screen: "#", the stored alpha hex (default "33"), then
        // the theme entry at index themeColor.
        String color = "#" + preferences.getString(AppPreferences.themeAlphaKey, "33") + AppPreferences.themeColors[themeColor];
        toolbar.setBackgroundColor(Color.parseColor(color));

        context = getContext();
        activity = getActivity();
        // With no songs no task runs, so rootFolder and currentFolder keep their earlier values
        // and no adapter is set here.
        if(AppPreferences.songList!=null && AppPreferences.songList.size()>0)
            new FolderTreeTask(AppPreferences.songList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);

        toolbar.setNavigationOnClickListener(new NavigationClickListener());
        toolbar.getMenu().clear();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        new FolderAdapter().setOnItemClickListener(new FolderClickHandler());
    }

    /**
     * Shows currentFolder's children and requires currentFolder to be set. When its path is
     * non-empty a fresh adapter is installed, and the updateItems call that follows passes the
     * same children to it.
     */
    private void refreshAdapter(){
        String path = currentFolder.getPath();
        if(!path.isEmpty()&&path!=null) {
            adapter = new FolderAdapter(getContext(), currentFolder.getChildren(), activity);
            recyclerView.setAdapter(adapter);

        }
        if(adapter!=null)
            adapter.updateItems(currentFolder.getChildren()); else{
            adapter = new FolderAdapter(getContext(), currentFolder.getChildren(), activity);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The constructor runs on the caller's thread and fixes rootPath from the first song.
     * doInBackground builds the tree, and onPostExecute publishes it on the main thread.
     */
    class FolderTreeTask extends AsyncTask<Void, Integer, FolderNode> {

        ArrayList<SongItem> songs;
        int rootPathLength;

        public FolderTreeTask(ArrayList<SongItem> songs) {
            this.songs = songs;
            if (this.songs != null && this.songs.size() > 0) {
                String filePath = this.songs.get(0).getPath();
                updateRootPath(filePath);
            }
            rootPathLength = rootPath.length();
        }

        /**
         * The first matching prefix wins, so "/storage/emulated/0/Music/a.mp3" gives "/storage/"
         * before the sdcard0 and sdcard1 checks are reached. Paths flagged by shouldSkipPath, and
         * paths with none of these prefixes, use the external storage directory plus "/".
         */
        private void updateRootPath(String filePath){
            if(AppPreferences.shouldSkipPath(filePath)){
                rootPath = Environment.getExternalStorageDirectory().getPath() + "/";
            }else if (filePath.startsWith("/storage/")) {
                rootPath = "/storage/";
            } else if (filePath.startsWith("/sdcard/")) {
                rootPath = "/sdcard/";
            } else if (filePath.startsWith("/mnt/sdcard/")) {
                rootPath = "/mnt/sdcard/";
            } else if (filePath.startsWith("/storage/sdcard0/")) {
                rootPath = "/storage/sdcard0/";
            } else if(filePath.startsWith("/storage/sdcard1/")){
                rootPath = "/storage/sdcard1/";
            }else {
                rootPath = Environment.getExternalStorageDirectory().getPath() + "/";
            }
        }

        @Override
        protected FolderNode doInBackground(Void... voids) {
            return buildTree();
        }

        protected FolderNode buildTree() {
            FolderNode rootFolder = null;
            if (songs != null && songs.size() > 0) {
                // Copies the list because addSongsToFolder removes entries from the list it
                // receives; working on the copy leaves AppPreferences.songList intact.
                ArrayList<SongItem> sngList = new ArrayList<SongItem>();
                sngList.addAll(songs);
                rootFolder = new FolderNode("/", rootPath, null, null);
                addSongsToFolder(rootFolder, sngList);
            }

            return rootFolder;
        }

        /**
         * Splits the list by the next path segment below parentFolder's path. A song directly in
         * the folder becomes a leaf child; songs under a subfolder are moved into a sublist and
         * handled by a recursive call. Each path is cut by parentPath's length, so every song's
         * path must start with parentPath. At the end the song count is the number of songs placed
         * under this folder, subfolders included.
         */
        private void addSongsToFolder(FolderNode parentFolder, ArrayList<SongItem> list) {
            int duplicateEntryCount = 0;
            if (list != null && list.size() > 0) {
                String parentPath = parentFolder.getPath();
                // The loop header has no increment: in the folder branch extractSongsUnder removes
                // song i, whose path contains the folder path, so the next song slides into index
                // i.
                for (int i = 0; i < list.size(); ) {
                    String fullPath = list.get(i).getPath();
                    if(AppPreferences.shouldSkipPath(fullPath)){
                        i++;
                        continue;
                    }
                    // Example: with parentPath "/storage/", "/storage/Music/a.mp3" leaves
                    // "Music/a.mp3", whose "/" at index 5 gives a subfolder "Music" with path
                    // "/storage/Music/"; "/storage/a.mp3" leaves "a.mp3", which has no "/" and
                    // becomes a leaf.
                    String path = fullPath.substring(parentPath.length());
                    int pos = path.indexOf("/");
                    if (pos != -1) {
                        String name = path.substring(0, pos);
                        FolderNode folderNode = new FolderNode(name, parentPath + name + "/", parentPath, null);
                        parentFolder.addChild(folderNode);
                        ArrayList<SongItem> subList = extractSongsUnder(parentPath + name + "/", list);
                        if (subList != null) {
                            // The size is taken before recursing, so the count covers every song
                            // in the subfolder's subtree.
                            duplicateEntryCount = duplicateEntryCount + subList.size();
                        }
                        addSongsToFolder(folderNode, subList);
                    } else {
                        // String concatenation turns null into "null", so a leaf's path reads as
                        // parentPath followed by "null/"; leaves are told apart by hasSong, not by
                        // path.
                        parentFolder.addChild(new FolderNode(null, parentPath + null + "/", parentPath, list.get(i)));
                        i++;
                        duplicateEntryCount++;
                    }

                    // move sub-folders ahead of the song entries
                    ArrayList<FolderNode> folderList = parentFolder.getChildren();
                    if (folderList != null && folderList.size() > 0) {
                        int k=0;
                        int lastFolderPos = -1;
                        // Example: children [song A, folder X]. At k=0 A is a song, so
                        // lastFolderPos=0 and k=1. X is a folder, so it is removed and reinserted
                        // at 0, giving [X, A] and lastFolderPos=1. k stays 1 to check A, which has
                        // shifted in, and the loop ends. Folders keep their relative order.
                        do {
                            FolderNode node = folderList.get(k);
                            if (node.hasSong()) {
                                if (lastFolderPos == -1) lastFolderPos = k;
                                k++;
                                continue;
                            }else if(lastFolderPos>=0){
                                node = folderList.get(k);
                                folderList.remove(k);
                                folderList.add(lastFolderPos, node);
                                lastFolderPos++;
                            }else {
                                k++;
                            }
                        } while (k < folderList.size());
                    }
                }
                parentFolder.setSongCount(duplicateEntryCount);
            }

        }

        /**
         * Moves every song whose path contains folderPath anywhere (a substring test, not a prefix
         * test) out of list and into the returned list, keeping their order; i advances only when
         * nothing was removed.
         */
        private ArrayList<SongItem> extractSongsUnder(String folderPath, ArrayList<SongItem> list) {
            ArrayList<SongItem> removedList = new ArrayList<SongItem>();
            int i = 0;
            while (i < list.size()) {
                String filepath = list.get(i).getPath();
                if (filepath.contains(folderPath)) {
                    removedList.add(list.get(i));
                    list.remove(i);
                } else {
                    i++;
                }
            }
            return removedList;
        }

        @Override
        protected void onPostExecute(FolderNode root) {
            super.onPostExecute(root);
            onTreeBuilt(root);
        }

        /**
         * Runs on the main thread through onPostExecute; each finished build resets currentFolder
         * to the new root and shows its children.
         */
        protected void onTreeBuilt(FolderNode root) {
            rootFolder = root;
            currentFolder = rootFolder;
            refreshAdapter();
        }
    }

    /**
     * A folder row becomes currentFolder and the list is redrawn. For a song row it gathers
     * currentFolder's direct songs; if there are fewer than getSongCount, which also counts
     * subfolder songs, it looks for the clicked song's path among them and shows a short toast
     * with the position when found.
     */
    class FolderClickHandler implements FolderAdapter.FolderItemClickListener{
        @SuppressLint("WrongConstant")
        @Override
        public void onItemClick(int pos, View view) {
            if (currentFolder.getChildren().get(pos).hasSong()) {
                ArrayList<SongItem> songs = getSelectedSongs();
                if (songs.size() < currentFolder.getSongCount()) {
                    SongItem item = currentFolder.getChildren().get(pos).getSong();
                    for (int i = 0; i < songs.size(); i++) {
                        if (songs.get(i).getPath().equals(item.getPath())) {
                            Toast.makeText(context, pos + "..", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }else{
                currentFolder = currentFolder.getChildren().get(pos);
                refreshAdapter();
            }
        }
    }

    /**
     * Returns currentFolder's direct song children in display order, leaving out subfolders; it
     * depends on the static currentFolder having been set.
     */
    public static ArrayList<SongItem> getSelectedSongs() {
        ArrayList<SongItem> songs = new ArrayList<>();
        ArrayList<FolderNode> list = currentFolder.getChildren();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).hasSong()) {
                songs.add(list.get(i).getSong());
            }
        }
        return songs;
    }

    class NavigationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(!navigateUp()){
                ((AppCompatActivity) activity).getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Moves to the folder that findFolder returns from rootFolder for currentFolder.getLabel() and
     * returns true. It returns false when currentFolder is null or already at rootPath, and the
     * click listener then pops the back stack.
     */
    public boolean navigateUp() {
        boolean done = false;
        if (currentFolder != null && !currentFolder.getPath().equals(rootPath)) {
            currentFolder = findFolder(rootFolder, currentFolder.getLabel());
            refreshAdapter();
            done = true;
        }
        return done;
    }

    /**
     * Depth-first search. It returns root when root's path equals name; otherwise it checks each
     * child's path in order, recurses into folder children, and returns the first match, or null
     * if none matches.
     */
    private FolderNode findFolder(FolderNode root, String name) {
        FolderNode temp = root;
        if (!root.getPath().equals(name)) {
            temp = null;
            ArrayList<FolderNode> list = root.getChildren();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPath().equals(name)) {
                    temp = list.get(i);
                    break;
                }
                if(!list.get(i).hasSong()) {
                    temp = findFolder(list.get(i), name);
                    if (temp != null) break;
                }
            }
        }
        return temp;
    }
}
