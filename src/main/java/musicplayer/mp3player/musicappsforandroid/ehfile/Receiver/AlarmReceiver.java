/*
 * Turns a sleep-timer alarm into a "com.music.time_up" broadcast, but only when the stored timer
 * flag is "true" and the music service is running.
 */
package musicplayer.mp3player.musicappsforandroid.ehfile.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import musicplayer.mp3player.musicappsforandroid.ehfile.Services.MusicService;

import unnamed.AppPreferences;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is kept as a string, so a missing key or any value other than exactly "true"
        // makes the alarm do nothing.
        if (AppPreferences.preferences.getString(AppPreferences.timerEnabledKey, "false")
                .equals("true")) {
            Log.e("AlarmReceiver","AlarmReceiver");
            if ("android.intent.action.ACTION_SLEEP_TIMER".equals(intent.getAction())) {
                if (AppPreferences.isServiceRunning(MusicService.class.getName(), context)) {
                    context.sendBroadcast(new Intent("com.music.time_up"));
                }
            }
        }
    }



}
