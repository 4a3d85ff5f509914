/*
 * Stores and reads one int in a private preferences file, so the consent answer survives restarts.
 */
package unnamed;

import android.content.Context;

/** The user's answer to the consent dialog: 0 not asked yet, 1 accepted. */
public class ConsentPrefs {
    private static final String PREFS_NAME = "consent_prefs";
    private static final String KEY_CONSENT = "consent";

    public static int getConsent(Context context) {
        // A missing key yields 0, so a fresh install counts as not asked.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_CONSENT, 0);
    }

    public static void setConsent(Context context, int consent) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_CONSENT, consent).commit();
    }
}
