/*
 * Three-valued install condition parsed from text; parse returns NONE for empty, null or unknown
 * names instead of throwing.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public enum AppInstallState {
    NONE,
    INSTALLED,
    NOT_INSTALLED;

    public static AppInstallState parse(String state) {
        if (TextUtils.isEmpty(state)) {
            return NONE;
        } else {
            try {
                // Case-insensitive match, so "installed" gives INSTALLED; Locale.US keeps
                // upper-casing independent of the device locale.
                return AppInstallState.valueOf(state.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                return NONE;
            }
        }
    }
}
