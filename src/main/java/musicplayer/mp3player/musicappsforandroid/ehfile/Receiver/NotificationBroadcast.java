/*
 * Turns media-button presses and notification actions into the app's own playback broadcasts, or
 * shuts playback down. Each call first starts MusicService if it is absent and loads the shared
 * preferences, then branches on the intent action. Media-button key-down events map to previous,
 * play/pause and next broadcasts. A stop key, or a media-button intent with no key event, clears
 * the playing and paused flags, cancels notification 1008 and stops the service. Notification
 * actions named com.MUSIC.* are forwarded as matching musicplayer.action broadcasts, and the
 * delete action clears the same flags, stops the service and resets playback.
 */
package musicplayer.mp3player.musicappsforandroid.ehfile.Receiver;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;

import musicplayer.mp3player.musicappsforandroid.ehfile.Services.MusicService;

import unnamed.AppPreferences;
import unnamed.BaseReceiver;

@SuppressLint("WrongConstant")
public class NotificationBroadcast extends BaseReceiver {
    private boolean active = false;
    Intent serviceIntent;



    @Override
    public void onReceive(Context context, Intent intent) {

        // This runs before any branch, so even the stop and delete paths start the service first
        // and then stop it again.
        if (!AppPreferences.isServiceRunning(MusicService.class.getName(), context)) {
            serviceIntent = new Intent(context, MusicService.class);
            context.startService(serviceIntent);
        }
        // Initialises the static preferences on first use, since the flag-clearing branches below
        // edit them directly.
        if (AppPreferences.preferences == null) {
            AppPreferences.initPreferences(context);
        }
        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            final KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);

            // A media-button intent without a key event is treated like the stop key and returns
            // without looking at the key or action.
            if (event == null) {
                try {
                    SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                    editor.putBoolean(AppPreferences.isPlayingKey, false);
                    editor.putBoolean(AppPreferences.isPausedKey, false);
                    // commit() writes synchronously, so the cleared flags are stored before the
                    // service is stopped; any failure is only printed and shutdown goes on.
                    editor.commit();
                }catch (Exception e){

                    e.printStackTrace();
                }
                // Gets a NotificationManager when MusicService has not set its static one, so
                // cancel() below has an instance.
                if (MusicService.notificationManager == null){
                    MusicService.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                }
                MusicService.notificationManager.cancel(1008);
                context.stopService(new Intent(context, MusicService.class));
                return;
            }

            final int keycode = event.getKeyCode();
            final int action = event.getAction();

            // Only key-down acts, so a press and its release send one broadcast rather than two;
            // keys not listed in the switch do nothing.
            if (action == KeyEvent.ACTION_DOWN) {
                Intent broadcastIntent;
                switch (keycode) {
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");

                        broadcastIntent = new Intent("musicplayer.action.BROADCAST_PREV");
                        context.sendBroadcast(broadcastIntent);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        try {
                            SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                            editor.putBoolean(AppPreferences.isPlayingKey, false);
                            editor.putBoolean(AppPreferences.isPausedKey, false);
                            editor.commit();
                        }catch (Exception e){

                            e.printStackTrace();
                        }

                        if (MusicService.notificationManager == null){
                            MusicService.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        }
                        MusicService.notificationManager.cancel(1008);
                        context.stopService(new Intent(context, MusicService.class));
                        return;
                    // A headset hook press toggles play and pause exactly like the dedicated
                    // play/pause key.
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        broadcastIntent = new Intent("musicplayer.action.BROADCAST_PLAYPAUSE");
                        context.sendBroadcast(broadcastIntent);
                        break;

                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");

                        broadcastIntent = new Intent("musicplayer.action.BROADCAST_NEXT");
                        context.sendBroadcast(broadcastIntent);
                        break;
                }

            }

        } else if (intent.getAction().equals("com.MUSIC.play")) {
            // The play action sends the play/pause toggle, while pause has its own broadcast.
            context.sendBroadcast(new Intent("musicplayer.action.BROADCAST_PLAYPAUSE"));

        } else if (intent.getAction().equals("com.MUSIC.pause")) {
            context.sendBroadcast(new Intent("musicplayer.action.BROADCAST_PAUSE"));
        } else if (intent.getAction().equals("com.MUSIC.next")) {
            context.sendBroadcast(new Intent("musicplayer.action.BROADCAST_NEXT"));
        } else if (intent.getAction().equals("com.MUSIC.delete")) {
            Log.e("delete_notification","delete");
            if (AppPreferences.preferences == null) {
                AppPreferences.initPreferences(context);
            }
            try {
                SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                editor.putBoolean(AppPreferences.isPlayingKey, false);
                editor.putBoolean(AppPreferences.isPausedKey, false);
                editor.commit();
            }catch (Exception e){

                e.printStackTrace();
            }
            if (MusicService.notificationManager == null){
                MusicService.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // Unlike the stop paths, this does not cancel notification 1008; it stops the service
            // and then calls the static MusicService.resetPlayback().
            Intent intentService = new Intent(context, MusicService.class);
            context.stopService(intentService);
            MusicService.resetPlayback();
        } else if (intent.getAction().equals("com.MUSIC.audioplayer")) {
            // nothing to do for this action
        } else if (intent.getAction().equals("com.MUSIC.previous")) {
            // Previous from the notification uses the same broadcast as the media-button previous
            // key.
            context.sendBroadcast(new Intent("musicplayer.action.BROADCAST_PREV"));
        }
    }

    /**
     * Returns the runtime class name, so a subclass would report its own name.
     */
    @Override
    public String getClassName() {
        return getClass().getName();
    }

}
