// Stand-in for Facebook Audience Network's internal ad event manager (not served): where an ad
// reports its clicks, click outcomes and invalidations.
package unnamed;

import java.util.Map;

public interface AdEventManager {
    void logClick(String adId, Map<String, String> data);

    void logStoreClick(String adId, Map<String, String> data);

    void logClickOutcome(String adId, Map<String, String> data);

    void logInvalidation(String token, Map<String, String> data);
}
