/*
 * Decides whether an ad should be invalidated because any listed app package is, or is not, on the
 * device. handleInstallCheck reads the wanted state and package names from an InstallCheck and
 * probes each package through the package manager. When the result matches the wanted state, it
 * logs an invalidation with the token, or reports an error if the token is empty.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONArray;

public class AppInstallUtils {
    /**
     * Returns null, not an empty set, for a null or empty array; duplicate entries collapse into
     * one.
     */
    public static Collection<String> toStringSet(JSONArray array) {
        Collection<String> result = null;
        if (array != null && array.length() != 0) {
            result = new HashSet<>();
            for (int i = 0; i < array.length(); i++) {
                String toAdd = array.optString(i);
                result.add(toAdd);
            }
        }
        return result;
    }

    /**
     * A package counts as installed only when getPackageInfo returns normally; an empty name,
     * NameNotFoundException or any other runtime error all give false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean found = false;
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                found = true;
            } catch (PackageManager.NameNotFoundException e) {
                // Not found
            } catch (RuntimeException e) {
                // Unknown error
            }
        }
        return found;
    }

    public static boolean handleInstallCheck(Context context, InstallCheck installCheck, AdEventManager ad) {
        AppInstallState installState = installCheck.getInstallState();
        if (installState == null || installState == AppInstallState.NONE) {
            return false;
        }

        Collection<String> packageNames = installCheck.getPackageNames();
        if (packageNames == null || packageNames.isEmpty()) {
            return false;
        }

        // Loop until one of the packages is found
        boolean installed = false;
        // Stops at the first installed package, so installed ends up true if any listed package is
        // present.
        for (String packageName : packageNames) {
            installed = isPackageInstalled(context, packageName);
            if (installed) {
                break;
            }
        }

        // Example: wanted state NOT_INSTALLED and no package found gives false == false, so the
        // invalidation is logged and true is returned; a found package would return false.
        if (installed == (installState == AppInstallState.INSTALLED)) {
            // The state matches what we want to check: report it with the token, or report the
            // missing token as an error.
            String token = installCheck.getToken();
            if (!TextUtils.isEmpty(token)) {
                ad.logInvalidation(token, null);
            } else {
                Exception exception     = new Exception("Ad is invalidated without token.");
                ErrorReporter.report(context, "api", ErrorCodes.INVALIDATION_ERROR, exception);
            }
            return true;
        }

        return false;
    }

    public interface InstallCheck {
        AppInstallState getInstallState();

        String getToken();

        Collection<String> getPackageNames();
    }
}
