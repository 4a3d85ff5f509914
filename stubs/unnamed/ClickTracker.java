// Stand-in for Facebook Audience Network's internal click tracker (not served): it notes when a
// click left the app and, when stopped, reports the leave and back times and the outcome.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ClickTracker {
    private final AdEventManager adEventManager;
    private final AppLifecycleMonitor monitor;
    private String adId;
    private long leaveTime = -1;
    private TrackingFailure outcome;

    private ClickTracker(AdEventManager adEventManager, AppLifecycleMonitor monitor) {
        this.adEventManager = adEventManager;
        this.monitor = monitor;
    }

    public static ClickTracker create(AdEventManager adEventManager, AppLifecycleMonitor monitor) {
        return new ClickTracker(adEventManager, monitor);
    }

    public void start(String adId) {
        this.adId = adId;
        leaveTime = System.currentTimeMillis();
    }

    public void setOutcome(TrackingFailure outcome) {
        this.outcome = outcome;
    }

    public void stop() {
        Map<String, String> results = new HashMap<>();
        results.put("leave_time", Long.toString(leaveTime));
        results.put("back_time", Long.toString(System.currentTimeMillis()));
        results.put("outcome", outcome == null ? "" : outcome.name());
        adEventManager.logClickOutcome(adId, results);
    }
}
