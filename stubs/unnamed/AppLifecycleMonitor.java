// Stand-in for Facebook Audience Network's internal app lifecycle monitor (not served): the one
// instance a click tracker is built with.
package unnamed;

public class AppLifecycleMonitor {
    private static final AppLifecycleMonitor INSTANCE = new AppLifecycleMonitor();

    public static AppLifecycleMonitor getInstance() {
        return INSTANCE;
    }
}
