/*
 * Starts the app: it checks two runtime permissions, clears the shared library lists in
 * AppPreferences, launches MainActivity and starts background tasks that refill those lists. On
 * API 23 and above, if either permission is denied, onCreate stops early and asks for them. The
 * loaders and the MainActivity launch then happen in onRequestPermissionsResult under request code
 * 1. The loaders run in the background and write straight into AppPreferences static collections,
 * using this activity's context and activity fields. Both fields must be set before any loader
 * starts.
 */
package musicplayer.mp3player.musicappsforandroid.ehfile.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import unnamed.AppPreferences;
import unnamed.ArtistItem;
import android.support.v4.content.ContextCompat;
import unnamed.GenreItem;
import unnamed.HistoryManager;

@SuppressLint("WrongConstant")
public class PermissionActivity extends AppCompatActivity {
    /**
     * Set from the "widget" intent extra in onCreate. If the intent has no extras, the exception
     * is swallowed and the value stays the empty string assigned just before.
     */
    public static String       widgetName           = "";
    public static List<Object> pendingItems         = new ArrayList<Object>();
    Activity                   activity;
    HistoryManager             dataLoader;
    private Context            context;
    /**
     * Both permission fields hold checkSelfPermission results and are read only inside the API 23
     * branch of onCreate, after they are assigned.
     */
    int                        phoneStatePermission = -1;
    int                        storagePermission    = -1;
    /**
     * Built by requestMissingPermissions and read later by requestPendingPermissions when the
     * dialog's Ok button is pressed, so it must be filled before the dialog can be shown.
     */
    ArrayList<String>          pendingPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);
        // The inner loader tasks use these two fields, not the outer this, so they are set before
        // any task starts.
        this.context = this;
        this.activity = this;
        AppPreferences.init(this.context);
        // The loaders append to these static lists, so clearing them first keeps a relaunch in the
        // same process from adding the same items twice.
        AppPreferences.songList.clear();
        AppPreferences.artistList.clear();
        AppPreferences.albumList.clear();
        AppPreferences.genreList.clear();
        AppPreferences.playlistList.clear();

        // Below API 23, permissions are granted at install time, so that branch skips the checks
        // and goes straight to loading.
        if (Build.VERSION.SDK_INT >= 23) {

            this.phoneStatePermission = ContextCompat.checkSelfPermission(this.context, "android.permission.READ_PHONE_STATE");
            this.storagePermission = ContextCompat.checkSelfPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE");

            // Carries on only when both permissions are granted; one denial sends control to
            // requestMissingPermissions.
            if (!(this.phoneStatePermission == PackageManager.PERMISSION_DENIED || this.storagePermission == PackageManager.PERMISSION_DENIED)) {

                // artistList was cleared a few lines above, so this check passes on every
                // onCreate. The thread-pool executor lets the artist scan run alongside the genre
                // scan.
                if (AppPreferences.artistList == null || AppPreferences.artistList.size() <= 0) {
                    new ArtistLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
                }
                Intent intent = new Intent(this.context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                // The rest of the setup is skipped until permissions are handled
                requestMissingPermissions();
                // On this path widgetName is not read. The loaders are started later from
                // onRequestPermissionsResult, and only if both permissions come back granted.
                return;
            }
        } else {
            if (AppPreferences.artistList == null || AppPreferences.artistList.size() <= 0) {
                new ArtistLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
            }

            Intent intent = new Intent(this.context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        if (getIntent() != null) {
            widgetName = "";
            try {
                widgetName = getIntent().getExtras().getString("widget");
                Log.e("frmmWidgetservice", widgetName);
            } catch (Exception e) {
            }
        }

        // genreList was cleared above as well, so the genre scan starts on every pass that reaches
        // here.
        if (AppPreferences.genreList.size() <= 0) {
            new GenreLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
        }

        // Plain execute() uses AsyncTask's default serial executor, so these two tasks run one
        // after the other, apart from the two pool-run loaders.
        new PermissionActivity.LibraryLoader().execute();
        new PermissionActivity.ImageListLoader().execute();
    }

    /**
     * Only the size of the label list matters. The first time permissions are asked,
     * shouldShowRequestPermissionRationale is false, so each missing permission adds a label and
     * the explanation dialog appears. After a plain earlier denial the rationale flag is true, no
     * label is added, and the system request is made directly.
     */
    private void requestMissingPermissions() {
        List list = new ArrayList();
        this.pendingPermissions = new ArrayList<String>();
        if (!addMissingPermission(this.pendingPermissions, "android.permission.READ_PHONE_STATE")) {
            list.add("Read Phone State");
        }

        if (!addMissingPermission(this.pendingPermissions, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            list.add("External Storage");
        }
        // When nothing is pending, the method returns without showing a dialog or making a
        // request.
        if (this.pendingPermissions.size() > 0) {
            if (list.size() > 0) {
                showPermissionDialog();
                return;
            }
            ActivityCompat.requestPermissions(this.activity, pendingPermissions.toArray(new String[pendingPermissions.size()]), 1);
        }
    }

    // Adds the permission to the list when it is missing; false when no rationale should be shown
    private boolean addMissingPermission(List<String> list, String permission) {
        // A granted permission leaves the list unchanged and returns true. A missing one is always
        // added, and the return value then depends only on the rationale flag.
        if (ContextCompat.checkSelfPermission(this.context, permission) != PackageManager.PERMISSION_GRANTED) {
            list.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this.activity, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ok asks for the pending permissions. Cancel finishes the activity, so the app does not go on
     * without them.
     */
    public void showPermissionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Permission Alert");
        builder.setMessage("To provide you proper service of application we need some permissions please allow the permission and enjoy playing songs.");
        builder.setPositiveButton("Ok", new PermissionRequester());
        builder.setNegativeButton("Cancel", new ActivityFinisher());
        builder.show();
    }

    class ActivityFinisher implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }
    }

    /**
     * Makes the request first, then dismisses the dialog.
     */
    class PermissionRequester implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            requestPendingPermissions();
            dialog.cancel();
        }
    }

    /**
     * Uses request code 1, the same code as the direct request, so both paths end in the same case
     * of onRequestPermissionsResult.
     */
    private void requestPendingPermissions() {
        ActivityCompat.requestPermissions(this.activity, pendingPermissions.toArray(new String[pendingPermissions.size()]), 1);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Both entries default to granted, and the loop then overwrites only the
                // permissions that were in this request. Example: only storage was requested and
                // it was denied, so phone state stays 0 (granted), storage becomes -1, and the
                // loaders below are skipped.
                Map hashMap = new HashMap();
                hashMap.put("android.permission.READ_PHONE_STATE", Integer.valueOf(PackageManager.PERMISSION_GRANTED));
                hashMap.put("android.permission.WRITE_EXTERNAL_STORAGE", Integer.valueOf(PackageManager.PERMISSION_GRANTED));
                Log.e("permission PHO_STATE11", "permission granted READ_PHONE_STATE");

                // If the result arrays come back empty, the loop does nothing and both entries
                // keep their granted default.
                for (int i = 0; i < permissions.length; i++) {
                    hashMap.put(permissions[i], Integer.valueOf(grantResults[i]));
                }

                if (((Integer) hashMap.get("android.permission.READ_PHONE_STATE")).intValue() == PackageManager.PERMISSION_GRANTED) {
                    Log.e("permission PHONE_STATE", "permission granted READ_PHONE_STATE");
                } else {
                    Log.e("permission PHONE_STATE", "permission not granted READ_PHONE_STATE");
                }

                if (((Integer) hashMap.get("android.permission.WRITE_EXTERNAL_STORAGE")).intValue() == PackageManager.PERMISSION_GRANTED) {
                    Log.e("permission EXTERNAL_STO", "permission granted WRITE_EXTERNAL_STORAGE");
                } else {
                    Log.e("permission EXTERNAL_STO", "permission not granted WRITE_EXTERNAL_STORAGE");
                }

                Log.e("permission PHONE_STATE1", hashMap.get("android.permission.READ_PHONE_STATE") + "--" + 0);
                Log.e("permission EXTER_STO1", hashMap.get("android.permission.WRITE_EXTERNAL_STORAGE") + "--" + 0);
                // The loaders start only when both entries are granted. This mirrors the onCreate
                // path that onCreate's early return skipped.
                if (((Integer) hashMap.get("android.permission.READ_PHONE_STATE")).intValue() == PackageManager.PERMISSION_GRANTED && ((Integer) hashMap.get("android.permission.WRITE_EXTERNAL_STORAGE")).intValue() == PackageManager.PERMISSION_GRANTED) {
                    new ArtistLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
                    new GenreLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
                    new PermissionActivity.LibraryLoader().execute();
                    new PermissionActivity.ImageListLoader().execute();
                }

                // MainActivity is started whatever the grant outcome was.
                Intent intent = new Intent(this.context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            // Any other request code goes to the default handling.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    protected void onResume() {
        super.onResume();
    }

    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Raw AsyncTask. The cast to Void[] works because callers pass a Void[] array as the parameter
     * array.
     */
    public class ArtistLoader extends AsyncTask {

        protected Object doInBackground(Object[] params) {
            return loadArtists((Void[]) params);
        }

        /**
         * The callback only reaches AsyncTask's own onPostExecute. Other code gets the artists
         * from AppPreferences.artistList, the same object this returns.
         */
        protected void onPostExecute(Object result) {
            onArtistsLoaded((ArrayList) result);
        }

        protected ArrayList<ArtistItem> loadArtists(Void... params) {
            ArtistItem artistItem;


            // Only columns 0 (id) and 1 (artist name) are read below.
            String[] proj = new String[]{"_id", "artist", "_id"};

            Uri uri = null;
            Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, proj, null, null, "artist");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        artistItem = new ArtistItem();
                        uri = null;
                        String artistId = cursor.getString(0);
                        String[] selectionArgs = new String[]{artistId};
                        // Makes one extra query per artist. The artist's first track, sorted by
                        // title, supplies the album id that is used for both the artwork and
                        // setAlbumId.
                        Cursor mAudiocursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "artist_id=?", selectionArgs, "title");
                        if (mAudiocursor != null && mAudiocursor.moveToFirst()) {
                            uri = AppPreferences.getAlbumArtUri(context, Long.valueOf(mAudiocursor.getLong(mAudiocursor.getColumnIndex("album_id"))));
                            artistItem.setAlbumId(Long.valueOf(mAudiocursor.getLong(mAudiocursor.getColumnIndex("album_id"))));
                        }
                        if (mAudiocursor != null) {
                            mAudiocursor.close();
                        }

                        String artistName = cursor.getString(1);
                        long artid = cursor.getLong(0);
                        artistItem.setName(artistName);
                        // An artist with no matching track gets an artwork Uri parsed from an
                        // empty string and no album id.
                        if (uri != null) {
                            artistItem.setArtwork(uri);
                        } else {
                            artistItem.setArtwork(Uri.parse(""));
                        }
                        artistItem.setArtistId(Long.valueOf(artid));
                        // Appends to the shared static list from the background thread while the
                        // scan is still running.
                        AppPreferences.artistList.add(artistItem);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            return AppPreferences.artistList;
        }

        protected void onArtistsLoaded(ArrayList<ArtistItem> artistItemList) {
            super.onPostExecute(artistItemList);
        }
    }

    /**
     * Builds genre entries the same way ArtistLoader builds artists, also with raw types and a
     * Void[] cast.
     */
    public class GenreLoader extends AsyncTask {

        protected Object doInBackground(Object[] params) {
            return loadGenres((Void[]) params);
        }

        protected void onPostExecute(Object result) {
            onGenresLoaded((ArrayList) result);
        }

        protected ArrayList<GenreItem> loadGenres(Void... params) {
            int i = 0;
            GenreItem genreItem;
            Long noAlbumId = Long.valueOf(0);
            Long albumId = noAlbumId;
            // Each genre's id is read as a string and parsed to a long, then used to query that
            // genre's members.
            Cursor genreCursor = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                    new String[]{"name", "_id"}, null, null, "");
            if (genreCursor != null) {
                try {
                    if (genreCursor.moveToFirst()) {
                        do {
                            genreItem = new GenreItem();
                            // Reset for every genre, so an album id found for one genre cannot
                            // carry over to the next.
                            albumId = noAlbumId;
                            genreItem.setName(genreCursor.getString(genreCursor.getColumnIndexOrThrow("name")));
                            genreItem.setId(Long.valueOf(Long.parseLong(genreCursor.getString(genreCursor.getColumnIndexOrThrow("_id")))));
                            Long genreId = Long.parseLong(genreCursor.getString(genreCursor.getColumnIndexOrThrow("_id")));
                            Cursor memberCursor = context.getContentResolver().query(
                                    MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                                    new String[]{"title", "_data", "duration", "_id", "album", "artist", "album_id"}, null,
                                    null,
                                    null);
                            // The first member's album supplies the genre artwork
                            if (memberCursor != null) {
                                if (memberCursor.moveToFirst()) {
                                    albumId = Long.valueOf(memberCursor.getLong(memberCursor.getColumnIndex("album_id")));
                                    genreItem.setArtwork(AppPreferences.getAlbumArtUri(context, albumId));
                                    genreItem.setAlbumId(albumId);
                                }
                                memberCursor.close();
                            }
                            // A genre is kept only if its first member gave a nonzero album id.
                            // Example: a genre with no members keeps albumId 0 and is dropped.
                            if (albumId.longValue() != noAlbumId.longValue()) {
                                AppPreferences.genreList.add(genreItem);
                            }
                            i = i + 1;
                        } while (genreCursor.moveToNext());
                    }
                    genreCursor.close();
                } catch (Exception e) {
                }
            }
            return AppPreferences.genreList;
        }

        protected void onGenresLoaded(ArrayList<GenreItem> genreItemList) {
            super.onPostExecute(genreItemList);
        }
    }

    /**
     * Fills the two static image-id lists off the main thread. It returns null, and no
     * post-execute step is defined.
     */
    class ImageListLoader extends AsyncTask {
        ImageListLoader() {
        }

        protected Object doInBackground(Object[] params) {
            loadDisplayImageIds();
            loadImageIds();
            return null;
        }
    }

    /**
     * Clears the list first, so a rerun keeps exactly 15 entries. Both image lists use the same
     * order, so index i names the same number in each: index 0 holds img11 and dispimg11, and
     * index 10 holds img1 and dispimg1.
     */
    public void loadImageIds() {
        AppPreferences.imageIds.clear();
        AppPreferences.imageIds.add(Integer.valueOf(R.drawable.img11));
        AppPreferences.imageIds.add(Integer.valueOf(R.drawable.img2));
        AppPreferences.imageIds.add(Integer.valueOf(R.drawable.img3));
        AppPreferences.imageIds.add(Integer.valueOf(R.drawable.img4));
        AppPreferences.imageIds.add(Integer.valueOf(R.drawable.img5));
        AppPreferences.imageIds.add(Integer.valueOf(R.drawable.img6));
        AppPreferences.imageIds.add(Integer.valueOf(R.drawable.img7));
        AppPreferences.imageIds.add(Integer.valueOf(R.drawable.img8));
        AppPreferences.imageIds.add(Integer.valueOf(R.drawable.img9));
        AppPreferences.imageIds.add(Integer.valueOf(R.drawable.img10));
        AppPreferences.imageIds.add(Integer.valueOf(R.drawable.img1));
        AppPreferences.imageIds.add(Integer.valueOf(R.drawable.img12));
        AppPreferences.imageIds.add(Integer.valueOf(R.drawable.img13));
        AppPreferences.imageIds.add(Integer.valueOf(R.drawable.img14));
        AppPreferences.imageIds.add(Integer.valueOf(R.drawable.img15));
    }

    public void loadDisplayImageIds() {
        AppPreferences.displayImageIds.clear();
        AppPreferences.displayImageIds.add(Integer.valueOf(R.drawable.dispimg11));
        AppPreferences.displayImageIds.add(Integer.valueOf(R.drawable.dispimg2));
        AppPreferences.displayImageIds.add(Integer.valueOf(R.drawable.dispimg3));
        AppPreferences.displayImageIds.add(Integer.valueOf(R.drawable.dispimg4));
        AppPreferences.displayImageIds.add(Integer.valueOf(R.drawable.dispimg5));
        AppPreferences.displayImageIds.add(Integer.valueOf(R.drawable.dispimg6));
        AppPreferences.displayImageIds.add(Integer.valueOf(R.drawable.dispimg7));
        AppPreferences.displayImageIds.add(Integer.valueOf(R.drawable.dispimg8));
        AppPreferences.displayImageIds.add(Integer.valueOf(R.drawable.dispimg9));
        AppPreferences.displayImageIds.add(Integer.valueOf(R.drawable.dispimg10));
        AppPreferences.displayImageIds.add(Integer.valueOf(R.drawable.dispimg1));
        AppPreferences.displayImageIds.add(Integer.valueOf(R.drawable.dispimg12));
        AppPreferences.displayImageIds.add(Integer.valueOf(R.drawable.dispimg13));
        AppPreferences.displayImageIds.add(Integer.valueOf(R.drawable.dispimg14));
        AppPreferences.displayImageIds.add(Integer.valueOf(R.drawable.dispimg15));
    }

    /**
     * Loads the saved history into AppPreferences.history in the background.
     */
    class LibraryLoader extends AsyncTask {

        LibraryLoader() {
        }

        protected Object doInBackground(Object[] params) {
            // dataLoader is assigned on the background thread.
            dataLoader = new HistoryManager(activity);
            try {
                // On failure the stack trace is printed and AppPreferences.history keeps whatever
                // value it had before.
                AppPreferences.history = dataLoader.loadHistory(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
