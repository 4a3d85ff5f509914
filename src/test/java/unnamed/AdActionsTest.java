/*
 * Tests how AdActionFactory picks an action class from the URI authority and copies a store link's
 * JSON data into the caller's map. It also checks that the store action starts a market intent and
 * logs a store click, and that AppInstallUtils compares install state with installed packages.
 * RecordedEvents collects each logged event as one line, so tests assert on exactly what was
 * reported and in what order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The ad-action internals: action by URL authority, click logging, installed-package checks. */
@RunWith(RobolectricTestRunner.class)
public class AdActionsTest {

    /** Keeps what the ad reports, one line each. */
    static class RecordedEvents implements AdEventManager {
        /**
         * One entry per logged event, appended by the four log methods below.
         */
        final List<String> lines = new ArrayList<>();

        public void logClick(String adId, Map<String, String> data) {
            lines.add("click " + adId);
        }

        public void logStoreClick(String adId, Map<String, String> data) {
            // Reads "campaign" from the passed map, so the line shows whether the parsed data
            // reached the log call.
            lines.add("store click " + adId + " " + data.get("campaign"));
        }

        public void logClickOutcome(String adId, Map<String, String> data) {
            lines.add("outcome " + adId);
        }

        public void logInvalidation(String token, Map<String, String> data) {
            lines.add("invalidation " + token);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final RecordedEvents events = new RecordedEvents();

    private AdAction action(String url, boolean isAppWall) {
        // Uses the longer factory overload with an empty parameter map and the isAppWall flag
        // under test.
        return AdActionFactory.create(app, events, "ad1", Uri.parse(url), new HashMap<String, String>(), false, isAppWall);
    }

    @Test
    public void actionsFollowTheAuthorityAndLogTheirClick() {
        Map<String, String> params = new HashMap<>();
        // The shorter overload; params is passed so the test can see what the factory writes into
        // it.
        AdAction store = AdActionFactory.create(app, events, "ad1",
                Uri.parse("fbad://store?store_id=com.example.app&data=" + Uri.encode("{\"campaign\":\"spring\"}")), params);
        assertTrue(store instanceof StoreAction);
        // The JSON keys from the data parameter end up in the caller's map.
        assertEquals("spring", params.get("campaign"));
        store.onAction();
        assertEquals("market://details?id=com.example.app", shadowOf(app).getNextStartedActivity().getDataString());
        // Only the store click is logged, with no separate plain click line.
        assertEquals(Arrays.asList("store click ad1 spring"), events.lines);

        assertTrue(action("fbad://open_link?link=http%3A%2F%2Fexample.com", false) instanceof OpenLinkAction);
        // The same link with isAppWall true yields the untracked variant.
        assertTrue(action("fbad://open_link?link=http%3A%2F%2Fexample.com", true) instanceof UntrackedOpenLinkAction);
        assertTrue(action("fbad://passthrough", false) instanceof PassthroughAction);
        assertTrue(action("fbad://other", false) instanceof DefaultAdAction);
        // A store link carrying video_url and no store_id yields null.
        assertNull(action("fbad://store?video_url=v", false));
    }

    @Test
    public void installCheckInvalidatesWhenThePackageStateMatches() {
        // Under Robolectric the app's own package counts as installed.
        assertTrue(AppInstallUtils.isPackageInstalled(app, app.getPackageName()));
        assertFalse(AppInstallUtils.isPackageInstalled(app, "com.example.absent"));
        // An INSTALLED check with one listed package present returns true and logs an invalidation
        // for the token.
        assertTrue(AppInstallUtils.handleInstallCheck(app, check(AppInstallState.INSTALLED), events));
        assertFalse(AppInstallUtils.handleInstallCheck(app, check(AppInstallState.NOT_INSTALLED), events));
        // Only the INSTALLED check logged, so there is exactly one line.
        assertEquals(Arrays.asList("invalidation token1"), events.lines);
    }

    private AppInstallUtils.InstallCheck check(final AppInstallState state) {
        return new AppInstallUtils.InstallCheck() {
            public AppInstallState getInstallState() {
                return state;
            }

            public String getToken() {
                return "token1";
            }

            public Collection<String> getPackageNames() {
                // Lists one absent and one present package; both expected results depend on this
                // mix.
                return Arrays.asList("com.example.absent", app.getPackageName());
            }
        };
    }
}
